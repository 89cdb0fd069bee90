/*
 * Shows the user's completed evaluations as a paged, pull-to-refresh list. The refresh and
 * load-more callbacks ask the presenter for a page, and showList merges each reply into the
 * adapter, with paging state kept in pageParams. Tapping a row opens the result screen and
 * remembers that row's position. An EventBus map message can later remove that row or close this
 * screen. When nothing is left, an empty view appears whose button posts a CheckCourseEvent and
 * exits.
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

import java.util.HashMap;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.evaluation.mvp.EvaluationCompletePresenter;
import net.belrivo.cjr.android.evaluation.mvp.EvaluationContract;
import net.belrivo.cjr.android.event.CheckCourseEvent;
import net.belrivo.cjr.android.response.bean.EvaluationData;
import net.belrivo.cjr.android.views.CommonEmptyView;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的测评Fragment
 */
public class MyEvaluationFragment extends IBaseFragment<EvaluationContract.CompletedEvaluationPresenter> implements OnLoadMoreListener, OnRefreshListener, EvaluationContract.CompletedEvaluationView {

    @BindView(R.id.text_title)
    TextView mTvTitle;

    @BindView(R.id.text_title_other)
    TextView mTvOther;

    @BindView(R.id.swipe_refresh_evaluation)
    CustomRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view_evaluation)
    RecyclerView mRecyclerView;

    /**
     * -1 means no row has been opened yet; onEvent checks it before removing anything.
     */
    private int selectedPosition = -1;
    /**
     * Paging state is shared by requestEvaluationList, onLoadMore and showList: the current page,
     * the page size, the last-page flag and whether a refresh reply is pending.
     */
    private PagingParams pageParams = new PagingParams();

    private EvaluationAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        mTvTitle.setText("我的报告");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new EvaluationAdapter(R.layout.item_my_evaluation);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        mSwipeRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips taps on rows whose data entry is null.
                if (adapter.getData().get(position) == null) {
                    return;
                }
                EvaluationData.EvaluationBean evaluationBean = (EvaluationData.EvaluationBean) adapter.getData().get(position);
                // Only the root layout is registered as a child click view in the adapter, so this
                // is the one id expected here.
                if (view.getId() == R.id.constraint_evaluation_root) {
                    // Stored so a later "action_back_my_evaluation" event can remove this row.
                    selectedPosition = position;
                    openEvaluationResult(evaluationBean.rid, evaluationBean.ruid);
                }
            }
        });
        // Loading starts here: autoRefresh fires onRefresh, which requests page 1, so loadData has
        // nothing to do.
        mSwipeRefreshLayout.autoRefresh();
    }

    @Override
    protected void loadData() {

    }

    /**
     * 跳转至测评结果
     */
    private void openEvaluationResult(String evaluationId, String childId) {
        Bundle bundle = new Bundle();
        // The row's rid and ruid are passed to the result screen under these two keys.
        bundle.putString("evaluation_id", evaluationId);
        bundle.putString("user_id", childId);
        NavigationUtils.openFragment(getContext(), EvaluationResultFragment.class, bundle);

    }

    private void requestEvaluationList() {
        // Every refresh restarts paging: page 1 of 10, last-page flag reset, and refreshing set so
        // the next reply replaces the list.
        pageParams.page = 1;
        pageParams.pageSize = 10;
        pageParams.noMoreData = false;
        pageParams.refreshing = true;
        // Page and size go to the presenter as strings, for example "1" and "10".
        presenter.loadList(String.valueOf(pageParams.page), String.valueOf(pageParams.pageSize));
    }

    @OnClick({R.id.image_back})
    void onClick(final View view) {
        if (view.getId() == R.id.image_back) {
            exitHost();
        }
    }

    @Override
    public void showList(EvaluationData evaluationData) {
        // The first reply after a refresh clears the old rows and footers before adding, so
        // refreshed data replaces the list instead of being appended to it.
        if (pageParams.refreshing) {
            pageParams.refreshing = false;
            mSwipeRefreshLayout.finishRefresh();
            adapter.setNewData(null);
            adapter.removeAllFooterView();
        }
        // An empty or null reply means the end of paging when rows are already shown. For example,
        // an empty page 3 after 20 rows sets noMoreData. With no rows at all, the empty view is
        // shown instead.
        if (evaluationData == null || evaluationData.list == null || evaluationData.list.size() <= 0) {
            if (adapter.getItemCount() > 0) {
                pageParams.noMoreData = true;
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                showEmptyView();
            }
            return;
        }
        adapter.addData(evaluationData.list);
        // A page shorter than pageSize is treated as the last one; for example, 7 rows against a
        // page size of 10 stops load-more.
        if (evaluationData.list.size() < pageParams.pageSize) {
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSwipeRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 显示空布局
     */
    private void showEmptyView() {
        // Uses the base class's empty-view builder with the evaluation empty text and image, then
        // installs it as the adapter's empty view.
        CommonEmptyView commonEmptyView = showEmptyView(getResources().getString(R.string.str_empty_text_evaluation), R.mipmap.empty_chat_list);
        adapter.setEmptyView(commonEmptyView);
        commonEmptyView.setOnNextClickListener(new CommonEmptyView.OnNextClickListener() {
            @Override
            public void onNextClickListener() {
                // The event is posted before exitHost so subscribers receive it while this screen
                // is closing.
                EventBus.getDefault().post(new CheckCourseEvent());
                exitHost();
            }
        });
    }

    @Override
    public void setPresenter(EvaluationContract.CompletedEvaluationPresenter presenter) {
        // The passed presenter is ignored; this fragment always builds its own
        // EvaluationCompletePresenter.
        this.presenter = new EvaluationCompletePresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, String> event) {
        // Maps without an "action" key are ignored.
        if (event == null || !event.containsKey("action"))
            return;
        String action = event.get("action");
        if (TextUtils.equals(action, "action_close_my_evaluation")) {
            exitHost();
        } else if (TextUtils.equals(action, "action_back_my_evaluation")) {
            // The bounds check skips removal when no row was opened (-1) or the list has since
            // shrunk below that position.
            if (selectedPosition >= 0 && selectedPosition < adapter.getItemCount()) {
                adapter.remove(selectedPosition);
                // Removing the last remaining row switches the list to the empty view.
                if (adapter.getItemCount() == 0) {
                    showEmptyView();
                }
            }
        }
    }

    // refresh: reload the first page
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestEvaluationList();
    }

    // load more: request the next page unless the last one was reached
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // noMoreData is set only in showList, when an empty page arrives while rows are already
        // shown.
        if (pageParams.noMoreData) {
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // The page number goes up before the request; for example, after page 1 the next call
            // asks for page 2.
            pageParams.page++;
            presenter.loadList(String.valueOf(pageParams.page), String.valueOf(pageParams.pageSize));
        }
    }

    /**
     * Binds each EvaluationBean to the item_my_evaluation row layout.
     */
    private class EvaluationAdapter extends BaseQuickAdapter<EvaluationData.EvaluationBean, BaseViewHolder> {

        private EvaluationAdapter(int layoutResId) {
            super(layoutResId);
            // Registering the root view makes taps anywhere on a row reach the fragment's
            // child-click listener.
            addChildClickViewIds(R.id.constraint_evaluation_root);
        }

        @Override
        protected void convert(BaseViewHolder helper, EvaluationData.EvaluationBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, EvaluationData.EvaluationBean item) {
            ConstraintLayout constraintLayout = helper.getView(R.id.constraint_evaluation_root);
            TextView textJoinNum = helper.getView(R.id.text_evaluation_join_num);
            TextView textTitle = helper.getView(R.id.text_evaluation_title);
            TextView textTestNum = helper.getView(R.id.text_evaluation_test_num);
            TextView textEvaluationTime = helper.getView(R.id.text_evaluation_time);
            TextView textCompleteTime = helper.getView(R.id.text_evaluation_finish_time);
            ImageView imageStatus = helper.getView(R.id.image_evaluation_status);
            ImageView imageBottomPic = helper.getView(R.id.image_evaluation_bottom_pic);
            // Counts and times are formatted into fixed Chinese labels; for example,
            // peopleConfirmNum 25 becomes "25人已测".
            textJoinNum.setText(StringUtils.format("%1$s人已测", item.peopleConfirmNum));
            textTitle.setText(item.ratingName);
            textTestNum.setText(StringUtils.format("%1$s题", item.questionConfirmNum));
            textEvaluationTime.setText(StringUtils.format("%1$s", item.ratingTime));
            textCompleteTime.setText(StringUtils.format("实测时间：%1$s", item.completeTime));
        }
    }
}
