/*
 * Renders a gallery list that mixes date headers (type 1) with image cells (type 2), each with its
 * own layout. A GalleryMultiItem supplies either a date or a GalleryItem, chosen to match its
 * type.
 */
package net.belrivo.cjr.android.project.adapter

import android.widget.ImageView
import com.zenlenix.utils.GlideUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.project.entity.GalleryMultiItem
import net.belrivo.cjr.android.response.bean.project.GalleryItem

class ClassGalleryAdapter(data: MutableList<GalleryMultiItem>?) :
    BaseMultiItemQuickAdapter<GalleryMultiItem, BaseViewHolder>(data) {
    init {
        // These type codes must match the ones given to GalleryMultiItem. A type not registered
        // here has no layout.
        addItemType(1, R.layout.item_class_gallery_date)
        addItemType(2, R.layout.item_class_gallery_img)
    }

    override fun convert(holder: BaseViewHolder, item: GalleryMultiItem) {
        bindItem(holder, item)
    }


    protected fun bindItem(helper: BaseViewHolder, item: GalleryMultiItem?) {
        if (item != null) {
            when (item.itemType) {
                1 -> helper.setText(
                    R.id.txt_class_gallery_date,
                    item.getDate()
                )
                // A type-2 item built with the date constructor has no GalleryItem. Nothing is
                // bound, so the cell keeps its recycled image.
                2 -> bindGalleryImage(helper, item.getGalleryItem())
            }
        }
    }

    private fun bindGalleryImage(holder: BaseViewHolder, item: GalleryItem?) {
        if (item != null) {
            val coverView = holder.getView<ImageView>(R.id.img_class_gallery_item)
            // Loads coverPath into the cell, with a square placeholder drawable passed in for the
            // load.
            GlideUtils.loadIfViewPresent(
                context,
                R.drawable.drawable_square_holder,
                item.coverPath,
                coverView
            )
        }
    }


}
