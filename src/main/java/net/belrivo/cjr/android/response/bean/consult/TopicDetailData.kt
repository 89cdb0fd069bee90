package net.belrivo.cjr.android.response.bean.consult

import net.belrivo.cjr.android.base2.NoticePopContainer

/**
 * desc   : 话题详情data
 */
data class TopicDetailData(
    val topic_id: String,
    val title: String,
    val description: String, // 话题描述
    val question_nums: String,
    val attention_nums: String,
    val join_nums: String,   // 参与人数
    val attention_status: String  // 关注状态
) : NoticePopContainer()
