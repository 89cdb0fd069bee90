/*
 * Binds course cards in a two-column grid. Each card's margins are set by its column, then the
 * cover image, title, sign-up count and certificate badge are filled from the course bean.
 */
package net.belrivo.cjr.android.profile;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.CourseItemBean;
import net.ralmevio.android.utils.ScreenUtils2;

public class ProfileAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Items are cast to CourseItemBean. The isLeft flag read below is set by the fragment
        // before the bean is added.
        bindCourseItem(baseViewHolder, (CourseItemBean) o);
    }

    public ProfileAdapter(int layoutResId) {
        super(layoutResId);
    }


    protected void bindCourseItem(BaseViewHolder baseViewHolder, CourseItemBean courseItemBean) {
        if (courseItemBean != null) {
            //卡片部分
            CardView cardView = baseViewHolder.getView(R.id.card_profile_course);
            // This cast requires the list to use a GridLayoutManager, which the profile screen
            // does.
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) cardView.getLayoutParams();
            // Margins are set on every bind because a recycled card can move between columns. Left
            // cards get 13dp outside and 5dp inside, and right cards get the mirror of that. The
            // gap between the columns is therefore 5 + 5 = 10dp, matching the 10dp bottom margin.
            if (courseItemBean.isLeft) {
                lp.setMarginStart((int) ScreenUtils2.dpToPx(13));
                lp.setMarginEnd((int) ScreenUtils2.dpToPx(5));
            } else {
                lp.setMarginStart((int) ScreenUtils2.dpToPx(5));
                lp.setMarginEnd((int) ScreenUtils2.dpToPx(13));
            }
            lp.bottomMargin = (int) ScreenUtils2.dpToPx(10);

            //封面图片
            ImageView courseCoverView = baseViewHolder.getView(R.id.img_profile_course_cover);
            // The cover loads with a mipmap placeholder. The badge below is shown only when
            // certificateStatus equals "2"; a null status hides it.
            GlideUtils.loadIfViewPresent(getContext(), R.mipmap.icon_course_top_left_right_corner_holder, courseItemBean.cover, courseCoverView);
            //课程标题
            baseViewHolder.setText(R.id.txt_profile_course_title, courseItemBean.courseName);
            //报名人数
            baseViewHolder.setText(R.id.txt_profile_sign_up_num, String.format("", courseItemBean.studyNum));
            //是、否已经领取证书
            baseViewHolder.setVisible(R.id.iv_certificate, TextUtils.equals(courseItemBean.certificateStatus, "2"));
        }
    }


}
