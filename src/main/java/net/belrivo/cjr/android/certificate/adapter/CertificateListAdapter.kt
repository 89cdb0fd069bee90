/*
 * Binds each certificate row by setting the name, showing or hiding two views by status, and
 * loading the image URL as a bitmap into a custom Glide target that resizes the image view to a
 * landscape or portrait box before showing it. The target is kept as a tag on the image view, so
 * rebinding a recycled view first clears the request left by the item it showed before.
 */
package net.belrivo.cjr.android.certificate.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.certificate.CertificateItemModel
import net.ralmevio.android.utils.DisplayUtils

class CertificateListAdapter : BaseQuickAdapter<CertificateItemModel?, BaseViewHolder> {
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder, item: CertificateItemModel?) {
        val iv_certificate_img = helper.getView<ImageView>(R.id.item_iv_certificate_img)
        helper.setText(R.id.item_tv_certificate_name, item?.certificateNam)
        // Both views stay visible only when status equals "1"; any other value, including a null
        // item or a null status, hides them.
        helper.setGone(R.id.item_iv_invalid_bg, item?.status != "1")
        helper.setGone(R.id.item_iv_certificate_invalid, item?.status != "1")
        (iv_certificate_img.getTag(R.id.item_iv_certificate_img) as? CustomTarget<*>)?.let {
            Glide.with(context).clear(it)
        }
        val target = Glide.with(context)
            .asBitmap()
            .load(item?.imgUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val width = resource.width
                    val height = resource.height
                    val layoutParams =
                        iv_certificate_img.layoutParams as ConstraintLayout.LayoutParams
                    // A strictly wider bitmap gets a 136x94 dp box and anything else, a square
                    // included, gets 94x136 dp; for example, 1200x800 px is landscape and 800x800
                    // px goes to portrait.
                    if (width > height) {
                        layoutParams.width = DisplayUtils.DensityHelper.dpToPx(context, 136f)
                        layoutParams.height = DisplayUtils.DensityHelper.dpToPx(context, 94f)
                    } else {
                        layoutParams.width = DisplayUtils.DensityHelper.dpToPx(context, 94f)
                        layoutParams.height = DisplayUtils.DensityHelper.dpToPx(context, 136f)
                    }
                    iv_certificate_img.setLayoutParams(layoutParams)
                    // CENTER_CROP fills the fixed box and trims whatever the box ratio leaves
                    // over.
                    iv_certificate_img.setScaleType(ImageView.ScaleType.CENTER_CROP)
                    iv_certificate_img.setImageBitmap(resource)
                }

                // The view drops the bitmap when the load is cleared so it no longer shows it.
                override fun onLoadCleared(placeholder: Drawable?) {
                    iv_certificate_img.setImageDrawable(placeholder)
                }
            })
        // Stored after into() returns, so the next convert on this view can find and clear it.
        iv_certificate_img.setTag(R.id.item_iv_certificate_img, target)
    }
}
