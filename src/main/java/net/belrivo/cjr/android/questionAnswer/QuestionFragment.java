/*
 * Base screen for answering questions. It hosts a grid RecyclerView fed by the subclass's
 * QuestionAdapter, a progress header and an optional countdown. Child taps on answer views go to
 * onAnswerClick, and Next and the title action go to subclass hooks. Back and the back icon exit
 * at once when no countdown is active or time is up; otherwise they ask for confirmation first.
 * Each exit calls resetState before exitHost. The countdown turns the label red once below a
 * threshold and calls onCountDownFinished when it ends.
 */
package net.belrivo.cjr.android.questionAnswer;

import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.utils.DeviceBrandUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BasePresenter;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.TimeUtils;

/**
 * Function : 题目
 */

public abstract class QuestionFragment<T extends BasePresenter> extends IBaseFragment<T>
        implements OnItemChildClickListener {
    @BindView(R.id.tv_current_num)
    public TextView mTvCurrentNum;
    @BindView(R.id.tv_total_num)
    public TextView mTvTotalNum;
    @BindView(R.id.btn_next)
    public TextView mBtnNext;
    @BindView(R.id.rv_question_list)
    public RecyclerView mRvQuestionList;
    @BindView(R.id.text_title)
    public TextView mTextTitle;
    @BindView(R.id.text_title_other)
    public TextView mTextOther;
    @BindView(R.id.group_question_bottom)
    public Group mGroupQuestionBottom;
    @BindView(R.id.tv_question_type)
    public TextView mTvQuestionType;
    @BindView(R.id.tv_residue_time)
    public TextView mTvResidueTime;
    @BindView(R.id.view_top)
    public View mTopView;
    @BindView(R.id.view_bottom)
    public View mBottomView;
    @BindView(R.id.scroll_view)
    public NestedScrollView mScrollView;


    /**
     * Set when the countdown finishes, or when startCountDown gets a non-positive time. Once true,
     * exiting no longer asks for confirmation.
     */
    private boolean timeUp;


    /**
     * At most one timer is kept: startCountDown cancels the previous one, and onDestroyView
     * cancels and drops it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Makes the low-time warning fire only once per fragment instance; it is not reset when a new
     * countdown starts.
     */
    private boolean warned;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

    @OnClick({R.id.iv_back, R.id.btn_next, R.id.text_title_other})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            confirmExit();
        } else if (view.getId() == R.id.btn_next) {
            onNextClicked();
        } else if (view.getId() == R.id.text_title_other) {
            onOtherClicked();
        }
    }

    @Override
    protected void initView(View view) {
        // Next starts disabled, and nothing in this class enables it.
        mBtnNext.setEnabled(false);
        setupRecyclerView();
    }

    protected void adjustListHeight() {
        mBottomView.setVisibility(View.VISIBLE);
        // The height is computed after the next layout pass, once the window frame is known. The
        // listener then removes itself, so later layouts do not reapply it.
        mRvQuestionList.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int targetHeight = calculateListHeight();
                        mRvQuestionList.setMinimumHeight(targetHeight);
                        mRvQuestionList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * Example at density 3 with a visible frame of 2000px: 2000 - 288 - 348 = 1364px, and brand
     * code 4 gives 2000 - 318 - 348 = 1334px. An empty or inverted frame falls back to the full
     * screen height.
     */
    private int calculateListHeight() {
        // 实时计算，处理键盘弹起/收起
        int rootHeight = ScreenUtils2.getScreenHeight(getContext());
        float topOffset = ScreenUtils2.dpToPx(116);
        float bottomOffset = ScreenUtils2.dpToPx(96);
        if (DeviceBrandUtils.getBrandCode() ==  4) {
            bottomOffset = ScreenUtils2.dpToPx(106); // 品牌代码为4时增加底部偏移
        }

        Rect visibleRect = new Rect();
        mRvQuestionList.getWindowVisibleDisplayFrame(visibleRect);
        int visibleHeight = visibleRect.bottom > visibleRect.top ?
                visibleRect.bottom - visibleRect.top : rootHeight;

        float calculatedHeight = visibleHeight - bottomOffset - topOffset;
        return (int) calculatedHeight;
    }

    private void setupRecyclerView() {
        // The span count is read here and again on every getSpanSize call, so getSpanCount must
        // keep returning the same value.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getSpanCount());
        mRvQuestionList.setLayoutManager(layoutManager);
        QuestionAdapter adapter = getQuestionAdapter();
        mRvQuestionList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // Types 3 and 4 take one span each, so with a span count of 2 picture answers sit two per
        // row. A position with no item takes a full row, and a null adapter gives 1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter is fetched again on every lookup instead of reusing the one set
                // above, so getQuestionAdapter must return the same instance.
                if (getQuestionAdapter() != null) {
                    QuestionAnswerItem item = (QuestionAnswerItem) getQuestionAdapter().getItemOrNull(position);
                    if (item != null) {
                        int itemType = item.getItemType();
                        // 标题、文字答案和题目列表占满一行
                        return itemType == 1 ||
                                itemType == 2 ||
                                itemType == 5 ?
                                getSpanCount() : 1;
                    }
                    return getSpanCount();
                }
                return 1;
            }
        });
        // A zero change duration makes rebinds after notifyItemChanged appear at once, without the
        // default cross-fade.
        if (mRvQuestionList.getItemAnimator() != null) {
            mRvQuestionList.getItemAnimator().setChangeDuration(0);
        }
    }

    public void onOtherClicked() {
    }

    /**
     * 确认退出对话框
     */
    protected void confirmExit() {
        // countDownTimer stays non-null after it finishes, so timeUp is what lets a finished
        // countdown exit without the dialog.
        if (countDownTimer == null || timeUp) {
            resetState();
            exitHost();
        } else {
            DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false, "退出后，倒计时依然继续，是否退出？",
                    "取消","确认",result -> onExitDialogResult(result));
        }
    }


    private void onExitDialogResult(int result) {
        // Only result 1 exits; any other result keeps the screen open without calling resetState.
        if (result == 1) {
            resetState();
            exitHost();
        }
    }

    /**
     * 退出页面前调用
     */
    protected void resetState() {

    }


    /**
     * 更新答题进度.
     */
    protected void updateQuestionInfo(String currentNum, String totalNum, String questionType) {
        // The counts are replaced only when both are non-empty, so a partial update changes
        // neither. For example, "3" and "10" display as 3 and /10.
        if (mTvCurrentNum != null && mTvTotalNum != null &&
                !TextUtils.isEmpty(currentNum) && !TextUtils.isEmpty(totalNum)) {
            mTvCurrentNum.setText(currentNum);
            mTvTotalNum.setText("/" + totalNum);
        }

        // The question type is written even when null or empty, which clears the label.
        if (mTvQuestionType != null) {
            mTvQuestionType.setText(questionType);
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) != null) {
            QuestionAnswerItem item = (QuestionAnswerItem) adapter.getItem(position);
            if (item != null) {
                // Only the five answer view ids registered in QuestionAdapter reach onAnswerClick;
                // other child clicks are ignored.
                if (view.getId() == R.id.iv_answer || view.getId() == R.id.cl_text_answer_root || view.getId() == R.id.cl_answer_root ||
                        view.getId() == R.id.iv_answer_status || view.getId() == R.id.cl_pic_text_root) {
                    onAnswerClick(item,position);
                }
            }
        }
    }


    /**
     * @param totalCountMillis     总时间（毫秒）
     * @param warnRemainingMillis    需要提醒的剩余时间（毫秒）
     */
    protected void startCountDown(final long totalCountMillis,final long warnRemainingMillis) {
        // A non-positive value for either argument starts no timer. The label shows the zero time
        // with a minus sign, and timeUp is set. onCountDownFinished is not called on this path.
        if ( totalCountMillis <= 0 || warnRemainingMillis <= 0 ) {
            LogUtils.logInfo("warner", "==============为零的跳转============");
            String time = TimeUtils.formatTime(0);
            mTvResidueTime.setText(String.format("-%1$s", time));
            timeUp = true;
        } else {
            // Cancelling first keeps a single timer ticking when the countdown is restarted.
            if ( countDownTimer != null ) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            this.countDownTimer = new CountDownTimer(totalCountMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The view field becomes null once bindings are cleared, so late ticks skip
                    // the label.
                    if (mTvResidueTime != null) {
                        // Example: with warnRemainingMillis 180000, the first tick under three
                        // minutes turns the label red and shows the toast. Later ticks only update
                        // the text.
                        if (!warned && millisUntilFinished < warnRemainingMillis) {
                            warned = true;
                            mTvResidueTime.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRed3B));
                            showToast("距答题结束时间不足3分钟!");
                        }
                        String time = TimeUtils.formatTime(millisUntilFinished);
                        mTvResidueTime.setText(String.format("-%1$s", time));
                    }
                }

                @Override
                public void onFinish() {
                    LogUtils.logInfo("warner","==============onFinish============");
                    // timeUp is set before the subclass hook, so confirmExit leaves without the
                    // dialog while the submission runs.
                    timeUp = true;
                    showToast("提交中，请勿退出!");
                    onCountDownFinished(true);
                    cancel();
                }
            };
            countDownTimer.start();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks from touching views that are gone. The timer is dropped, so a new view needs
        // another startCountDown call.
        if ( countDownTimer != null ) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    @Override
    public boolean handleBackPressed() {
        // Always consumes the back press, so leaving goes through the same exit path as the back
        // icon.
        confirmExit();
        return true;
    }

    protected void onCountDownFinished(boolean isQuestion) {

    }


    public abstract void onNextClicked();

    public abstract int getSpanCount();

    public abstract QuestionAdapter getQuestionAdapter();
    public abstract void onAnswerClick(QuestionAnswerItem item, int position);

}
