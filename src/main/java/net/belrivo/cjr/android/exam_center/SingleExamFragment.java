/*
 * Runs one exam question by question. loadData asks the presenter for the current question.
 * showExamItem rebuilds the list as a title row plus lettered option rows, starts the countdown
 * and sets the next button's label. Clicks fill selectedIds, and onCountDownFinished sends the
 * selected and displayed option ids. The reply arrives in showSingleExamResult, which shows the
 * next question while status is "1" and opens ExamResultFragment once it is "2".
 */
package net.belrivo.cjr.android.exam_center;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.exam_center.adapter.SingleExamAdapter;
import net.belrivo.cjr.android.exam_center.presenter.ExamCenterContract;
import net.belrivo.cjr.android.exam_center.presenter.SingleExamPresenter;
import net.belrivo.cjr.android.questionAnswer.QuestionAdapter;
import net.belrivo.cjr.android.questionAnswer.QuestionAnswerItem;
import net.belrivo.cjr.android.questionAnswer.QuestionFragment;
import net.belrivo.cjr.android.response.bean.CommonAnswerItem;
import net.belrivo.cjr.android.response.bean.SingleExamData;
import net.belrivo.cjr.android.response.bean.SingleExamItem;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 单独考试
 */
public class SingleExamFragment extends QuestionFragment<ExamCenterContract.SingleExamPresenter> implements ExamCenterContract.SingleExamView {

    private String recordId;
    private String questionId;
    private String questionType;
    /**
     * Adapter position of the last clicked option; -1 means none. It is reset to -1 for every
     * reply in showSingleExamResult.
     */
    private int checkedIndex = -1;
    /**
     * optionIds holds each displayed option's oid in display order, and selectedIds holds the
     * chosen oids in click order; both are sent comma-joined.
     */
    private List<String> optionIds = new ArrayList<>();
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Static, so every instance shares this Handler and its queue; onDestroyView removes only this
     * instance's autoRefreshTask.
     */
    private static Handler handler = new Handler();
    /**
     * Holds the submit flag of the latest onCountDownFinished call; onNextClicked passes false.
     */
    private boolean submitting;
    /**
     * Set in onPause and not cleared anywhere in this class, so it stays true after any pause.
     * Together with submitting, it decides whether the timeout dialog appears.
     */
    private boolean paused = false;
    private boolean answerLocked = false;//提交期间禁止再选择答案
    private SingleExamAdapter adapter;

