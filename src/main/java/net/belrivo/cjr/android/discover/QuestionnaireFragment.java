/*
 * Runs a survey of several questions, identified by four argument ids, on the QuestionFragment
 * screen, driving its list, title, bottom group and next button. When the presenter calls
 * showQuestion with isFirst "1", answering starts; any other value lists every question read-only.
 * While answering, one question at a time is rendered into the adapter. Taps toggle options and
 * keep the chosen option ids in currentAnswers. goNext moves them into submittedAnswers and then
 * either shows the next question or sends the joined string through submitUserOp. The success and
 * error states replace the list with an empty view that holds a result button or a rescan button.
 */
package net.belrivo.cjr.android.discover;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.discover.adapter.QuestionnaireAdapter;
import net.belrivo.cjr.android.discover.bonus.DiscoverContract;
import net.belrivo.cjr.android.discover.bonus.QuestionDetailPresenterImpl;
import net.belrivo.cjr.android.questionAnswer.QuestionAdapter;
import net.belrivo.cjr.android.questionAnswer.QuestionAnswerItem;
import net.belrivo.cjr.android.questionAnswer.QuestionFragment;
import net.belrivo.cjr.android.response.bean.CommonAnswerItem;
import net.belrivo.cjr.android.response.bean.QuestionData;
import net.belrivo.cjr.android.response.bean.QuestionItemBean;
import net.ralmevio.android.utils.ScreenUtils2;

