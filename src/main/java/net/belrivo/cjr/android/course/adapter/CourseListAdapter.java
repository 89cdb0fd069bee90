/*
 * Binds the course list page's six row kinds, which map the type numbers 209–214 to layouts:
 * section titles with an optional arrow, a combined banner-and-icon row, and four course-card
 * styles. The banner row feeds a ConvenientBanner carousel and a CourseIconView grid. Icon taps
 * must pass LoginUtils.requireLogin before their scheme is routed, while banner taps route
 * straight through SchemeRouter. The last bound carousel is kept in a field so the host can pause
 * or resume its auto-turning through setAutoTurning.
 */
package net.belrivo.cjr.android.course.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlenix.utils.GlideUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.course.BannerImageHolder;
import net.belrivo.cjr.android.course.item.CourseMultiItem;
import net.belrivo.cjr.android.response.bean.BannerItem;
import net.belrivo.cjr.android.response.bean.CourseItemBean;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.belrivo.cjr.android.views.CourseIconView;

/***
 * 课程列表界面适配器
 */
public class CourseListAdapter extends BaseMultiItemQuickAdapter<CourseMultiItem, BaseViewHolder> {

    /**
     * The carousel from the most recently bound banner row; it stays null until a banner row with
     * non-empty data has been bound.
     */
    private ConvenientBanner banner;

    public CourseListAdapter(List<CourseMultiItem> data) {
        super(data);

        addItemType(209, R.layout.item_course_title);
        addItemType(210, R.layout.item_course_new_banner);
        addItemType(211, R.layout.item_course_page_common);
        addItemType(212, R.layout.item_course_video);
        addItemType(213, R.layout.item_course_hot_course);
        addItemType(214, R.layout.item_course_hot_recommend);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseMultiItem multiItem) {
        if (multiItem == null) return;

        String title = multiItem.getTitle();
        boolean isShowArrow = multiItem.isTopFlag();
        CourseItemBean course = multiItem.getCourse();
        int viewType = multiItem.getItemType();
        List<BannerItem> banners = multiItem.getBanners();
        List<CourseItemBean> courses = multiItem.getCourses();

        // Type 211 uses the banner-item card binding; unknown types fall to the empty default and
        // leave the holder unbound.
        switch (viewType) {
            case 209:
                bindTitle(holder, title, isShowArrow);
                break;
            case 210:
                bindBanner(holder, banners, courses);
                break;
            case 212:
                bindVideo(holder, course);
                break;
            case 214:
                bindRecommend(holder, course);
                break;
            case 211:
                bindBannerItem(holder, course);
                break;
            case 213:
                bindCourse(holder, course);
                break;
            default:
        }
    }

