/*
 * Draws a topic tab whose look follows TopicItem.isSelected. A selected tab gets the selected
 * icon, highlighted background and white text; an unselected one gets the grey style. All three
 * attributes are set on every bind, so a recycled tab never keeps the other state.
 */
package net.belrivo.cjr.android.consult.adapter

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.consult.TopicItem

/**
 * 答疑--tab适配器
 */
public class TabTopicAdapter : BaseQuickAdapter<Any,BaseViewHolder>{
    constructor(layoutResId: Int) : super(layoutResId)
    override fun convert(helper: BaseViewHolder, item: Any) {
        convertTab(helper, item as TopicItem)
    }
    protected fun convertTab(helper: BaseViewHolder, item: TopicItem?){
        if(item == null){
            return
        }
        // A null selection flag is treated as not selected.
        val isSelected = item.isSelected ?: false
        val txtTitle = helper.getView<AppCompatTextView>(R.id.txt_tab)
        val title = item.title
        txtTitle.text = title
        val imgResId: Int
        val bg: Drawable?
        val titleColorId: Int
        if(isSelected){
            //选中
            imgResId = R.drawable.drawable_topic_selected
            bg = ContextCompat.getDrawable(context,R.drawable.drawable_color_1fcca9_corner_twenty_bg)
            titleColorId = R.color.standardWhite
        } else {
            //未选中
            imgResId = R.drawable.drawable_topic_unselected
            bg = ContextCompat.getDrawable(context,R.drawable.drawable_color_f1f1f1_corner_bg)
            titleColorId = R.color.color_9b9b9b
        }
        txtTitle.setTextColor(ContextCompat.getColor(context,titleColorId))
        txtTitle.background = bg
        // The icon goes to the left of the text, sized to its own bounds; the zeros leave the
        // other three sides without a drawable.
        txtTitle.setCompoundDrawablesWithIntrinsicBounds(imgResId,0,0,0)
    }
}
