/*
 * Builds the multi-section home feed. The constructor maps each integer item type to a row layout,
 * and bindItem reads an item's type and hands its data to one bind method per section: title,
 * banner, icon grid, course, live, side-by-side course, ad, notice ticker and vertical ad pager.
 * Banner and icon clicks route a scheme string only after a login check, while notice clicks route
 * directly. The last bound banner and notice view are kept in fields so that setAutoPlay can pause
 * and resume them from outside.
 */
package net.belrivo.cjr.android.customization.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.zenlenix.utils.GlideUtils;
import com.zenlenix.weight.VerticalTextView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yalantis.ucrop.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.customization.home.HomeItem;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.belrivo.cjr.android.response.bean.BannerItem;
import net.belrivo.cjr.android.response.bean.ModelItem;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NumberUtils;
import net.ralmevio.android.utils.ProgressBarUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.StringUtils;
import net.belrivo.cjr.android.views.CourseIconView;

/**
 * 首页内容
 */
public class HomeListAdapter extends BaseMultiItemQuickAdapter<HomeItem, BaseViewHolder> {

    /**
     * Holds the most recently bound banner so setAutoPlay can start or stop its turning. It stays
     * null until a banner row with at least one item has been bound.
     */
    private ConvenientBanner banner;
    /**
     * Set in bindNotice, and used by setAutoPlay to pause or resume the ticker. A later notice row
     * replaces it.
     */
    private VerticalTextView noticeView;


    @Override
    protected void convert(BaseViewHolder holder, HomeItem item) {
        // Every row goes through bindItem, which dispatches on the item type.
        bindItem(holder, item);
    }

    public HomeListAdapter(List data) {
        super(data);
        // These type numbers must match the values HomeItem.getItemType returns and the branches
        // in bindItem.
        addItemType(1, R.layout.item_home_banner);
        addItemType(2, R.layout.item_home_brand);
        addItemType(6, R.layout.item_home_title);
        addItemType(3, R.layout.item_home_recommend_list);
        addItemType(4, R.layout.item_home_live);
        addItemType(5, R.layout.item_home_course);
        addItemType(7, R.layout.item_home_ad);
        addItemType(8, R.layout.item_home_notice);
        addItemType(9, R.layout.item_home_vertical_scroll_ad);
        // Taps on these view ids go to the adapter's child-click listener, not to handlers in this
        // class.
        addChildClickViewIds(R.id.cl_home_recommend_root,
                R.id.cl_home_live_root,
                R.id.cl_home_course_root,
                R.id.img_home_ad);
    }

    protected void bindItem(BaseViewHolder holder, HomeItem item) {
        if (item == null){
            return;
        }
        // All item fields are read up front, but each branch uses only the ones its type needs.
        // For example, type 8 uses the model list and the roll time.
        int type = item.getItemType();
        String title = item.getTitle();
        ModelItem modelItem = item.getItem();
        List<BannerItem> banners = item.getBannerList();
        ArrayList<CourseIconView.CourseIconItem> iconItems_cir = item.getCourseIconList();
        List<ModelItem> modelItems = item.getModelList();
        String intervel = item.getRollTime();
        if (type == 6) {
            // An empty title leaves the title view's text as it was.
            if (!TextUtils.isEmpty(title)) {
                holder.setText(R.id.txt_home_title, title);
            }
        } else if (type == 1) {
            bindBanner(holder, banners);
        } else if (type == 2) {
            bindIconView(holder, iconItems_cir);
        } else if (type == 3) {
            bindCourseItem(holder, modelItem);
        } else if (type == 4) {
            bindLiveItem(holder, modelItem);
        } else if (type == 5) {
            bindSidedCourseItem(holder, modelItem);
        } else if (type == 7) {
            bindHomeAd(holder, modelItem);
        } else if (type == 8) {
            bindNotice(holder, modelItems, intervel);
        } else if (type == 9) {
            bindVerticalScrollAd(holder, modelItems);
        }
    }

