/*
 * Binds full-screen gallery preview pages. Each page passes its item's coverPath to ImageLoader
 * together with both a zoomable PhotoView and a SubsamplingScaleImageView.
 */
package net.belrivo.cjr.android.project.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.photoview.PhotoView
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.project.GalleryItem
import net.belrivo.cjr.android.utils.image.ImageLoader

class GalleryPreviewAdapter(layoutResId: Int) : BaseQuickAdapter<GalleryItem, BaseViewHolder>(layoutResId) {

    init {
        // photo_view reports both taps and long presses to the adapter's child listeners.
        addChildLongClickViewIds(R.id.photo_view)
        addChildClickViewIds(R.id.photo_view)
    }

    override fun convert(holder: BaseViewHolder, item: GalleryItem) {
        bindPhoto(holder, item)
    }

    protected fun bindPhoto(holder: BaseViewHolder, item: GalleryItem?) {
        // Items without a coverPath bind nothing, so the reused page keeps its previous image.
        item?.coverPath?.let {
            val originIv = holder.getView<PhotoView>(R.id.photo_view)
            val longImageView = holder.getView<SubsamplingScaleImageView>(R.id.long_photo_view)
            ImageLoader.getInstance().loadImage(context, it, originIv, longImageView)
        }
    }


}
