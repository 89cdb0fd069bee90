package net.belrivo.cjr.android.response.bean.consult

/**
 * Des:组件图片对象
 */
data class QAImgItem (
    val imgUrl:String,
    val isBigImg:Boolean)
