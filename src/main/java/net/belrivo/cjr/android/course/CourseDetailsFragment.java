/*
 * Shows a course's detail screen: a collapsing header with action icons sits above a three-tab
 * pager, and header clicks go to a presenter whose results return through the CourseView
 * callbacks. Launch arguments pick the first tab and may open a reply dialog. The introduction tab
 * later pushes course data in through onIntroduceLoaded. That call fills the shared state (share
 * item, study status, plan flag, collect flag, course status) that the click handlers read. Every
 * click except back requires login. The app bar listener reports only changes between expanded,
 * collapsed and in-between states, and icons and status bar are re-tinted on each change.
 */
package net.belrivo.cjr.android.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.utils.GlideUtils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;

import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.ShareHelper;
import net.ralmevio.android.utils.StatusBarUtils;
import net.ralmevio.android.utils.StringUtils;
import com.zenlenix.utils.ToastUtils;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base.InputCommentActivity;
import net.belrivo.cjr.android.course.dialog.AllReplyDialog;
import net.belrivo.cjr.android.course.presenter.CourseActionPresenterImpl;
import net.belrivo.cjr.android.course.presenter.CourseContract;
import net.belrivo.cjr.android.dialog.LoadStateListener;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.statistics.StatisticsAgent;
import net.belrivo.cjr.android.statistics.StatisticsParams;
import net.belrivo.cjr.android.event.CourseChangedEvent;
import net.belrivo.cjr.android.exam.ExaminingFragment;
import net.belrivo.cjr.android.exam.TestResultFragment;
import net.belrivo.cjr.android.response.bean.AddCourseData;
import net.belrivo.cjr.android.response.bean.CourseIntroduceData;
import net.belrivo.cjr.android.response.bean.ExamData;
import net.belrivo.cjr.android.response.bean.ShareItem;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailsFragment extends IBaseFragment<CourseContract.CoursePresenter>
        implements CourseContract.CourseView {

    @BindView(R.id.pager_slid_course_details)
    PagerSlidingTabStrip mPagerSlidingTabStrip;

    @BindView(R.id.view_pager_course_details)
    ViewPager mViewPager;

    @BindView(R.id.image_player_back)
    ImageView mImageBack;

    @BindView(R.id.image_player_more)
    ImageView mImageMore;

    @BindView(R.id.image_course_bg)
    ImageView mImageBg;

    @BindView(R.id.image_player_collect)
    ImageView mImageCollect;

    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.text_course_details_status)
    TextView mTextStatus;

    @BindView(R.id.text_course_commit)
    TextView mTextCommit;

    @BindView(R.id.btn_add_to_plan)
    ImageView mBtnAddOrDelete4Plan;


    /**
     * A new helper is created each time the share dialog opens; onDestroy disposes the disposable
     * of whichever one is held.
     */
    private ShareHelper shareHelper;
    /**
     * Stays null until onIntroduceLoaded; while null or without a URL, the share callbacks show a
     * failure toast instead of sharing.
     */
    private ShareItem shareItem;
    /**
     * Read by index in the adapter's getPageTitle, so it must keep the same length and order as
     * the fragment list built in initViewPager.
     */
    private String[] titles;
    /**
     * Mirrors the course's favorite flag. toggleCollect flips it before the presenter answers, and
     * the app bar listener reads it so the collected icon survives re-tinting.
     */
    private boolean isCollected = false;
    /**
     * Last state reported by the app bar listener. It is null until the first report, and
     * toggleCollect then treats it as not expanded.
     */
    private CourseDetailsFragment.AppBarOffsetListener.ScrollState scrollState;
    /**
     * Filled from the launch arguments. segmentIndex is parsed with safeParseInt to choose the
     * starting tab; newCourse "0" or "1" overrides that choice.
     */
    private String courseId, segmentIndex, sectionId, newCourse;
    /**
     * Holds "0" to "3" once the introduction is loaded. While it is empty, onBuyOrExamClick maps
     * it to -1 and does nothing.
     */
    private String courseStatus = "";
    /**
     * "1" means the course is in the plan, and the plan button then sends "2" to leave. Any other
     * value, including this default, makes the button send "1".
     */
    private String subscribePlanFlag = "2";//课程是否加入学习计划
    /**
     * Never reassigned here, so the section screen always receives true.
     */
    private boolean isSourceCourseDetails = true;
    /**
     * "0" blocks commenting; "1" allows the one-time jump from the introduction to the catalogue
     * in onEvent.
     */
    private String studyStatus;
    /**
     * Becomes true once the catalogue has been reached on purpose, either from launch arguments or
     * from onEvent, so onEvent switches tabs at most once.
     */
    private boolean statusJumped = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate; the two @Subscribe methods further down rely on the
        // event bus being enabled.
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getString("course_id");
            segmentIndex = bundle.getString("segment_index");
            sectionId = bundle.getString("section_id");
            newCourse = bundle.getString("new_course");//0表示跳到目录
            // A non-empty segment index or newCourse "0" already opens a chosen tab, so a later
            // course-status event must not move the pager. For example, segment_index "1" gives
            // true.
            statusJumped = !TextUtils.isEmpty(segmentIndex) || TextUtils.equals(newCourse, "0");

            //是否需要弹出回复框
            String commentId = bundle.getString("comment_id");
            String replayId = bundle.getString("replay_id");
            // The reply dialog opens only when both the comment id and the reply id are non-empty
            // and a fragment manager is attached.
            if (!TextUtils.isEmpty(commentId) && commentId != null && !TextUtils.isEmpty(replayId)) {
                if (getFragmentManager() != null) {
                    AllReplyDialog.newInstance("type_course", commentId, replayId).show(getFragmentManager(), "reply_dialog");
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_details;
    }

    /**
     * The tabs (introduction, catalogue, comments) load their own data; the introduction reports
     * back through onIntroduceLoaded.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(View view) {
        // The pager is built here, after initArguments, because the tab fragments and the starting
        // tab depend on courseId, segmentIndex, sectionId and newCourse.
        initViewPager();
        initAppBarListener();
    }

    private void initViewPager() {
        titles = new String[]{"介绍", "目录", "都在说"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(CourseIntroduceNewFragment.newInstance(courseId));
        fragments.add(CourseCatalogFragment.newInstance(courseId,
                "0".equals(newCourse) || StringUtils.safeParseInt(segmentIndex) == 1, sectionId));
        fragments.add(CourseCommentFragment.newInstance("1", courseId));
        CourseDetailsPagerAdapter pagerAdapter = new CourseDetailsPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // With only three tabs, a limit of 3 keeps every tab alive, so each keeps its loaded state
        // when the user swipes away.
        mViewPager.setOffscreenPageLimit(3);
        // newCourse "1" opens the introduction and "0" opens the catalogue. Otherwise the parsed
        // segment index is used, so "2" opens the comments tab.
        if ("1".equals(newCourse)) {
            mViewPager.setCurrentItem(0);
        } else if ("0".equals(newCourse)) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(StringUtils.safeParseInt(segmentIndex));
        }
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The comment button appears only on index 2, the comments tab.
                if (position == 2) {
                    mTextCommit.setVisibility(View.VISIBLE);
                } else {
                    mTextCommit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initAppBarListener() {
        // Expanded uses light icons over the cover image with light status bar icons. Collapsed
        // and in-between share the dark icon set with dark status bar icons. In every state the
        // collected icon looks the same.
        mAppBarLayout.addOnOffsetChangedListener(new CourseDetailsFragment.AppBarOffsetListener() {
            @Override
            public void onScrollStateChanged(AppBarLayout appBarLayout, ScrollState state) {
                // The state is stored before the null check, so toggleCollect still sees the
                // latest state even when the views are already unbound.
                CourseDetailsFragment.this.scrollState = state;
                // The bound views are nulled on unbind, and offset callbacks can still arrive
                // after that, so the listener stops here.
                if (mImageBack == null || mImageMore == null || mImageCollect == null) {
                    return;
                }
                if (state == ScrollState.EXPANDED) {
                    mImageBack.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_player_back));
                    mImageMore.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_player_more));
                    if (isCollected) {
                        mImageCollect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_course_has_collect));
                    } else {
                        mImageCollect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_course_collect_white));
                    }
                    mBtnAddOrDelete4Plan.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_add_plan));
                    StatusBarUtils.setLightIcons(getContext());
                } else if (state == ScrollState.COLLAPSED) {
                    mImageBack.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_back));
                    mImageMore.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_more));
                    if (isCollected) {
                        mImageCollect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_course_has_collect));
                    } else {
                        mImageCollect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_course_collect_black));
                    }
                    mBtnAddOrDelete4Plan.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_add_plan_white));
                    StatusBarUtils.setDarkIcons(getContext());
                } else {
                    mImageBack.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_back));
                    mImageMore.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_more));
                    if (isCollected) {
                        mImageCollect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_course_has_collect));
                    } else {
                        mImageCollect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_course_collect_black));
                    }
                    mBtnAddOrDelete4Plan.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_add_plan_white));
                    StatusBarUtils.setDarkIcons(getContext());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Ends any share work still running on the last helper, so it cannot call back into a
        // destroyed fragment.
        if (shareHelper != null) {
            if (shareHelper.disposable != null) {
                shareHelper.disposable.dispose();
            }
        }
        super.onDestroy();
    }

    @OnClick({R.id.image_player_back, R.id.image_player_more, R.id.image_player_collect,
            R.id.text_course_details_status, R.id.text_course_commit, R.id.btn_add_to_plan})
    void onClick(View view) {
        // Back is handled before the login check so that a logged-out user can still leave the
        // screen.
        if (view.getId() == R.id.image_player_back) {
            exitHost();
            return;
        }
        //未登录提示进入登录
        if (!LoginUtils.isLoggedIn()) {
            LoginUtils.launchLoginPage(getContext(), true);
            return;
        }
        switch (view.getId()) {
            case R.id.image_player_collect:
                toggleCollect();
                break;
            case R.id.image_player_more:
                showShareDialog();
                break;
            case R.id.text_course_details_status:
                onBuyOrExamClick();
                break;
            case R.id.text_course_commit:
                // Only "0" blocks commenting. A null status, meaning the introduction has not
                // loaded yet, still opens the comment screen.
                if (TextUtils.equals("0", studyStatus)) {
                    ToastUtils.showToast(getContext(), "尚未学习,无法评论");
                } else {
                    openCommentActivity();
                }
                break;
            case R.id.btn_add_to_plan:
                //1已加入计划,则退出计划
                presenter.updateStatus(courseId, TextUtils.equals(subscribePlanFlag, "1") ? "2" : "1");
                break;
        }
    }

    /**
     * The icon and flag change at once, before the presenter call. When uncollecting, the white or
     * black icon is chosen by header state so it matches what the app bar listener would draw.
     */
    private void toggleCollect() {
        if (isCollected) {
            if (scrollState == AppBarOffsetListener.ScrollState.EXPANDED) {
                mImageCollect.setImageResource(R.drawable.icon_course_collect_white);
            } else {
                mImageCollect.setImageResource(R.drawable.icon_course_collect_black);
            }
            presenter.removeCourses(courseId);
            isCollected = false;
        } else {
            mImageCollect.setImageResource(R.drawable.icon_course_has_collect);
            isCollected = true;
            presenter.removeCourse(courseId);
        }
    }

    private void onBuyOrExamClick() {
        //按钮状态：0：购买 1：学习  2：考试
        int statusCode = -1;
        // A null status is treated as empty. Any unrecognised value keeps -1, and no case matches
        // it.
        switch (courseStatus == null ? "" : courseStatus) {
            case "0":
                statusCode = 0;
                break;
            case "1":
                statusCode = 1;
                break;
            case "2":
                statusCode = 2;
                break;
            case "3":
                statusCode = 3;
                break;
        }
        switch (statusCode) {
            case 1:
                // The presenter's reply comes back through showAddCourse, which opens the section
                // screen.
                presenter.addCourse(courseId);
                break;
            case 0:
                ToastUtils.showToast(getContext(), "暂时不能购买");
                break;
            case 2:
            // Both exam states fetch the exam, and showExam then chooses between the exam screen
            // and the result screen. The click is also logged.
            case 3:
                presenter.fetchExam(courseId, "", "2");
                StatisticsAgent.getInstance().trackEvent(getContext(), "course_detail_exam_click",
                        StatisticsParams.examSectionParams(getContext(),
                                "2", courseId, ""));
                break;
        }
    }

    private void openCommentActivity() {
        Intent intent = new Intent(getContext(), InputCommentActivity.class);
        intent.putExtra("course_id", courseId);
        // A course-level comment is sent with section id "0" and comment type "course".
        intent.putExtra("section_id", "0");
        intent.putExtra("comment_type", "course");
        startActivity(intent);
    }

    private void showShareDialog() {
        shareHelper = new ShareHelper(getContext(), null);
        // onStart and onLoading both share the link and differ only in the last flag. onSuccess
        // shares content, and onFailure shares an image or shows a failure toast.
        DialogManager.getInstance().showShareDialog(getFragmentManager(), new LoadStateListener() {
            @Override
            public void onStart() {
                if (shareItem == null || TextUtils.isEmpty(shareItem.shareUrl)) {
                    showToast("分享失败");
                } else {
                    shareHelper.shareLink(shareItem, shareItem.shareUrl, "2", courseId, true);
                }
            }

            @Override
            public void onLoading() {
                if (shareItem == null || TextUtils.isEmpty(shareItem.shareUrl)) {
                    showToast("分享失败");
                } else {
                    shareHelper.shareLink(shareItem, shareItem.shareUrl, "2", courseId, false);
                }
            }

            @Override
            public void onSuccess() {
                if (shareItem != null) {
                    shareHelper.shareContent(shareItem, "2", courseId);
                }
            }

            @Override
            public void onFailure() {
                if (shareItem != null) {
                    shareHelper.shareImage(shareItem, "2", courseId);
                } else {
                    showToast("分享失败");
                }
            }
        });
    }


    @Override
    public void showAddCourse(AddCourseData addCourseData) {
        // A null reply from the presenter is ignored, so the user stays on this screen.
        if (addCourseData != null) {
            jumpToSection(addCourseData);
        }
    }

    @Override
    public void showExam(ExamData examData) {
        if (examData != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("exam_data", examData);
            // Status "1" opens the exam itself with exam_type "2". Any other status, including
            // null, opens the result screen with the same exam data.
            if (examData.getStatus() != null && examData.getStatus().equals("1")) {
                bundle.putString("exam_type", "2");
                NavigationUtils.openFragment(getContext(), ExaminingFragment.class.getName(), bundle);
            } else {
                NavigationUtils.openFragment(getContext(), TestResultFragment.class.getName(), bundle);
            }
        }
    }

    @Override
    public void showRemoveResult(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    @Override
    public void showRemoveCoursesResult(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    @Override
    public void showCourseStatus(String msg, boolean isRecord) {//禁止访问提示，结束当前页面
        // An empty message falls back to the built-in notice. On confirm, an exam record or the
        // course is deleted depending on isRecord, and onDeleteFinished then closes the screen.
        DialogManager.getInstance().showCommonTipDialog(getFragmentManager(),
                false, TextUtils.isEmpty(msg) ? "权限已被收回啦～ \n无效信息将清除，请您知晓" : msg, "", "确定", new OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(int pos) {
                        if (isRecord) {
                            presenter.deleteExamRecord("", courseId, "");
                        } else {
                            presenter.deleteCourse(courseId);
                        }
                    }
                });
    }

    @Override
    public void onDeleteFinished() {
        exitHost();
    }


    @Override
    public void showStatusOn() {
        // Setting "1" makes the next tap of the plan button ask to leave the plan.
        subscribePlanFlag = "1";
        showToast("已加入学习计划");
        rotatePlanButton(true);
    }

    @Override
    public void showStatusOff() {
        // "0" counts as not in the plan, so the next tap asks to join.
        subscribePlanFlag = "0";
        showToast("已移除学习计划");
        rotatePlanButton(false);
    }

    /**
     * Adding turns the button from 0 to 135 degrees about its centre, and removing turns it back.
     * fillAfter holds the end angle, so the icon stays turned while the course is in the plan.
     * Each turn is linear, lasts 200 ms and does not repeat.
     */
    private void rotatePlanButton(boolean trueAdd) {
        RotateAnimation rotateAnimation;
        if (trueAdd) {
            rotateAnimation = new RotateAnimation(0, 135,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(135, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(200);//设置动画持续周期
        rotateAnimation.setRepeatCount(0);//设置重复次数
        rotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        mBtnAddOrDelete4Plan.setAnimation(rotateAnimation);
        mBtnAddOrDelete4Plan.startAnimation(rotateAnimation);
    }

    private void jumpToSection(AddCourseData addCourseData) {
        Bundle bundle = new Bundle();
        bundle.putString("section_id", addCourseData.getSection_id());
        bundle.putString("course_id", addCourseData.getCourse_id());
        bundle.putBoolean("is_source_course_details", isSourceCourseDetails);
        // study_state is added only when the reply carries a non-empty type.
        if (!TextUtils.isEmpty(addCourseData.type)) {
            bundle.putString("study_state", addCourseData.type);
        }
        NavigationUtils.openFragment(getContext(), CourseSectionNewFragment.class.getName(), bundle);
    }


    /**
     * Serves the fixed fragment list. Titles come from the outer titles array, which is filled
     * before the adapter is attached.
     */
    class CourseDetailsPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;

        public CourseDetailsPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


    /**
     * Called by the introduction tab with its loaded data; null data leaves everything unchanged.
     * The final rotatePlanButton call sets the plan button's angle to match the loaded flag. An
     * unknown course status leaves the button text as it was.
     */
    public void onIntroduceLoaded(CourseIntroduceData data) {
        if (data != null) {
            shareItem = data.share;
            studyStatus = data.studyStatus;
            subscribePlanFlag = data.getIsSubscribePlan();
            String favorite = data.getFavorite();
            GlideUtils.loadIfViewPresent(getContext(), R.mipmap.icon_course_holder, data.getCoverImageUrl(), mImageBg);
            if (TextUtils.equals(favorite, "1")) {
                mImageCollect.setImageResource(R.drawable.icon_course_has_collect);
                isCollected = true;
            } else {
                mImageCollect.setImageResource(R.drawable.icon_course_collect_white);
                isCollected = false;
            }
            //0购买 1学习 2考试 3再考一遍
            courseStatus = data.getCourseStatus();
            if (TextUtils.equals(courseStatus, "0")) {
                mTextStatus.setText("购买");
            } else if (TextUtils.equals(courseStatus, "1")) {
                mTextStatus.setText("学习");
            } else if (TextUtils.equals(courseStatus, "2")) {
                mTextStatus.setText("考试");
            } else if (TextUtils.equals(courseStatus, "3")) {
                mTextStatus.setText("再考一遍");
            }
            // A course already in the plan turns to 135 degrees. Otherwise the button runs back
            // from 135 to 0 and rests at 0.
            rotatePlanButton(TextUtils.equals(subscribePlanFlag, "1"));
        }
    }

    /**
     * 收到课程变更事件后切回介绍页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCourseIntroduceFragment(CourseChangedEvent eventBean) {
        // The pager returns to the introduction tab whatever tab is showing.
        mViewPager.setCurrentItem(0);
    }

    //课程状态更新后从介绍页跳到目录，只跳一次
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, String> actionMap) {
        // The jump needs the "action_course_status" action, a bound pager, the introduction tab
        // showing, study status "1" and no earlier jump.
        if (actionMap != null && actionMap.containsKey("action") &&
                TextUtils.equals(actionMap.get("action"), "action_course_status") && mViewPager != null) {
            if (mViewPager.getCurrentItem() == 0 &&
                    TextUtils.equals(studyStatus, "1") && !statusJumped) {
                mViewPager.setCurrentItem(1);
                statusJumped = true;
            }
        }
    }


    @Override
    public void setPresenter(CourseContract.CoursePresenter presenter) {
        // The presenter is always a new CourseActionPresenterImpl bound to this fragment, whatever
        // argument is passed in.
        this.presenter = new CourseActionPresenterImpl(this);
    }


    /**
     * Turns the continuous vertical offset into three states and calls onScrollStateChanged only
     * when the state changes. Offset 0 is expanded, and an absolute offset of at least the total
     * scroll range is collapsed. For a range of 300, an offset of -120 gives IDLE and -300 gives
     * COLLAPSED.
     */
    private abstract static class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

        /**
         * Starting at IDLE means the first in-between offset reports nothing. The outer
         * scrollState then stays null until the bar first reaches fully expanded or fully
         * collapsed.
         */
        private ScrollState scrollState = ScrollState.IDLE;

        public abstract void onScrollStateChanged(AppBarLayout appBarLayout, ScrollState state);

        public enum ScrollState {
            EXPANDED,        // 展开状态
            COLLAPSED,      // 折叠状态
            IDLE            // 中间状态
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (verticalOffset == 0) {
                if (scrollState != ScrollState.EXPANDED) {
                    onScrollStateChanged(appBarLayout, ScrollState.EXPANDED);
                }
                scrollState = ScrollState.EXPANDED;
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (scrollState != ScrollState.COLLAPSED) {
                    onScrollStateChanged(appBarLayout, ScrollState.COLLAPSED);
                }
                scrollState = ScrollState.COLLAPSED;

            } else {
                if (scrollState != ScrollState.IDLE) {
                    onScrollStateChanged(appBarLayout, ScrollState.IDLE);
                }
                scrollState = ScrollState.IDLE;
            }
        }
    }
}
