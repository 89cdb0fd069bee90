/*
 * Runs an evaluation question by question. loadData asks the presenter for a question.
 * showQuestion resets the answer state, fills the adapter with a title row and option rows, and
 * starts the countdown. Taps on options build selectedAnswers and enable the next button. Pressing
 * next or running out of time calls submit, which locks answering and sends the chosen options.
 * showSubmitResult then either loads the next question or opens the report. checkedIndex,
 * selectedAnswers, answerLocked and mandatory are shared by these steps, and showQuestion resets
 * them for each new question.
 */
package net.belrivo.cjr.android.evaluation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.evaluation.mvp.EvaluationContract;
import net.belrivo.cjr.android.evaluation.mvp.EvaluationQuestionPresenterImpl;
import net.belrivo.cjr.android.event.PostRefreshEvent;
import net.belrivo.cjr.android.questionAnswer.QuestionAdapter;
import net.belrivo.cjr.android.questionAnswer.QuestionAnswerItem;
import net.belrivo.cjr.android.questionAnswer.QuestionFragment;
import net.belrivo.cjr.android.response.bean.CommonAnswerItem;
import net.belrivo.cjr.android.response.bean.EvaluationQuestionData;
import net.belrivo.cjr.android.response.bean.EvaluationQuestionItem;
import net.belrivo.cjr.android.response.bean.EvaluationSubmitData;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 测评答题: one question at a time, under the evaluation's countdown. Opened from the evaluation
 * list ("evaluation_id" = rid, "user_id" = ruid) and from the rating_detail deep link (rid only).
 * When the last answer is in, the report opens and the evaluation list reloads.
 */
