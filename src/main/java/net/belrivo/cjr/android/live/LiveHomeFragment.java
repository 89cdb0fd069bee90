/*
 * Shows a titled screen with two tabs, live and playback, each backed by its own child fragment in
 * a ViewPager that is linked to a sliding tab strip. initView sets the title and builds the pages,
 * and the back button leaves through exitHost. A refresh marks the paging state as refreshing and
 * asks the presenter to load the home data; the error callback clears that mark. The adapter made
 * in initView takes part only in pausing and resuming its banner along with the fragment's
 * lifecycle.
 */
package net.belrivo.cjr.android.live;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragmentPageAdapter;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.live.adapter.LiveHomeAdapter;
import net.belrivo.cjr.android.live.presenter.LiveHomePresenter;
import net.belrivo.cjr.android.response.bean.live.LiveHomeData;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;

public class LiveHomeFragment extends IBaseFragment<LiveContract.LiveHomePresenter>
        implements OnRefreshListener, LiveContract.LiveHomeView {
    @BindView(R.id.txt_title)
    TextView mTitleView;
    @BindView(R.id.pager_tab)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.live_page)
    ViewPager mLivePager;

    /**
     * Only its refreshing flag is used here: onRefresh sets it and onHomeError clears it.
     */
    private PagingParams pageState = new PagingParams();
    /**
     * Stays null until initView runs, which is why onPause and onResume check it first.
     */
    private LiveHomeAdapter adapter;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_list_page;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(View view) {
        mTitleView.setText("直播");
        new LinearLayoutManager(getBaseActivity());
        adapter = new LiveHomeAdapter(null);

        initPages();
    }

    /**
     * titles and fragments are parallel lists: titles[i] labels fragments[i], so add to both in
     * the same order. Both are cleared and refilled each time this runs.
     */
    private void initPages() {
        titles.clear();
        fragments.clear();
        titles.add("直播");
        titles.add("直播回放");
        fragments.add(LiveAdvanceFragment.newInstance());
        fragments.add(LivePlaybackListFragment.newInstance());
        mTabStrip.initTabs();
        // The page adapter receives both lists, so the title at each index must label the fragment
        // at the same index.
        BaseFragmentPageAdapter pageAdapter = new BaseFragmentPageAdapter(getChildFragmentManager(), fragments, titles);
        mLivePager.setAdapter(pageAdapter);
        mLivePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        mTabStrip.setViewPager(mLivePager);
    }

    @Override
    public void setPresenter(LiveContract.LiveHomePresenter homePresenter) {
        // Builds a LiveHomePresenter with this fragment as its view and stores it in presenter,
        // which onRefresh calls.
        presenter = new LiveHomePresenter(this);

    }

    @OnClick(R.id.btnBack)
    public void onBack() {
        exitHost();
    }

    @Override
    public void onHomeLoaded(LiveHomeData data) {

    }

    @Override
    public void onHomeError() {
        // Ends the refreshing state that onRefresh started, so the error path does not leave it
        // set.
        clearRefreshFlag();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Marks a refresh in progress. onHomeError clears the flag.
        pageState.refreshing = true;
        presenter.loadLiveHome();
    }

    private void clearRefreshFlag() {
        pageState.refreshing = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.pauseBanner();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.resumeBanner();
        }
    }
}
