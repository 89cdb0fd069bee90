package net.belrivo.cjr.android.response.bean.consult

import net.belrivo.cjr.android.base2.NoticePopContainer

/**
 * Des:问题专栏列表
 */
data class ColumnListData(
    val list:List<ColumnItem>?):NoticePopContainer()
