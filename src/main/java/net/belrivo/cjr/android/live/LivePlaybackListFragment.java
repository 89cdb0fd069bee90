/*
 * Shows live-class playback in tabs over a pager, with one PlaybackFragment per category, plus a
 * full-screen popup grid of the same categories. loadData asks the presenter for categories, and
 * the result comes back to onCategoriesLoaded. That method either shows the empty view, or fills
 * the shared titles and fragments lists, builds the popup, refreshes the pager and posts a
 * tab-width adjustment. Tabs and popup are kept in step both ways: a selected tab marks the same
 * index in the popup adapter, and a popup click selects the tab whose title matches. initView must
 * run before categories arrive, because pageAdapter is created there.
 */
package net.belrivo.cjr.android.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.tabs.TabLayout;
import com.yalantis.ucrop.util.ScreenUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragmentPageAdapter;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.live.adapter.LivePlaybackCategoryAdapter;
import net.belrivo.cjr.android.live.presenter.LivePlaybackPresenter;
import net.belrivo.cjr.android.response.bean.live.CategoryBean;
import net.belrivo.cjr.android.response.bean.live.LivePlaybackCategoryList;
import net.belrivo.cjr.android.response.bean.live.LivePlaybackData;
import net.ralmevio.android.utils.CollectionUtils;
import net.belrivo.cjr.android.views.CommonEmptyView;
import net.belrivo.cjr.android.views.NoAnimationViewPager;
import net.belrivo.cjr.android.views.PopupWindowCompat;

/**
 * 直播课回放列表主页
 */
public class LivePlaybackListFragment extends IBaseFragment<LiveContract.LivePlaybackPresenter> implements LiveContract.LivePlaybackView {

    public static LivePlaybackListFragment newInstance() {
        return new LivePlaybackListFragment();
    }

    /**
     * Filled in pairs by onCategoriesLoaded, so index i of fragments, titles and the popup
     * adapter's data all describe the same category; the pager adapter is built over these two
     * lists.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    private BaseFragmentPageAdapter pageAdapter;

    /**
     * Stays null until a non-empty category list arrives; onClick checks it before showing the
     * popup.
     */
    private LivePlaybackCategoryList categoryList;
    private LivePlaybackCategoryAdapter categoryAdapter;
    /**
     * Created only in showCategoryPopup, which runs only for a non-empty list, so it is null
     * before then.
     */
    private PopupWindow categoryPopup;

