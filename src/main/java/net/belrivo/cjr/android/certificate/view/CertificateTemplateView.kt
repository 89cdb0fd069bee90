/*
 * Builds a certificate layout from template data by adding children to this RelativeLayout: a
 * background image sized to the screen width minus 40 dp, then text and image children whose sizes
 * and margins are template units scaled to that pixel size, and last an overlay when the status is
 * "1". A sub-view may position itself against another sub-view through a 1-based index, and the
 * offset helpers read that sub-view's layout, which earlier iterations may already have rewritten.
 * Image views are counted when their load starts and when Glide reports success, and
 * isAllImagesLoaded compares the two counts.
 */
package net.belrivo.cjr.android.certificate.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.scwang.smartrefresh.layout.util.SmartUtil
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.certificate.CertificateDetailData
import net.belrivo.cjr.android.response.bean.certificate.SubViewBean
import net.belrivo.cjr.android.response.bean.certificate.TemplateBgBean
import net.ralmevio.android.utils.LogUtils
import net.ralmevio.android.utils.ScreenUtils2
import net.ralmevio.android.utils.StringUtils

 class CertificateTemplateView : RelativeLayout {

    /**
     * Pixel size of the template, set by applyBackground; it stays 0 when there is no background
     * image, and every scaled size and margin is then 0.
     */
    private var templateWidth :Int = 0
    private var templateHeight :Int = 0
    /**
     * Background size in template units, which the offset helpers use to measure from the far
     * edge.
     */
    private var bgUnitWidth = 0f
    private var bgUnitHeight = 0f
     /**
      * Rises only on a successful Glide load, so a failed image leaves it below addedImageCount.
      */
     private var loadedImageCount = 0
     /**
      * Rises once for each image view whose load is requested: the background and each type "2"
      * child.
      */
     private var addedImageCount = 0

     constructor(context: Context):super(context)
    constructor(context: Context,attr:AttributeSet) : super(context,attr)

    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context, attr, defStyleAttr)

    /**
     * applyBackground writes into this view's own layout params, so they must be set before the
     * call; nothing here removes earlier children or resets the counters.
     */
    fun setTemplateData(data: CertificateDetailData){
        data.template?.run {
            val background = this.background
            val layoutBeans = this.subViews
            val status = data.status
            // Runs first so that templateWidth and templateHeight are known before any child is
            // scaled.
            applyBackground(background)
            if (!layoutBeans.isNullOrEmpty()){
                val bgHeight = StringUtils.safeParseFloat(background?.height)
                val bgWitdh = StringUtils.safeParseFloat(background?.width)
                bgUnitHeight = bgHeight
                bgUnitWidth = bgWitdh

                layoutBeans.forEach {
                    val layout = it.layout
                    val textAligment = it.textAlignment
                    layout?.run {
                        val width = StringUtils.safeParseFloat(this.width)
                        val height = StringUtils.safeParseFloat(this.height)
                        var top = StringUtils.safeParseFloat(this.top)
                        var left = StringUtils.safeParseFloat(this.left)
                        var bottom = StringUtils.safeParseFloat(this.bottom)
                        var right = StringUtils.safeParseFloat(this.right)
                        val hRelativeIndex = this.hRelativeIndex
                        val vRelativeIndex = this.vRelativeIndex
                        // A width of 150 units on a 750-unit background drawn at 700 px becomes
                        // 140 px; a width that is not positive gives WRAP_CONTENT.
                        val layoutWidth = if (width>0) (templateWidth * width / bgWitdh).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
                        val layoutHeight = if (height>0) (templateHeight * height / bgHeight).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
                        val layoutParams = RelativeLayout.LayoutParams(layoutWidth, layoutHeight)
                        // An offset is added only to an edge already greater than 0, so a zero
                        // edge stays zero.
                        if (hRelativeIndex != null || vRelativeIndex != null) {
                            //存在关联操作
                            if (vRelativeIndex != null) {
                                // The index is 1-based and must point to an existing entry; if
                                // that entry came earlier in the list, its layout already holds
                                // the adjusted values written back below.
                                val relativeLayout = layoutBeans[StringUtils.safeParseInt(vRelativeIndex) - 1]
                                if (top > 0) {
                                    top += getTopOffset(relativeLayout)
                                    // Written back as a string so that later sub-views pointing to
                                    // this one measure from its adjusted position.
                                    this.top = top.toString()
                                }
                                if (bottom > 0) {
                                    bottom += getBottomOffset(relativeLayout)
                                    this.bottom = bottom.toString()
                                }
                            }
                            if (hRelativeIndex != null) {
                                val relativeLayout = layoutBeans[StringUtils.safeParseInt(hRelativeIndex) - 1]
                                if (left > 0) {
                                    left += getLeftOffset(relativeLayout)
                                    this.left = left.toString()
                                }
                                if (right > 0) {
                                    right += getRightOffset(relativeLayout)
                                    this.right = right.toString()
                                }
                            }
                        }

                        // Any positive bottom anchors the view to the parent's bottom, even when
                        // top is positive too.
                        if (bottom > 0)
                            layoutParams.addRule(ALIGN_PARENT_BOTTOM)

                        // Right greater than left pins to the end, and equal edges, both 0
                        // included, center the view; otherwise it stays at the start. For example,
                        // left 20 and right 20 center it.
                        if (right > left)
                            layoutParams.addRule(ALIGN_PARENT_END)
                        else if (right == left)
                            layoutParams.addRule(CENTER_HORIZONTAL)

                        // The margins use the same unit-to-pixel ratio as the size and are set on
                        // all four sides, whichever anchor was chosen.
                        layoutParams.topMargin = (templateHeight * top / bgHeight).toInt()
                        layoutParams.bottomMargin = (templateHeight * bottom / bgHeight).toInt()
                        layoutParams.leftMargin = (templateWidth * left / bgWitdh).toInt()
                        layoutParams.rightMargin = (templateWidth * right / bgWitdh).toInt()

                        // Types other than "1" and "2" add no view, but their adjusted edges are
                        // still written back.
                        when (it.type) {
                            //文字
                            "1" -> {
                                val color = it.color
                                val fontSize = it.fontSize
                                val text = it.text
                                val fontWeight = it.fontWeight
                                // A text entry with no color, size or text adds nothing.
                                if (color != null && fontSize != null && text != null) {
                                    //文本
                                    addTextView(text, StringUtils.safeParseFloat(fontSize), color, layoutParams, fontWeight == "1", textAligment)
                                }
                            }
                            "2" -> {
                                //图片
                                val url = it.url
                                if (url != null) {
                                    // Counted before the load starts, so isAllImagesLoaded is
                                    // false while this image is pending.
                                    addedImageCount++
                                    val iv = ImageView(context)
                                    iv.layoutParams = layoutParams
                                    loadImage(url, iv)
                                    addView(iv)
                                }
                            }
                        }
                        it.layout = layout
                    }
                }
            }

            // The mask and badge are added after every other child, so they draw on top; this
            // branch runs even when the template has no sub-views.
            if (status == "1") {
                //证书失效
                val mask = ImageView(context)
                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
                mask.layoutParams = params
                mask.setBackgroundColor(ContextCompat.getColor(context,R.color.color_dadada_50))
                addView(mask)
                val invalid = ImageView(context)
                invalid.setImageResource(R.drawable.icon_certificate_detail_invalid)
                val invalidParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                invalidParams.addRule(CENTER_IN_PARENT)
                invalid.layoutParams = invalidParams
                addView(invalid)
            }
        }

    }

    /**
     * 获取距离标准view顶部的偏移量
     */
    private fun getTopOffset(standView : SubViewBean): Int{
        val layout = standView.layout
        return layout?.run {
            // Distance from the top to the referenced view's bottom edge: top plus height when top
            // is positive, otherwise background height minus bottom. For example, background 1000
            // and bottom 100 give 900. A fraction is truncated, and a null layout gives 0.
            if (StringUtils.safeParseFloat(this.top) > 0){
                StringUtils.safeParseFloat(this.top) + StringUtils.safeParseFloat(this.height)
            }else{
                bgUnitHeight - StringUtils.safeParseFloat(this.bottom)
            }
        }?.toInt()?:0
    }

    /**
     * 获取距离标准view底部的偏移量
     */
    private fun getBottomOffset(standView : SubViewBean): Int{
        val layout = standView.layout
        return layout?.run {
            // Distance from the bottom to the referenced view's top edge. For example, top 200 on
            // a 1000-unit background with bottom 0 gives 800.
            if (StringUtils.safeParseFloat(this.bottom) > 0){
                StringUtils.safeParseFloat(this.bottom) + StringUtils.safeParseFloat(this.height)
            }else{
                bgUnitHeight - StringUtils.safeParseFloat(this.top)
            }
        }?.toInt()?:0
    }

    /**
     * 获取距离标准view左边的偏移量
     */
    private fun getLeftOffset(standView : SubViewBean): Int{
        val layout = standView.layout
        return layout?.run {
            // Distance from the left to the referenced view's right edge, measured from
            // bgUnitWidth when that view is not positioned by a positive left.
            if (StringUtils.safeParseFloat(this.left) > 0){
                StringUtils.safeParseFloat(this.left) + StringUtils.safeParseFloat(this.width)
            }else{
                bgUnitWidth - StringUtils.safeParseFloat(this.right)
            }
        }?.toInt()?:0
    }

    /**
     * 获取距离标准view右边的偏移量
     */
    private fun getRightOffset(standView : SubViewBean): Int{
        val layout = standView.layout
        return layout?.run {
            // Distance from the right to the referenced view's left edge. For example, left 100 on
            // a 750-unit background with right 0 gives 650.
            if (StringUtils.safeParseFloat(this.right) > 0){
                StringUtils.safeParseFloat(this.right) + StringUtils.safeParseFloat(this.width)
            }else{
                bgUnitWidth - StringUtils.safeParseFloat(this.left)
            }
        }?.toInt()?:0
    }

    /**
     * Does nothing without a background image. Otherwise it keeps the background's ratio: a 1080
     * px screen at 3x density gives 1080 - 120 = 960 px wide, and a 750x1000 background then gives
     * 960 * 1000 / 750 = 1280 px high.
     */
    private fun applyBackground(background: TemplateBgBean?) {
        if (background!=null){
            val curWidth = background.width
            val curHeight = background.height
            val img = background.img
            if (img!=null){
                addedImageCount++
                templateWidth = (ScreenUtils2.getScreenWidth(context)
                        - ScreenUtils2.dpToPx(40f)).toInt()
                templateHeight = (templateWidth * StringUtils.safeParseFloat(curHeight) / StringUtils.safeParseFloat(curWidth)).toInt()
                // Resizes this view itself; assigning layoutParams again makes the view lay itself
                // out anew.
                val params = layoutParams
                params.height = templateHeight
                params.width = templateWidth
                layoutParams = params
                val iv = ImageView(context)
                val layoutParams = RelativeLayout.LayoutParams(templateWidth, templateHeight)
                loadImage(img, iv)
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                iv.layoutParams = layoutParams
                addView(iv)
            }
        }
    }

    private fun addTextView(text:String, fontSize:Float, color:String,
                            layoutParams : RelativeLayout.LayoutParams,fontWeight:Boolean,textAligment: String?){

        val textView = TextView(context)
        textView.text = text
        // The color is read as a hex string with or without a leading '#'; Color.parseColor throws
        // for a string it cannot parse.
        textView.setTextColor(if (color.startsWith("#")) Color.parseColor(color) else Color.parseColor("#$color"))
        // The font size is used as sp directly and is not scaled by the template ratio the way
        // positions are.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
        if (fontWeight){
            textView.typeface = Typeface.create("sans-serif-medium",Typeface.NORMAL)
        }
        // Adds 8 px of extra space between lines, with the line height multiplier left at 1.
        textView.setLineSpacing(8f, 1f)
        //如果为空，默认居左显示
        when{
            // These rules go onto the params that already carry the edge-based rule, so a text
            // view can hold two, such as CENTER_HORIZONTAL and ALIGN_PARENT_END; a null or unknown
            // alignment adds none.
            TextUtils.equals(textAligment, "1") -> layoutParams.addRule(CENTER_HORIZONTAL)
            TextUtils.equals(textAligment, "2") -> layoutParams.addRule(ALIGN_PARENT_END)
            TextUtils.equals(textAligment, "0") -> layoutParams.addRule(ALIGN_PARENT_START)
        }
        textView.layoutParams = layoutParams
        addView(textView)
    }

    private fun loadImage(url:String,imageView : ImageView){

        // Both listener methods return false, so Glide still shows the result in the view; only a
        // success increments loadedImageCount.
        Glide.with(context).load(url).addListener(object : RequestListener<Drawable>{
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                LogUtils.logInfo("template", "=======加载成功=====")
                loadedImageCount++
                return false
            }
        }).into(imageView)
    }

     /**
      * Also true before setTemplateData runs, and whenever no image was requested, since both
      * counts are then 0.
      */
     fun isAllImagesLoaded():Boolean{
         return addedImageCount == loadedImageCount
     }

}
