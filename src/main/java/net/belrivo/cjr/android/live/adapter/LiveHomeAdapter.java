/*
 * Builds the live home page as a multi-type list: a banner carousel (type 1), a title row (type 2,
 * which only gets its layout), a horizontal strip of current lives (type 3) and a tabbed pager
 * (type 4). The pager holds the advance list and playback list fragments. The constructor creates
 * these two fragments and their tab titles once, and they are reused each time the pager row
 * binds. The last bound carousel and pager are kept in fields. The host calls pauseBanner and
 * resumeBanner to stop and restart the carousel's auto-turning.
 */
package net.belrivo.cjr.android.live.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragmentPageAdapter;
import net.belrivo.cjr.android.live.LiveAdvanceFragment;
import net.belrivo.cjr.android.live.LivePlaybackListFragment;
import net.belrivo.cjr.android.live.LivingListFragment;
import net.belrivo.cjr.android.live.WatchFragment;
import net.belrivo.cjr.android.live.item.LiveHomeItem;
import net.belrivo.cjr.android.response.bean.BannerItem;
import net.belrivo.cjr.android.response.bean.live.LiveItemBean;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.StringUtils;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;

public class LiveHomeAdapter extends BaseMultiItemQuickAdapter<LiveHomeItem, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, LiveHomeItem item) {
        bindItem(helper, item);
    }

    public LiveHomeAdapter(List<LiveHomeItem> data) {
        super(data);
        addItemType(1, R.layout.item_live_home_banner);
        addItemType(2, R.layout.item_live_home_title);
        addItemType(3, R.layout.item_live_home_living_list);
        addItemType(4, R.layout.item_live_home_list);

        // Titles and fragments must stay in matching order: index 0 is the advance list (直播预告) and
        // index 1 the playback list (直播回放).
        pageTitles.clear();
        fragments.clear();
        pageTitles.add("直播预告");
        pageTitles.add("直播回放");
        fragments.add(LiveAdvanceFragment.newInstance());
        fragments.add(LivePlaybackListFragment.newInstance());
    }

    /**
     * Type 2 has no branch, so those rows keep their inflated layout content; null items and
     * unknown types bind nothing.
     */
    protected void bindItem(BaseViewHolder helper, LiveHomeItem item) {
        if (item != null) {
            int type = item.getItemType();
            if (type == 1) {
                bindBanner(helper, item.getBanners());
            } else if (type == 3) {
                bindLiveList(helper, item.getLives(), item.getTotalCount());
            } else if (type == 4) {
                bindPager(helper, item.getFragmentManager(), item.isExpanded());
            }
        }
    }

    /**
     * The last bound carousel, so pauseBanner and resumeBanner can reach it. It stays null until a
     * banner row with at least one item binds.
     */
    private ConvenientBanner<BannerItem> bannerView;

    /**
     * With no helper or no banners the whole method is skipped, which also leaves bannerView
     * unchanged.
     */
    private void bindBanner(BaseViewHolder helper, final List<BannerItem> bannerItems) {
        if (helper != null && bannerItems != null && bannerItems.size() > 0) {
            bannerView = helper.getView(R.id.live_banner);
            bannerView.setPages(new CBViewHolderCreator() {
                        @Override
                        public LiveHomeBannerHolder createHolder(View itemView) {
                            return new LiveHomeBannerHolder(getContext(), itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_banner;
                        }
                    }, bannerItems).setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            // The position is checked against the list captured at bind time
                            // before it is read.
                            if (pos < bannerItems.size()) {
                                BannerItem item = bannerItems.get(pos);
                                // Banners without a scheme do nothing on tap. Otherwise the user
                                // must be logged in, and the scheme is routed only inside
                                // afterLogin.
                                if (item != null && !TextUtils.isEmpty(item.scheme)) {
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
            // With two or more banners, the normal indicator dots show and turning starts unless
            // it is already running. A single banner gets the null indicator drawables and looping
            // is turned off. Example: 3 banners scroll on their own in a loop, while 1 banner
            // stays still.
            if (bannerItems.size() > 1) {
                bannerView.setPageIndicator(new int[]{R.drawable.drawable_page_indicator, R.drawable.drawable_page_indicator_focused});
                if (!bannerView.isTurning()) {
                    bannerView.startTurning();
                }
            } else {
                bannerView.setPageIndicator(new int[]{R.drawable.drawable_page_indicator_null, R.drawable.drawable_page_indicator_focused_null}).setCanLoop(false);
            }
        }
    }

    /**
     * Each bind creates a fresh horizontal LiveRecommendAdapter. Every live becomes a type 5
     * entry. A type 6 entry is added only when the parsed total exceeds the number of lives
     * received. Example: total "8" with 5 lives gives 5 entries plus the type 6 entry; total "5"
     * gives none.
     */
    private void bindLiveList(BaseViewHolder helper, List<LiveItemBean> items, String total) {
        if (helper != null && items != null && items.size() > 0) {
            RecyclerView recyclerView = helper.getView(R.id.rv_living_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            LiveRecommendAdapter adapter = new LiveRecommendAdapter(null);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            for (LiveItemBean item : items) {
                adapter.addData(new LiveHomeItem(5, item));
            }
            int totalNum = StringUtils.safeParseInt(total);
            if (totalNum > items.size()) {
                // trailing entry that opens the full living list
                adapter.addData(new LiveHomeItem(6));
            }
            // A type 5 tap opens WatchFragment with the live id and live_form "live_living"; a
            // type 5 entry without a live item does nothing. A type 6 tap opens
            // LivingListFragment.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View baseView, int position) {
                    LiveHomeItem bean = (LiveHomeItem) adapter.getItem(position);
                    if (bean != null) {
                        int type = bean.getItemType();
                        LiveItemBean liveItem = bean.getLiveItem();
                        if (type == 5) {
                            if (liveItem != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("live_id", liveItem.liveId);
                                bundle.putString("live_form", "live_living");
                                NavigationUtils.openFragment(getContext(), WatchFragment.class.getName(), bundle);
                            }
                        } else if (type == 6) {
                            NavigationUtils.openFragment(getContext(), LivingListFragment.class.getName());
                        }
                    }
                }
            });
        }
    }

    /**
     * Shared by every BaseFragmentPageAdapter that bindPager builds, so the same two fragment
     * instances back the pager on each bind.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();

    /**
     * Each bind builds a new page adapter over the shared fragments, using the row's
     * FragmentManager. The pager goes to the tab strip only after the adapter is set.
     */
    private void bindPager(BaseViewHolder helper, FragmentManager fragmentManager, boolean expanded) {
        if (helper != null) {
            PagerSlidingTabStrip tabsStrip = helper.getView(R.id.pager_tab);
            pageView = helper.getView(R.id.live_page);
            tabsStrip.b();
            BaseFragmentPageAdapter pageAdapter = new BaseFragmentPageAdapter(fragmentManager, fragments, pageTitles);
            pageView.setAdapter(pageAdapter);
            pageView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            tabsStrip.setViewPager(pageView);
        }
    }

    /**
     * The last bound pager.
     */
    private ViewPager pageView;

    /**
     * Stops auto-turning only when a carousel exists and is turning; resumeBanner starts it only
     * when a carousel exists and is stopped.
     */
    public void pauseBanner() {
        if (bannerView != null && bannerView.isTurning()) {
            bannerView.stopTurning();
        }
    }

    public void resumeBanner() {
        if (bannerView != null && !bannerView.isTurning()) {
            bannerView.startTurning();
        }
    }
}
