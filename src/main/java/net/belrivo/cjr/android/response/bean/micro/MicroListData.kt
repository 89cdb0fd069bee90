/*
 * Carries one page of MicroItem entries plus NoticePopContainer's members; list may be null.
 */
package net.belrivo.cjr.android.response.bean.micro

import net.belrivo.cjr.android.base2.NoticePopContainer

data class MicroListData (
    val page: String,
    val size: String,
    val list: List<MicroItem>?
) : NoticePopContainer()
