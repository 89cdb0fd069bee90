/*
 * Renders one banner page for the carousel. The image view is looked up once when the library
 * calls initView, and each updateUI loads the banner image into it with rounded corners and a
 * placeholder.
 */
package net.belrivo.cjr.android.customization.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenlenix.utils.GlideUtils;
import com.bigkoo.convenientbanner.holder.Holder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.BannerItem;

public class HomeBannerHolder extends Holder<BannerItem> {

    private ImageView coverView;
    private Context context;

    public HomeBannerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void initView(View view) {
        coverView = view.findViewById(R.id.img_banner);
    }

    @Override
    public void updateUI(BannerItem bannerItem) {
        // Loading is skipped when the item, the image view or the context is missing.
        if (bannerItem != null && coverView != null && context != null) {
            GlideUtils.loadRoundedWithThumbnail(context, R.mipmap.icon_square_holder, bannerItem.bannerImg, 5, coverView);
        }
    }
}
