package net.belrivo.cjr.android.response.bean.consult

/**
 * Des:问题专栏
 */
data class ColumnItem(
    val column_id:String,
    val title:String)
