/*
 * Holds one list entry whose fields cover both topic follows and courses, so one response may fill
 * only some of them; each field is an immutable String except has_attention.
 */
package net.belrivo.cjr.android.response.bean.mine

import com.google.gson.annotations.Expose

data class CommonItem(
    val attention_id: String,
    val topic_id: String,
    val title: String,
    val question_nums:String,
    val attention_nums:String,
    @Expose
    var has_attention:Boolean,
    val courseId: String,
    val scheduleId: String,
    val courseName: String,
    val listImgUrl: String,
    val type: String,
    val rate: String,
    val signUpNum: String,
    val currentChapterId: String,
    val currentSectionId: String,
    val course_rule: String,
    val courseNew: String,
    val isFinish: String,
    val processRate: String,
    val isRequired: String,
    val subtitle: String,
    val sectionNum: String,
    val certificateStatus: String
)
