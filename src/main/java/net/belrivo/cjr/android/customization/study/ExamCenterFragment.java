/*
 * Builds a two-tab exam screen: standalone exams and course exams, each a child fragment in a
 * ViewPager with a tab strip. The arguments choose the tab shown first and an index passed to the
 * first page.
 */
package net.belrivo.cjr.android.customization.study;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragment;
import net.belrivo.cjr.android.base.BaseFragmentPageAdapter;
import net.belrivo.cjr.android.exam_center.ExamCenterHomePage;
import net.belrivo.cjr.android.study.AllExamFragment;
import net.ralmevio.android.utils.StringUtils;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;

/**
 * 考试中心
 */
public class ExamCenterFragment extends BaseFragment {

    @BindView(R.id.counselor_title)
    TextView mTitleView;

    @BindView(R.id.pager_tab)
    PagerSlidingTabStrip mPagerTab;

    @BindView(R.id.pager_exam_center)
    ViewPager mPager;

    private String examIndex = "0";
    private String singleExamIndex = "0";

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(View rootView) {
        // Without arguments, both indexes stay "0". With arguments, each value is read as given,
        // and Bundle.getString returns null for a missing key, so a missing exam_index reaches
        // safeParseInt as null.
        if (getArguments() != null) {
            examIndex = getArguments().getString("exam_index");
            singleExamIndex = getArguments().getString("single_exam_index");
        }

        mTitleView.setText("考试中心");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ExamCenterHomePage.newInstance(singleExamIndex));
        fragments.add(AllExamFragment.newInstance(false, true));
        List<String> titles = new ArrayList<>();
        titles.add("独立考试");
        titles.add("课程考试");
        // fragments and titles are matched by index, so both lists must keep the same length and
        // order. getChildFragmentManager ties the pages to this fragment's lifecycle.
        BaseFragmentPageAdapter adapter = new BaseFragmentPageAdapter(getChildFragmentManager(), fragments, titles);
        mPager.setAdapter(adapter);
        mPagerTab.setViewPager(mPager);
        // Runs after the tab strip is attached. examIndex is parsed to a page number; for example,
        // "1" opens the course-exam tab.
        mPager.setCurrentItem(StringUtils.safeParseInt(examIndex));
    }

    @OnClick
    void onBackClick() {
        exitHost();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam_center;
    }
}
