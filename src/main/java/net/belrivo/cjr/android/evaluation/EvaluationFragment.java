/*
 * Shows a paged list of evaluations loaded through the presenter, with pull-to-refresh and
 * load-more. Every reload goes through loadFirstPage, which resets the shared pagingState and
 * requests page 1. A reload comes from the automatic refresh at startup, a swipe, or a
 * PostRefreshEvent. Load-more advances the page number and requests the next page. The presenter
 * answers through showData, which uses pagingState.refreshing to decide whether to wipe old rows
 * and pageSize to decide whether more pages exist. Tapping a pending row shows the rules dialog or
 * opens the question page, and the adapter runs per-row countdowns that remove expired rows.
 */
package net.belrivo.cjr.android.evaluation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.weight.CustomRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.evaluation.mvp.EvaluationContract;
import net.belrivo.cjr.android.evaluation.mvp.EvaluationPresenterImpl;
import net.belrivo.cjr.android.event.CheckCourseEvent;
import net.belrivo.cjr.android.event.PostRefreshEvent;
import net.belrivo.cjr.android.response.bean.EvaluationData;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.DrawableUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.StringUtils;
import net.belrivo.cjr.android.views.CommonEmptyView;
import net.belrivo.cjr.android.views.CountDownTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both refresh listeners and the contract view, so swipe gestures and presenter results
 * both arrive in this class.
 */
