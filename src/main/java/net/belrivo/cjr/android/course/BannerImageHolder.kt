/*
 * Binds banner items to a banner carousel's image view: initView finds the view once, then
 * updateUI loads each item's image into it, center-cropped.
 */
package net.belrivo.cjr.android.course

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.zenlenix.utils.GlideUtils
import com.bigkoo.convenientbanner.holder.Holder
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.BannerItem

class BannerImageHolder(private val context: Context, itemView: View): Holder<BannerItem>(itemView) {

    private var bannerImage: ImageView? = null

    override fun updateUI(data: BannerItem?) {
        // A null view, null item or empty URL skips loading, leaving the old image shown.
        if (bannerImage != null && data != null && !TextUtils.isEmpty(data.bannerImg)) {
            GlideUtils.loadCenterCrop(context.applicationContext, data.bannerImg, bannerImage)
        }
    }

    override fun initView(itemView: View?) {
        bannerImage = itemView?.findViewById(R.id.img_banner)
    }

}