public class EvaluationQuestionFragment extends QuestionFragment<EvaluationContract.EvaluationQuestionPresenter>
        implements EvaluationContract.EvaluationQuestionView {

    private String evaluationId;
    /**
     * From the arguments, then from each question the server sends (ruid), so a deep link without
     * it still submits under the right record.
     */
    private String userId;
    private String questionId;
    private String questionType;
    /**
     * Both counts are kept as the server's strings and compared through safeParseInt to label the
     * button and to decide when the evaluation ends.
     */
    private String currentNum;
    private String totalNum;
    /**
     * -1 means no option is checked; reset with every question.
     */
    private int checkedIndex = -1;
    /**
     * Holds the chosen option objects in the order they were tapped, which is the order submit
     * sends them in.
     */
    private List<CommonAnswerItem> selectedAnswers = new ArrayList<>();
    /**
     * True while an answer is being sent: taps on options are ignored.
     */
    private boolean answerLocked;
    /**
     * Set when the countdown ran out, so the submit goes as a forced one.
     */
    private boolean mandatory;
    private EvaluationQuestionAdapter adapter;

    @Override
    protected void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            evaluationId = bundle.getString("evaluation_id");
            userId = bundle.getString("user_id");
        }
    }

    @Override
    protected void loadData() {
        if (!TextUtils.isEmpty(evaluationId)) {
            presenter.loadQuestion(evaluationId, userId);
        }
    }

    @Override
    protected void initView(View view) {
        // The answer bar stays hidden until showQuestion has a question to show.
        mGroupQuestionBottom.setVisibility(View.GONE);
        mTextTitle.setText("职业测评");
        adjustListHeight();
        // The adapter must exist before super.initView, which sets it on the list.
        adapter = new EvaluationQuestionAdapter(null);
        super.initView(view);
    }

    @Override
    public void setPresenter(EvaluationContract.EvaluationQuestionPresenter presenter) {
        // The passed presenter is ignored; the fragment always builds its own.
        this.presenter = new EvaluationQuestionPresenterImpl(this);
    }

    @Override
    public int getSpanCount() {
        // Two columns, matching addOptions, which marks options at even indexes as left.
        return 2;
    }

    @Override
    public QuestionAdapter getQuestionAdapter() {
        return adapter;
    }

    @Override
    public void showQuestion(EvaluationQuestionData data) {
        // On a null question, the screen and the answer state stay as they were.
        if (data == null || data.questionItem == null) {
            return;
        }
        mGroupQuestionBottom.setVisibility(View.VISIBLE);
        // Old rows are cleared before the title and options are added, so the title sits at
        // position 0 and the options start at 1.
        adapter.setNewData(null);
        selectedAnswers.clear();
        checkedIndex = -1;
        answerLocked = false;
        mandatory = false;
        // Next stays disabled until an option is chosen.
        mBtnNext.setEnabled(false);

        if (!TextUtils.isEmpty(data.userId)) {
            userId = data.userId;
        }
        // These label the button: for example "3" of "10" shows next, while "10" of "10" shows
        // submit.
        currentNum = data.currentNum;
        totalNum = data.totalNum;
        EvaluationQuestionItem item = data.questionItem;
        questionId = item.questionId;
        questionType = item.questionType;

        String questionTypeTitle = null;
        if (TextUtils.equals(questionType, "1")) {//1：单选题
            questionTypeTitle = getString(R.string.str_question_type_single);
        } else if (TextUtils.equals(questionType, "2")) {//2：多选
            questionTypeTitle = getString(R.string.str_question_type_multiple);
        } else if (TextUtils.equals(questionType, "3")) {//3：判断
            questionTypeTitle = getString(R.string.str_question_type_judge);
        }
        // The last question reads submit, the others next.
        mBtnNext.setText(StringUtils.safeParseInt(currentNum) < StringUtils.safeParseInt(totalNum)
                ? getString(R.string.str_next) : getString(R.string.str_submit));
        if (StringUtils.safeParseInt(currentNum) != 1) {
            // Later questions scroll back to the top so the new question starts in view; the first
            // one is left where it is.
            mScrollView.scrollTo(0, 0);
        }
        updateQuestionInfo(currentNum, totalNum, questionTypeTitle);

        adapter.addData(new QuestionAnswerItem(1, String.format(getString(R.string.str_evaluation_title), currentNum, item.question)));
        addOptions(item.answerList);

        // restOfTime is in seconds; the warning comes with 3 minutes left.
        startCountDown(StringUtils.safeParseInt(data.residueTime) * 1000L, 3 * 60 * 1000L);
    }

    /**
     * Option types "1"/"2"/"3" (text, picture, picture and text) become item types 2/3/4, lettered
     * from A; even positions sit in the left column.
     */
    private void addOptions(List<CommonAnswerItem> optionList) {
        if (optionList == null) {
            return;
        }
        for (int index = 0; index < optionList.size(); index++) {
            CommonAnswerItem option = optionList.get(index);
            // A null option is skipped but still uses up its index, so letters and columns follow
            // list positions: the option at index 2 is C either way.
            if (option == null) {
                continue;
            }
            option.isLeft = index % 2 == 0;
            // Index 0 gives A, and text options get a trailing dot, so index 2 reads "C." as text
            // and "C" as a picture.
            option.answerOrder = (char) (index + 65) + (TextUtils.equals(option.optionType, "1") ? "." : "");
            // An option type outside "1", "2" and "3" gets a letter but no row.
            if (TextUtils.equals(option.optionType, "1")) {
                adapter.addData(new QuestionAnswerItem(2, option));
            } else if (TextUtils.equals(option.optionType, "2")) {
                adapter.addData(new QuestionAnswerItem(3, option));
            } else if (TextUtils.equals(option.optionType, "3")) {
                adapter.addData(new QuestionAnswerItem(4, option));
            }
        }
    }

    @Override
    public void onAnswerClick(QuestionAnswerItem answerItem, int position) {
        // While an answer is being sent, or for a row without an option, the tap does nothing.
        if (answerItem == null || answerItem.getAnswerItem() == null || answerLocked) {
            return;
        }
        CommonAnswerItem clicked = answerItem.getAnswerItem();
        // Single choice (1) and judgement (3) keep one option: a tap moves the choice, a second tap
        // on it changes nothing. Multiple choice toggles.
        if (TextUtils.equals(questionType, "1") || TextUtils.equals(questionType, "3")) {
            if (checkedIndex != position) {
                // clearPreviousSelection reads the old checkedIndex, so it must run before
                // checkedIndex is set to the new position.
                clearPreviousSelection();
                selectedAnswers.clear();
                clicked.isChecked = true;
                answerItem.setAnswerItem(clicked);
                adapter.setData(position, answerItem);
                checkedIndex = position;
                selectedAnswers.add(clicked);
                mBtnNext.setEnabled(true);
            }
        } else {
            clicked.isChecked = !clicked.isChecked;
            answerItem.setAnswerItem(clicked);
            adapter.setData(position, answerItem);
            // In multiple choice, checkedIndex only records the last tapped row; nothing is
            // unchecked through it there.
            checkedIndex = position;
            if (clicked.isChecked) {
                selectedAnswers.add(clicked);
                mBtnNext.setEnabled(true);
            } else {
                // Unchecking the last chosen option disables next again.
                selectedAnswers.remove(clicked);
                if (selectedAnswers.isEmpty()) {
                    mBtnNext.setEnabled(false);
                }
            }
        }
    }

    private void clearPreviousSelection() {
        // The range check covers the initial -1 and an index that no longer fits the list.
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
    public void onNextClicked() {
        // Disabled first, so a second tap can't send the same answer twice.
        mBtnNext.setEnabled(false);
        submit(false);
    }

    @Override
    protected void onCountDownFinished(boolean isQuestion) {
        // Any finished countdown forces a submit, whatever isQuestion says.
        submit(true);
    }

    /**
     * Sends the chosen options' ids and contents, comma-joined; a forced submit (time up) may
     * carry none.
     */
    private void submit(boolean forced) {
        // Kept so that showSubmitResult ends the evaluation after a forced submit.
        mandatory = forced;
        answerLocked = true;
        StringBuilder optionIds = new StringBuilder();
        StringBuilder contents = new StringBuilder();
        // For example, two chosen options with oid 12 and 15 and contents "a" and null give
        // "12,15" and "a,". A null content becomes an empty field, so positions still line up.
        for (int i = 0; i < selectedAnswers.size(); i++) {
            CommonAnswerItem answer = selectedAnswers.get(i);
            if (i > 0) {
                optionIds.append(",");
                contents.append(",");
            }
            optionIds.append(answer.oid);
            contents.append(answer.content == null ? "" : answer.content);
        }
        presenter.submitAnswer(evaluationId, userId, questionId, optionIds.toString(), contents.toString(), forced);
    }

    /**
     * returnType "2" ends the evaluation; so does the answer to the last question or a forced
     * submit. Otherwise the next question is fetched.
     */
    @Override
    public void showSubmitResult(EvaluationSubmitData data) {
        // For example, answering question 5 of 5 finishes even if returnType is not "2", while
        // question 3 of 5 with returnType "1" loads the next question.
        boolean finished = (data != null && TextUtils.equals(data.returnType, "2"))
                || mandatory
                || StringUtils.safeParseInt(currentNum) >= StringUtils.safeParseInt(totalNum);
        if (finished) {
            // The evaluation list is told to reload before the report opens and this screen
            // closes.
            EventBus.getDefault().post(new PostRefreshEvent());
            Bundle bundle = new Bundle();
            bundle.putString("evaluation_id", evaluationId);
            bundle.putString("user_id", userId);
            NavigationUtils.openFragment(getContext(), EvaluationResultFragment.class, bundle);
            exitHost();
        } else {
            presenter.loadQuestion(evaluationId, userId);
        }
    }

    @Override
    public void onQuestionLoginExpired() {
        // On login expiry while loading, the list reloads and the screen closes without opening
        // the report.
        EventBus.getDefault().post(new PostRefreshEvent());
        exitHost();
    }

    /**
     * The answer didn't go through: answering opens again so it can be sent once more.
     */
    @Override
    public void onSubmitLoginExpired() {
        answerLocked = false;
        // Next comes back only when at least one option is still chosen.
        mBtnNext.setEnabled(!selectedAnswers.isEmpty());
    }

    /**
     * Leaving mid-way: the list reloads, since the evaluation is now started.
     */
    @Override
    protected void resetState() {
        EventBus.getDefault().post(new PostRefreshEvent());
    }
}
