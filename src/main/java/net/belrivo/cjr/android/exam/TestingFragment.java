/*
 * Runs one exam or in-class quiz screen. It reads an ExamData from the "exam_data" argument, shows
 * the current question as a header row plus option rows in a two-column grid, and tracks the ids
 * of the options the user checks. Submitting sends those ids through the presenter; showExam
 * receives the next ExamData and, after a short delay, either loads the next question or opens the
 * result screen. Alongside this, a per-second countdown submits automatically at zero, and a
 * 90-second heartbeat reports progress while the fragment is resumed. Every Rx subscription goes
 * into one CompositeDisposable, which is cleared on destroy.
 */
package net.belrivo.cjr.android.exam;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.exam.contract.AnswerPresenterImpl;
import net.belrivo.cjr.android.exam.contract.ExamContract;
import net.belrivo.cjr.android.response.bean.ExamData;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.SpanUtils;
import net.ralmevio.android.utils.StringUtils;
import com.zenlenix.utils.ToastUtils;
import net.ralmevio.android.utils.UserDataUtils;

public class TestingFragment extends IBaseFragment<ExamContract.AnswerPresenter> implements ExamContract.AnswerView {
    private TestingAdapter adapter;
    @BindView(R.id.recycler_testing)
    RecyclerView mRecyclerView;
    @BindView(R.id.text_testing_title)
    TextView mTextTitle;
    @BindView(R.id.text_testing_page)
    TextView mTextPage;
    @BindView(R.id.text_testing_submit)
    TextView mTextSubmit;
    @BindView(R.id.testing_view)
    View mView;
    private String userId;

    /**
     * Adapter position of the option toggled most recently, or -1 before any tap; clearLastChecked
     * unchecks that row for single-choice and true/false questions. It is not reset when a new
     * question loads.
     */
    private int lastClickedPosition = -1;

    /**
     * Oids of the currently checked options, sent as the answer. Empty means the submit button is
     * disabled and submitAnswers does nothing.
     */
    private List<String> checkedOptionIds = new ArrayList<>();

    private ExamData examData;

    /**
     * These ids go with every submission; questionId is refreshed from the current question each
     * time loadQuestionItems runs.
     */
    private String examRid = "";
    private String questionId = "";

    /**
     * Stays "0" for manual submissions and becomes "1" when the countdown reaches zero and
     * submits; it is never set back.
     */
    private String submitType = "0";

    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept apart from the composite so onPause can stop only the heartbeat;
     * CompositeDisposable.remove also disposes what it removes.
     */
    private Disposable heartbeatDisposable;

    /**
     * Set when the exact 180-second toast fires, which suppresses the under-three-minutes toast;
     * canWarnShortTime lets that second toast fire at most once.
     */
    private boolean timeUpNotified = false;
    private boolean canWarnShortTime = true;


