/*
 * Shows withdrawal history as a list that grows one page at a time. setupRecyclerView requests the
 * first page, onLoadMore advances paging.page and requests the next, and results come back through
 * showHistory or showEmptyHistory. paging is the state shared by these calls, holding the page
 * number, page size and the no-more-data flag.
 */
package net.belrivo.cjr.android.withdraw;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseListFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.response.bean.WithdrawHistoryData;
import net.belrivo.cjr.android.withdraw.adapter.WithdrawHistoryAdapter;
import net.belrivo.cjr.android.withdraw.presenter.WithdrawHistoryRepository;

/**
 * <p>描述：提现历史记录</p>
 */
public class WithdrawHistoryFragment extends IBaseListFragment<WithdrawContract.HistoryPresenter>
        implements OnLoadMoreListener,
        WithdrawContract.HistoryView {
    private PagingParams paging = new PagingParams();
    private WithdrawHistoryAdapter adapter;

    @Override
    protected void initView(View rootView) {
        mTextTitleName.setText("提现记录");
        // Pull-to-refresh is turned off; the list only grows through load-more.
        mRefreshLayout.setEnabled(false);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        adapter = new WithdrawHistoryAdapter(R.layout.item_withdraw_history);
        mRvBaseList.setLayoutManager(linearLayoutManager);
        mRvBaseList.setAdapter(adapter);
        // The load-more module may be null, so every use of it is guarded.
        if (adapter.getLoadMoreModule() != null) {
            adapter.getLoadMoreModule().setLoadMoreView(createDefaultLayout());
            adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        }
        // The first request uses the starting page and page size of a fresh PagingParams.
        presenter.loadHistory(String.valueOf(paging.page), String.valueOf(paging.pageSize));
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void setPresenter(WithdrawContract.HistoryPresenter presenter) {
        // Like WithdrawFragment, this ignores the argument and builds its own repository.
        this.presenter = new WithdrawHistoryRepository(this);
    }

    @Override
    public void showHistory(WithdrawHistoryData withdrawHistoryData) {
        if (withdrawHistoryData != null && withdrawHistoryData.list != null && withdrawHistoryData.list.size() > 0) {
            adapter.addData(withdrawHistoryData.list);
            if (adapter.getLoadMoreModule() != null) {
                // A short page ends paging: with a page size of 10, a page of 7 rows ends it,
                // while 10 rows allow another request.
                if (withdrawHistoryData.list.size() < paging.pageSize) {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        } else if (adapter.getItemCount() > 0) {
            paging.noMoreData = true;
            if (adapter.getLoadMoreModule() != null) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
        } else {
            adapter.setEmptyView(showEmptyView("您还没有提现记录", R.mipmap.empty_chat_list));
        }
    }

    @Override
    public void showEmptyHistory() {
        // With rows shown, the failed page is rolled back so load-more can retry it.
        if (adapter.getItemCount() > 0) {
            // The page never drops below 1.
            if (paging.page > 1) {
                paging.page--;
            }
            if (adapter.getLoadMoreModule() != null) {
                adapter.getLoadMoreModule().loadMoreFail();
            }
        } else {
            adapter.setEmptyView(showEmptyView("您还没有提现记录", R.mipmap.empty_chat_list));
        }
    }

    @Override
    public void onLoadMore() {
        if (adapter.getLoadMoreModule() != null) {
            if (paging.noMoreData) {
                adapter.getLoadMoreModule().setEnableLoadMore(false);
            } else {
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                // page is advanced before the request, so the call fetches the next page.
                paging.page++;
                presenter.loadHistory(String.valueOf(paging.page), String.valueOf(paging.pageSize));
            }
        }
    }
}
