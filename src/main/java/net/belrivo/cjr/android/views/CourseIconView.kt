/*
 * Shows course icons as a grid inside a RecyclerView, each cell an image with a caption, and
 * forwards taps as the tapped item's scheme string. The attribute constructor reads the column
 * count, padding and margins, then installs a GridLayoutManager and the lazily built IconAdapter.
 * Because the adapter is created on first access, it captures the values already read from the
 * attributes. Callers supply rows with setData and receive taps through an OnIconClickListener
 * registered with setOnItemClickListener.
 */
package net.belrivo.cjr.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.ralmevio.android.utils.ScreenUtils2
import net.belrivo.cjr.android.R

/**
 * 功能 : 课程的Icon
 */
class CourseIconView : RecyclerView, OnItemClickListener {

    // 列数
    private var columnCount = 1
    private var horizontalPadding = 91f
    private var iconTopMargin: Float = 16f
    private var textTopMargin: Float = 0f

    // 点击事件
    private var listener: OnIconClickListener? = null

    // 默认适配器
    private val iconAdapter by lazy { IconAdapter(columnCount, horizontalPadding, iconTopMargin, textTopMargin, R.layout.layout_course_icon) }

    /**
     * Only the attribute constructor sets up the layout manager and adapter, so a view made with
     * this one has neither.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CourseIconView)
        columnCount = typedArray.getInteger(R.styleable.CourseIconView_iconColumnCount, 1)
        horizontalPadding = typedArray.getFloat(R.styleable.CourseIconView_paddingHorizontally, 91f)
        iconTopMargin = typedArray.getFloat(R.styleable.CourseIconView_textTopMargin, 16f)
        textTopMargin = typedArray.getFloat(R.styleable.CourseIconView_textMarginTop, 0f)
        typedArray.recycle()

        setupRecycler(context)
    }

    private fun setupRecycler(context: Context) {
        layoutManager = GridLayoutManager(context, columnCount)
        this.adapter = iconAdapter
        this.iconAdapter.setOnItemClickListener(this)
    }

    fun setOnItemClickListener(listener: OnIconClickListener) {
        this.listener = listener

    }

    /**
     * Registered on the adapter in setupRecycler, this does nothing when no listener is set or the
     * row has no item.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (listener != null && adapter.getItem(position) != null) {
            val item = adapter.getItem(position) as CourseIconItem
            listener!!.onItemClick(item.scheme)
        }
    }

    fun setData(iconData: ArrayList<CourseIconItem>) {
        // An empty list is ignored, so the icons already shown stay in place.
        if (iconData.isNotEmpty()) {
            iconAdapter.setNewData(iconData)
        }
    }

    /**
     * 课程数据
     */
    class CourseIconItem(val iconName: String?, val iconUrl: String?, val id: String?, val scheme: String)

    /**
     * 点击事件
     */
    interface OnIconClickListener {
        fun onItemClick(scheme: String)
    }

    /**
     * Icon的适配器
     */
    internal class IconAdapter(private val columnCount: Int, private val horizontalPadding: Float,
                               private val iconTopMargin: Float, private val textTopMargin: Float,
                               layoutResId: Int) : BaseQuickAdapter<CourseIconItem, BaseViewHolder>(layoutResId) {

        override fun convert(helper: BaseViewHolder, item: CourseIconItem) {
            bindIcon(helper, item)
        }

        protected fun bindIcon(helper: BaseViewHolder, item: CourseIconItem?) {
            if (item != null) {
                val iconView = helper.getView<ImageView>(R.id.course_icon)
                val textView = helper.getView<TextView>(R.id.course_icon_text)

                val layoutParams = iconView.layoutParams as ConstraintLayout.LayoutParams
                // Each icon gets an equal share of the screen width left after the padding.
                // Example: a screen width of 1080, a converted padding of 273 and four columns
                // give (1080 - 273) / 4 = 201.75, truncated to 201.
                layoutParams.width = ((ScreenUtils2.getScreenWidth(context) - ScreenUtils2.dpToPx(horizontalPadding)) / columnCount).toInt()
                layoutParams.topMargin = ScreenUtils2.dpToPx(iconTopMargin).toInt()

                // A ratio of 1 makes the ConstraintLayout set the icon's height equal to its
                // width, so each icon is square.
                layoutParams.dimensionRatio = "1"
                iconView.layoutParams = layoutParams
                //text距离top边距
                val layoutParamsText = textView.layoutParams as ConstraintLayout.LayoutParams
                layoutParamsText.topMargin =  ScreenUtils2.dpToPx(textTopMargin).toInt()

                helper.setText(R.id.course_icon_text, item.iconName)
                GlideUtils.loadCenterCrop(context, item.iconUrl, iconView)
            }
        }
    }
}