    /**
     * Set on every pause so the next resume sends the start report again and restarts the
     * heartbeat. It starts false, so the first resume after creation does neither.
     */
    private boolean resumePending;
    /**
     * Option type of the last option added by loadQuestionItems; updatePageIndicator picks its
     * bottom margins from it.
     */
    private String lastOptionType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_testing;
    }

    @Override
    protected void loadData() {
        // Without an "exam_data" argument, nothing is reported and examData stays null.
        // setupHeader and loadQuestionItems dereference it, so the argument must be supplied.
        userId = UserDataUtils.getUid();
        Bundle bundle = getArguments();
        if (bundle != null) {
            examData = (ExamData) bundle.getSerializable("exam_data");
            if (examData != null) {
                examRid = examData.getRid();
                questionId = examData.getQuestion_info().getQid();
                // Reports the start once and schedules the heartbeat; onResume repeats both after
                // a pause.
                reportStart();
                startHeartbeat();
            }
        }

    }

    private void reportStart() {
        if (examData != null){
            // Exam type "1" reports against the section with code "2"; every other type reports
            // only the course, with an empty section and code "3".
            if (TextUtils.equals(examData.getExam_type(),"1")){
                presenter.cancelProgress(userId,examData.getCourse_id(),examData.getSection_id(),"2");
            }else {
                presenter.cancelProgress(userId,examData.getCourse_id(),"","3");
            }
        }
    }

    /**
     * 开启心跳
     */
    private void startHeartbeat() {
        // Emits first after 90 seconds and then every 90 seconds. Each tick uses the same
        // type-to-code mapping as reportStart, except that types other than "1" and "2" send
        // nothing.
        Observable.interval(90L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onPause can remove only this subscription.
                        heartbeatDisposable = d;
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (examData == null) {
                            return;
                        }
                        if (TextUtils.equals(examData.getExam_type(), "1")) {
                            presenter.reportProgress(userId, examData.getCourse_id(), examData.getSection_id(), "2");
                        } else if (TextUtils.equals(examData.getExam_type(), "2")) {
                            presenter.reportProgress(userId, examData.getCourse_id(), "", "3");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void initView(View view) {
        setupHeader();
        setupRecycler();
        // While visible, the overlay swallows every touch. submitAnswers shows it and
        // loadQuestionItems hides it, so options can't change while a submission is pending.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void setupHeader() {
        // The title is chosen by exam type, and the countdown starts from the server's remaining
        // seconds.
        if (examData.getExam_type().equals("1")) {
            mTextTitle.setText("随堂测验");
        } else {
            mTextTitle.setText("考试");
        }
        startCountdown(examData.getRemaining_time());
    }

    private void setupRecycler() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mRecyclerView.getLayoutParams();
        params.leftMargin = params.rightMargin = (int) ScreenUtils2.dpToPx(10f);
        mRecyclerView.setLayoutParams(params);
        GridLayoutManager glm = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(glm);
        // With no item animator, the setData calls that toggle an option redraw the row without a
        // change animation.
        mRecyclerView.setItemAnimator(null);
        adapter = new TestingAdapter(null);
        mRecyclerView.setAdapter(adapter);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // The header (16) and type-17 options take the full two-column row; types 18 and 19
            // take one span, so two sit side by side. A position with no item gets a full row, and
            // a missing adapter gives 1.
            @Override
            public int getSpanSize(int position) {
                if (adapter != null) {
                    TestingItem item = adapter.getItem(position);
                    if (item != null) {
                        switch (item.getItemType()) {
                            case 16:
                            case 17:
                                return 2;
                            default:
                                return 1;
                        }
                    }
                    return 2;
                }
                return 1;
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItem(position) != null) {
                    TestingItem item = (TestingItem) adapter.getItem(position);
                    if (item != null) {
                        ExamData.QuestionInfoBean.OptionBean option = item.getOption();
                        // Only taps on the option's icon, text or picture-text root toggle it.
                        if (view.getId() == R.id.iv_answer || view.getId() == R.id.tv_question_answer || view.getId() == R.id.constraint_text_pic_root) {
                            // Single choice clears everything and unchecks the previous row first.
                            // Re-tapping the checked option therefore unchecks it in
                            // clearLastChecked, and the toggle below checks it again, so it stays
                            // selected.
                            if ((examData.getQuestion_info().getQuestion_type().equals("1"))) {//单选题,点击变色
                                checkedOptionIds.clear();
                                clearLastChecked();
                            } else if ((examData.getQuestion_info().getQuestion_type().equals("3"))) {//判断题,点击变色
                                // For true/false, only a tap on a different row clears the
                                // previous choice, so re-tapping the same row toggles it off.
                                if (lastClickedPosition != position) {
                                    checkedOptionIds.clear();
                                    clearLastChecked();
                                }
                            }
                            // Multiple choice reaches this point with nothing cleared, so each tap
                            // simply flips that one option.
                            option.isChecked = !option.isChecked;
                            item.setOption(option);
                            TestingFragment.this.adapter.setSelectedOid(option.getOid());
                            TestingFragment.this.adapter.setData(position, item);
                            lastClickedPosition = position;

                            // The submit button follows the list: it is enabled on any check and
                            // disabled only when the last check is removed.
                            if (option.isChecked) {
                                checkedOptionIds.add(option.getOid());
                                setSubmitEnabled(true);
                            } else {
                                checkedOptionIds.remove(option.getOid());
                                if (checkedOptionIds.size() == 0) {
                                    setSubmitEnabled(false);
                                }
                            }

                        }
                    }
                }
            }
        });
        loadQuestionItems();
        updatePageIndicator();
    }

    /**
     * 开始倒计时
     */
    private void startCountdown(String times) {
        // A negative or empty remaining time starts no countdown, and so no automatic submission
        // either.
        if (times != null && times.startsWith("-")) {
            return;
        }
        //时间为空，不开启倒计时
        if (TextUtils.isEmpty(times) || TextUtils.isEmpty(times)) {
            return;
        }
        // Counts from totalSeconds down to 0, one value per second, starting immediately. For
        // "300", take(301) emits 300, 299, ..., 0 and then completes.
        final int totalSeconds = StringUtils.safeParseInt(times);
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(totalSeconds + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return totalSeconds - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The three-minute toast shows at exactly 180 seconds left. If the
                        // countdown starts below 180, say at "120", the first tick shows the
                        // not-enough-time toast once instead, because timeUpNotified is still
                        // false.
                        if (aLong == 180L) {
                            ToastUtils.showToast(getContext(), "考试时间剩余3分钟");
                            timeUpNotified = true;
                        }
                        if (aLong < 180 && aLong > 0 && !timeUpNotified && canWarnShortTime) {
                            canWarnShortTime = false;
                            ToastUtils.showToast(getContext(), "距答题结束时间不足 3 分钟！");
                        }
                        // Each tick passes the remaining seconds to the adapter as a string.
                        if (adapter != null) {
                            adapter.showResidueTime(String.valueOf(aLong));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        ToastUtils.showToast(getContext(), "考试时间到，试卷提交中，请勿退出...");
                        submitType = "1";
                        presenter.submitAnswer(examRid, questionId, checkedOptionIds, submitType);
                    }
                });


    }

    /**
     * Unchecks the option at lastClickedPosition in place and redraws that row. The bounds check
     * stops -1 or a stale position from an earlier, longer list from being read.
     */
    private void clearLastChecked() {
        if (lastClickedPosition >= 0 && lastClickedPosition < adapter.getItemCount()) {
            TestingItem lastItem = adapter.getItem(lastClickedPosition);
            if (lastItem != null && lastItem.getOption() != null) {
                ExamData.QuestionInfoBean.OptionBean lastOption = lastItem.getOption();
                lastOption.isChecked = false;
                lastItem.setOption(lastOption);
                adapter.setSelectedOid(lastOption.getOid());
                adapter.setData(lastClickedPosition, lastItem);
            }
        }
    }

    /**
     * The enabled state and the green or gray background always change together.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            mTextSubmit.setEnabled(true);
            mTextSubmit.setBackground(getResources().getDrawable(R.drawable.green_shape_27));
        } else {
            mTextSubmit.setBackground(getResources().getDrawable(R.drawable.gray_shape_27));
            mTextSubmit.setEnabled(false);
        }
    }

    /**
     * Rebuilds the list for the current question. It hides the touch overlay, empties the rows and
     * the checked ids, then adds one header row and one row per option.
     */
    private void loadQuestionItems() {
        mView.setVisibility(View.GONE);
        adapter.setNewData(null);
        checkedOptionIds.clear();
        questionId = examData.getQuestion_info().getQid();
        String iString = "";
        // The header text is "<progress>.<title> (<kind>)"; an unknown question type leaves it
        // empty.
        if (examData.getQuestion_info().getQuestion_type().equals("1")) {//题目类型（1单选，2多选，3判断题）
            iString = StringUtils.format("%1$s.%2$s (%3$s)", examData.getCurrent_progress(), examData.getQuestion_info().getTitle(), "单选");
        } else if (examData.getQuestion_info().getQuestion_type().equals("2")) {
            iString = StringUtils.format("%1$s.%2$s (%3$s)", examData.getCurrent_progress(), examData.getQuestion_info().getTitle(), "多选");
        } else if (examData.getQuestion_info().getQuestion_type().equals("3")) {
            iString = StringUtils.format("%1$s.%2$s (%3$s)", examData.getCurrent_progress(), examData.getQuestion_info().getTitle(), "判断");
        }
        TestingItem header = new TestingItem(16, iString);
        adapter.addData(header);

        for (int i = 0; i < examData.getQuestion_info().getOption().size(); i++) {
            ExamData.QuestionInfoBean.OptionBean option = examData.getQuestion_info().getOption().get(i);
            // Option types "1", "2" and "3" map to row types 17, 18 and 19. Any other type adds no
            // row but still updates lastOptionType.
            if (option.getOption_type().equals("1")) {
                adapter.addData(new TestingItem(17, option));
            } else if (option.getOption_type().equals("2")) {
                adapter.addData(new TestingItem(18, option));
            } else if (option.getOption_type().equals("3")) {
                adapter.addData(new TestingItem(19, option));
            }
            lastOptionType = option.getOption_type();
        }
    }

    /**
     * Places the page label and the submit button according to the last option's type, then shows
     * "current/total", for example "3/10". It passes size 20 and the range 0 to
     * current_progress.length() (here 1, covering "3") to SpanUtils.createSizedText.
     */
    private void updatePageIndicator() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)mTextPage.getLayoutParams();
        ConstraintLayout.LayoutParams lp_submit = (ConstraintLayout.LayoutParams)mTextSubmit.getLayoutParams();
        if (lastOptionType.equals("3")) {
            lp.bottomMargin = (int)ScreenUtils2.dpToPx(13f);
            lp_submit.bottomMargin = (int)ScreenUtils2.dpToPx(20f);
        }else {
            lp.bottomMargin = (int)ScreenUtils2.dpToPx(27f);
            lp_submit.bottomMargin = (int)ScreenUtils2.dpToPx(40f);
        }
        mTextPage.setLayoutParams(lp);
        mTextSubmit.setLayoutParams(lp_submit);
        String pageIndicator = StringUtils.format("%1$s/%2$s", examData.getCurrent_progress(), examData.getQuestion_count());
        mTextPage.setText(SpanUtils.createSizedText(pageIndicator, 20,0,examData.getCurrent_progress().length()));
    }

    @Override
    public void onDestroy() {
        // Set to null after clearing; scheduleResult checks for null before it adds to it.
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Only true after an onPause, so this restarts what onPause stopped.
        if (resumePending){
            reportStart();
            startHeartbeat();
            resumePending = false;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Every pause stops the heartbeat and reports a pause, but the countdown keeps running.
        resumePending = true;
        if (heartbeatDisposable != null && disposables != null) {
            disposables.remove(heartbeatDisposable);
        }
        reportPause();
        super.onPause();
    }

    private void reportPause(){
        // Uses the same exam-type mapping as reportStart, but through reportSection.
        if (examData.getExam_type().equals("1")) {
            //随堂测验
            presenter.reportSection(userId, examData.getCourse_id(), examData.getSection_id(), "2");
        } else {
            //考试
            presenter.reportSection(userId, examData.getCourse_id(), "", "3");
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Always consumes the back press. The host exits only when the dialog reports which == 1,
        // and the countdown is not stopped here.
        DialogManager.getInstance().showSimpleTipDialog(getFragmentManager(), "退出后，倒计时依然继续，是否退出？", "取消", "确定", new OnConfirmClickListener() {
            @Override
            public void onConfirmClick(int which) {
                if (which == 1) {
                    exitHost();
                }
            }
        });
        return true;
    }

    @Override
    public void showExam(ExamData examData) {
        // Hands the correct answers to the adapter and locks submit. The new ExamData replaces the
        // old one before scheduleResult reads it.
        adapter.setAnswers((ArrayList) examData.getCorrect_answer());
        mTextSubmit.setEnabled(false);
        this.examData = examData;
        scheduleResult();
    }


    @Override
    public void showErrorMessage(String message) {
        DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false, message, "", "确定", new OnConfirmClickListener() {
            @Override
            public void onConfirmClick(int which) {
                //异常退出答题页面
                exitHost();
            }
        });
    }

    private void scheduleResult() {
        // After 1.5 s, a response that carries ranking info ends the exam: the result screen opens
        // with it and this host exits. Otherwise the response is the next question, and the list
        // is rebuilt from it.
        Observable.timer(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (disposables != null) {
                            disposables.add(d);
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (examData.getRanking_info() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("exam_data", examData);
                            if (examData.getExam_type().equals("1")) {
                                NavigationUtils.openFragment(getContext(), TestResultFragment.class.getName(), bundle);
                            } else {
                                NavigationUtils.openFragment(getContext(), TestResultFragment.class.getName(), bundle);
                            }
                            exitHost();
                        } else {
                            adapter.clearAnswers();
                            loadQuestionItems();
                            setSubmitEnabled(false);
                            updatePageIndicator();
                        }
                    }
                });
    }

    @Override
    public void setPresenter(ExamContract.AnswerPresenter presenter) {
        // Builds its own AnswerPresenterImpl bound to this view rather than keeping the argument.
        this.presenter = new AnswerPresenterImpl(this);
    }

    /**
     * Handles both the submit button and the exit icon; the exit icon behaves like the back key.
     */
    @OnClick({R.id.text_testing_submit, R.id.iv_exit_testing})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_testing_submit: {
                submitAnswers();
                break;
            }
            case R.id.iv_exit_testing: {
                handleBackPressed();
                break;
            }
        }
    }

    private void submitAnswers() {
        // With nothing checked, no request is sent and the overlay stays hidden.
        if (checkedOptionIds.size() <= 0) {
            return;
        }
        mView.setVisibility(View.VISIBLE);
        presenter.submitAnswer(examRid, questionId, checkedOptionIds, submitType);
    }

    @Override
    public void onSubmitComplete() {
    }
}
