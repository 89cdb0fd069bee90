/*
 * One page of pending exam entries, with page and size given as strings.
 */
package net.belrivo.cjr.android.response.bean

data class PendingExamData(
        val list: List<PendingExamBean>,
        val page: String,
        val size: String
)