    private void bindVerticalScrollAd(BaseViewHolder holder, List<ModelItem> data) {
        if (holder != null && data != null && data.size() > 0) {
            ViewPager verticalScrollAdViewPager = (ViewPager) holder.getView(R.id.vp_vertical_scroll_ad);
            // Two pages on each side stay alive off screen, and the 8dp page margin is converted
            // to pixels.
            verticalScrollAdViewPager.setOffscreenPageLimit(2);
            verticalScrollAdViewPager.setPageMargin(ScreenUtils.dip2px(getContext(), 8));
            // A new adapter is created on every bind, and it is given Integer.MAX_VALUE as its
            // page count.
            VerticalScrollAdAdapter scrollAdAdapter = new VerticalScrollAdAdapter(getContext(), data, Integer.MAX_VALUE);
            verticalScrollAdViewPager.setAdapter(scrollAdAdapter);
            // Starting far from position 0 lets the pager be swiped backwards as well as forwards.
            // See computeStartIndex.
            verticalScrollAdViewPager.setCurrentItem(computeStartIndex(data.size(), Integer.MAX_VALUE));
        }
    }

    /**
     * Returns the smallest multiple of listSize that is at or above maxSize / 2, or 0 when the
     * list has zero or one items. Worked example with Integer.MAX_VALUE: start is 1073741823. For
     * listSize 2 that is odd, so the loop steps once to 1073741824. For listSize 3 it is already
     * divisible (its digit sum is 36), so it is returned unchanged.
     */
    private int computeStartIndex(int listSize, int maxSize) {
        if (listSize <= 1) {
            return 0;
        }
        int start = maxSize / 2;
        if (start % listSize == 0) {
            return start;
        } else {
            // The loop runs at most listSize - 1 times.
            while (start % listSize != 0) {
                start++;
            }
        }
        return start;
    }

