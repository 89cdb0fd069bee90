/*
 * Shows the answer analysis of an exam as a horizontal, snapping list with one question per
 * screen, loaded ten at a time through the ExamAnalysisPresenter. loadData reads the exam id from
 * the arguments and requests the first page. showExamAnalysis appends each page, numbers its
 * questions across pages and letters their options. Scrolling or the next-question button moves
 * between questions, showQuestion refreshes the header counters, and reaching trigger positions
 * requests the next page. Leaving by back or the finish view posts a refresh action on EventBus
 * and exits.
 */
package net.belrivo.cjr.android.exam_center;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.exam_center.adapter.ExamAnalysisAdapter;
import net.belrivo.cjr.android.exam_center.presenter.AnalysisPresenter;
import net.belrivo.cjr.android.exam_center.presenter.ExamCenterContract;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.response.bean.CommonAnswerItem;
import net.belrivo.cjr.android.response.bean.ExamAnalysisData;
import net.belrivo.cjr.android.response.bean.SingleExamItem;
import net.ralmevio.android.utils.StringUtils;
import com.zenlenix.utils.ToastUtils;
import net.belrivo.cjr.android.views.NavigationView;

import org.greenrobot.eventbus.EventBus;

/**
 * 考卷答案解析
 */
public class ExamAnalysisFragment extends IBaseFragment<ExamCenterContract.ExamAnalysisPresenter>
        implements ExamCenterContract.ExamAnalysisView {

    @BindView(2131232626)
    TextView mTitleView;
    @BindView(R.id.text_title_other)
    TextView mBtnNext;
    @BindView(R.id.tv_current_num)
    TextView mTvCurrentNum;
    @BindView(R.id.tv_total_num)
    TextView mTvTotalNum;
    @BindView(R.id.tv_question_type)
    TextView mTvQuestionType;
    @BindView(R.id.rv_exam_list)
    RecyclerView mRvExamList;
    @BindView(2131231438)
    NavigationView header;

    private ExamAnalysisAdapter adapter;
    private String examId;
    /**
     * 试卷作答状态
     */
    private String examStatus;
    /**
     * 是否准许補考
     */
    private String resetExam;
    /**
     * 補考次數
     */
    private String resetExamLimit;
    /**
     * 是否是单份考卷 true 单份考卷 ；false 多份考卷
     */
    private boolean singleExam;
    /**
     * page is advanced by loadNextPage, pageSize is forced to 10 by loadExam, and noMoreData stops
     * page requests once every question has arrived.
     */
    private PagingParams pager = new PagingParams();
    /**
     * Total question count from the latest response, kept as a string and parsed with safeParseInt
     * at each comparison.
     */
    private String totalCount;
    /**
     * Every question loaded so far across pages, in order, so an adapter position indexes straight
     * into it.
     */
    private List<SingleExamItem> questionList = new ArrayList<>();
    private int currentIndex;

    @Override
    protected void loadData() {
        // With no arguments nothing loads. single_exam_id wins over exam_id and also brings the
        // status and retake fields that finishExam reads; with neither key examId stays null and
        // loadExam returns at once.
        if (getArguments() != null) {
            if (getArguments().containsKey("single_exam_id")) {
                examId = getArguments().getString("single_exam_id");
                examStatus = getArguments().getString("exam_status");
                resetExam = getArguments().getString("exam_reset_exam");
                resetExamLimit = getArguments().getString("exam_reset_exam_limit");
                singleExam = true;
            } else if (getArguments().containsKey("exam_id")) {
                examId = getArguments().getString("exam_id");
                // For a multi-exam list the status fields stay null, so finishExam posts
                // action_refresh_pending_result_exam.
                singleExam = false;
            }
            loadExam();
        }
    }

    private void loadExam() {
        if (examId == null || TextUtils.isEmpty(examId)) {
            return;
        }
        pager.pageSize = 10;
        // Marks a request in flight until showExamAnalysis sets it back; loadNextPage reads it to
        // hold off a page while the user waits on the next button.
        loadFinished = false;
        presenter.loadExamAnalysis(singleExam, examId,
                String.valueOf(pager.page), String.valueOf(pager.pageSize));
    }

    @Override
    protected void initView(View view) {
        mTitleView.setText("答题解析");
        setupList();
    }

    /**
     * Adapter position last handled by the scroll listener, so repeated state changes on the same
     * snapped question do nothing.
     */
    private int lastPosition = 0;
    /**
     * Set by the next-question button; if the resulting scroll triggers a page while one is still
     * loading, loadNextPage shows a toast instead of requesting.
     */
    private boolean waitingForLoad = false;

    private void setupList() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        adapter = new ExamAnalysisAdapter(R.layout.item_single_exam_analysis);
        mRvExamList.setLayoutManager(layoutManager);
        mRvExamList.setAdapter(adapter);
        // Snapping keeps one question filling the list, so findSnapView returns the question on
        // screen.
        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRvExamList);
        mRvExamList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                View snapView = snapHelper.findSnapView(layoutManager);
                if (snapView != null && lastPosition != layoutManager.getPosition(snapView)) {
                    int position = layoutManager.getPosition(snapView);
                    // With pageSize 10 the divisor is 9, so positions 9, 18, 27 and so on request
                    // a page unless noMoreData is set; position 0 is excluded because 0 % 9 is
                    // also 0.
                    if (position != 0 && position % (pager.pageSize - 1) == 0 && !pager.noMoreData) {
                        loadNextPage();
                    }
                    // Passes the accumulated list so a position on any page maps to its question.
                    showQuestion(questionList, position);
                    lastPosition = position;
                }
            }
        });
    }

    @OnClick({R.id.text_title_other, 2131231575})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_title_other:
                // The button text picks the action: the next-question label scrolls one item ahead
                // when that item is already loaded; the finish label exits without posting any
                // refresh action.
                if (TextUtils.equals(mBtnNext.getText().toString(), "下一题")) {
                    waitingForLoad = true;
                    if (currentIndex + 1 < questionList.size()) {
                        currentIndex = currentIndex + 1;
                        mRvExamList.smoothScrollToPosition(currentIndex);
                    }
                } else {
                    exitHost();
                }
                break;
            case 2131231575:
                finishExam();
                break;
        }
    }

    private boolean loadFinished = false;

    @Override
    public void showExamAnalysis(ExamAnalysisData data) {
        loadFinished = true;
        String page = data.page;
        List<SingleExamItem> questionList = data.questionList;
        this.totalCount = data.total;
        mBtnNext.setVisibility(View.VISIBLE);
        // A total above one starts the button on next-question; a single question shows finish
        // straight away.
        mBtnNext.setText(StringUtils.safeParseInt(totalCount) > 1 ? "下一题" : "完成");
        if (questionList != null && questionList.size() > 0) {
            int page_num = StringUtils.safeParseInt(page);
            // Page 1 clears the accumulated list and shows its first question, so a reload starts
            // the count over.
            if (page_num == 1) {
                this.questionList.clear();
                //显示第一题
                showQuestion(questionList, 0);
            }
            this.questionList.addAll(questionList);
            //构造题目序号
            for (SingleExamItem item : questionList) {
                // Numbers questions across pages: on page 2 with pageSize 10, the third item
                // becomes (2 - 1) * 10 + 3 = 13, placed by str_order_num before its title.
                int i = questionList.indexOf(item);
                int num = (page_num - 1) * pager.pageSize + (i + 1);
                item.questionTitle = String.format(getString(R.string.str_order_num), num, item.questionTitle);
                List<CommonAnswerItem> answerList = item.answerList;
                CommonAnswerItem answerItem;
                for (int j = 0; j < answerList.size(); j++) {
                    answerItem = answerList.get(j);
                    // 65 is the code of 'A', so options are lettered A, B, C in list order, with a
                    // period added only when optionType is "1".
                    char c = (char) (65 + answerList.indexOf(answerItem));
                    answerItem.answerOrder = c + (TextUtils.equals(answerItem.optionType, "1") ? "." : "");
                }
            }
            adapter.addData(questionList);
            // Paging stops once the accumulated count equals the total; an empty page after
            // earlier data also stops it, while an empty first page leaves noMoreData unset.
            if (this.questionList.size() == StringUtils.safeParseInt(totalCount)) {
                pager.noMoreData = true;
            }
        } else {
            if (adapter.getItemCount() > 0) {
                pager.noMoreData = true;
            }
        }
    }

    /**
     * 显示第index+1题的解析
     */
    private void showQuestion(List<SingleExamItem> itemList, int index) {
        // Returns without change when the fragment is detached or the index falls outside the
        // list, so callers may pass any scroll position.
        if (!isAdded()) return;
        if (index < 0) return;
        if (itemList.size() <= 0) return;
        if (index >= itemList.size()) return;
        this.currentIndex = index;
        SingleExamItem item = itemList.get(index);
        if (item == null) return;
        String type = item.questionType;
        String pass = item.status;
        String tag = null;
        // Types "1", "2" and "3" select the single-choice, multiple-choice and true-or-false
        // labels; any other type leaves tag null and the label empty.
        if (TextUtils.equals(type, "1")) {
            tag = getString(R.string.str_question_type_single);
        } else if (TextUtils.equals(type, "2")) {
            tag = getString(R.string.str_question_type_multiple);
        } else if (TextUtils.equals(type, "3")) {
            tag = getString(R.string.str_question_type_judge);
        }
        mTvQuestionType.setText(tag);
        mTvCurrentNum.setText(String.valueOf(index + 1));
        mTvTotalNum.setText("/" + totalCount);
        // The last index by total count switches the button to finish: with totalCount 20, index
        // 19 shows "完成".
        mBtnNext.setText(index == StringUtils.safeParseInt(totalCount) - 1 ? "完成" : "下一题");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam_analysis;
    }


    @Override
    public void setPresenter(ExamCenterContract.ExamAnalysisPresenter examPresenter) {
        // The passed presenter is not used; an AnalysisPresenter bound to this fragment is built
        // instead.
        presenter = new AnalysisPresenter(this);
    }

    private void loadNextPage() {
        // If the user pressed next while a load is still running, this trigger only shows a toast
        // and clears the flag; the page counter stays put, so no request is lost.
        if (waitingForLoad && !loadFinished) {
            waitingForLoad = false;
            ToastUtils.showToast(getContext(), "正在加载...");
            return;
        }
        pager.page++;
        loadExam();
    }

    @Override
    public boolean handleBackPressed() {
        // Back always runs finishExam, which posts a refresh action and exits, and returns true.
        finishExam();
        return true;
    }

    /**
     * 按作答与補考状态通知刷新对应的考卷列表
     */
    private void finishExam() {
        // examStatus "1" refreshes the pending-result list; otherwise the pending list is
        // refreshed only when a retake is allowed with a positive limit, and the pending-result
        // list in every other case.
        if (TextUtils.equals(examStatus, "1")) {
            postAction("action_refresh_pending_result_exam");
        } else {
            if (TextUtils.equals(resetExam, "1") && StringUtils.safeParseInt(resetExamLimit) > 0) {
                postAction("action_refresh_pending_exam");
            } else {
                postAction("action_refresh_pending_result_exam");
            }
        }
    }

    /**
     * 往上级分层发送广播
     */
    private void postAction(String action) {
        Map<String, String> map = new HashMap<>();
        map.put("action", action);
        // The event is a plain Map holding one action entry, so subscribers must match on that
        // type and key; the host is exited right after posting.
        EventBus.getDefault().post(map);
        exitHost();
    }
}
