package net.belrivo.cjr.android.response.bean.consult

import net.belrivo.cjr.android.base2.NoticePopContainer
import net.belrivo.cjr.android.response.bean.HomeModelItem

/**
 * Des:专栏详情
 */
data class ColumnDetailData(
    val column_id:String,
    val title:String,
    val topic_nums:String,
    val question_nums:String,
    val join_nums:String,
    val header_img:String,
    val page_area:List<HomeModelItem>?
): NoticePopContainer()