    /**
     * Posts action_refresh_pending_exam and closes the host. It runs 2 s after calculateListHeight
     * or setupRecyclerView schedules it, unless onDestroyView removes it first.
     */
    private Runnable autoRefreshTask = new Runnable() {
        @Override
        public void run() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("action", "action_refresh_pending_exam");
            EventBus.getDefault().post(map);

            exitHost();
        }
    };

    private String examFrom;

    /**
     * The button is disabled before sending so a second tap cannot resend the answer; showExamItem
     * keeps it disabled until an option is chosen.
     */
    @Override
    public void onNextClicked() {
        mBtnNext.setEnabled(false);
        onCountDownFinished(false);
    }

    @Override
    public QuestionAdapter getQuestionAdapter() {
        return adapter;
    }

    /**
     * Types "1" and "3" act as single choice: tapping the checked row does nothing, and tapping
     * another row unchecks the old one and leaves only the new oid in selectedIds. Every other
     * type toggles the row. Example: tap A, then B gives [A, B]; tapping A again gives [B];
     * tapping B again empties the list and disables next.
     */
    @Override
    public void onAnswerClick(QuestionAnswerItem answerItem, int position) {

        if (answerItem == null || answerItem.getAnswerItem() == null || answerLocked) {
            return;
        }

        CommonAnswerItem clickedAnswer = answerItem.getAnswerItem();

        if (TextUtils.equals(questionType, "1") || TextUtils.equals(questionType, "3")) {

            if (this.checkedIndex != position) {
                clearPreviousSelection();

                selectedIds.clear();

                clickedAnswer.isChecked = true;
                answerItem.setAnswerItem(clickedAnswer);
                adapter.setData(position, answerItem);

                this.checkedIndex = position;

                selectedIds.add(clickedAnswer.oid);
                mBtnNext.setEnabled(true);
            }

        } else {
            clickedAnswer.isChecked = !clickedAnswer.isChecked;
            answerItem.setAnswerItem(clickedAnswer);
            adapter.setData(position, answerItem);

            this.checkedIndex = position;

            if (clickedAnswer.isChecked) {
                selectedIds.add(clickedAnswer.oid);
                mBtnNext.setEnabled(true);
            } else {
                selectedIds.remove(clickedAnswer.oid);

                if (selectedIds.size() == 0) {
                    mBtnNext.setEnabled(false);
                }
            }

        }
    }

    /**
     * 清除之前选中项
     */
    private void clearPreviousSelection() {
        // Skips when nothing is checked (-1) or the index lies outside the current list.
        if (checkedIndex >= 0 && checkedIndex < adapter.getItemCount()) {
            QuestionAnswerItem item = (QuestionAnswerItem) adapter.getItem(checkedIndex);
            if (item != null && item.getAnswerItem() != null) {
                CommonAnswerItem answer = item.getAnswerItem();
                answer.isChecked = false;
                item.setAnswerItem(answer);
                adapter.setData(checkedIndex, item);
            }
        }
    }

    @Override
    protected void initView(View view) {
        // The bottom bar stays hidden until showExamItem displays a question.
        mGroupQuestionBottom.setVisibility(View.GONE);
        mTextTitle.setText("考试");

        adjustListHeight();

        // The adapter must exist before super.initView, so getQuestionAdapter is not null during
        // it.
        adapter = new SingleExamAdapter(null);
        super.initView(view);
    }

    @Override
    protected void loadData() {

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("single_exam_id")) {

            // The exam type is only passed on to the presenter; examFrom is kept for the result
            // page and resetState.
            String examId = bundle.getString("single_exam_id");
            String examType = bundle.getString("single_exam_type");
            examFrom = bundle.getString("single_exam_from");

            if (examId != null && !TextUtils.isEmpty(examId)) {
                presenter.loadSingleExam(examId, examType);
            }

        }
    }

    /**
     * The given presenter is ignored and a new SingleExamPresenter is built for this view.
     */
    @Override
    public void setPresenter(ExamCenterContract.SingleExamPresenter examPresenter) {
        this.presenter = new SingleExamPresenter(this);
    }

    @Override
    public void showSingleExam(SingleExamData dataBeans) {

        String status = dataBeans.status;
        String examId = dataBeans.examId;

        showExamItem(dataBeans);

        // Status "2" on the first load still renders the question, then shows the timeout dialog.
        // Only a dialog result of 1 opens the result page and closes this host.
        if (TextUtils.equals(status, "2")) {

            DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false, "答题超时，已自动提交！", "", "确定", result -> {
                if (result == 1) {//跳转考试结果页面

                    Bundle bundle = new Bundle();
                    bundle.putString("single_exam_id", examId);
                    bundle.putString("single_exam_from", examFrom);
                    NavigationUtils.openFragment(getContext(), ExamResultFragment.class.getName(), bundle);
                    exitHost();
                }
            });

        }
    }

    /**
     * Clears the selection, the option ids and the lock first, so nothing from the previous
     * question is sent again. If examItemInfo is null, only recordId changes, the list stays empty
     * and no countdown starts.
     */
    private void showExamItem(SingleExamData dataBeans) {

        mGroupQuestionBottom.setVisibility(View.VISIBLE);

        adapter.setNewData(null);
        selectedIds.clear();
        optionIds.clear();
        answerLocked = false;

        mBtnNext.setEnabled(false);

        recordId = dataBeans.recordId;
        String totalNum = dataBeans.totalNum;
        String currentNum = dataBeans.currentNum;
        String residueTime = dataBeans.residueTime;//秒

        SingleExamItem examItemInfo = dataBeans.examItemInfo;

        if (examItemInfo != null) {

            questionId = examItemInfo.questionId;
            String questionTitle = examItemInfo.questionTitle;
            questionType = examItemInfo.questionType;
            // Unknown question types leave the type title null.
            String questionTypeTitle = null;
            if (TextUtils.equals(questionType, "1")) {//1：单选题
                questionTypeTitle = this.getString(R.string.str_question_type_single);
            } else if (TextUtils.equals(questionType, "2")) {//2：多选
                questionTypeTitle = this.getString(R.string.str_question_type_multiple);
            } else if (TextUtils.equals(questionType, "3")) {//3：判断
                questionTypeTitle = this.getString(R.string.str_question_type_judge);
            }

            //答案
            List<CommonAnswerItem> optionList = examItemInfo.answerList;

            String evaluateTitle = String.format(this.getString(R.string.str_evaluation_title), currentNum, questionTitle);

            updateNextButton(currentNum, totalNum);
            //滚动至顶部
            if (StringUtils.safeParseInt(currentNum) != 1) {
                // The first question is not scrolled; later ones return to the top.
                mScrollView.scrollTo(0, 0);
            }
            updateQuestionInfo(currentNum, totalNum, questionTypeTitle);

            // The title row (view type 1) is added before the options, so it precedes them.
            // residueTime is in seconds: "90" passes 90000 ms to startCountDown.
            adapter.addData(new QuestionAnswerItem(1, evaluateTitle));

            //倒计时
            startCountDown(StringUtils.safeParseInt(residueTime) * 1000, 3 * 60 * 1000L);

            //选项
            addOptions(optionList);
        }
    }

    /**
     * Letters come from the option's index: 0 becomes 'A', 1 'B', and so on; text options
     * (optionType "1") get a trailing dot, e.g. "A.". Even indexes are marked isLeft. optionType
     * "1", "2" and "3" map to row types 2, 3 and 4. An option of another type is still recorded in
     * optionIds but gets no row.
     */
    private void addOptions(List<CommonAnswerItem> optionList) {
        if (optionList != null && optionList.size() > 0) {
            optionIds.clear();
            for (CommonAnswerItem item : optionList) {
                if (item != null) {
                    int index = optionList.indexOf(item);
                    item.isLeft = index % 2 == 0;

                    char c = (char) (index + 65);
                    boolean isTextOption = TextUtils.equals(item.optionType, "1");
                    item.answerOrder = c + (isTextOption ? "." : "");
                    optionIds.add(item.oid);

                    if (TextUtils.equals(item.optionType, "1")) {
                        adapter.addData(new QuestionAnswerItem(2, item));
                    } else if (TextUtils.equals(item.optionType, "2")) {
                        adapter.addData(new QuestionAnswerItem(3, item));
                    } else if (TextUtils.equals(item.optionType, "3")) {
                        adapter.addData(new QuestionAnswerItem(4, item));
                    }
                }
            }
        }
    }

    /**
     * Example: question 3 of 5 shows the next label; 5 of 5, or any higher current number, shows
     * submit.
     */
    private void updateNextButton(String currentNum, String totalNum) {
        if (StringUtils.safeParseInt(currentNum) < StringUtils.safeParseInt(totalNum)) {//下一题
            mBtnNext.setText(this.getString(R.string.str_next));
        } else {//提交
            mBtnNext.setText(this.getString(R.string.str_submit));
        }
    }

    /**
     * Both lists are joined with commas, e.g. [a, b] becomes "a,b", and an empty list gives "".
     * The lock is set before the request so options cannot change while it is in flight. submit is
     * sent as "1" or "0".
     */
    @Override
    protected void onCountDownFinished(boolean submit) {
        submitting = submit;
        StringBuilder selectStr = new StringBuilder();

        if (selectedIds.size() > 0) {
            for (int i = 0; i < selectedIds.size(); i++) {
                selectStr.append(selectedIds.get(i));
                if (i != selectedIds.size() - 1) {
                    selectStr.append(",");
                }
            }
        }

        StringBuilder options = new StringBuilder();

        if (optionIds.size() > 0) {
            for (int i = 0; i < optionIds.size(); i++) {
                options.append(optionIds.get(i));
                if (i != optionIds.size() - 1) {
                    options.append(",");
                }
            }
        }


        answerLocked = true;

        presenter.loadSingleExamPage(recordId, questionId, options.toString(), selectStr.toString(), submit ? "1" : "0");
    }

    @Override
    public void onPause() {
        super.onPause();

        paused = true;
    }

    @Override
    public void showSingleExamResult(SingleExamData dataBeans) {

        // Status "1" shows the next question and "2" ends the exam with the result page. Any other
        // status changes nothing beyond resetting checkedIndex.
        checkedIndex = -1;

        String status = dataBeans.status;
        String examId = dataBeans.examId;

        if (TextUtils.equals(status, "1")) {// 考试中

            showExamItem(dataBeans);

        } else if (TextUtils.equals(status, "2")) {

            // The timeout dialog appears only when this submission had submit true and the
            // fragment has been paused at some point; otherwise the result page opens directly.
            if (submitting && paused) {
                DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false, "答题超时，已自动提交！", "", "确定", result -> {
                    if (result == 1) {//跳转考试结果页面
                        Bundle bundle = new Bundle();
                        bundle.putString("single_exam_id", examId);
                        bundle.putString("single_exam_from", examFrom);
                        NavigationUtils.openFragment(getContext(), ExamResultFragment.class.getName(), bundle);
                        exitHost();
                    }
                });
            } else {

                Bundle bundle = new Bundle();
                bundle.putString("single_exam_id", examId);
                bundle.putString("single_exam_from", examFrom);
                NavigationUtils.openFragment(getContext(), ExamResultFragment.class.getName(), bundle);
                exitHost();
            }
        }

    }

    /**
     * Schedules autoRefreshTask in 2 s and posts action_refresh_pending_exam now, so the action is
     * posted twice before the host closes.
     */
    @Override
    public void calculateListHeight() {
        handler.postDelayed(autoRefreshTask, 2000);

        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "action_refresh_pending_exam");
        EventBus.getDefault().post(map);
    }

    @Override
    public int getSpanCount() {
        return 2;
    }

    /**
     * Re-enables answering and the next button, then schedules the same delayed refresh-and-exit
     * as calculateListHeight.
     */
    @Override
    public void setupRecyclerView() {
        answerLocked = false;

        mBtnNext.setEnabled(true);

        handler.postDelayed(autoRefreshTask, 2000);

        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "action_refresh_pending_exam");
        EventBus.getDefault().post(map);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removing the pending task stops it from posting or closing the host after the view is
        // gone.
        if (handler != null) {
            handler.removeCallbacks(autoRefreshTask);
        }
    }

    /**
     * Course exams post action_course_examing_back and standalone exams post
     * action_refresh_pending_exam; nothing closes the host here.
     */
    @Override
    protected void resetState() {
        HashMap<String, Object> map = new HashMap<>();
        if (TextUtils.equals(examFrom, "single_exam_from_course")) {//课程内 考试中
            map.put("action", "action_course_examing_back");
        } else {
            map.put("action", "action_refresh_pending_exam");
        }
        EventBus.getDefault().post(map);
    }

    /**
     * On a network error, the result page for the argument's exam id opens and this host closes;
     * without a non-empty id nothing happens.
     */
    @Override
    public void showNetworkError() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("single_exam_id")) {

            String examId = bundle.getString("single_exam_id");

            if (examId != null && !TextUtils.isEmpty(examId)) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("single_exam_id", examId);
                bundle2.putString("single_exam_from", examFrom);
                NavigationUtils.openFragment(getContext(), ExamResultFragment.class.getName(), bundle2);

                exitHost();
            }

        }
    }
}
