package net.belrivo.cjr.android.response.bean.certificate

/**
 * The template's background image and its size, in the template's own units, as strings.
 */
class TemplateBgBean {
    //底图地址
    var img: String? = null
    //底图宽
    var width: String? = null
    //底图高
    var height: String? = null
}
