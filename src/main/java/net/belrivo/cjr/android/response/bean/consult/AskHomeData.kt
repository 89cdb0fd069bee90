package net.belrivo.cjr.android.response.bean.consult

import net.belrivo.cjr.android.base2.NoticePopContainer
import net.belrivo.cjr.android.response.bean.HomeModelItem

/**
 * Des:答疑解惑，专题和专栏列表
 */
data class AskHomeData (
    val page_area:List<HomeModelItem>?,
    val topic_area:List<TopicItem>?
):NoticePopContainer()