    @BindView(R.id.anchor_line)
    View mAnchorLine;
    @BindView(R.id.tab_play_back_category)
    TabLayout mTableLayout;
    @BindView(R.id.live_page)
    NoAnimationViewPager mLivePager;
    @BindView(R.id.iv_classify)
    ImageView mIvClassify;
    @BindView(R.id.cl_playback)
    ConstraintLayout mConstraintLayout;
    @BindView(R.id.emptyview)
    CommonEmptyView mEmptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_playback;
    }

    @Override
    protected void loadData() {
        // 加载回放分类
        presenter.getCategoryList();
    }

    @Override
    protected void initView(View view) {
        initTabs();
    }

    private void initTabs() {
        // Wires the pager and tab layout while the lists are still empty; tabs appear once
        // onCategoriesLoaded adds pages and notifies the adapter.
        pageAdapter = new BaseFragmentPageAdapter(getChildFragmentManager(), fragments, titles);
        mLivePager.setAdapter(pageAdapter);
        mTableLayout.setupWithViewPager(mLivePager);
        mTableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Mirrors the selected tab in the popup so its highlight follows swipes and taps
                // on the tabs. categoryAdapter is created in showCategoryPopup, which
                // onCategoriesLoaded calls before it adds any pages.
                categoryAdapter.setSelectedPosition(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void showCategoryPopup(LivePlaybackCategoryList data) {
        View viewPopup = View.inflate(getContext(), R.layout.item_pop_playback_select, null);
        View mViewBottom = viewPopup.findViewById(R.id.view_bottom);
        ImageView mPopCloseView = viewPopup.findViewById(R.id.pop_close);
        RecyclerView selectRy = viewPopup.findViewById(R.id.playback_select_pop_ry);
        // Row direction with wrapping and start alignment lets category labels of varying width
        // flow left to right and break onto new lines.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        //设置主轴排列方式
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        selectRy.setLayoutManager(flexboxLayoutManager);
        categoryAdapter = new LivePlaybackCategoryAdapter(R.layout.item_playback_category_select, data.mCategoryBeans);
        selectRy.setAdapter(categoryAdapter);
        // The pager starts on its first page, so the popup starts with the first category marked.
        categoryAdapter.setSelectedPosition(0);
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            onCategoryItemClick(adapter, view, position);
        });

        // Both sizes are MATCH_PARENT; tapping the close icon or the bottom view dismisses the
        // popup.
        categoryPopup = new PopupWindowCompat(viewPopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        categoryPopup.setTouchable(true);
        mPopCloseView.setOnClickListener(v -> {
            onPopupCloseClick(v);
        });
        mViewBottom.setOnClickListener(v -> {
            onPopupBackgroundClick(v);
        });
    }

    /**
     * Finds the tab by title, not by position. It walks indexes up to the popup list size and
     * selects the first tab whose title equals the clicked item's title. Selecting that tab moves
     * the pager and, through the tab listener, the popup highlight. The popup is not dismissed
     * here.
     */
    private void onCategoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        CategoryBean item = (CategoryBean) adapter.getItem(position);
        if (item != null) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (titles.get(i).equals(item.getTitle())) {
                    TabLayout.Tab tabAt = mTableLayout.getTabAt(i);
                    if (tabAt != null) {
                        tabAt.select();
                    }
                    break;
                }
            }
        }
    }

    private void onPopupCloseClick(View view) {
        categoryPopup.dismiss();
    }

    private void onPopupBackgroundClick(View view) {
        categoryPopup.dismiss();
    }

    @Override
    public void setPresenter(LiveContract.LivePlaybackPresenter view) {
        // The passed argument is ignored; a new LivePlaybackPresenter is built around this view on
        // each call.
        presenter = new LivePlaybackPresenter(this);
    }

    @Override
    public void onCategoriesLoaded(LivePlaybackCategoryList categoryBeans) {
        // A null result and an empty category list are handled alike: the content is hidden with
        // INVISIBLE and the empty view shows the playback-empty text and icon, the same display
        // onCategoriesError uses.
        if (categoryBeans == null || CollectionUtils.isEmpty(categoryBeans.mCategoryBeans)) {
            mConstraintLayout.setVisibility(View.INVISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setEmptyText(getString(R.string.str_class_playback_empty));
            mEmptyView.setEmptyIcon(R.mipmap.empty_chat_list);
            return;
        }

        mConstraintLayout.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.INVISIBLE);

        this.categoryList = categoryBeans;

        // The popup, and with it categoryAdapter, is built before pages are added, so it exists
        // once tabs start reporting selections.
        showCategoryPopup(categoryBeans);

        // Each category adds its title and a PlaybackFragment for its live type id, appended to
        // the lists shared with pageAdapter.
        for (int i = 0; i < categoryBeans.mCategoryBeans.size(); i++) {
            titles.add(categoryBeans.mCategoryBeans.get(i).getTitle());
            fragments.add(PlaybackFragment.Companion.newInstance(categoryBeans.mCategoryBeans.get(i).getLiveTypeId()));
        }

        pageAdapter.notifyDataSetChanged();
        // Requests 20dp of right spacing between tabs, applied after the tabs have been laid out.
        scheduleTabPadding(getContext(), mTableLayout, ScreenUtils.dip2px(getContext(), 20));
    }

    @Override
    public void onPlaybackLoaded(LivePlaybackData playbackBeans) {
    }

    @Override
    public void onPlaybackError() {
    }

    @Override
    public void onCategoriesError() {
        mConstraintLayout.setVisibility(View.INVISIBLE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setEmptyText(getString(R.string.str_class_playback_empty));
        mEmptyView.setEmptyIcon(R.mipmap.empty_chat_list);
    }


    @OnClick(R.id.iv_classify)
    public void onClick(View view) {
        // Opens the popup only once a non-empty category list has been stored, which is also the
        // only case in which categoryPopup exists; before that, taps do nothing.
        if (view.getId() == R.id.iv_classify && this.categoryList != null && !CollectionUtils.isEmpty(categoryList.mCategoryBeans)) {
            // Drops down below the anchor line with no offset.
            categoryPopup.showAsDropDown(mAnchorLine, 0, 0);
        }
    }

    /**
     * Posting to the tab layout defers the width change until the queued layout pass has run, so
     * the tab text views have had a chance to get their widths. dp holds a pixel value: the caller
     * converts 20dp before passing it, and it is used as a margin unchanged.
     */
    public static void scheduleTabPadding(final Context context, final TabLayout tabLayout, final int dp) {
        tabLayout.post(() -> {
            reflectLayoutParams(tabLayout, context, dp);
        });
    }

    /**
     * Treats the tab layout's first child as the strip of tab views. For each tab it reads the
     * private textView field by reflection and removes the tab's side padding. It then sizes the
     * tab to the text width plus 16dp, with dp pixels of right margin and none on the left.
     * Example at density 2 with text 60px wide: 16dp is 32px, so the tab becomes 92px wide, and a
     * 20dp spacing gives a 40px right margin.
     */
    private static void reflectLayoutParams(TabLayout tabLayout, Context context, int dp) {
        try {
            LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);
                Field textViewField = tabView.getClass().getDeclaredField("textView");
                textViewField.setAccessible(true);
                TextView mTextView = (TextView) textViewField.get(tabView);
                // dip2px of 0 is 0, so both side paddings are cleared.
                tabView.setPadding(ScreenUtils.dip2px(context, 0), 0, ScreenUtils.dip2px(context, 0), 0);
                int width = 0;
                if (mTextView != null) {
                    width = mTextView.getWidth();
                }
                // A width of 0 means the text view has not been laid out yet; measure(0, 0) passes
                // UNSPECIFIED specs so it reports its natural width instead.
                if (width == 0) {
                    if (mTextView != null) {
                        mTextView.measure(0, 0);
                    }
                    if (mTextView != null) {
                        width = mTextView.getMeasuredWidth();
                    }
                }
                int margin = ScreenUtils.dip2px(context, 16);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = width + margin;
                params.leftMargin = 0;
                params.rightMargin = dp;
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }

        } catch (NoSuchFieldException e) {
            // If a tab view lacks the textView field, the loop stops at that tab, and tabs before
            // it keep their new sizes; the error is only logged.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
