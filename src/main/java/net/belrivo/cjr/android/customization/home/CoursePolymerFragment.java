/*
 * Hosts two CourseListFragment tabs in a ViewPager with a sliding tab strip under a title bar. The
 * first tab is built with auto-refresh, so it loads as soon as its view is set up. The second tab
 * loads only when the page-change listener calls its lazyLoad on selection. The back layout leaves
 * the host through exitHost.
 */
package net.belrivo.cjr.android.customization.home;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragment;
import net.belrivo.cjr.android.base.BaseFragmentPageAdapter;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;

/**
 * 课程聚合tab
 */
public class CoursePolymerFragment extends BaseFragment {

    @BindView(R.id.pager_tab)
    PagerSlidingTabStrip mPagerTab;
    @BindView(R.id.pager_course)
    ViewPager mPagerCourse;
    @BindView(R.id.tv_title)
    TextView mTitleView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_polymer;
    }

    @Override
    protected void initView(View view) {
        mTitleView.setText("免费专区");
        // The order of fragments must match the titles below: type "2" goes with the first title
        // and type "1" with the second.
        final List fragments = new ArrayList<>();
        fragments.add(CourseListFragment.newInstance("2", true));
        fragments.add(CourseListFragment.newInstance("1", false));
        List<String> titles = new ArrayList<>();
        titles.add("趣味课堂");
        titles.add("大咖讲坛");

        BaseFragmentPageAdapter fragmentPageAdapter = new BaseFragmentPageAdapter(getChildFragmentManager(), fragments, titles);
        mPagerCourse.setAdapter(fragmentPageAdapter);
        // The tab strip reads its titles and page count from the pager, so the adapter must be set
        // first.
        mPagerTab.setViewPager(mPagerCourse);
        mPagerCourse.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The cast holds because every entry added above is a CourseListFragment.
                // Selecting a tab again after it has data does nothing, because lazyLoad checks
                // dataLoaded.
                if (position < fragments.size()) {
                    ((CourseListFragment) fragments.get(position)).lazyLoad();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void loadData() {
    }

    @OnClick(R.id.layout_back)
    void onBackClick() {
        exitHost();
    }
}
