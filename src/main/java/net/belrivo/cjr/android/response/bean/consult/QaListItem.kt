package net.belrivo.cjr.android.response.bean.consult

/**
 * Des:问答列表对象
 */
data class QaListItem(
    val answer_id:String,
    val question_id:String,
    val title:String,
    val content:String,
    val answer_time:String,
    val comment_num:String,
    val like_num:String,
    val question_time:String,
    val answer_num:String)
