/*
 * Runs one timed bonus question at a time through a presenter that reports back through the view
 * methods. loadData asks for a question, sets a network listener that exits on disconnect, and
 * starts a five-minute timer that exits when it fires. Each question becomes adapter rows: a title
 * row, one row per option and a trailing submit row. Tapping an option keeps at most one selected,
 * mirrors that state on the submit row and records its option id. A successful submit clears the
 * list, restarts the timer and loads the next question, while load and submit errors exit.
 */
package net.belrivo.cjr.android.discover;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.utils.NetworkMonitor;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.concurrent.TimeUnit;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.discover.adapter.BonusAnswerAdapter;
import net.belrivo.cjr.android.discover.bonus.BonusQuestionPresenterImpl;
import net.belrivo.cjr.android.discover.bonus.DiscoverContract;
import net.belrivo.cjr.android.discover.entity.BonusQuestionEntity;
import net.belrivo.cjr.android.response.bean.BonusQuestionData;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.StringUtils;
import com.zenlenix.utils.ToastUtils;

public class BonusAnswerFragment extends IBaseFragment<DiscoverContract.BonusQuestionPresenter> implements DiscoverContract.BonusQuestionView {
    @BindView(R.id.recycler_bonus_answer)
    RecyclerView mRecyclerView;
    @BindView(R.id.text_bonus_answer_change)
    TextView mTextChange;
    private BonusAnswerAdapter adapter;
    /**
     * -1 until an option is tapped; afterwards the adapter position of the last tapped option,
     * even if it was toggled off.
     */
    private int selectedPosition = -1;
    /**
     * Empty means nothing to submit, and submitAnswer then returns without calling the presenter.
     */
    private String selectedOptionId = "";
    private String resolveContent;
    private String questionId = "";
    /**
     * Created in onCreate, registered in onResume, unregistered in onStop and again in onDestroy.
     */
    private NetworkMonitor timeoutHelper;
    /**
     * Only one pending timeout; startTimer disposes the previous one before replacing it.
     */
    private Disposable timerDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeoutHelper = new NetworkMonitor(getBaseActivity());
    }

    @Override
    protected void loadData() {
        presenter.loadQuestion();
        // Only disconnects matter: onConnected is empty, and onDisconnected toasts and leaves the
        // host.
        timeoutHelper.setConnectionListener(new NetworkMonitor.ConnectionListener() {
            @Override
            public void onConnected(boolean isWiFi) {

            }

            @Override
            public void onDisconnected() {
                com.orhanobut.logger.Logger.d("", new Object[]{});
                ToastUtils.showToast(getBaseActivity(), "服务器开小差了，请稍后再试~");
                exitHost();
            }
        });
        startTimer();
    }

    @SuppressLint("CheckResult")
    private void startTimer() {
        // Disposing first keeps a single timer, so after a submit the five minutes count again
        // from zero instead of an older timer firing early.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        // 答题限时5分钟，超时退出
        timerDisposable = Observable.timer(5, TimeUnit.MINUTES)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ToastUtils.showToast(getBaseActivity(), "您答题时间已超过5分钟，请重新进入");
                        exitHost();
                    }
                });
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // No item animator, so the in-place setData updates made on each tap play no change
        // animation.
        mRecyclerView.setItemAnimator(null);
        // Starts with no rows; bindQuestion fills it for each question.
        adapter = new BonusAnswerAdapter(null);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Three cases: with nothing selected yet, the tapped row is selected; tapping the
                // selected row toggles it; tapping another row clears the old one and selects the
                // new. Example: option at 2 selected, tap 3, so row 2 is cleared, row 3 selected
                // and selectedPosition becomes 3.
                if (adapter.getItem(position) != null) {
                    BonusQuestionEntity bonus = (BonusQuestionEntity) adapter.getData().get(position);
                    if (bonus != null) {
                        if (view.getId() == R.id.constraint_layout_bonus_answer_question) {
                            if (selectedPosition == -1) {
                                bonus.setSelected(true);
                                BonusAnswerFragment.this.adapter.setData(position, bonus);
                            } else if (selectedPosition == position) {
                                bonus.setSelected(!bonus.isSelected());
                                BonusAnswerFragment.this.adapter.setData(position, bonus);
                            } else {
                                BonusQuestionEntity bonusQuestionEntity = (BonusQuestionEntity) adapter.getData().get(selectedPosition);
                                bonusQuestionEntity.setSelected(false);
                                BonusAnswerFragment.this.adapter.setData(selectedPosition, bonusQuestionEntity);
                                bonus.setSelected(true);
                                BonusAnswerFragment.this.adapter.setData(position, bonus);
                            }
                            selectedPosition = position;
                            // The last row is the trailing submit row added by bindQuestion. Its
                            // selected flag copies the tapped option's, so toggling the only
                            // chosen option off turns it off too.
                            BonusQuestionEntity postEntity = (BonusQuestionEntity) BonusAnswerFragment.this.adapter.getData().get(BonusAnswerFragment.this.adapter.getItemCount() - 1);
                            postEntity.setSelected(bonus.isSelected());
                            BonusAnswerFragment.this.adapter.setData(BonusAnswerFragment.this.adapter.getItemCount() - 1, postEntity);
                            // The stored id follows the row at selectedPosition: its option id
                            // while selected, empty otherwise, so a toggled-off choice cannot be
                            // submitted.
                            if (((BonusQuestionEntity) BonusAnswerFragment.this.adapter.getData().get(selectedPosition)).isSelected()) {
                                selectedOptionId = ((BonusQuestionEntity) BonusAnswerFragment.this.adapter.getData().get(selectedPosition)).getOption().optionId;
                            } else {
                                selectedOptionId = "";
                            }
                        } else if (view.getId() == R.id.text_bonus_answer_post) {
                            // Taps on the submit row do nothing while no option is chosen.
                            submitAnswer();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        // The timer is disposed here so its callback cannot run exitHost after the fragment is
        // destroyed.
        if (timeoutHelper != null) {
            timeoutHelper.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onStop, so disconnects are watched only between onResume
        // and onStop.
        if (timeoutHelper != null) {
            timeoutHelper.register();
        }
    }

    private void submitAnswer() {
        if (TextUtils.isEmpty(selectedOptionId)) {
            return;
        }
        // Sends the id of the bound question together with the chosen option id.
        presenter.submitAnswer(questionId, selectedOptionId);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (timeoutHelper != null) {
            timeoutHelper.unregister();
        }
    }

    @OnClick({R.id.image_bonus_answer_back, R.id.text_bonus_answer_change, R.id.text_bonus_answer_analysis})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_bonus_answer_back:
                showExitDialog();
                break;
            case R.id.text_bonus_answer_change:
                changeQuestion();
                break;
            case R.id.text_bonus_answer_analysis:
                showAnalysisDialog();
                break;
            default:
                break;
        }
    }

    private void showExitDialog() {
        // 弹出退出确认窗口
        DialogManager.getInstance().showSimpleTipDialog(getFragmentManager(), "是否退出本次答题", "", "", new OnConfirmClickListener() {
            @Override
            public void onConfirmClick(int type) {
                // A type of 0 keeps the user in the quiz; any other value exits the host.
                if (type != 0) {
                    exitHost();
                }
            }
        });
    }

    private void changeQuestion() {
        presenter.changeQuestion();
    }

    private void showAnalysisDialog() {
        // Shows the analysis text of the most recently bound question; before the first question
        // is bound it is null.
        DialogManager.getInstance().showFullScreenButtonDialog(getFragmentManager(), false, "", this.resolveContent, new OnConfirmClickListener() {
            @Override
            public void onConfirmClick(int type) {
            }
        });
    }

    @Override
    public void showQuestion(BonusQuestionData data) {
        bindQuestion(data);
    }

    /**
     * Rows are appended, not replaced: showResult and showSubmitSuccess clear the adapter before
     * calling this, while showQuestion does not. Selection is reset so nothing from the previous
     * question can be submitted.
     */
    private void bindQuestion(BonusQuestionData data) {
        if (data != null) {
            this.resolveContent = data.resolveContent;
            this.questionId = data.questionId;
            // A new question starts with no option chosen.
            selectedPosition = -1;
            selectedOptionId = "";
            updateChangeButton(data.refreshLimit);
            // When isNew is "1", the analysis dialog opens at once with the resolve content.
            if ("1".equals(data.isNew)) {
                DialogManager.getInstance().showFullScreenButtonDialog(getFragmentManager(), false, "", this.resolveContent, new OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(int type) {
                    }
                });
            }
            // Row type 209 carries the title, each 210 row carries one option, and the 211 row
            // carries nothing and is always last. Example: four options give six rows, with the
            // submit row at position 5.
            adapter.addData(new BonusQuestionEntity(209, data.title));
            for (BonusQuestionData.OptionsBean bonusOption : data.options) {
                adapter.addData(new BonusQuestionEntity(210, bonusOption));
            }
            adapter.addData(new BonusQuestionEntity(211));
        }
    }

    private void updateChangeButton(String refreshLimit) {
        // "0" greys out and disables the change button; any other value shows the active icon and
        // colour and enables it.
        if (refreshLimit.equals("0")) {
            mTextChange.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_change_not), null, null, null);
            mTextChange.setTextColor(getResources().getColor(R.color.colorGray9B));
            mTextChange.setEnabled(false);
        } else {
            mTextChange.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_change), null, null, null);
            mTextChange.setTextColor(getResources().getColor(R.color.colorMain));
            mTextChange.setEnabled(true);
        }
    }

    @Override
    public void showLoadError() {
        exitHost();
    }

    @Override
    public void showResult(BonusQuestionData data) {
        if (adapter != null) {
            // Cleared first because bindQuestion appends, so the new question would otherwise
            // stack under the old one.
            adapter.setNewData(null);
        }
        // A limit of "0" shows the used-up message; otherwise the count is put into the %1$s slot,
        // so "2" reads as two changes left.
        if ("0".equals(data.refreshLimit)) {
            ToastUtils.showToast(getBaseActivity(), "您今日换题次数用完了哦~");
        } else {
            ToastUtils.showToast(getBaseActivity(), StringUtils.format("您今日换题还剩%1$s次", new Object[]{data.refreshLimit}));
        }
        bindQuestion(data);
    }

    @Override
    public void showStatus(int status) {
        // Every status except 10002 exits the host; 10002 keeps the fragment open.
        if (status != 10002) {
            exitHost();
        }
    }

    @Override
    public void showSubmitSuccess() {
        if (adapter != null) {
            adapter.setNewData(null);
        }
        // Restarts the five-minute limit for the next question before asking the presenter to load
        // it.
        startTimer();
        presenter.loadQuestion();
    }

    @Override
    public void showSubmitError() {
        exitHost();
    }

    @Override
    public void setPresenter(DiscoverContract.BonusQuestionPresenter presenter) {
        // The argument is not used; a new BonusQuestionPresenterImpl bound to this view becomes
        // the presenter.
        this.presenter = new BonusQuestionPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bonus_answer;
    }
}
