package net.belrivo.cjr.android.response.bean.consult

import net.belrivo.cjr.android.base2.NoticePopContainer

/**
 * Des:答疑解惑 回答列表
 */
data class AnswerListData(
    val list:List<AnswerData>?,
    val total:String,
    val page:String,
    val size:String)
    :NoticePopContainer()
