/*
 * Carries one page of CommonItem entries with a total count, all Strings; list may be null.
 */
package net.belrivo.cjr.android.response.bean.mine

import net.belrivo.cjr.android.base2.NoticePopContainer

data class CommonListData (
    val total: String,
    val page: String,
    val size: String,
    val list: List<CommonItem>?
):NoticePopContainer()