    private void bindCourse(BaseViewHolder holder, CourseItemBean course) {
        if (course == null)
            return;

        // The study count is inserted into the str_course_study_num format string as its argument.
        holder.setText(R.id.course_study_num, String.format(getContext().getString(R.string.str_course_study_num), course.studyNum));
        holder.setText(R.id.course_title, course.courseName);

        ImageView cover = holder.getView(R.id.course_hot_course_cover);
        GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_course_holder, course.cover, 9, cover);
    }

    private void bindRecommend(BaseViewHolder holder, CourseItemBean course) {
        if (course == null)
            return;

        holder.setText(R.id.course_recommend_title, course.courseName);

        ImageView cover = holder.getView(R.id.course_recommend_cover);
        // The existing layout params are changed in place. An isLeft card gets 13dp on its outer
        // left and 7.5dp on the inside, and a right card is mirrored, so two side-by-side cards
        // leave a 15dp gap between them.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) cover.getLayoutParams();

        if (course.isLeft) {
            lp.leftMargin = (int) ScreenUtils2.dpToPx(13);
            lp.rightMargin = (int) ScreenUtils2.dpToPx(7.5f);
        } else {
            lp.leftMargin = (int) ScreenUtils2.dpToPx(7.5f);
            lp.rightMargin = (int) ScreenUtils2.dpToPx(13);
        }

        GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_course_holder, course.cover, 9, cover);
    }

    private void bindBanner(BaseViewHolder holder, List<BannerItem> banners, List<CourseItemBean> courses) {

        // The whole row is skipped when either list is null or empty, so the banner field then
        // keeps any earlier carousel.
        if (banners == null || banners.size() <= 0 || courses == null || courses.size() <= 0)
            return;

        ArrayList<CourseIconView.CourseIconItem> list = new ArrayList<>();

        // The carousel is saved here so setAutoTurning can reach it later.
        banner = (ConvenientBanner) holder.getView(R.id.banner_view);
        setupBanner(banner, banners);

        CourseIconView iconView = (CourseIconView) holder.getView(R.id.course_icon_view);

        // Each course becomes one icon carrying its name, icon URL, icon id and scheme; the scheme
        // is what handleIconClick receives.
        for (CourseItemBean item : courses) {
            list.add(new CourseIconView.CourseIconItem(
                    item.courseName,
                    item.iconUrl,
                    item.iconId,
                    item.scheme));
        }

        iconView.setData(list);
        iconView.setOnItemClickListener(this::handleIconClick);
    }

    private void handleIconClick(String scheme) {
        // Routing runs inside the callback, so the scheme is opened only once requireLogin invokes
        // it.
        LoginUtils.requireLogin(getContext(), () -> {
            openScheme(scheme);
        });
    }

    private void openScheme(String scheme) {
        SchemeRouter.route(getContext(), scheme);
    }

    private void setupBanner(ConvenientBanner banner, final List<BannerItem> bannerItems) {
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public BannerImageHolder createHolder(View v) {
                return new BannerImageHolder(getContext(), v);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }
        }, bannerItems).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The bounds check guards against a carousel position outside the list; items with
                // an empty scheme are ignored.
                if (position < bannerItems.size()) {
                    BannerItem item = bannerItems.get(position);
                    if (item != null && !TextUtils.isEmpty(item.scheme)) {
                        SchemeRouter.route(getContext(), item.scheme);
                    }
                }
            }
        }).setPageIndicator(new int[]{R.drawable.drawable_page_indicator, R.drawable.drawable_page_indicator_focused}).startTurning();
    }

    private void bindBannerItem(BaseViewHolder holder, CourseItemBean course) {
        if (course == null)
            return;

        ImageView cover = holder.getView(R.id.iv_banner);
        GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_course_holder, course.cover, 9, cover);

        holder.setText(R.id.tv_title, course.courseName);
    }

    private void bindVideo(BaseViewHolder holder, CourseItemBean course) {
        if (course == null)
            return;

        ImageView cover = holder.getView(R.id.iv_video_cover);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) cover.getLayoutParams();

        // Same left and right margin scheme as bindRecommend, for the video card's cover.
        if (course.isLeft) {
            lp.leftMargin = (int) ScreenUtils2.dpToPx(13);
            lp.rightMargin = (int) ScreenUtils2.dpToPx(7.5f);
        } else {
            lp.leftMargin = (int) ScreenUtils2.dpToPx(7.5f);
            lp.rightMargin = (int) ScreenUtils2.dpToPx(13);
        }

        GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_course_holder, course.cover, 9, cover);
        holder.setText(R.id.tv_video_title, course.courseName);
    }

    private void bindTitle(BaseViewHolder holder, String title, boolean isShowArrow) {
        // An empty title leaves the view as it was, and the arrow is only ever added here, never
        // removed.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = holder.getView(R.id.text_course_item_title);
            titleView.setText(title);
            if (isShowArrow) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_next, 0);
            }
        }
    }

    /**
     * Does nothing before a banner row is bound. When turning is requested, the isTurning check
     * avoids restarting a carousel that is already turning.
     */
    public void setAutoTurning(boolean turn) {
        if (banner != null) {
            if (turn) {
                if (!banner.isTurning()) {
                    banner.startTurning();
                }
            } else {
                banner.stopTurning();
            }
        }
    }
}
