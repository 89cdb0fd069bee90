/*
 * Shows the class-choice screen for one project. loadData reads "project_id" from the arguments
 * and asks the presenter for the class categories. showClassClassify then either shows an empty
 * view or builds one list page per category, the tab bar, a category popup and the pinned "sticky"
 * class card. mTitles, the popup adapter and the pager all follow the index order of
 * data.getList(), so a popup pick is turned into a page by matching its name against mTitles.
 * Child list pages call showStickyClass after each load to update the pinned card, and EventBus
 * events either refresh the current page or close the screen.
 */
package net.belrivo.cjr.android.project;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.event.CheckCourseEvent;
import net.belrivo.cjr.android.event.ClassRefreshEvent;
import net.belrivo.cjr.android.project.adapter.ClassClassifyAdapter;
import net.belrivo.cjr.android.project.adapter.ProjectSignUpClassVPAdapter;
import net.belrivo.cjr.android.project.classlist.ClassClassifyPresenterImpl;
import net.belrivo.cjr.android.project.classlist.ProjectContract;
import net.belrivo.cjr.android.response.bean.project.ClassBean;
import net.belrivo.cjr.android.response.bean.project.ClassClassifyData;
import net.ralmevio.android.utils.CollectionUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.belrivo.cjr.android.views.CommonEmptyView;
import net.belrivo.cjr.android.views.NoAnimationViewPager;
import net.belrivo.cjr.android.views.PopupWindowCompat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectSignUpClassFragment extends IBaseFragment<ProjectContract.ClassClassifyPresenter> implements ProjectContract.ClassClassifyView {
    @BindView(R.id.rl_parent)
    RelativeLayout mRlParent;
    @BindView(R.id.title_layout)
    ConstraintLayout mTitleLayout;
    @BindView(R.id.tv_title)
    TextView mTextTitle;
    @BindView(R.id.view_page)
    NoAnimationViewPager mViewPager;
    @BindView(R.id.tab_layout)
    XTabLayout mTabLayout;
    @BindView(R.id.iv_classify)
    ImageView mIvClassify;
    @BindView(R.id.fl_class_empty)
    FrameLayout mFlEmpty;
    @BindView(R.id.view_sticky)
    ConstraintLayout mViewSticky;
    @BindView(R.id.rl_sign_up)
    RelativeLayout mRlSignUp;
    /**
     * Popup adapter for the category chips. It is created in initPopupWindow, and the tab listener
     * in initViewPager also writes its selected position, so it must exist before any tab is
     * selected.
     */
    private ClassClassifyAdapter adapter;
    private String projectId;
    /**
     * Category names in the same order as data.getList(). The array stays null until the first
     * non-empty category response arrives.
     */
    private String[] mTitles = null;
    private PopupWindowCompat popupWindowCompat;

    /**
     * Last non-empty category response. It stays null while nothing has been shown, and onClick
     * uses that to ignore the classify button before the popup exists.
     */
    private ClassClassifyData data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {
        // Without a "project_id" argument, projectId stays null and the presenter is still called
        // with null.
        if (getArguments() != null && getArguments().containsKey("project_id")) {
            projectId = getArguments().getString("project_id");
        }
        presenter.loadClassClassify(projectId);
    }

    @Override
    protected void initView(View view) {
        mTextTitle.setText("班级选择");
        mViewSticky = view.findViewById(R.id.view_sticky);
    }

    /**
     * Fills the pinned card in its highlighted green style with the class cover, name, teacher,
     * signed-up count, time and a status label. Tapping the card opens that class's detail page.
     */
    private void bindStickyClass(ClassBean classBean) {
        mViewSticky.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_green_11));
        ImageView imageView = mViewSticky.findViewById(R.id.item_iv_project_class);
        TextView name = mViewSticky.findViewById(R.id.tv_project_class_name);
        TextView teacherName = mViewSticky.findViewById(R.id.tv_project_class_teacher_name);
        TextView signUpNum = mViewSticky.findViewById(R.id.tv_project_class_num);
        TextView signUpTime = mViewSticky.findViewById(R.id.tv_project_class_date);
        TextView itemClassify = mViewSticky.findViewById(R.id.item_project_class_classify);
        GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_course_top_left_right_corner_holder, classBean.getCoverImg(), 4, imageView);
        name.setText(classBean.getClassName());
        name.setTextColor(ContextCompat.getColor(getContext(), R.color.color_127E89));
        teacherName.setText(String.format(getResources().getString(R.string.str_class_teacher_name), classBean.getTeacherName()));
        teacherName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_127E89));
        signUpNum.setText(String.format(getResources().getString(R.string.str_project_sign_up_num), classBean.getSignedNum()));
        signUpNum.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack2d));
        signUpTime.setText(classBean.getDisplayTime());
        signUpTime.setTextColor(ContextCompat.getColor(getContext(), R.color.color_127E89));

        // Only the statuses "1", "4" and "5" set a label. Any other status leaves whatever text
        // the label already held.
        if (TextUtils.equals(classBean.getStatus(), "1")) {
            itemClassify.setText("已报名");
        } else if (TextUtils.equals(classBean.getStatus(), "4")) {
            itemClassify.setText("已开课");
        } else if (TextUtils.equals(classBean.getStatus(), "5")) {
            itemClassify.setText("已结束");
        }
        itemClassify.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_38));
        itemClassify.setTextColor(ContextCompat.getColor(getContext(), R.color.color_127E89));
        mViewSticky.setOnClickListener(view -> openClassDetail(classBean, view));
    }

    /**
     * Passes the class id as a string under "class_id". Both callers bind a card only when
     * getClassId() is non-null, so the text "null" is never sent from here.
     */
    private void openClassDetail(ClassBean classBean, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("class_id", String.valueOf(classBean.getClassId()));
        NavigationUtils.openFragment(getContext(), ProjectSignUpClassDetailFragment.class.getName(), bundle);
    }

    /**
     * Creates one list page per category, passing the category's value as its classType. mTitles
     * must already be filled, because the pager adapter takes the tab titles from it. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, so each page's first
     * load (started from its onResume) runs when that page is first shown.
     */
    private void initViewPager(ClassClassifyData classClassifyData) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < classClassifyData.getList().size(); i++) {
            ClassClassifyData.ListBean listBean = classClassifyData.getList().get(i);
            fragments.add(ProjectSignUpClassListFragment.newInstance(projectId, listBean.getValue()));
        }
        ProjectSignUpClassVPAdapter viewPagerAdapter = new ProjectSignUpClassVPAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments, mTitles);
        mViewPager.setAdapter(viewPagerAdapter);
        //保证ViewPager预加载所有页面
        mViewPager.setOffscreenPageLimit(classClassifyData.getList().size());
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Keeps the highlighted popup chip at the same index as the selected tab. This
                // relies on showClassClassify creating the popup adapter before building the
                // pager.
                adapter.setSelectedPosition(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
    }

    /**
     * Builds a full-screen popup whose category chips wrap left to right in rows. The first chip
     * starts selected to match the first page. The method reads this.data, so that field must be
     * set before it is called.
     */
    private void initPopupWindow() {
        View view = View.inflate(getContext(), R.layout.item_pop_class_select, null);
        View bottomView = view.findViewById(R.id.view_bottom);
        ImageView ivClose = view.findViewById(R.id.class_select_pop_close);
        RecyclerView recyclerView = view.findViewById(R.id.class_select_pop_ry);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(flexboxLayoutManager);

        adapter = new ClassClassifyAdapter(R.layout.item_class_classify_select, data.getList());
        recyclerView.setAdapter(adapter);
        adapter.setSelectedPosition(0);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassClassifyData.ListBean entity = (ClassClassifyData.ListBean) adapter.getItem(position);
                if (entity == null) {
                    return;
                }
                // Finds the tab whose title equals the picked name. The bound is safe because the
                // adapter data and mTitles come from the same list. For example, with titles
                // ["A","B","C"], picking "C" selects tab 2 and moves the pager to page 2. If two
                // names repeat, the first match wins.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    String name = entity.getName();
                    if (mTitles[i].equals(name)) {
                        Objects.requireNonNull(mTabLayout.getTabAt(i)).select();
                        mViewPager.setCurrentItem(i);
                        return;
                    }
                }
            }
        });
        // The popup fills the screen. The close icon and the view_bottom area both dismiss it.
        popupWindowCompat = new PopupWindowCompat(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindowCompat.setTouchable(true);
        ivClose.setOnClickListener(view1 -> onCloseClick(view1));
        bottomView.setOnClickListener(view1 -> onOutsideClick(view1));
    }

    private void onCloseClick(View view) {
        popupWindowCompat.dismiss();
    }

    private void onOutsideClick(View view) {
        popupWindowCompat.dismiss();
    }

    /**
     * The empty view comes from the base helper and is added inside mFlEmpty on a white
     * background.
     */
    private void showEmptyView() {
        CommonEmptyView emptyView = showEmptyView(getContext().getString(R.string.str_empty_text_project_class_list), R.drawable.icon_empty_class_list);
        mFlEmpty.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.standardWhite));
        mFlEmpty.addView(emptyView);
    }

    @Override
    public void setPresenter(ProjectContract.ClassClassifyPresenter projectPresenter) {
        // The argument is ignored. A new presenter bound to this fragment is created instead.
        presenter = new ClassClassifyPresenterImpl(this);
    }

    @Override
    public void showClassClassify(ClassClassifyData data) {
        // An empty category list only adds the empty view. Fields, tabs and the popup from any
        // earlier result stay as they were.
        if (!CollectionUtils.isEmpty(data.getList())) {
            this.data = data;
            mFlEmpty.setVisibility(View.GONE);
            mRlSignUp.setVisibility(View.VISIBLE);
            // Order matters here. data is stored first because initPopupWindow reads it, and the
            // popup adapter is created before initViewPager because the tab listener uses it.
            initPopupWindow();

            mTitles = new String[data.getList().size()];
            for (int i = 0; i < data.getList().size(); i++) {
                mTitles[i] = data.getList().get(i).getName();
            }
            initViewPager(data);
            // The card is pinned only when the response carries a class with a non-null id.
            // Otherwise it is hidden.
            if (data.getClassX() == null || data.getClassX().getClassId() == null) {
                mViewSticky.setVisibility(View.GONE);
            } else {
                mViewSticky.setVisibility(View.VISIBLE);
                bindStickyClass(data.getClassX());
            }
        } else {
            showEmptyView();
        }
    }

    /**
     * Leaves the page one second after the error. exitHost runs on the Timer's background thread,
     * not the main thread.
     */
    @Override
    public void showError(String error) {
        //延迟1秒后关闭页面
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                exitHost();
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 1000L);
    }

    /**
     * Called by child list pages after each load, so the last page to receive a response decides
     * what the pinned card shows.
     */
    public void showStickyClass(ClassBean classBean) {
        if (classBean == null || classBean.getClassId() == null) {
            mViewSticky.setVisibility(View.GONE);
        } else {
            mViewSticky.setVisibility(View.VISIBLE);
            bindStickyClass(classBean);
        }
    }

    @OnClick({R.id.close_iv, R.id.iv_classify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                exitHost();
                break;
            case R.id.iv_classify:
                // The popup is shown only after a non-empty category list has arrived, because
                // initPopupWindow has run only in that case. The popup drops down under the title
                // bar.
                if (data == null || (data != null && CollectionUtils.isEmpty(data.getList()))) {
                    return;
                }
                popupWindowCompat.showAsDropDown(mTitleLayout, 0, 0);
                break;
        }
    }

    /**
     * Refreshes the list page at the pager's current index, taken from the child fragment
     * manager's list. If that list is shorter than the index, nothing is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showClass(ClassRefreshEvent classRefreshEvent) {
        int index = mViewPager.getCurrentItem();
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (index >= fragments.size()) {
            return;
        }
        ProjectSignUpClassListFragment fragment = (ProjectSignUpClassListFragment) fragments.get(index);
        fragment.refreshData();
    }

    /**
     * Any CheckCourseEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkCourseFragment(CheckCourseEvent checkCourseEvent) {
        exitHost();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_sign_up_class;
    }
}