public class QuestionnaireFragment extends QuestionFragment<DiscoverContract.QuestionDetailPresenter>
        implements OnItemChildClickListener,
        DiscoverContract.QuestionDetailView {
    private QuestionnaireAdapter adapter;

    private String projectId;
    private String classId;
    private String courseId;
    private String questionId;
    private List<QuestionItemBean> questions;
    /**
     * Index into questions of the question on screen; goNext advances it.
     */
    private int currentIndex = 0;
    /**
     * Adapter position of the last tapped option, or -1. It is used to uncheck that option when a
     * single-choice question gets a tap on a different one.
     */
    private int lastCheckedIndex = -1;
    /**
     * Comma-joined option ids of all finished questions, in order. It is null or empty until the
     * first goNext succeeds.
     */
    private StringBuilder submittedAnswers;
    private StringBuilder currentAnswers;//当前作答的内容

    @Override
    protected void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            projectId = bundle.getString("project_id");
            classId = bundle.getString("class_id");
            courseId = bundle.getString("course_id");
            questionId = bundle.getString("question_id");
        }
    }

    @Override
    protected void loadData() {
        if (!TextUtils.isEmpty(projectId) && !TextUtils.isEmpty(classId)
                && !TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(questionId)) {
            presenter.loadQuestionDetail(projectId, classId, courseId, questionId);
        }
    }

    @Override
    protected void initView(View view) {
        adapter = new QuestionnaireAdapter(null);
        // The adapter is created before the superclass setup, so getQuestionAdapter already
        // returns it if that setup asks for it.
        super.initView(view);
    }

    @Override
    public void onNextClicked() {
        //next
        goNext();
    }

    @Override
    public QuestionAdapter getQuestionAdapter() {
        return adapter;
    }

    @Override
    public int getSpanCount() {
        // Two columns. showCurrentQuestion also uses this value to mark which options sit in the
        // left column.
        return 2;
    }

    @Override
    public void onAnswerClick(QuestionAnswerItem item, int position) {
        if (item != null) {
            String type = item.getSubtitle();
            CommonAnswerItem answerItem = item.getAnswerItem();
            if (answerItem != null) {
                // Type "1" is the one showCurrentQuestion labels with the single-choice string.
                // For it, a tap on a different option first unchecks the previous one and drops
                // its id.
                if (TextUtils.equals(type, "1")) {
                    //单选
                    if (lastCheckedIndex != position) {//判断是否是当前选择
                        //不同，uncheck
                        uncheckLast();
                        //重置答案
                        currentAnswers = new StringBuilder();
                    }
                }
                //保存当前作答的内容
                boolean isChecked = answerItem.isChecked;
                // Toggles the tapped option and puts the updated item back into the adapter at the
                // same position so the row redraws.
                answerItem.isChecked = !isChecked;
                item.setAnswerItem(answerItem);
                adapter.setData(position, item);
                // A separator is added before the toggle direction is known. When unchecking,
                // removeAnswer splits on commas and rebuilds the list, so the stray comma
                // disappears: "a,b" with b unchecked becomes "a,b," and then "a".
                if (!TextUtils.isEmpty(currentAnswers)) {
                    currentAnswers.append(",");
                } else {
                    currentAnswers = new StringBuilder();
                }
                // Any checked option enables the next button, and removeAnswer disables it once
                // nothing is left.
                if (answerItem.isChecked) {
                    currentAnswers.append(answerItem.oid);
                    mBtnNext.setEnabled(true);
                } else {
                    //移除当前的
                    removeAnswer(answerItem.oid);
                }
                //hold last checked index
                lastCheckedIndex = position;
            }
        }
    }


    @Override
    public void showQuestion(QuestionData data) {
        if (data != null) {
            String isFirst = data.getIsFirst();
            // The list is kept for both paths, since goNext and updateNextButton read its size.
            questions = data.getQuestion();
            if (TextUtils.equals(isFirst, "1")) {
                //展示题目
                startSurvey();
            } else {
                //展示答案列表
                showResultView();
            }
        }
    }

    /**
     * Read-only view: hides the bottom controls, removes the list margins and adds one type-5 row
     * per question. Each title is rewritten in place with a 1-based number and the type label, so
     * the second single-choice question becomes "2、Title（label）".
     */
    private void showResultView() {
        mTextTitle.setText("查看问卷");
        mGroupQuestionBottom.setVisibility(View.GONE);
        mBottomView.setVisibility(View.GONE);
        setListMargin(0);
        // Clears the rows left from answering before the summary rows are added.
        adapter.setNewData(null);
        if (questions != null && questions.size() > 0) {
            for (int i = 0; i < questions.size(); i++) {
                QuestionItemBean bean = questions.get(i);
                if (bean != null) {
                    String title = bean.getTitle();
                    //转化类型
                    String op_type = bean.getType();
                    String type = null;
                    if (TextUtils.equals(op_type, "1")) {
                        type = getString(R.string.str_question_type_single);
                    } else if (TextUtils.equals(op_type, "2")) {
                        type = getString(R.string.str_question_type_multiple);
                    } else if (TextUtils.equals(op_type, "3")) {
                        type = getString(R.string.str_question_type_judge);
                    }
                    bean.setTitle((i + 1) + "、" + title + "（" + type + "）");

                    adapter.addData(new QuestionAnswerItem(5, bean));
                }
            }
        }
    }


    @Override
    public void showError(String message) {
        // Error state: the list gets zero minimum height and a transparent background, the bottom
        // group is hidden, and the adapter's empty view shows the message with a rescan button.
        mTextTitle.setText("扫描结果");
        mScrollView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.standardWhite));
        mRvQuestionList.setMinimumHeight(0);
        mRvQuestionList.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.drawable_trans_bg));
        mGroupQuestionBottom.setVisibility(View.GONE);
        adapter.setEmptyView(createErrorView(message));
    }
    @Override
    public void calculateListHeight() {
        // Ends the survey: drops the pending answers, empties the list and shows the
        // submit-success view, whose button asks for the questionnaire again.
        mRvQuestionList.setMinimumHeight(0);
        mRvQuestionList.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.drawable_trans_bg));
        currentAnswers = null;
        mTextTitle.setText("问卷");
        adapter.setNewData(null);
        mGroupQuestionBottom.setVisibility(View.GONE);
        adapter.setEmptyView(createSuccessView());
    }

    @Override
    public void setupRecyclerView() {
        // Only enables the next button; nothing else is set up here.
        mBtnNext.setEnabled(true);
    }

    @Override
    public void setPresenter(DiscoverContract.QuestionDetailPresenter presenter) {
        this.presenter = new QuestionDetailPresenterImpl(this);
    }

    /**
     * Shows the answering layout with 10dp side margins and the next button disabled until an
     * option is checked. When the list is non-empty, it renders the question at currentIndex.
     */
    private void startSurvey() {
        adjustListHeight();
        mTextTitle.setText("问卷调查");

        mGroupQuestionBottom.setVisibility(View.VISIBLE);
        mBtnNext.setEnabled(false);

        setListMargin(10);
        if (questions != null && questions.size() > 0) {
            showCurrentQuestion();
            // currentIndex is set only after the first question has been rendered from its current
            // value.
            currentIndex = 0;
        }
    }

    private void setListMargin(int dp) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout
                .LayoutParams) mRvQuestionList.getLayoutParams();
        // Converts dp to pixels and applies the same value to both sides. The minimum height is
        // reset to 0 on every call.
        layoutParams.leftMargin = (int) ScreenUtils2.dpToPx(dp);
        layoutParams.rightMargin = layoutParams.leftMargin;
        mRvQuestionList.setLayoutParams(layoutParams);
        mRvQuestionList.setMinimumHeight(0);
    }

    private void showCurrentQuestion() {
        // An index past the end of the list renders nothing and leaves the previous rows in place.
        if (currentIndex < questions.size()) {
            QuestionItemBean bean = questions.get(currentIndex);
            if (bean != null) {
                // Each question replaces all rows with a type-1 title row, then one row per
                // option. The option row type (2, 3 or 4) follows op_type, and an unknown op_type
                // leaves only the title.
                adapter.setNewData(null);
                String op_type = bean.getOp_type();
                String title = bean.getTitle();
                List<CommonAnswerItem> mutList = bean.getOp();
                String type = bean.getType();
                String questionType;
                //转化类型
                if (TextUtils.equals(type, "1")) {
                    questionType = getString(R.string.str_question_type_single);
                } else if (TextUtils.equals(type, "2")) {
                    questionType = getString(R.string.str_question_type_multiple);
                } else if (TextUtils.equals(type, "3")) {
                    questionType = getString(R.string.str_question_type_judge);
                } else {
                    questionType = null;
                }
                //设置标题
                String questionTitle = String.format(getString(R.string.str_evaluation_title), String
                        .valueOf(currentIndex + 1), title);
                //添加标题
                adapter.addData(new QuestionAnswerItem(1, questionTitle));
                if (TextUtils.equals(op_type, "1")) {
                    if (mutList != null && mutList.size() > 0) {
                        for (CommonAnswerItem item : mutList) {
                            adapter.addData(new QuestionAnswerItem(2,
                                    type, item));
                        }

                    }
                } else if (TextUtils.equals(op_type, "2")) {
                    if (mutList != null && mutList.size() > 0) {
                        for (CommonAnswerItem item : mutList) {
                            // With two columns, options at list positions 0, 2 and 4 are marked
                            // left, and 1, 3 and 5 right.
                            item.isLeft = mutList.indexOf(item) % getSpanCount() == 0;
                            adapter.addData(new QuestionAnswerItem(3,
                                    type, item));
                        }
                    }
                } else if (TextUtils.equals(op_type, "3")) {
                    if (mutList != null && mutList.size() > 0) {
                        for (CommonAnswerItem item : mutList) {
                            item.isLeft = mutList.indexOf(item) % getSpanCount() == 0;
                            adapter.addData(new QuestionAnswerItem(4,
                                    type, item));
                        }
                    }
                }

                //设置按钮文案
                updateNextButton(questionType);

            }
        }
    }

    private void updateNextButton(String questionType) {
        //更新公共UI部分
        //设置按钮文字
        String buttonText;
        // The last question gets the submit label. With 3 questions, index 2 gives 3 < 3, which is
        // false, so the label is submit.
        if (currentIndex + 1 < questions.size()) {
            //下一题
            buttonText = "下一题";
        } else {
            //提交
            buttonText = "提交";
        }
        mBtnNext.setText(buttonText);
        // Passes the 1-based position, the total count and the type label to the superclass
        // header.
        updateQuestionInfo(String.valueOf(currentIndex + 1), String.valueOf(questions.size()), questionType);
    }

    private View createErrorView(String message) {
        // Inflated against the list's parent for its layout params but not attached. The adapter
        // shows it as its empty view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_qr_code_error,
                (ViewGroup) mRvQuestionList.getParent(), false);
        view.findViewById(R.id.lin_qr_error).setVisibility(View.VISIBLE);
        TextView errorView = view.findViewById(R.id.text_qr_coed_error_tips);
        TextView againScan = view.findViewById(R.id.text_qr_code_error_again_scan);
        errorView.setText(message);
        againScan.setOnClickListener(this::onScanAgain);
        return view;
    }

    private void onScanAgain(View view) {
        //传递activityResult
        Intent scan = new Intent(getContext(), CustomScanActivity.class);
        // Rescan starts the scanner with request code 1 and then calls exitHost.
        startActivityForResult(scan, 1);
        exitHost();
    }

    private View createSuccessView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_submit_success,
                (ViewGroup) mRvQuestionList.getParent(), false);
        View mText = view.findViewById(R.id.text_discover_submit_look);
        mText.setOnClickListener(this::onViewResult);
        return view;
    }

    private void onViewResult(View view) {
        // Asks the presenter again for the same questionnaire, using the stored ids.
        presenter.loadQuestionDetail(projectId, classId, courseId, questionId);
    }

    private void removeAnswer(String removed) {
        // Rebuilds the comma list in order, keeping every id except the removed one. split drops
        // the trailing empty piece that a pending separator leaves.
        String result = currentAnswers.toString();
        if (!TextUtils.isEmpty(result)) {
            StringBuilder mutable = new StringBuilder();
            String[] ids = result.split(",");
            if (ids.length > 0) {
                for (int i = 0; i < ids.length; i++) {
                    String id = ids[i];
                    if (!TextUtils.equals(id, removed)) {
                        if (!TextUtils.isEmpty(mutable)) {
                            mutable.append(",");
                        }
                        mutable.append(id);
                    }

                }
            }
            currentAnswers = mutable;
        }
        // An empty result means no option is checked, so the next button is disabled.
        if (TextUtils.isEmpty(currentAnswers)) {
            //不可点击
            mBtnNext.setEnabled(false);
        }
    }

    private void uncheckLast() {
        //uncheck
        if (lastCheckedIndex >= 0 && lastCheckedIndex < adapter.getItemCount()) {
            QuestionAnswerItem lastItem = (QuestionAnswerItem) adapter.getItem(lastCheckedIndex);
            if (lastItem != null) {
                //uncheck
                CommonAnswerItem lastAnswerItem = lastItem.getAnswerItem();
                if (lastAnswerItem != null) {
                    lastAnswerItem.isChecked = false;
                    lastItem.setAnswerItem(lastAnswerItem);
                    adapter.setData(lastCheckedIndex, lastItem);
                }
            }

        }
    }

    private void goNext() {
        // Every question needs at least one checked option. Otherwise a toast is shown and nothing
        // advances.
        if (TextUtils.isEmpty(currentAnswers)) {
            //mandatory check,CAN'T MISSING
            showToast("请选择你的答案");
            return;
        }
        // The answer string is captured before currentIndex moves, so it belongs to the question
        // just answered.
        String currentResult = currentAnswers.toString();
        //自增
        currentIndex++;
        // Example with 2 questions: answering "a" moves to index 1 and stores "a". Answering "c,d"
        // then gives index 2, which is not below 2, so "a,c,d" is submitted.
        if (currentIndex < questions.size()) {
            //改变问题
            showCurrentQuestion();
            if (!TextUtils.isEmpty(submittedAnswers)) {
                submittedAnswers.append(",");
            } else {
                submittedAnswers = new StringBuilder();
            }
            //keep the submitted
            submittedAnswers.append(currentResult);
            //收集上一个问题的结果
            currentAnswers = null;
        } else {
            //提交结果，结束问题
            if (!TextUtils.isEmpty(submittedAnswers)) {
                submittedAnswers.append(",");
            } else {
                submittedAnswers = new StringBuilder();
            }
            //keep the submitted
            submittedAnswers.append(currentResult);
            //准备要提交的数据
            //report
            if (!TextUtils.isEmpty(projectId) && !TextUtils.isEmpty(classId)
                    && !TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(questionId)) {
                // Submission also needs all four ids and a non-empty joined string; if either is
                // missing, nothing is sent.
                String submitResult = submittedAnswers.toString();
                if (!TextUtils.isEmpty(submitResult)) {
                    presenter.submitUserOp(projectId, classId, courseId, questionId, submitResult);
                }
            }
        }
        //不可点击
        mBtnNext.setEnabled(false);
    }
}
