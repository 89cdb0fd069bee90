package net.belrivo.cjr.android.response.bean.consult

import net.belrivo.cjr.android.base2.NoticePopContainer

/**
 *
 * description 话题查询结果
 */
data class TopicListData(
    val list: List<TopicItem>?,
    val total: String,
    val page: String,
    val size: String
) :
    NoticePopContainer()
