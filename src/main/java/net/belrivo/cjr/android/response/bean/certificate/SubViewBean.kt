/*
 * JSON model of one certificate template field. A renderer reads type to choose between the text
 * attributes and url, and places the field using its LayoutBean. Every value is a nullable string,
 * so sizes and indexes must be parsed before use.
 */
package net.belrivo.cjr.android.response.bean.certificate

/**
 * One field drawn on a certificate template: a text (type "1") or an image (type "2"), placed by
 * its layout.
 */
class SubViewBean {
    //类型 1:文字 2:图片
    var type: String? = null
    //位置
    var layout: LayoutBean? = null
    //文字
    var text: String? = null
    //文字颜色
    var color: String? = null
    //字号
    var fontSize: String? = null
    //是否加粗，"1" 加粗
    var fontWeight: String? = null
    //对齐方式 0:居左 1:居中 2:居右
    var textAlignment: String? = null
    //图片地址
    var url: String? = null

    /**
     * Size and edge distances in template units, as strings. The relative indexes are 1-based
     * positions in subViews of the field the distances are measured from.
     */
    class LayoutBean {
        var width: String? = null
        var height: String? = null
        var top: String? = null
        var left: String? = null
        var bottom: String? = null
        var right: String? = null
        /**
         * Being 1-based, a value of "1" names the first entry of subViews, so subtract one before
         * indexing a list.
         */
        var hRelativeIndex: String? = null
        var vRelativeIndex: String? = null
    }
}