    private void bindNotice(BaseViewHolder helper, final List<ModelItem> data, String intervel) {
        if (helper != null && data != null && data.size() > 0) {
            // Titles are copied in the same order as data, so the ticker's click position indexes
            // data directly.
            ArrayList<String> noticeList = new ArrayList<>();
            for (ModelItem modelItem : data) {
                noticeList.add(modelItem.itemTitle);
            }
            noticeView = helper.getView(R.id.txt_home_notice);
            noticeView.setTextList(noticeList);
            noticeView.setStyle(13, 0, ContextCompat.getColor(getContext(), R.color.colorBlack4));
            // Each notice stays on screen for 3000 ms by default. The roll time is read as
            // seconds, so "5" gives 5000 ms; a value that parses to zero or less keeps the
            // default.
            Long stillTime = 3000L;
            if (StringUtils.safeParseLong(intervel) > 0) {
                stillTime = StringUtils.safeParseLong(intervel) * 1000;
            }
            noticeView.setTextStillTime(stillTime);
            noticeView.setAnimTime(300);
            noticeView.setOnItemClickListener(new VerticalTextView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (data.get(position) != null) {
                        // A notice tap routes its scheme straight away, without the login check
                        // that banner and icon clicks go through.
                        SchemeRouter.route(getContext(), data.get(position).scheme);
                    }
                }
            });
        }
    }

    private void bindHomeAd(BaseViewHolder holder, ModelItem item) {
        if (holder != null && item != null) {
            ImageView imageView = (ImageView) holder.getView(R.id.img_home_ad);
            // The ad image is loaded with plain Glide and a placeholder, with no rounded corners,
            // unlike the covers loaded through GlideUtils.
            Glide.with(getContext()).load(item.courseCover).apply(RequestOptions.placeholderOf(R.drawable.img_plan_hold)).into(imageView);
        }
    }

    private void bindBanner(BaseViewHolder helper, final List<BannerItem> data) {
        if (helper != null && data != null && data.size() > 0) {
            // Kept in the field so that setAutoPlay can start or stop turning later.
            banner = (ConvenientBanner) helper.getView(R.id.home_banner);
            // The creator makes one HomeBannerHolder per page from the item_banner layout, and
            // setPages pairs those holders with data.
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public HomeBannerHolder createHolder(View itemView) {
                    return new HomeBannerHolder(getContext(), itemView);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_banner;
                }
            }, data).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position is checked against the size of data before it is used.
                    if (position < data.size()) {
                        final BannerItem item = data.get(position);
                        if (item != null && !TextUtils.isEmpty(item.scheme)) {
                            // Routing happens inside afterLogin, the callback handed to
                            // requireLogin, so the scheme is routed only through that callback.
                            LoginUtils.requireLogin(getContext(), new LoginUtils.OnLoginListener() {
                                @Override
                                public void afterLogin() {
                                    SchemeRouter.route(getContext(), item.scheme);
                                }
                            });
                        }
                    }
                }

            });
            // With more than one banner, visible indicators are set and pages start turning
            // automatically. A single banner gets the "_null" indicator drawables and has looping
            // turned off.
            if (data.size() > 1) {
                banner.setPageIndicator(new int[]{R.drawable.drawable_page_indicator, R.drawable.drawable_page_indicator_focused})
                        .startTurning();
            } else {
                banner.setPageIndicator(new int[]{R.drawable.drawable_page_indicator_null, R.drawable.drawable_page_indicator_focused_null})
                        .setCanLoop(false);
            }
        }
    }

    //图标入口
    private void bindIconView(BaseViewHolder holder, ArrayList<CourseIconView.CourseIconItem> iconItems_cir) {
        if (holder != null && iconItems_cir != null && iconItems_cir.size() > 0) {
            CourseIconView iconView = holder.getView(R.id.home_icon_view);
            iconView.setData(iconItems_cir);
            // Each icon click passes its scheme string to routeWithLogin.
            iconView.setOnItemClickListener(s -> routeWithLogin(s));
        }
    }


    private void routeWithLogin(String scheme) {
        // Used for icon clicks. The route itself runs in the callback given to requireLogin.
        LoginUtils.requireLogin(getContext(), () -> routeTo(scheme));
    }

    private void routeTo(String scheme) {
        SchemeRouter.route(getContext(), scheme);
    }


    private void bindCourseItem(BaseViewHolder holder, ModelItem item) {
        if (holder != null && item != null) {
            ImageView coverView = (ImageView) holder.getView(R.id.img_home_course_cover);
            GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_square_holder, item.courseCover, 8, coverView);
            holder.setText(R.id.txt_home_course_title, item.itemTitle);
            // Flags are compared as strings with TextUtils.equals. isRequired "1" shows the
            // required badge and certificateStatus "2" shows the certificate icon; any other
            // value, including null, hides them.
            holder.setVisible(R.id.txt_home_course_required, TextUtils.equals(item.isRequired, "1"));
            holder.setText(R.id.txt_home_course_study_num, String.format(getContext().getString(R.string.str_course_study_num), item.studyNum));
            holder.setVisible(R.id.iv_certificate, TextUtils.equals(item.certificateStatus, "2"));
            ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progress_learn);
            String isFinish = item.isFinish;
            String processRate = item.processRate;
            String isComplete = item.isComplete;
            float rate = NumberUtils.parseFloatSafe(processRate);
            //课程学习完成isComplete =1
            if (TextUtils.equals(isComplete, "1")) {
                holder.setVisible(R.id.iv_completed, true);
                //progress visible false
                holder.setVisible(R.id.group_progress, false);
                holder.setVisible(R.id.tv_status, false); // 已完成和没学习都是屏蔽状态
                holder.setVisible(R.id.iv_mask, false);
            } else {
                holder.setVisible(R.id.iv_completed, false);
                // With no progress rate at all, the progress group, status text and mask are all
                // hidden.
                if (TextUtils.isEmpty(processRate)) {
                    holder.setVisible(R.id.group_progress, false);
                    holder.setVisible(R.id.tv_status, false);
                    holder.setVisible(R.id.iv_mask, false);
                } else {
                    // The rate is treated as a fraction and truncated to a whole percent, so
                    // "0.456" becomes 45. A rate below 0.01 gives 0, which hides the progress
                    // views just like an empty rate does.
                    int progress = (int) (rate * 100);
                    //progress visible true
                    holder.setVisible(R.id.group_progress, progress > 0);
                    holder.setVisible(R.id.iv_mask, progress > 0);
                    holder.setVisible(R.id.tv_status, progress > 0);
                    if (progress > 0) {
                        // The maximum of 100 makes the bar a percentage, and the same number fills
                        // tv_progress_rate through its format string.
                        progressBar.setMax(100);
                        progressBar.setProgress(progress);
                        ProgressBarUtils.applyProgressStyle(getContext(), progressBar);
                        holder.setText(R.id.tv_progress_rate, String.format(getContext().getString(R.string.str_home_learn_progress_rate), progress));
                        //课程是否更新
                        if (TextUtils.equals(isFinish, "1")) {
                            // A finished course ("1") gets a blank status; any other value shows
                            // the updating text.
                            holder.setText(R.id.tv_status, "");
                        } else {
                            holder.setText(R.id.tv_status, getContext().getString(R.string.str_home_course_updating));
                        }

                    }
                }
            }
        }
    }

    private void bindLiveItem(BaseViewHolder holder, ModelItem item) {
        if (holder != null && item != null) {
            // Live rows show the cover, the title and the start time text exactly as received.
            ImageView coverView = (ImageView) holder.getView(R.id.img_home_live_cover);
            GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_square_holder, item.courseCover, 8, coverView);
            holder.setText(R.id.txt_home_live_title, item.itemTitle);
            holder.setText(R.id.txt_home_live_time, item.startTime);
        }
    }

    private void bindSidedCourseItem(BaseViewHolder holder, ModelItem item) {
        if (holder != null && item != null) {
            ImageView coverView = (ImageView) holder.getView(R.id.img_home_course_cover);
            // The existing layout params object is edited in place. The outer side gets 14dp and
            // the inner side 7.5dp, so two cells side by side leave 15dp between them.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
            if (item.isLeft) {
                params.leftMargin = (int) ScreenUtils2.dpToPx(14);
                params.rightMargin = (int) ScreenUtils2.dpToPx(7.5f);
            } else {
                params.leftMargin = (int) ScreenUtils2.dpToPx(7.5f);
                params.rightMargin = (int) ScreenUtils2.dpToPx(14);
            }
            GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_square_holder, item.courseCover, 8, coverView);
            holder.setText(R.id.txt_home_course_title, item.itemTitle);
            holder.setVisible(R.id.iv_certificate, TextUtils.equals(item.certificateStatus, "2"));
            ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progress_learn);
            String isFinish = item.isFinish;
            String processRate = item.processRate;
            String isComplete = item.isComplete;
            float rate = NumberUtils.parseFloatSafe(processRate);
            //课程学习完成isComplete =1
            if (TextUtils.equals(isComplete, "1")) {
                holder.setVisible(R.id.iv_completed, true);
                //progress visible false
                holder.setVisible(R.id.group_progress, false);
                holder.setVisible(R.id.tv_status, false); // 已完成和没学习都是屏蔽状态
            } else {
                holder.setVisible(R.id.iv_completed, false);
                // Written as !(rate > 0) so that a NaN rate also hides the progress. Unlike
                // bindCourseItem, an empty string is not tested separately, and there is no mask
                // view to toggle.
                if (!(rate > 0)) {
                    holder.setVisible(R.id.group_progress, false);
                    holder.setVisible(R.id.tv_status, false);
                } else {
                    //progress visible true
                    holder.setVisible(R.id.group_progress, true);
                    holder.setVisible(R.id.tv_status, true);
                    // Uses the same truncation as bindCourseItem; for example, a rate of 0.5 gives
                    // 50.
                    int progress = (int) (rate * 100);
                    progressBar.setMax(100);
                    progressBar.setProgress(progress);
                    ProgressBarUtils.applyProgressStyle(getContext(), progressBar);
                    holder.setText(R.id.tv_progress_rate, String.format(getContext().getString(R.string.str_home_learn_progress_rate), progress));
                    //课程是否更新
                    if (TextUtils.equals(isFinish, "1")) {
                        holder.setText(R.id.tv_status, "");
                    } else {
                        holder.setText(R.id.tv_status, getContext().getString(R.string.str_home_course_updating));
                    }
                }
            }
        }
    }


    /**
     * 设置/开始 banner自动播放
     */
    public void setAutoPlay(boolean isPlay) {
        // Each part is toggled only if it has been bound. Starting checks isTurning or isPaused
        // first, so a running banner or ticker is not restarted.
        if (banner != null) {
            if (isPlay) {
                if (!banner.isTurning()) banner.startTurning();
            } else {
                banner.stopTurning();
            }
        }
        if (noticeView != null) {
            if (isPlay) {
                if (noticeView.isPaused()) noticeView.start();
            } else {
                noticeView.pause();
            }
        }
    }
}
