/*
 * Immutable exam details; every value, including pass score, times and statuses, is a non-null
 * String, left unparsed.
 */
package net.belrivo.cjr.android.response.bean

data class ExamInfoData(
        val desc: String,
        val examId: String,
        val examRule: String,
        val examRuleName: String,
        val examStatus: String,
        val examTime: String,
        val initiator: String,
        val passScore: String,
        val title: String,
        val validTime: String,
        val endStatus: String
)
