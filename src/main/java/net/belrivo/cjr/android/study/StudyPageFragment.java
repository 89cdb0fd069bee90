/*
 * Builds a two-tab pager inside this fragment's view, with the study page and the exam page as
 * child fragments and the tab strip following the pager. The study page is also kept in a field,
 * so the parent can reload it on demand through refreshData.
 */
package net.belrivo.cjr.android.study;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragment;
import net.belrivo.cjr.android.base.BaseFragmentPageAdapter;
import net.belrivo.cjr.android.study.fragment.ExamFragment;
import net.belrivo.cjr.android.study.fragment.StudyFragment;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;

/**
 * 学习页: the study overview (StudyFragment) and the user's exams (ExamFragment) as two pages of a
 * pager. The pages load when they become visible (setUserVisibleHint), so the pager adapter must
 * keep that behaviour. ExamFragment calls refreshData on its parent after a revoked exam record
 * has been removed.
 */
public class StudyPageFragment extends BaseFragment {

    /**
     * Held so refreshData can reach the study page; it stays null until initView has run.
     */
    private StudyFragment studyFragment;

    public static StudyPageFragment newInstance() {
        return new StudyPageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_page;
    }

    /**
     * Nothing to load here; each page fetches its own data.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(View view) {
        studyFragment = StudyFragment.newInstance();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(studyFragment);
        fragments.add(ExamFragment.newInstance());
        // Titles are listed in the same order as the fragments, so 学习 goes with the first page and
        // 考试 with the second.
        List<String> titles = new ArrayList<>();
        titles.add("学习");
        titles.add("考试");
        ViewPager pager = view.findViewById(R.id.view_pager_study_page);
        PagerSlidingTabStrip tabStrip = view.findViewById(R.id.pager_tab);
        // getChildFragmentManager ties the pages to this fragment rather than to the activity.
        pager.setAdapter(new BaseFragmentPageAdapter(getChildFragmentManager(), fragments, titles));
        tabStrip.setViewPager(pager);
    }

    /**
     * Reloads the study overview, whose duration and last course change when an exam record goes.
     */
    public void refreshData() {
        // Guards calls made before initView, when there is no page yet.
        if (studyFragment != null) {
            studyFragment.loadData2();
        }
    }
}
