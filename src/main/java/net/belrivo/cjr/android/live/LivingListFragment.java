/*
 * Lists live sessions in pages with pull-to-refresh and load-more. initView sets up the list and
 * calls autoRefresh, which leads to onRefresh requesting page 1. Later pages come from onLoadMore,
 * and the presenter reports back through onLivingLoaded or onLivingError. pagingState is shared
 * across these calls: refreshing marks a pending refresh, page is the last requested page, and
 * noMoreData stops further requests until the next refresh. Tapping a session opens WatchFragment
 * for it.
 */
package net.belrivo.cjr.android.live;

import android.os.Bundle;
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
import net.belrivo.cjr.android.live.adapter.LivingListAdapter;
import net.belrivo.cjr.android.live.presenter.LivingPresenter;
import net.belrivo.cjr.android.response.bean.live.LiveItemBean;
import net.belrivo.cjr.android.response.bean.live.LivingData;
import net.ralmevio.android.utils.NavigationUtils;

/**
 * 直播列表主页
 */
public class LivingListFragment extends IBaseFragment<LiveContract.LivingPresenter> implements OnItemClickListener, OnRefreshLoadMoreListener, LiveContract.LivingView {

    @BindView(R.id.tv_normal_title)
    TextView mTitleView;
    @BindView(R.id.rv_living_list)
    RecyclerView mRvLivingList;
    @BindView(R.id.refresh_living)
    CustomRefreshLayout mRefreshLiving;
    private LivingListAdapter adapter;
    /**
     * Mutated by onRefresh, onLoadMore and the two result callbacks; page and pageSize are sent to
     * the presenter as strings.
     */
    private PagingParams pagingState = new PagingParams();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_living_list;
    }

    /**
     * Nothing is loaded here; the first load starts from autoRefresh in initView.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(View view) {
        mTitleView.setText("直播");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new LivingListAdapter(R.layout.item_living_list);
        mRvLivingList.setLayoutManager(layoutManager);
        mRvLivingList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        mRefreshLiving.setOnRefreshLoadMoreListener(this);
        // Triggers the refresh listener, which is what requests the first page.
        mRefreshLiving.autoRefresh();
    }

    @Override
    public void setPresenter(LiveContract.LivingPresenter view) {
        // The argument is ignored and a new LivingPresenter is built on this view.
        presenter = new LivingPresenter(this);
    }

    @OnClick(R.id.fl_back)
    public void onBack() {
        exitHost();
    }

    @Override
    public void onLivingLoaded(LivingData data) {
        // An empty page while items are already shown means the end of the list. With an empty
        // list it still finishes a pending refresh and clears the old items.
        if (data == null || data.livingList == null || data.livingList.size() <= 0) {
            if (pagingState.refreshing) {
                pagingState.refreshing = false;
                finishRefreshing();
                adapter.setNewData(null);
            }
            if (adapter.getItemCount() > 0) {
                pagingState.noMoreData = true;
                mRefreshLiving.finishLoadMoreWithNoMoreData();
            }
            return;
        }

        // Old items are cleared only when a refresh result arrives, so the list keeps showing them
        // while the request runs.
        if (pagingState.refreshing) {
            pagingState.refreshing = false;
            finishRefreshing();
            adapter.setNewData(null);
        }

        adapter.addData(data.livingList);

        // A short page is the last one. With a page size of 10, a page of 7 items sets noMoreData
        // and shows the no-more footer, while a full page of 10 leaves load-more enabled.
        if (data.livingList.size() < pagingState.pageSize) {
            pagingState.noMoreData = true;
            mRefreshLiving.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLiving.finishLoadMore();
        }
    }

    @Override
    public void onLivingError() {
        // A failed load-more rolls page back and finishes the footer, so a retry asks for the
        // same page.
        if (!pagingState.refreshing) {
            pagingState.page--;
            mRefreshLiving.finishLoadMore();
        }
        // A failed refresh keeps the current items and leaves page at 1 as set by onRefresh; in
        // both branches the refresh indicator is stopped.
        pagingState.refreshing = false;
        finishRefreshing();
    }

    private void finishRefreshing() {
        mRefreshLiving.finishRefresh();
    }

    // 点击直播进入直播间
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LiveItemBean item = (LiveItemBean) adapter.getItem(position);
        if (item != null) {
            Bundle bundle = new Bundle();
            // WatchFragment receives the session id and "live_living" under live_form.
            bundle.putString("live_id", item.liveId);
            bundle.putString("live_form", "live_living");

            NavigationUtils.openFragment(getContext(), WatchFragment.class.getName(), bundle);
        }
    }

    // 加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After the last page the footer is closed again without a request; only onRefresh clears
        // noMoreData.
        if (pagingState.noMoreData) {
            mRefreshLiving.finishLoadMoreWithNoMoreData();
        } else {
            // page is raised before the request, and onLivingError lowers it again if the
            // request fails.
            pagingState.page++;
            presenter.getLivingList(String.valueOf(pagingState.page), String.valueOf(pagingState.pageSize));
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging and marks the refresh so the next onLivingLoaded replaces the list rather
        // than appending to it.
        pagingState.refreshing = true;
        pagingState.noMoreData = false;
        pagingState.page = 1;
        presenter.getLivingList(String.valueOf(pagingState.page), String.valueOf(pagingState.pageSize));
    }

}
