/*
 * Binds one page of the live home carousel. It finds the image view when the holder's view is
 * initialised, then loads each banner's image URL into it, passing the icon_course_holder resource
 * along with the URL.
 */
package net.belrivo.cjr.android.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenlenix.utils.GlideUtils;
import com.bigkoo.convenientbanner.holder.Holder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.BannerItem;

public class LiveHomeBannerHolder extends Holder<BannerItem> {
    private Context context;

    private ImageView bannerImage;

    public LiveHomeBannerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void initView(View itemView) {
        bannerImage = itemView.findViewById(R.id.img_banner);
    }

    @Override
    public void updateUI(BannerItem data) {
        // Loading is skipped when the banner, the image view or the context is null.
        if (data != null && bannerImage != null && context != null) {
            GlideUtils.loadIfViewPresent(context, R.mipmap.icon_course_holder, data.bannerImg, bannerImage);
        }
    }
}
