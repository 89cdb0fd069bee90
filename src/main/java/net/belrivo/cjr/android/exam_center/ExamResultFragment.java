/*
 * Shows the outcome of one exam and routes the user onward. loadData reads the exam id and source
 * from the arguments and asks the presenter for the result. showExamResult then stores the pass
 * status and retake fields and sets the labels, icon and buttons from them. The click handlers and
 * dispatchExitAction later read those stored fields; dispatchExitAction posts an action map on the
 * default EventBus and closes the host. Before a result arrives the fields are null, so a back
 * press then takes the not-passed, no-retake branch.
 */
package net.belrivo.cjr.android.exam_center;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.exam_center.presenter.ExamCenterContract;
import net.belrivo.cjr.android.exam_center.presenter.ExamResultPresenter;
import net.belrivo.cjr.android.response.bean.ExamResultData;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 考试结果页面
 */
public class ExamResultFragment extends IBaseFragment<ExamCenterContract.ExamResultPresenter> implements ExamCenterContract.ExamResultView {

    /**
     * examId and examFrom are set only in loadData from the arguments. examFrom equal to
     * "single_exam_from_course" marks an exam opened from a course; any other value, null
     * included, is treated as a standalone exam.
     */
    private String examId;
    private String examFrom;
    private String resetExam;//是否支持重考1：是 0：否
    private String resetExamLimit;//剩余重考次数
    private String passStatus;//考试结果 1：通过 0：未通过

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_result_tips)
    TextView mTvResultTips;
    @BindView(R.id.tv_exam_score)
    TextView mTvExamScore;
    @BindView(R.id.iv_exam_status)
    ImageView mIvExamStatus;
    @BindView(R.id.tv_exam_result_tips)
    TextView mTvExamResultTips;
    @BindView(R.id.btn_exam_again)
    TextView mBtnExamAgain;
    @BindView(R.id.btn_analysis)
    TextView mBtnAnalysis;

    @BindView(R.id.tv_score_tips)
    TextView mTvScoreTips;
    @BindView(R.id.cl_content)
    ConstraintLayout mClContent;
    @BindView(R.id.txt_exam_num)
    TextView mTxtExamNum;
    @BindView(R.id.ll_exam_result_tips)
    LinearLayout mLlExamResult;

    /**
     * The result is requested only when the arguments carry a non-empty exam id; otherwise nothing
     * here triggers showExamResult.
     */
    @Override
    protected void loadData() {

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("single_exam_id")) {

            examId = bundle.getString("single_exam_id");
            examFrom = bundle.getString("single_exam_from");

            if (examId != null && !TextUtils.isEmpty(examId)) {
                presenter.loadExamResult(examId);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam_result;
    }

    @Override
    protected void initView(View view) {
        mTextTitle.setText("考试结果");

        //动态设置按钮宽度
        adjustButtonWidths();
    }

    /**
     * Splits the screen width, less 86dp of fixed space, between the two bottom buttons. Example:
     * a 1080px screen at density 3 gives 86dp = 258px, so each button gets (1080 - 258) / 2 =
     * 411px. Only the width fields of the existing layout params change.
     */
    private void adjustButtonWidths() {
        int newWidth = (ScreenUtils2.getScreenWidth(getContext()) - (int) ScreenUtils2.dpToPx(86.0F)) / 2;
        //动态调整按钮宽度
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) mBtnExamAgain.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) mBtnAnalysis.getLayoutParams();
        layoutParams1.width = newWidth;
        layoutParams2.width = newWidth;
    }

    @Override
    public void setPresenter(ExamCenterContract.ExamResultPresenter examPresenter) {
        // The passed presenter is ignored; this fragment always builds its own
        // ExamResultPresenter.
        this.presenter = new ExamResultPresenter(this);
    }

    /**
     * Pass status "1" means passed; any other value is styled as a fail, though the retake-count
     * row needs exactly "0". The retake fields are kept for the click and exit handlers.
     */
    @Override
    public void showExamResult(ExamResultData dataBeans) {
        mClContent.setVisibility(View.VISIBLE);

        passStatus = dataBeans.passStatus;
        String userScore = dataBeans.userScore;
        String totalScore = dataBeans.totalScore;
        String passScore = dataBeans.passScore;

        resetExam = dataBeans.resetExam;
        String examRule = dataBeans.examRule;
        resetExamLimit = dataBeans.resetExamLimit;

        //考试结果
        mTvResultTips.setText(TextUtils.equals(passStatus, "1") ? this.getString(R.string.str_single_exam_result_success) : this.getString(R.string.str_single_exam_result_fail));
        mTvResultTips.setTextColor(TextUtils.equals(passStatus, "1") ? ContextCompat.getColor(getContext(), R.color.colorBlack4) : ContextCompat.getColor(getContext(), R.color.colorRed3B));
        //考试分数
        mTvExamScore.setText(userScore);
        // Failed scores are greyed; a pass keeps the layout's colours.
        if (!TextUtils.equals(passStatus, "1")) {
            mTvExamScore.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray9B));
            mTvScoreTips.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray9B));
        }

        // INVISIBLE rather than GONE keeps the tip's space when a standalone exam is passed; for
        // course exams the tip always shows.
        mTvExamResultTips.setVisibility(TextUtils.equals(passStatus, "1") && !TextUtils.equals(examFrom, "single_exam_from_course") ? View.INVISIBLE : View.VISIBLE);

        // Example: passStatus "0", resetExamLimit "2" and a standalone exam show the row; the same
        // result from a course hides it.
        if (TextUtils.equals(passStatus, "0") && StringUtils.safeParseInt(resetExamLimit) > 0 && !TextUtils.equals(examFrom, "single_exam_from_course")) {
            //显示剩余补考次数
            mLlExamResult.setVisibility(View.VISIBLE);
        } else {
            mLlExamResult.setVisibility(View.GONE);
        }

        // The tip always lists total and pass score. The count text is filled only when a retake
        // is allowed with a limit above zero; otherwise it keeps its previous text.
        if (TextUtils.equals(resetExam, "1") && StringUtils.safeParseInt(resetExamLimit) > 0) {
            String examResultTips1 = String.format(getString(R.string.str_single_exam_result_tips1), totalScore, passScore);
            mTvExamResultTips.setText(examResultTips1);
            mTxtExamNum.setText(resetExamLimit);
        } else {
            String examResultTips1 = String.format(getString(R.string.str_single_exam_result_tips1), totalScore, passScore);
            mTvExamResultTips.setText(examResultTips1);
        }
        //考试状态
        mIvExamStatus.setImageResource(TextUtils.equals(passStatus, "1") ? R.drawable.icon_single_exam_pass : R.drawable.icon_single_exam_fail);
        //重新考试按钮
        if ((TextUtils.equals(resetExam, "1") && StringUtils.safeParseInt(resetExamLimit) > 0) || TextUtils.equals(examFrom, "single_exam_from_course")) {
            // Retake is offered when the server allows it with attempts left, and always for
            // course exams whatever the limit.
            mBtnExamAgain.setVisibility(View.VISIBLE);
        } else {
            mBtnExamAgain.setVisibility(View.GONE);
        }
        //解析按钮
        if (TextUtils.equals(examRule, "0")) {
            // examRule "0" hides analysis, "2" labels it as error analysis, and any other value,
            // null included, shows the general analysis label.
            mBtnAnalysis.setVisibility(View.GONE);
        } else {
            // The retake button's visibility must already be final here, because the 40dp right
            // margin is added only when both buttons show.
            mBtnAnalysis.setVisibility(View.VISIBLE);
            //解析间距
            if (mBtnExamAgain.getVisibility() == View.VISIBLE) {
                ((ConstraintLayout.LayoutParams) mBtnExamAgain.getLayoutParams()).rightMargin = (int) ScreenUtils2.dpToPx(40.0F);
            }
            if (TextUtils.equals(examRule, "2")) {
                mBtnAnalysis.setText(getString(R.string.str_single_exam_error_analysis));
            } else {
                mBtnAnalysis.setText(getString(R.string.str_single_exam_analysis));
            }
        }

    }

    /**
     * Clicks reach this method through the binding class. A click made while examId is empty does
     * nothing.
     */
    @OnClick({R.id.iv_back, R.id.btn_exam_again,R.id.btn_analysis})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dispatchExitAction();
                break;
            case R.id.btn_analysis:
                if (!TextUtils.isEmpty(examId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("single_exam_id", examId);
                    bundle.putString("exam_status", passStatus);
                    bundle.putString("exam_reset_exam", resetExam);
                    bundle.putString("exam_reset_exam_limit", resetExamLimit);

                    NavigationUtils.openFragment(getContext(), ExamAnalysisFragment.class.getName(), bundle);

                    // The analysis page receives the stored result fields. For a standalone exam
                    // this host closes afterwards; for a course exam it is not closed here.
                    boolean isSingleExam = !TextUtils.equals(examFrom, "single_exam_from_course");
                    if (isSingleExam) {
                        exitHost();
                    }
                }
                break;
            // Retake reopens the exam page with the same id and source, then always closes this
            // host.
            case R.id.btn_exam_again:
                if (!TextUtils.isEmpty(examId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("single_exam_id", examId);
                    bundle.putString("single_exam_from", examFrom);

                    NavigationUtils.openFragment(getContext(), SingleExamFragment.class.getName(), bundle);
                    exitHost();
                }
                break;
        }
    }

    /**
     * Returns true so the back press is consumed; leaving happens through dispatchExitAction.
     */
    @Override
    public boolean handleBackPressed() {
        dispatchExitAction();
        return true;
    }

    /**
     * A pass, or a failure with no retakes left, sends action_refresh_pending_result_exam; a
     * failure with retakes left sends action_refresh_pending_exam. Example: passStatus "0",
     * resetExam "1", resetExamLimit "0" sends the result refresh.
     */
    private void dispatchExitAction(){
        if (TextUtils.equals(passStatus, "1")) {
            sendActionAndExit("action_refresh_pending_result_exam");
        } else {
            if (TextUtils.equals(resetExam, "1") && StringUtils.safeParseInt(resetExamLimit) > 0) {
                sendActionAndExit("action_refresh_pending_exam");
            } else {
                sendActionAndExit("action_refresh_pending_result_exam");
            }
        }

        // The course flow sends a second action, so exitHost runs twice on that path.
        if (TextUtils.equals(examFrom, "single_exam_from_course")) {
            sendActionAndExit("action_course_exam_back");
        }
    }

    /**
     * Posts a HashMap whose "action" key holds the action string, so subscribers on the default
     * EventBus must accept a map with this key. The host closes right after posting.
     */
    private void sendActionAndExit(String action) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action);
        EventBus.getDefault().post(map);

        exitHost();
    }
}
