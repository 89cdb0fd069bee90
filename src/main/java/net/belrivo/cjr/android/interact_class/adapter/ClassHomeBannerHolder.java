/*
 * Shows one BannerItem as a page of a convenient-banner carousel. The holder keeps the context it
 * was built with and the image view found in its item view, and each update loads the item's
 * bannerImg through GlideUtils with the course placeholder icon.
 */
package net.belrivo.cjr.android.interact_class.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenlenix.utils.GlideUtils;
import com.bigkoo.convenientbanner.holder.Holder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.BannerItem;

/**
 * Banner page holder. The image view is looked up in initView(View) and then filled in updateUI(BannerItem).
 */
public class ClassHomeBannerHolder extends Holder<BannerItem> {

    private ImageView bannerImage;
    private Context context;

    public ClassHomeBannerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void initView(View itemView) {
        bannerImage = itemView.findViewById(R.id.img_banner);
    }

    @Override
    public void updateUI(BannerItem data) {
        // bannerImage is still null if initView has not run or the layout has no img_banner, and a
        // null context or item leaves nothing to load, so the page is left as it is instead of
        // failing.
        if (data == null || bannerImage == null || this.context == null) {
            return;
        }
        GlideUtils.loadIfViewPresent(this.context, R.mipmap.icon_course_holder, data.bannerImg, bannerImage);
    }
}
