/*
 * One pending exam entry; only tagDesc may be null, and time and limit values stay unparsed
 * strings.
 */
package net.belrivo.cjr.android.response.bean

data class PendingExamBean(
        val currentResetExam: String,
        val endTime: String,
        val examId: String,
        val examStatus: String,
        val examStatusName: String,
        val finishTime: String,
        val resetExamLimit: String,
        val tagDesc:String?,
        val title: String,
        val validTime: String
)
