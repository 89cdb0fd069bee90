/*
 * Draws chapter header rows of the course catalog tree and toggles them open or shut when tapped.
 * convert shows the chapter name. It shows an up arrow when the node is expanded and a down arrow
 * otherwise, and hides the divider for the chapter whose sort is "1". onClick flips the arrow
 * first and then asks the adapter to expand or collapse the row.
 */
package net.belrivo.cjr.android.course.adapter.provider

import android.view.View

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.course.adapter.catalog.CatalogTitleNode

class ChapterNodeProvider : BaseNodeProvider() {
    private val viewType = 1
    private val layoutRes = R.layout.item_cataloger_title
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val data = (item as CatalogTitleNode).title
        helper.setText(R.id.text_course_catalog_title, data.chapterName)
        helper.setImageResource(R.id.iv_arrow,
                if (item.isExpanded) R.drawable.icon_catalog_arrow_up else R.drawable.icon_catalog_arrow_down)
        // The divider is hidden only when sort equals the exact string "1". A sort of "01" or null
        // still shows it.
        helper.setVisible(R.id.view_divider, data.sort != "1")
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val node = data as CatalogTitleNode
        // The arrow is chosen from the state before the toggle, so an expanded node already gets
        // the down arrow it needs once collapsed.
        helper.setImageResource(R.id.iv_arrow,
                if (node.isExpanded) R.drawable.icon_catalog_arrow_down else R.drawable.icon_catalog_arrow_up)
        // 110 is passed as the expand/collapse payload
        getAdapter()?.expandOrCollapse(position, true, true, 110)
    }

    override val itemViewType: Int
        get() = viewType

    override val layoutId: Int
        get() = layoutRes
}
