/*
 * Sizes and fills the cells of an image picker grid. Type 1 rows show a picked image loaded
 * through GlideUtils, and type 2 rows show the add button. Both get the same computed cell size,
 * so they line up. Taps on the delete button, the add button and the image are registered as child
 * clicks and reach whatever child click listener is set on the adapter.
 */
package net.belrivo.cjr.android.consult.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenlenix.utils.DimensionUtils
import com.zenlenix.utils.GlideUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.qa.android.consult.adapter.ImageItemEntity
import net.ralmevio.android.utils.ScreenUtils2

class AddImageListAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    
    init {
        addItemType(1, R.layout.item_image_layout)
        addItemType(2, R.layout.layout_add_image)
        addChildClickViewIds(R.id.btn_delete_image, R.id.btn_add_image, R.id.img_image)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // The cast assumes every item is an ImageItemEntity or null; any other MultiItemEntity
        // throws a ClassCastException here.
        bindImageItem(helper, item as ImageItemEntity?)
    }

    private fun bindImageItem(
        helper: BaseViewHolder,
        item: ImageItemEntity?
    ) {
        item ?: return
        when (item.itemType) {
            1 -> {
                val imageUrl = item.imagePath ?: return
                val imgCover = helper.getView<AppCompatImageView>(R.id.img_image)
                // The safe cast gives null when the view is not inside a ConstraintLayout, and
                // then the two size lines below are skipped and the layout's own size stays.
                val params = imgCover.layoutParams as? ConstraintLayout.LayoutParams
                // three covers per row, 33dp of total spacing
                val screenWidth =
                    ((ScreenUtils2.getScreenWidth(context) - DimensionUtils.dpToPx(33f)) / 3).toInt()
                // Keeps a 114:85 width-to-height ratio in integer math; for example a 327px wide
                // cell gets 327 * 85 / 114 = 243px of height.
                val coverHeight = screenWidth * 85 / 114
                params?.width = screenWidth
                params?.height = coverHeight
                GlideUtils.loadRoundedWithThumbnail(
                    context,
                    R.drawable.drawable_square_holder,
                    imageUrl,
                    5,
                    imgCover
                )
            }
            2 -> {
                val btnAddImage = helper.getView<AppCompatImageView>(R.id.btn_add_image)
                val params = btnAddImage.layoutParams as? ConstraintLayout.LayoutParams
                val screenWidth =
                    ((ScreenUtils2.getScreenWidth(context) - DimensionUtils.dpToPx(33f)) / 3).toInt()
                val coverHeight = screenWidth * 85 / 114
                params?.width = screenWidth
                params?.height = coverHeight
            }
        }
    }
}
