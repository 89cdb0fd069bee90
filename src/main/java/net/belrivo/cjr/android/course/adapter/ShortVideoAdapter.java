/*
 * Binds CourseItemBean entries as short-video cards: it sizes each cover to half the screen width
 * after 40 dp of spacing, then loads the rounded cover with a placeholder and shows the course
 * name.
 */
package net.belrivo.cjr.android.course.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.CourseItemBean;
import net.ralmevio.android.utils.ScreenUtils2;

/**
 * 描述: 短视频 adapter
 *
 */
public class ShortVideoAdapter extends BaseQuickAdapter {

    public ShortVideoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes the data list holds only CourseItemBean objects.
        bindCourseItem(helper, (CourseItemBean) item);
    }

    protected void bindCourseItem(BaseViewHolder helper, CourseItemBean item) {
        if (null != item) {
            ImageView imageView = helper.getView(R.id.iv_video_cover);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            float widthScreen = ScreenUtils2.getScreenWidth(getContext());
            // Two cards share a row. On a 1080 px screen where 40 dp is 120 px, each cover is 480
            // px wide, and the 0.72 ratio, given as width over height, makes it about 667 px high.
            params.width = (int) ((widthScreen - ScreenUtils2.dpToPx(40)) / 2);
            params.dimensionRatio = "0.72";
            imageView.setLayoutParams(params);
            GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_course_holder, item.cover, 9, imageView);
            helper.setText(R.id.tv_video_title, item.courseName);
        }
    }
}
