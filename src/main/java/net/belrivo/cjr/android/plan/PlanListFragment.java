/*
 * Shows a paged, pull-to-refresh list of plans and opens a plan's scheme when its row is tapped.
 * The refresh layout's callbacks update the shared pageState and ask the presenter for a page. The
 * presenter answers through showPlanList, which replaces the rows after a refresh and appends them
 * after a load more.
 */
package net.belrivo.cjr.android.plan;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.weight.CustomRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.belrivo.cjr.android.response.bean.plan.PlanData;
import net.belrivo.cjr.android.response.bean.plan.PlanItem;

public class PlanListFragment extends IBaseFragment<PlanContract.PlanContractPresenter>
        implements OnItemClickListener, OnRefreshLoadMoreListener, PlanContract.PlanContractView {

    @BindView(R.id.rv_plan_list)
    RecyclerView mRvPlanList;
    @BindView(R.id.plan_refresh_layout)
    CustomRefreshLayout mPlanRefreshLayout;
    @BindView(R.id.title_view)
    TextView mTitleView;

    private PlanListAdapter adapter;
    /**
     * Shared by onRefresh, onLoadMore and showPlanList. Its page is reset to 1 on refresh and
     * raised by one on each load more.
     */
    private PagingParams pageState = new PagingParams();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plan_list;
    }

    /**
     * Left empty because the first request comes from autoRefresh in initView, which runs
     * onRefresh.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(View view) {
        mTitleView.setText("");

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new PlanListAdapter(R.layout.item_plan_layout);
        mRvPlanList.setLayoutManager(manager);
        mRvPlanList.setAdapter(adapter);
        if (mPlanRefreshLayout != null) {
            mPlanRefreshLayout.setOnRefreshLoadMoreListener(this);
            mPlanRefreshLayout.autoRefresh();
        }
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void showPlanList(PlanData data) {
        // This must run before addData. After a refresh it empties the adapter first, so page 1
        // replaces the old rows instead of being appended to them.
        resetRefreshState();
        if (data != null && data.planList != null && data.planList.size() > 0) {
            adapter.addData(data.planList);
            if (mPlanRefreshLayout != null) {
                // A page shorter than pageSize, for example 7 rows when pageSize is 10, only tells
                // the layout there is no more data. The noMoreData flag itself is set only in the
                // empty branch below.
                if (data.planList.size() < pageState.pageSize) {
                    mPlanRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mPlanRefreshLayout.finishLoadMore();
                }
            }
        } else {
            // An empty answer while rows are shown ends paging. An empty answer with no rows at
            // all shows the empty view instead.
            if (adapter.getItemCount() > 0) {
                pageState.noMoreData = true;
                if (mPlanRefreshLayout != null) {
                    mPlanRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                adapter.setEmptyView(showEmptyView(getString(R.string.str_empty_banner), R.mipmap.empty_chat_list));
            }
        }
    }

    @Override
    public void setPresenter(PlanContract.PlanContractPresenter presenter) {
        // Ignores the argument and builds its own PlanPresenter bound to this view.
        this.presenter = new PlanPresenter(this);
    }

    // load more
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Once noMoreData is set, no request is made and the layout is only told to stop loading.
        if (pageState.noMoreData) {
            if (mPlanRefreshLayout != null) {
                mPlanRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            pageState.page = pageState.page + 1;
            presenter.loadPlans(String.valueOf(pageState.page), String.valueOf(pageState.pageSize));
        }
    }

    // refresh
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Marks the refresh so the next showPlanList clears the old rows, and clears noMoreData so
        // paging can start again from page 1.
        pageState.refreshing = true;
        pageState.noMoreData = false;
        pageState.page = 1;
        presenter.loadPlans(String.valueOf(pageState.page), String.valueOf(pageState.pageSize));
    }

    private void resetRefreshState() {
        // Runs only once per refresh: the flag is cleared here, so later load-more answers append
        // normally.
        if (pageState.refreshing) {
            //重置刷新状态
            pageState.refreshing = false;
            if (mPlanRefreshLayout != null) {
                mPlanRefreshLayout.finishRefresh();
            }
            adapter.setNewData(null);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) != null) {
            PlanItem planItem = (PlanItem) adapter.getItem(position);
            if (planItem != null) {
                SchemeRouter.route(getContext(), planItem.scheme);
            }
        }
    }

    /**
     * Has no ids of its own; the binding class attaches it to the btn_profile_back view.
     */
    @OnClick
    public void onBackClick() {
        exitHost();
    }

}
