/*
 * Lists class playbacks page by page inside a refresh layout. Pull-to-refresh resets the pager to
 * page 1 and marks it as refreshing, while load-more moves on to the next page. Both ask the
 * presenter, whose answer arrives in showPlaybacks, which replaces the list on a refresh, appends
 * new items and decides from the page size whether more pages exist. Tapping an item opens
 * PlaybackDetailFragment with that item's video_id and class_id.
 */
package net.belrivo.cjr.android.interact_class;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenlenix.weight.CustomRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.interact_class.adapter.ClassListAdapter;
import net.belrivo.cjr.android.interact_class.adapter.ClassListItem;
import net.belrivo.cjr.android.interact_class.presenter.PlaybackListPresenter;
import net.belrivo.cjr.android.response.bean.interact_class.GroupItem;
import net.belrivo.cjr.android.response.bean.interact_class.PlaybackData;
import net.ralmevio.android.utils.NavigationUtils;
import net.belrivo.cjr.android.views.CommonEmptyView;

/**
 * <pre>
 *     desc   : 回放列表
 * </pre>
 */
public class PlaybackFragment
        extends IBaseFragment<InteractClassContracts.PlaybackListView>
        implements OnItemClickListener, OnRefreshLoadMoreListener,
        InteractClassContracts.PlaybackListPresenter {
    @BindView(R.id.refresh_class)
    CustomRefreshLayout mRefreshClass;
    @BindView(R.id.rv_class_list)
    RecyclerView mRvClassList;
    @BindView(R.id.empty_view)
    CommonEmptyView mEmptyView;

    /**
     * Shared state between the refresh and load-more callbacks and showPlaybacks: page number,
     * page size, end-of-list flag and whether a refresh is pending.
     */
    private PagingParams pager = new PagingParams();
    private ClassListAdapter adapter;
    /**
     * Lets startRefresh trigger only one automatic refresh per instance; later refreshes come from
     * the user.
     */
    private boolean refreshRequested = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_interact_class_list;
    }

    /**
     * The first page is loaded by startRefresh, not here.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager manager = new LinearLayoutManager(getBaseActivity());
        adapter = new ClassListAdapter(null);
        mRvClassList.setLayoutManager(manager);
        mRvClassList.setAdapter(adapter);
        mRefreshClass.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    public void startRefresh() {
        // Before the views are bound the call does nothing and the flag stays false, so a later
        // call can still trigger the refresh.
        if (!refreshRequested && mRefreshClass != null) {
            refreshRequested = true;
            mRefreshClass.autoRefresh();
        }
    }

    @Override
    public void showPlaybacks(PlaybackData playbackData) {
        // The old list is cleared only when the first page answers, so it stays visible until
        // then.
        if (pager.refreshing) {
            pager.refreshing = false;
            mRefreshClass.finishRefresh();
            mRefreshClass.finishLoadMore();
            adapter.setNewData(null);
        }
        if (playbackData != null && playbackData.playbackList != null && playbackData.playbackList.size() > 0) {
            mRefreshClass.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.INVISIBLE);
            for (GroupItem groupItem : playbackData.playbackList) {
                if (groupItem != null)
                    adapter.addData(new ClassListItem(ClassListItem.TYPE_PLAYBACK, groupItem));
            }
            // A short page ends the list: with a page size of 10, a page of 7 items sets
            // noMoreData.
            if (playbackData.playbackList.size() < pager.pageSize) {
                pager.noMoreData = true;
                mRefreshClass.finishLoadMoreWithNoMoreData();
            } else mRefreshClass.finishLoadMore();
        } else if (adapter.getItemCount() > 0) {
            pager.noMoreData = true;
            mRefreshClass.finishLoadMoreWithNoMoreData();
        } else {
            // Nothing was ever loaded, so the empty view replaces the list.
            mRefreshClass.setVisibility(View.INVISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setEmptyText(getString(R.string.str_class_playback_empty));
            mEmptyView.setEmptyIcon(R.mipmap.empty_chat_list);
        }
    }

    @Override
    public void onLoadFailed() {
        // Ends both indicators and puts the footer in its no-more-data state.
        mRefreshClass.finishRefresh();
        mRefreshClass.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void setPresenter(InteractClassContracts.PlaybackListView listPresenter) {
        // Ignores the argument and creates its own presenter bound to this view.
        presenter = new PlaybackListPresenter(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Once a short page was seen, no more requests are sent until the next refresh.
        if (pager.noMoreData) {
            mRefreshClass.finishLoadMoreWithNoMoreData();
        } else {
            // The page number goes up before the request, so after page 1 the request asks for
            // page 2.
            pager.page++;
            presenter.getPlaybackList(String.valueOf(pager.page), String.valueOf(pager.pageSize));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always starts again at page 1 and clears the end flag.
        pager.page = 1;
        pager.noMoreData = false;
        pager.refreshing = true;
        presenter.getPlaybackList(String.valueOf(pager.page), String.valueOf(pager.pageSize));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) != null) {
            ClassListItem item = (ClassListItem) adapter.getItem(position);
            if (item == null || item.getGroupItem() == null) {
                return;
            }
            GroupItem groupItem = item.getGroupItem();
            if (groupItem != null) {
                Bundle bundle = new Bundle();
                // These keys must match the ones PlaybackDetailFragment.initView reads.
                bundle.putString("video_id", groupItem.videoId);
                bundle.putString("class_id", groupItem.classId);
                NavigationUtils.openFragment(getBaseActivity(), PlaybackDetailFragment.class.getName(), bundle);
            }
        }
    }
}
