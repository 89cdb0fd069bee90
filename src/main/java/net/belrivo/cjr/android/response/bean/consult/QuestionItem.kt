package net.belrivo.cjr.android.response.bean.consult

import net.belrivo.cjr.android.response.bean.UserInfoItem

/**
 * desc   : 问题item
 */
data class QuestionItem(
    val title: String,
    val imgs: List<String>?,
    val question_time: String,
    val user_info: UserInfoItem?,
    val ceate_time: String,
    val question_id: String,
    val answer: AnswerData?,
    val answer_num: String?,
    var has_best: String?
)
