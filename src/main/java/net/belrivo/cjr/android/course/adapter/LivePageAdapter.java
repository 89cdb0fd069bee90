/*
 * Drives a multi-type live listing in which each LiveMultiItem's type picks one of four layouts,
 * and convert hands every item to bindItem, which fills a title row, a live card or the embedded
 * tabbed pager. The three LiveListFragment pages are built once in the constructor and shared by
 * every pager bind, so they outlive rebinding. bindPagerTab either builds the pager when the flag
 * is false, or only refreshes the fragment on screen when it is true. The build wires a
 * BaseFragmentPageAdapter, a page listener that makes the selected fragment request its first
 * page, and the tab strip. The stored listener field keeps repeated builds from stacking listeners
 * on the pager.
 */
package net.belrivo.cjr.android.course.adapter;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragmentPageAdapter;
import net.belrivo.cjr.android.course.LiveListFragment;
import net.belrivo.cjr.android.course.item.LiveMultiItem;
import net.belrivo.cjr.android.response.bean.LiveItem;
import net.ralmevio.android.utils.ScreenUtils2;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;

/**
 * 描述: 直播列表的 pagerAdapter
 *
 */
public class LivePageAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Order matters: indexes 0, 1 and 2 line up with the three tab titles and with the ViewPager
     * positions used in onPageSelected and in the refresh branch.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /** The page listener last added to the pager, removed before a new one is added. */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Type 4 maps to a divider layout that bindItem leaves untouched. The registered child click
     * ids are the cover image and the title of the type 2 card.
     */
    public LivePageAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_live_page_title);
        addItemType(2, R.layout.item_live_page_content);
        addItemType(3, R.layout.item_live_page_list);
        addItemType(4, R.layout.item_live_divide_view);
        addChildClickViewIds(R.id.img_live_cover, R.id.txt_live_title);
        //添加三个fragment 离线、在线、预告
        fragments.add(LiveListFragment.newInstance("1", true, false));
        // Only the first fragment gets true as its second argument; the other two pass false.
        fragments.add(LiveListFragment.newInstance("2", false, false));
        fragments.add(LiveListFragment.newInstance("3", false, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes every entry in the data list is a LiveMultiItem; any other type throws
        // ClassCastException here.
        bindItem(helper, (LiveMultiItem) item);
    }

    /**
     * A null item binds nothing, and a type 2 item without a LiveItem leaves its card views as
     * they are.
     */
    protected void bindItem(BaseViewHolder helper, LiveMultiItem item) {
        if (null != item) {
            int itemType = item.getItemType();
            String text = item.getText();
            LiveItem live = item.getLive();
            if (itemType == 1) {
                helper.setText(R.id.txt_live_title_tips, text);
            } else if (itemType == 2) {
                if (null != live) {
                    ImageView imgCover = helper.getView(R.id.img_live_cover);
                    helper.setText(R.id.txt_live_title, live.liveTitle);
                    helper.setText(R.id.txt_live_time, live.startTime);
                    GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_square_holder, live.imgUrl, 8, imgCover);
                }

            } else if (itemType == 3) {
                // The item supplies both the FragmentManager for the page adapter and the flag
                // that selects a build or a refresh.
                bindPagerTab(helper, item.getFragmentManager(), item.isFlag());
            }
        }

    }

    private void bindPagerTab(BaseViewHolder helper, FragmentManager fragmentManager, boolean flag) {
        PagerSlidingTabStrip tab = helper.getView(R.id.pager_tab);
        ViewPager viewPager = helper.getView(R.id.live_page);
        // A false flag builds the pager, adapter and listener; a true flag only refreshes the
        // fragment on the current page. Binding with false again replaces the earlier page
        // listener rather than adding a second one.
        if (!flag) {
            // Each tab gets at least a third of the screen width, e.g. 360 px on a 1080 px wide
            // screen, so the three titles can share one row.
            tab.setLabMinWidth(ScreenUtils2.getScreenWidth(getContext()) / 3);
            tab.initTabStyle();
            //准备数据
            List<String> titles = new ArrayList<>();
            titles.add("精彩回放");
            titles.add("直播中");
            titles.add("直播预告");
            //准备适配器
            BaseFragmentPageAdapter pageAdapter = new BaseFragmentPageAdapter(fragmentManager, fragments, titles);
            //设置适配器
            viewPager.setAdapter(pageAdapter);
            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Every newly selected page asks for its first page again. The cast relies on
                    // fragments holding only LiveListFragment instances.
                    LiveListFragment fragment = (LiveListFragment) fragments.get(position);
                    fragment.requestFirstPage();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
            tab.setViewPager(viewPager);
        } else {
            // The bounds check keeps get from throwing if the pager reports a position beyond the
            // three fragments.
            if (fragments.size() > 0 && viewPager.getCurrentItem() < fragments.size()) {
                Fragment f = fragments.get(viewPager.getCurrentItem());
                if (f instanceof LiveListFragment) {
                    ((LiveListFragment) f).refreshList();
                }
            }
        }
    }
}
