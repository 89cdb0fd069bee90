/*
 * Holds one past exam result with every field as a string; only tagDesc may be null.
 */
package net.belrivo.cjr.android.response.bean

data class PreviousResultBean(
        val endStatus: String,
        val examId: String,
        val examPass: String,
        val examRule: String,
        val score: String,
        val tagDesc: String?,
        val title: String,
        val validTime: String
)
