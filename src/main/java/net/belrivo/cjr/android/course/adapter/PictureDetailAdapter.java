/*
 * Binds GalleryItem rows of a picture detail list: an optional caption with a divider, and an
 * image sized to the screen width less 30 dp. When the item already carries a height-to-width
 * scale, the view is sized at once and the image is loaded through GlideUtils. Otherwise the
 * bitmap is fetched raw through Glide, and the view is sized from the bitmap's real dimensions
 * when it arrives. The item stored as the view's tag links the two steps, so a late bitmap only
 * lands on the row it was requested for.
 */
package net.belrivo.cjr.android.course.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlenix.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.project.GalleryItem;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.ScreenUtils2;

public class PictureDetailAdapter extends BaseQuickAdapter {

    public PictureDetailAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.image_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes the data list holds only GalleryItem objects.
        bindGalleryItem(helper, (GalleryItem) item);
    }

    protected void bindGalleryItem(BaseViewHolder helper, GalleryItem item) {
        if (null != item) {
            TextView tvTitle = helper.getView(R.id.tv_title);
            ImageView imageView = helper.getView(R.id.image_view);
            View dividerView = helper.getView(R.id.divide_view);
            // Caption and divider are shown together only when the text is non-empty; null or
            // empty text hides both.
            dividerView.setVisibility(!TextUtils.isEmpty(item.getText()) ? View.VISIBLE : View.GONE);
            tvTitle.setVisibility(TextUtils.isEmpty(item.getText()) ? View.GONE : View.VISIBLE);
            tvTitle.setText(item.getText());
            // The tag is rewritten on every bind, so a recycled view always carries the item it
            // now shows. The Glide callback compares against it by reference.
            imageView.setTag(R.id.image_view, item);
            // Example: on a 1080 px wide screen where 30 dp is 90 px, the width is 990 px, and a
            // scale of 0.75 gives a height of 742 px after truncation.
            if (item.getScale() > 0) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                params.width = (int) ScreenUtils2.getScreenWidth(getContext()) - (int) ScreenUtils2.dpToPx(30f);
                params.height = (int) (params.width * item.getScale());
                imageView.setLayoutParams(params);
                GlideUtils.loadCenterCrop(getContext(), item.getCoverPath(), imageView);
            } else {
                // With no positive scale known, the bitmap is loaded unscaled so that its own
                // height and width can set the layout before it is shown.
                Glide.with(getContext())
                        .asBitmap()
                        .load(item.getCoverPath())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (imageView.getTag(R.id.image_view) == item) {
                                    setScaledBitmap(resource, transition);
                                }
                            }

                            /**
                             * 设置图片大小
                             */
                            public void setScaledBitmap(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                // 获取原图片宽高
                                int imageHeight = bitmap.getHeight();
                                int imageWidth = bitmap.getWidth();
                                // The guard avoids dividing by a zero width. For example, a bitmap
                                // 800 px wide and 600 px high gives a scale of 0.75.
                                if (imageHeight > 0 && imageWidth > 0) {
                                    float scale = (imageHeight * 1.0f) / imageWidth;
                                    LogUtils.logInfo("devtag", "========(height * 1.0f) / width=======" + scale);
                                    // This writes to the view captured at bind time, and only while
                                    // that view is still bound to this item.
                                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                                    params.width = (int) ScreenUtils2.getScreenWidth(getContext()) - (int) ScreenUtils2.dpToPx(30f);
                                    params.height = (int) (params.width * scale);
                                    imageView.setLayoutParams(params);
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        });
            }
        }
    }
}