public class EvaluationFragment extends IBaseFragment<EvaluationContract.EvaluationPresenter> implements OnLoadMoreListener,
        OnRefreshListener, EvaluationContract.EvaluationView {

    @BindView(R.id.recycler_view_evaluation)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_evaluation)
    CustomRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.text_custom_title)
    TextView mTvTitle;
    @BindView(R.id.text_title_other)
    TextView mTvOther;
    /**
     * Shared by loadFirstPage, onLoadMore and showData: page and pageSize form each request,
     * refreshing marks a pending first-page response, and noMoreData stops further load-more
     * requests.
     */
    private PagingParams pagingState = new PagingParams();
    private EvaluationAdapter adapter;
    /**
     * Rules text for the dialog; it stays empty until a page with at least one row arrives, and
     * each such page replaces it.
     */
    private String ratingRules = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Turns on EventBus delivery, which refresh(PostRefreshEvent) depends on.
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View v) {
        mTvTitle.setText("职业测评");
        mTvOther.setVisibility(View.VISIBLE);
        mTvOther.setText("我的报告");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // With no item animator, rows appended by paging or removed when a countdown ends change
        // without animation.
        mRecyclerView.setItemAnimator(null);
        adapter = new EvaluationAdapter(R.layout.item_evaluation);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        mSwipeRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getData().get(position) != null) {
                    EvaluationData.EvaluationBean eb = (EvaluationData.EvaluationBean) adapter.getData().get(position);
                    if (view.getId() == R.id.constraint_evaluation_root) {
                        // Only rows with ratingStatusType "1" respond. For them, isStart "0" goes
                        // through the rules dialog first, "1" opens the questions directly, and
                        // any other isStart value does nothing.
                        if (!eb.ratingStatusType.equals("1")) {
                        } else {
                            if (eb.isStart.equals("0")) {
                                showRulesDialog(eb.rid, eb.ruid);
                            } else if (eb.isStart.equals("1")) {
                                openQuestionPage(eb.rid, eb.ruid);
                            }
                        }
                    }
                }
            }
        });
        // Called by the adapter when a countdown removes the last remaining row.
        adapter.setEmptyCallback(new EvaluationAdapter.EmptyCallback() {
            @Override
            public void onEmpty() {
                showEmptyView();
            }
        });
        // autoRefresh invokes onRefresh, so the first page is requested here through loadFirstPage
        // rather than in loadData, which is empty.
        mSwipeRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        // Disposes every countdown subscription the adapter collected in bindItem, so timers do
        // not keep firing after the fragment is gone.
        if (adapter.disposables != null) {
            adapter.disposables.clear();
        }
        super.onDestroy();
    }

    /**
     * Shows the current rules text; only the button reported as position 1 continues to the
     * question page, and other positions open nothing.
     */
    private void showRulesDialog(final String evaluationId, final String uuid) {
        DialogManager.getInstance().showFullScreenButtonDialog(getFragmentManager(),
                true,
                "答题规则",
                ratingRules,
                new OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(int position) {
                        if (position == 1) {
                            openQuestionPage(evaluationId, uuid);
                        }
                    }
                });
    }

    /**
     * The row's ruid travels under the key user_id, next to the evaluation id.
     */
    private void openQuestionPage(String evaluationId, String uuid) {
        Bundle bundle = new Bundle();
        bundle.putString("evaluation_id", evaluationId);
        bundle.putString("user_id", uuid);
        NavigationUtils.openFragment(getContext(), EvaluationQuestionFragment.class, bundle);
    }

    /**
     * Used both when the first page comes back empty and when the last row expires; its button
     * posts CheckCourseEvent and then leaves this screen.
     */
    public void showEmptyView() {
        CommonEmptyView commonEmptyView = showEmptyView(getResources().getString(R.string.str_empty_text_evaluation_1),
                R.mipmap.empty_chat_list);
        adapter.setEmptyView(commonEmptyView);
        commonEmptyView.setOnNextClickListener(new CommonEmptyView.OnNextClickListener() {
            @Override
            public void onNextClickListener() {
                EventBus.getDefault().post(new CheckCourseEvent());
                exitHost();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluation;
    }

    /**
     * Left empty because loading starts from autoRefresh in initView.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Resets paging state. refreshing tells showData to clear the old rows before
     * adding the new page.
     */
    private void loadFirstPage() {
        // showData also uses pageSize as the full-page threshold, so a page shorter than this ends
        // paging.
        pagingState.page = 1;
        pagingState.pageSize = 10;
        pagingState.noMoreData = false;
        pagingState.refreshing = true;
        presenter.loadData(String.valueOf(pagingState.page), String.valueOf(pagingState.pageSize));
    }

    @OnClick({R.id.image_title_back, R.id.text_title_other})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_title_back:
                exitHost();
                break;
            case R.id.text_title_other:
                // Opens the report list by class name, without arguments.
                NavigationUtils.openFragment(getContext(), MyEvaluationFragment.class.getName());
                break;
        }
    }

    @Override
    public void showData(EvaluationData evaluationData) {
        // A refresh response first stops the refresh spinner and drops old rows and footers, so
        // the new first page replaces the list rather than extending it.
        if (pagingState.refreshing) {
            pagingState.refreshing = false;
            mSwipeRefreshLayout.finishRefresh();
            adapter.setNewData(null);
            adapter.removeAllFooterView();
        }
        // Example with pageSize 10: a page of 10 rows is appended and load-more stays enabled, so
        // the next onLoadMore asks for page 2. A page of 7 rows is appended and paging is marked
        // finished.
        if (evaluationData != null && evaluationData.list != null && evaluationData.list.size() > 0) {
            // The rules text is refreshed only from non-empty pages, so an empty response keeps
            // the previous rules.
            ratingRules = TextUtils.isEmpty(evaluationData.ratingRules) ? "" : evaluationData.ratingRules;
            adapter.addData(evaluationData.list);
            if (evaluationData.list.size() < pagingState.pageSize) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSwipeRefreshLayout.finishLoadMore();
            }
        } else {
            // An empty page after earlier rows means the end was reached, and noMoreData makes
            // later onLoadMore calls return at once until loadFirstPage resets it. An empty first
            // page shows the empty view instead.
            if (adapter.getItemCount() > 0) {
                pagingState.noMoreData = true;
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                showEmptyView();
            }
        }
    }

    @Override
    public void setPresenter(EvaluationContract.EvaluationPresenter presenter) {
        // Ignores the passed presenter and creates an EvaluationPresenterImpl bound to this view.
        this.presenter = new EvaluationPresenterImpl(this);
    }

    /**
     * Binds each evaluation row and owns the countdown timers those rows start.
     */
    private static class EvaluationAdapter extends BaseQuickAdapter {

        /**
         * Collects countdown subscriptions from bound rows; it is public so the fragment's
         * onDestroy can clear them.
         */
        public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
        private EmptyCallback emptyCallback;

        private EvaluationAdapter(int layoutResId) {
            super(layoutResId);
            // Registers the row root so taps on it reach the fragment's OnItemChildClickListener.
            addChildClickViewIds(R.id.constraint_evaluation_root);
        }

        public void setEmptyCallback(EmptyCallback emptyCallback) {
            this.emptyCallback = emptyCallback;
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (EvaluationData.EvaluationBean) item);
        }

        protected void bindItem(final BaseViewHolder helper, EvaluationData.EvaluationBean item) {

            ConstraintLayout layoutEvaluation = helper.getView(R.id.constraint_evaluation_root);
            TextView tvTagNum = helper.getView(R.id.text_evaluation_join_num);
            TextView tvTitle = helper.getView(R.id.text_evaluation_title);
            TextView tvQuestionNum = helper.getView(R.id.text_evaluation_test_num);
            TextView tvContinueTime = helper.getView(R.id.text_evaluation_time);
            CountDownTextView endTime = helper.getView(R.id.text_evaluation_count_down_time);
            // View holders are reused, so the countdown and end listener left from a previously
            // bound item are stopped first. Otherwise the old timer could update or remove the
            // wrong row.
            if (endTime.getDisposable() != null) {
                endTime.getDisposable().dispose();
            }
            endTime.setOnCountDownEndListener(null);
            TextView tvEndTime = helper.getView(R.id.text_evaluation_finish_time);

            ImageView imgStatus = helper.getView(R.id.image_evaluation_status);
            ImageView imgBottom = helper.getView(R.id.image_evaluation_bottom_pic);
            ImageView ivNext = helper.getView(R.id.image_evaluation_next);
            tvTagNum.setText(StringUtils.format("%1$s人已测", item.peopleConfirmNum));
            tvTitle.setText(item.ratingName);
            tvQuestionNum.setText(StringUtils.format("%1$s题", item.questionConfirmNum));
            tvEndTime.setText(StringUtils.format("截止时间：%1$s", item.endTime));
            if ("1".equals(item.ratingStatusType)) {//待完成
                layoutEvaluation.setBackground(getContext().getResources().getDrawable(R.drawable.shape_evaluation_await_background));
                tvTagNum.setTextColor(getContext().getResources().getColor(R.color.colorRed61));
                imgStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_evaluation_await));
                imgBottom.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_evaluation_await_bottom));
                ivNext.setVisibility(View.VISIBLE);
                // A row that has not started shows the fixed duration text; a started row hides it
                // and shows the countdown view instead.
                if ("0".equals(item.isStart)) {
                    tvContinueTime.setText(StringUtils.format("%1$s", item.ratingTime));
                    endTime.setVisibility(View.GONE);
                    tvContinueTime.setVisibility(View.VISIBLE);
                } else if ("1".equals(item.isStart)) {
                    endTime.setBackground(DrawableUtils.getInstance().createBackground(8, getContext().getResources().getColor(R.color.standardWhite)));
                    endTime.setPadding(((int) ScreenUtils2.dpToPx(7.0F)), 0, ((int) ScreenUtils2.dpToPx(20.0F)), 0);
                    endTime.setVisibility(View.VISIBLE);
                    tvContinueTime.setVisibility(View.GONE);
                    // A remaining-time string beginning with a minus sign is shown as a fixed
                    // one-minute label rather than as a negative value.
                    if (item.questionEndTime.startsWith("-")) {
                        endTime.setText(StringUtils.format("剩余：%1$s", "1分钟"));
                    } else {
                        endTime.setText(StringUtils.format("剩余：%1$s", item.questionEndTime));
                    }
                    // The countdown runs only when questionEnds is non-empty and parses to zero or
                    // more; otherwise the static remaining text stays.
                    if (!TextUtils.isEmpty(item.questionEnds) && StringUtils.safeParseInt(item.questionEnds) >= 0) {
                        endTime.startCountDown(item.questionEnds, "0");
                        endTime.setOnCountDownEndListener(new CountDownTextView.OnCountDownEndListener() {
                            @Override
                            public void onCountDownEndListener() {
                                // When time runs out, removes the row at its current layout
                                // position. Once no rows remain it reports emptiness, so the
                                // fragment shows its empty view.
                                remove(helper.getLayoutPosition());
                                if (getItemCount() == 0) {
                                    emptyCallback.onEmpty();
                                }
                            }
                        });
                    }
                }
            } else if ("2".equals(item.ratingStatusType)) {//完成
                layoutEvaluation.setBackground(getContext().getResources().getDrawable(R.drawable.shape_evaluation_past_background));
                tvTagNum.setTextColor(getContext().getResources().getColor(R.color.colorGray89));
                imgStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_evaluation_finish));
                imgBottom.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_evaluation_finish_bottom));
                ivNext.setVisibility(View.GONE);
                endTime.setVisibility(View.GONE);
                tvContinueTime.setVisibility(View.VISIBLE);
                tvContinueTime.setText(StringUtils.format("%1$s", item.ratingTime));
            }
            // Adds the countdown, if one was started, to the composite so onDestroy can dispose
            // it.
            if (endTime.getDisposable() != null) {
                disposables.add(endTime.getDisposable());
            }
        }

        private interface EmptyCallback {
            void onEmpty();
        }
    }

    /**
     * Reloads from page 1 on the main thread whenever a PostRefreshEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(PostRefreshEvent event) {
        loadFirstPage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After an empty page has ended the list, load-more stops at once without sending a
        // request.
        if (pagingState.noMoreData) {
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // The page is advanced before the request, and showData appends the response to the
        // existing rows because refreshing stays false.
        pagingState.page++;
        presenter.loadData(String.valueOf(pagingState.page), String.valueOf(pagingState.pageSize));
    }
}
