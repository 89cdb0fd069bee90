package net.belrivo.cjr.android.response.bean.consult

import net.belrivo.cjr.android.base2.NoticePopContainer
import net.belrivo.cjr.android.response.bean.ShareItem
import net.belrivo.cjr.android.response.bean.UserInfoItem

/**
 * desc   : 问题详情data
 */
data class QuestionDetailData(
    val question_id: String,
    val title: String,
    val description: String,
    val imgs: List<String>?,
    val topics: List<TopicItem>?, // 话题
    val my_answer_id: String,
    val reject_reason: String,
    val user_info: UserInfoItem?,
    val ceate_time: String,
    val user_status: String,
    val isFavorite: String,
    val question_status: String,
    val has_pending: String,
    val has_best: String,
    val share: ShareItem?
) : NoticePopContainer()
