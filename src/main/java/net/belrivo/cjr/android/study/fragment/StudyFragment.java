/*
 * Drives a study dashboard tab showing today's study time, the latest course studied with its
 * progress, and a daily question whose options are listed in a RecyclerView. loadData2 and
 * reloadData ask the presenter for data; they are triggered by visibility hints, onResume,
 * EventBus events and onStudyFinished. The presenter answers through the StudyView callbacks,
 * which update the views and store the course, section and survey ids. onClick and option taps
 * later read those ids to open the last course or submit an answer. Without a token, only the
 * question is requested and the study section is reset.
 */
package net.belrivo.cjr.android.study.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlenix.weight.CustomProgressView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.course.CourseSectionNewFragment;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.event.CheckCourseEvent;
import net.belrivo.cjr.android.event.ExamRefreshEvent;
import net.belrivo.cjr.android.event.UserStatusEvent;
import net.belrivo.cjr.android.login.LoginFragment;
import net.belrivo.cjr.android.response.bean.EverydayQA;
import net.belrivo.cjr.android.response.bean.StudyDurationData;
import net.belrivo.cjr.android.response.bean.StudyRecordData;
import net.belrivo.cjr.android.statistics.StatisticsAgent;
import net.belrivo.cjr.android.statistics.StatisticsParams;
import net.belrivo.cjr.android.study.StudyRankFragment;
import net.belrivo.cjr.android.study.presenter.StudyContract;
import net.belrivo.cjr.android.study.presenter.StudyPresenterImpl;
import net.ralmevio.android.utils.AdLogoLoader;
import net.ralmevio.android.utils.CollectionUtils;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.UserDataUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyFragment extends IBaseFragment<StudyContract.StudyPresenter> implements StudyContract.StudyView {

    @BindView(R.id.image_every_qa_bg)
    ImageView mImageQA;
    @BindView(R.id.text_study_time)
    TextView mTextDayTime;
    @BindView(R.id.text_study_last_title)
    TextView mTextLastTitle;
    @BindView(R.id.text_study_total_time)
    TextView mTextLastTime;
    @BindView(R.id.text_study_surpass)
    TextView mTextLastSurpass;
    @BindView(R.id.text_study_issue_title)
    TextView mTextIssueTitle;
    @BindView(R.id.group_update)
    Group mUpdateView;
    @BindView(R.id.progress_study)
    CustomProgressView mProgressBar;
    @BindView(R.id.text_study_no_data)
    TextView mTextNoData;
    @BindView(R.id.recycler_study_issue)
    RecyclerView mRecyclerView;
    @BindView(R.id.constraint_layout_last_study)
    ConstraintLayout mConstraintLast;
    @BindView(R.id.image_change_cheng_corner)
    ImageView mIvCorner;

    /**
     * Created in initView. showQuestion and showSurveyResult push options into it, so they rely on
     * initView having run first.
     */
    private StudyIssueAdapter adapter;


    /**
     * These ids start empty and are overwritten by showLastRecord (course, section, type) and
     * showEverydayQA (survey). openLastStudy, the no-course dialog and the option listener read
     * them.
     */
    private String surveyId = "";
    private String courseId = "";
    private String sectionId = "";
    private String sectionType = "";
    /**
     * It starts true, so loadData2 calls arriving from events can load even if no visibility hint
     * has been received yet.
     */
    private boolean userVisible = true;//标记当前Fragment页面是否可见
    /**
     * Set from the latest history. The value "0" makes openLastStudy show the no-course dialog
     * instead of opening the course. It stays null until an overview with a course arrives, and
     * null is not "0".
     */
    private String courseRule;

    /**
     * A single handler serves three views bound in the view binding. A logged-out user is sent to
     * the login screen whichever view was tapped.
     */
    @OnClick
    void onClick(View view){
        if(!LoginUtils.isLoggedIn()){
            NavigationUtils.openFragment(getContext(), LoginFragment.class.getName());
            return;
        }
        switch (view.getId()){
            case R.id.constraint_layout_last_study:
                openLastStudy();
                break;
            case R.id.text_study_no_data:
                // The no-data prompt only posts CheckCourseEvent; nothing in this class subscribes
                // to it, so another subscriber decides what happens.
                EventBus.getDefault().post(new CheckCourseEvent());
                break;
            case R.id.text_study_rank:
                NavigationUtils.openFragment(getContext(), StudyRankFragment.newInstance().getClass());
                break;
        }
    }

    private void openLastStudy() {
        // Confirming the dialog asks the presenter to finish the course held in courseId. The
        // presenter then calls onStudyFinished, which reloads the page.
        if("0".equals(courseRule)){
            showNoCourseDialog();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("course_id", courseId);
            bundle.putString("section_id", sectionId);
            // section_type is added only when non-empty, so the target sees it as absent rather
            // than blank.
            if (!TextUtils.isEmpty(sectionType))
                bundle.putString("section_type", sectionType);
            NavigationUtils.openFragment(getBaseActivity(), CourseSectionNewFragment.class.getName(), bundle);
        }
    }

    private void showNoCourseDialog() {
        DialogManager.getInstance().showCommonTipDialog(getFragmentManager(),
                false, "", "", "", id -> presenter.finishStudyCourse(courseId));
    }

    @Override
    public void setPresenter(StudyContract.StudyPresenter presenter) {
        if (presenter ==null){
            this.presenter = new StudyPresenterImpl(this);
        }
    }

    public static StudyFragment newInstance() {
        Bundle args = new Bundle();
        StudyFragment fragment = new StudyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        /*
         * 当前fragment可见时  isVisibleToUser = true，反之为false
         */
        this.userVisible = isVisibleToUser;
        // This runs on both show and hide, but loadData2 returns early while userVisible is false,
        // so only becoming visible sends requests.
        loadData2();
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Requests the daily question every time, and the study overview only when a token exists;
     * otherwise it blanks the study section. It does nothing while hidden or before a presenter
     * exists.
     */
    public void loadData2() {
        if (userVisible && presenter!=null) {
            presenter.loadEverydayQA();
            if (!TextUtils.isEmpty(UserDataUtils.getToken())) {
                presenter.loadStudyOverview();
            } else {
                resetStudyViews();
            }
        }
    }

    /**
     * Logged-out state: today's time shows "-", the no-data prompt replaces the last-study card,
     * texts are cleared and progress returns to 0. It touches views directly, so it needs them
     * bound.
     */
    private void resetStudyViews() {
        mTextDayTime.setText("-");
        mTextNoData.setVisibility(View.VISIBLE);
        mConstraintLast.setVisibility(View.GONE);
        mTextLastTitle.setText("");
        mTextLastTime.setText("");
        mTextLastSurpass.setText("");
        //设置当前的进度
        mProgressBar.setProgress(0f);
        mIvCorner.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(ExamRefreshEvent event) {
        loadData2();
    }

    /**
     * Because it is sticky, a UserStatusEvent posted before this fragment registered is still
     * delivered and triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void DeviceErrorPush(UserStatusEvent event) {
        com.orhanobut.logger.Logger.d("", new Object[]{});
        loadData2();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study;
    }

    /**
     * Loading is driven by loadData2 and reloadData, so this base-class hook is left empty.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View view) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setFocusableInTouchMode(true);
        mRecyclerView.requestFocus();
        // With no item animator, the notifyDataSetChanged after an answer redraws the rows without
        // change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Option rows are separated by 18dp dividers in the standardTransparency color.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(getBaseActivity())
                .color(getResources().getColor(R.color.standardTransparency))
                .size((int) ScreenUtils2.dpToPx(18))
                .build());
        adapter = new StudyIssueAdapter();
        mRecyclerView.setAdapter(adapter);
        // A tap submits the option against the surveyId stored by showEverydayQA. The reply
        // returns through showSurveyResult, which redraws the rows in result mode.
        adapter.setOptionClickListener(option -> {
            mImageQA.setVisibility(View.GONE);//点击选项后隐藏掉入口的气泡
            presenter.submitSurvey(surveyId, option);
            StatisticsAgent.getInstance().trackEvent(getBaseActivity(),
                    "study_question_click",StatisticsParams.commonParams(getContext()));
        });
    }

    @Override
    public void showStudyOverview(Map<String, Object> data) {
        // The map must hold a StudyDurationData under "duration" and a StudyRecordData under
        // "record". A missing key gives null and is skipped; a value of another type throws
        // ClassCastException.
        StudyDurationData durationData = (StudyDurationData) data.get("duration");
        StudyRecordData recordData = (StudyRecordData) data.get("record");
        if (durationData != null) {
            showDuration(durationData);
        }
        // Only a latest history with a non-empty course_id counts as a last study; anything else
        // shows the no-data prompt. The view null checks cover replies that arrive after the views
        // are unbound.
        if (recordData != null && recordData.latest_history != null && !TextUtils.isEmpty(recordData.latest_history.course_id)) {
            if (mTextNoData!=null){
                mTextNoData.setVisibility(View.GONE);
            }
            if (mConstraintLast!=null){
                mConstraintLast.setVisibility(View.VISIBLE);
            }
            courseRule = recordData.latest_history.course_rule;
            showLastRecord(recordData);
        } else {
            if (mTextNoData!=null){
                mTextNoData.setVisibility(View.VISIBLE);
            }
            if (mConstraintLast!=null){
                mConstraintLast.setVisibility(View.GONE);
            }
        }
        // Whether the corner image shows is left to AdLogoLoader on every overview.
        AdLogoLoader.getInstance().setAdVisibility(mIvCorner);
    }

    @Override
    public void showEverydayQA(EverydayQA everydayQA) {
        if (everydayQA!=null&&everydayQA.info!=null){
            this.surveyId = everydayQA.info.survey_id;
            // An empty user_option means the question is not answered yet. In that case the bubble
            // on the entry image is shown and the rows stay clickable; an existing answer hides
            // the bubble.
            showQuestion(everydayQA.info.user_option, everydayQA);

            String user_option = everydayQA.info.user_option;
            if (TextUtils.isEmpty(user_option))
                mImageQA.setVisibility(View.VISIBLE);
            else
                mImageQA.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSurveyResult(EverydayQA everydayQA) {
        if (everydayQA!=null&&everydayQA.info!=null){
            // This replaces the rows with the post-answer list, which carries the percentages and
            // the chosen option id, so every row switches to result mode.
            adapter.setOptions(everydayQA.info.user_option, everydayQA.info.option);
        }
    }

    @Override
    public void onStudyFinished() {
        loadData2();
    }

    private void showQuestion(String userOption, EverydayQA everydayQA) {
        if (everydayQA!=null&&everydayQA.info!=null&&mTextIssueTitle!=null){
            mTextIssueTitle.setText(everydayQA.info.question);
            // An empty option list leaves the adapter's previous options in place.
            if (!CollectionUtils.isEmpty(everydayQA.info.option)){
                adapter.setOptions(userOption, everydayQA.info.option);
            }
        }
    }

    private void showDuration(StudyDurationData data) {
        if (mTextDayTime!=null){
            mTextDayTime.setText(data.getDay());
        }
    }

    private void showLastRecord(StudyRecordData recordData) {
        if (recordData!=null&&recordData.latest_history!=null){
            if (mTextLastTitle!=null){
                mTextLastTitle.setText(recordData.latest_history.course_info.course_name);
            }
            if (mTextLastTime!=null){
                mTextLastTime.setText(StringUtils.format("", recordData.latest_history.learning_duration));
            }
            // When is_finish is "1", the percent text and progress are shown. For example, a
            // learning_percent of "45" parses to 45, and 45 * 1f / 100 gives progress 0.45. Any
            // other value hides the percent and shows the update group.
            if (TextUtils.equals(recordData.latest_history.course_info.is_finish , "1")){
                mUpdateView.setVisibility(View.INVISIBLE);
                mTextLastSurpass.setVisibility(View.VISIBLE);
                if(mTextLastSurpass!=null){
                    mTextLastSurpass.setText(recordData.latest_history.learning_percent + "%");
                }
                float progress =StringUtils.safeParseInt(recordData.latest_history.learning_percent) * 1f / 100;
                mProgressBar.setProgress(progress);
            } else {
                mUpdateView.setVisibility(View.VISIBLE);
                mTextLastSurpass.setVisibility(View.INVISIBLE);
            }
            // Stored so that a later tap on the last-study card opens this course, section and
            // type.
            courseId = recordData.latest_history.course_id;
            sectionId = recordData.latest_history.section_id;
            sectionType = recordData.latest_history.type;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike loadData2, this reloads on every resume regardless of userVisible.
        reloadData();
    }

    private void reloadData() {
        if (presenter != null) {
            presenter.loadEverydayQA();

            if (!TextUtils.isEmpty(UserDataUtils.getToken())) {
                presenter.loadStudyOverview();
            } else {
                resetStudyViews();
            }
        }
    }

    /**
     * Holds the question's options and the user's answer. A null or empty userOption puts every
     * row in answer mode; a non-empty one puts every row in result mode.
     */
    static class StudyIssueAdapter extends RecyclerView.Adapter {
        private ArrayList<EverydayQA.InfoBean.OptionBean> options;
        private String userOption;
        private OptionClickListener optionClickListener;

        public void setOptionClickListener(OptionClickListener listener) {
            this.optionClickListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new StudyIssueViewHolder(inflater.inflate(R.layout.item_study_issue, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StudyIssueViewHolder studyIssueViewHolder = (StudyIssueViewHolder) holder;
            studyIssueViewHolder.bind(options, position);
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives zero rows, so nothing is bound before setOptions has been
            // called.
            if (!CollectionUtils.isEmpty(options)) {
                return options.size();
            }
            return 0;
        }

        public void setOptions(String userOption, List<EverydayQA.InfoBean.OptionBean> options) {
            // The cast requires the caller to pass an ArrayList; any other List type throws
            // ClassCastException.
            this.options = (ArrayList<EverydayQA.InfoBean.OptionBean>) options;
            this.userOption = userOption;
            // The whole list is refreshed, since the answer state changes every row.
            notifyDataSetChanged();
        }

        class StudyIssueViewHolder extends RecyclerView.ViewHolder {
            private View rootView;
            @BindView(R.id.text_item_study_issue_content)
            TextView mTextContent;
            @BindView(R.id.text_item_study_issue_ratio)
            TextView mTextRatio;
            @BindView(R.id.view_item_study_issue)
            View mView;
            @BindView(R.id.view_item_study_issue_content)
            View mClickView;

            public StudyIssueViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                ButterKnife.bind(this, itemView);

            }

            /**
             * Reads userOption from the enclosing adapter. In result mode the row shows its
             * percent, is disabled, and shows the marker view only when its option_id equals
             * userOption. In answer mode the ratio and marker are hidden and the row is enabled.
             */
            void bind(ArrayList<EverydayQA.InfoBean.OptionBean> options, int position) {
                if (!TextUtils.isEmpty(userOption)) {
                    mTextRatio.setVisibility(View.VISIBLE);
                    mTextRatio.setText(options.get(position).percent);
                    mClickView.setEnabled(false);
                    if (options.get(position).option_id.equals(userOption)) {
                        mView.setVisibility(View.VISIBLE);
                    } else {
                        mView.setVisibility(View.GONE);
                    }
                } else {
                    mView.setVisibility(View.GONE);
                    mTextRatio.setVisibility(View.GONE);
                    mClickView.setEnabled(true);
                }

                mTextContent.setText(options.get(position).option_content);
                // A new listener is set on every bind, replacing the one from the recycled row; it
                // looks the option up by position when tapped. Logged-out taps open login instead
                // of submitting.
                mClickView.setOnClickListener(v -> {
                    if (!LoginUtils.isLoggedIn()){
                        NavigationUtils.openFragment(itemView.getContext(), LoginFragment.class.getName());
                        return;
                    }
                    optionClickListener.onOptionClick(options.get(position).option_id);
                });
            }
        }

        private interface OptionClickListener {
            void onOptionClick(String optionId);
        }
    }
}
