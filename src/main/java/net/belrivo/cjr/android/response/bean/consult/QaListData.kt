package net.belrivo.cjr.android.response.bean.consult

/**
 * 问答列表内容
 */
data class QaListData (
    val list:List<QaListItem>?,
    val total:String,
    val page:String,
    val size:String)
