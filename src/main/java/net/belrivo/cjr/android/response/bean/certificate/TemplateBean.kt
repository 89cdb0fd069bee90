/*
 * Groups a certificate template's base image with a mutable list of field views.
 */
package net.belrivo.cjr.android.response.bean.certificate

class TemplateBean {
    //底图
    var background: TemplateBgBean? = null
    //字段
    var subViews: MutableList<SubViewBean>? = null
}
