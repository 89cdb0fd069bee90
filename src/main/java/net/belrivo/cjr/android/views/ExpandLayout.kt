/*
 * A vertical layout that inflates a content text view with a tip text view beneath it and styles
 * both from XML attributes. readAttributes runs first so that the inflated views can be configured
 * from the stored values. Sizes are kept in pixels and turned back into sp before setTextSize.
 */
package net.belrivo.cjr.android.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.layout_expand_view.view.*
import net.ralmevio.android.utils.DisplayUtils
import net.belrivo.cjr.android.R

/**
 * 可展开的文本布局：内容文本及其下方的提示文本，样式由styleable属性配置
 */
class ExpandLayout
@JvmOverloads
constructor(context: Context, set: AttributeSet?=null, defStyleAttr: Int=0):LinearLayout(context, set, defStyleAttr)  {
    private var maxLines = 3
    private var contentTextSize = 15f
    private var textColor: Int = 0
    private var ellipsisText = "..."
    private var expandText = ""
    private var collapseText = ""
    private var tipTextSize: Float = 13f
    private var tipTextColor: Int = 0
    private var tipGravity: Int = 0
    private var tipMarginTop : Float = 0f

    init {
        readAttributes(context, set, defStyleAttr)
        orientation= VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_expand_view, this)
        etv_content.setMaxLineCount(maxLines)
        // getDimension returns pixels and setTextSize(Float) takes sp, so the value is divided by
        // the scaled density. Example: the default 15sp at a scaled density of 3 is stored as 45px
        // and passed as 45 / 3 = 15.
        etv_content.setTextSize(DisplayUtils.pxToSp(context, contentTextSize))
        etv_content.setTextColor(textColor)
        etv_content.setEllipsizeText(ellipsisText)
        val layoutParams = tv_tip.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = tipMarginTop.toInt()
        tv_tip.layoutParams = layoutParams
        tv_tip.setTextSize(DisplayUtils.pxToSp(context, tipTextSize))
        tv_tip.setTextColor(tipTextColor)
        // Attribute values 0, 1 and 2 map to left, center and right; any other value falls back to
        // left.
        tv_tip.gravity = when(tipGravity) {
            0 -> Gravity.LEFT
            1 -> Gravity.CENTER
            2 -> Gravity.RIGHT
            else -> Gravity.LEFT
        }

        etv_content.requestLayout()
        tv_tip.requestLayout()
    }

    private fun readAttributes(context: Context, set: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(set, R.styleable.ExpandLayout)
        this.maxLines = typedArray.getInt(R.styleable.ExpandLayout_maxLines, 3)
        // The fallback converts the 15sp default into pixels, matching what getDimension returns
        // for a set attribute.
        this.contentTextSize = typedArray.getDimension(R.styleable.ExpandLayout_contentTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize, resources.displayMetrics))
        this.textColor = typedArray.getColor(R.styleable.ExpandLayout_contentTextColor, this.resources.getColor(R.color.colorBlack2d))

        this.tipTextSize = typedArray.getDimension(R.styleable.ExpandLayout_tipTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tipTextSize, resources.displayMetrics))
        this.tipTextColor = typedArray.getColor(R.styleable.ExpandLayout_tipTextColor, this.resources.getColor(R.color.color_read_more))
        this.tipGravity = typedArray.getColor(R.styleable.ExpandLayout_tipGravity, 0)

        // Read in pixels, then truncated to an Int when applied as the tip's top margin.
        this.tipMarginTop = typedArray.getDimension(R.styleable.ExpandLayout_tipMarginTop, 0f)
        typedArray.recycle()
    }

}
