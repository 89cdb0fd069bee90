/*
 * Shows a two-column grid of short course videos that pages in with pull-to-refresh and load-more,
 * and opens the feed player at the tapped item after a login check. initView reads the sort key
 * and title from the arguments, wires the refresh layout and adapter, then calls autoRefresh,
 * which starts the first onRefresh. onRefresh and onLoadMore ask the presenter for a page, and the
 * presenter answers through showShortCourse. mPageInfo holds the page number, page size and the
 * refreshing and noMoreData flags that these callbacks share. mVideoList mirrors every item added
 * to the adapter.
 */
package net.belrivo.cjr.android.course;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.weight.CustomRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.course.adapter.ShortVideoAdapter;
import net.belrivo.cjr.android.course.presenter.CourseContract;
import net.belrivo.cjr.android.course.presenter.ShortListModel;
import net.belrivo.cjr.android.feed_player.FeedPlayerFragment;
import net.belrivo.cjr.android.response.bean.CourseItemBean;
import net.belrivo.cjr.android.response.bean.ShortListData;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

public class ShortVideoListFragment extends IBaseFragment<CourseContract.ShortCoursePresenter> implements OnLoadMoreListener,
        com.scwang.smartrefresh.layout.listener.OnRefreshListener, CourseContract.ShortCourseView {

    @BindView(R.id.text_short_title)
    TextView mTextTitle;
    @BindView(R.id.swipe_refresh_short_video_list)
    CustomRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_short_video_list)
    RecyclerView mRecyclerView;

    private String mCourseTitle;
    private String sort;
    private String mPage = "1";
    private PagingParams mPageInfo = new PagingParams();
    private ShortVideoAdapter mAdapter;
    /**
     * Cleared on refresh together with the adapter and appended with the same shortList as the
     * adapter. Because of this, the position of a clicked item is also its index in this list.
     */
    private ArrayList<CourseItemBean> mVideoList = new ArrayList<CourseItemBean>();

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View view) {

        // Without arguments, sort and mCourseTitle stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sort = bundle.getString("course_sort");
            mCourseTitle = bundle.getString("course_title");
        }

        mTextTitle.setText(mCourseTitle);
        mSwipeRefreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) this);
        mSwipeRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);

        mAdapter = new ShortVideoAdapter(R.layout.item_course_video);
        mRecyclerView.setHasFixedSize(true);
        // Two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (adapter.getItem(position) == null) {
                    return;
                }
                CourseItemBean co = (CourseItemBean) adapter.getItem(position);
                if (co == null) {
                    return;
                }
                // The player bundle is built only inside afterLogin, so it reads mVideoList and
                // mPageInfo as they are when that callback runs, not as they were at click time.
                LoginUtils.requireLogin(getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void afterLogin() {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("video_list", mVideoList);
                        bundle.putString("sort", sort);
                        // Page and size are sent as strings. With a pageSize of 10, after a
                        // refresh and one load-more this sends page "2" and size "10".
                        bundle.putString("page", String.valueOf(mPageInfo.page));
                        bundle.putString("size", String.valueOf(mPageInfo.pageSize));
                        bundle.putInt("position", position);
                        NavigationUtils.openFragment(getContext(), FeedPlayerFragment.class.getName(), bundle);
                    }
                });
            }
        });
        // autoRefresh fires onRefresh, which loads page 1; loadData stays empty.
        mSwipeRefreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_short_video_list;
    }

    @OnClick({R.id.image_short_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_short_back:
                exitHost();
                break;
        }
    }

    /**
     * The argument is not used; the presenter becomes a new ShortListModel bound to this view.
     */
    @Override
    public void setPresenter(CourseContract.ShortCoursePresenter shortPresenter) {
        presenter = new ShortListModel(this);
    }

    /**
     * Takes one page from the presenter and either replaces or extends the grid, depending on
     * mPageInfo.refreshing. A null page is ignored without touching the list or the refresh state.
     */
    @Override
    public void showShortCourse(ShortListData data) {

        if (data == null) {
            return;
        }
        // For the first page after a refresh, the old items, the adapter data and the footers are
        // dropped before appending, so a refresh replaces the grid. Clearing refreshing here makes
        // the later pages append.
        if (mPageInfo.refreshing) {
            mVideoList.clear();
            mSwipeRefreshLayout.finishRefresh();

            mPageInfo.refreshing = false;
            mAdapter.setNewData(null);
            mAdapter.removeAllFooterView();
        }
        if (data.shortList != null) {
            mVideoList.addAll(data.shortList);
        }
        // A page whose size equals pageSize (10 of 10) ends load-more normally, so another page
        // can still be requested.
        if (data.shortList != null && data.shortList.size() > 0) {
            mAdapter.addData(data.shortList);
            if (data.shortList.size() < mPageInfo.pageSize) {
                // 少于一页不显示加载更多
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSwipeRefreshLayout.finishLoadMore();
            }
        } else {
            // An empty page while items are already shown sets noMoreData, so onLoadMore stops
            // sending requests. An empty first page shows the empty view instead.
            if (mAdapter.getItemCount() > 0) {
                mPageInfo.noMoreData = true;
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mAdapter.setEmptyView(showEmptyView(getString(R.string.str_empty_text_msg_list), R.mipmap.empty_chat_list));
            }
        }
    }

    /**
     * Sets refreshing so that showShortCourse clears the old items when this response arrives.
     * Clears noMoreData so load-more works again.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPageInfo.refreshing = true;
        mPageInfo.noMoreData = false;
        mPageInfo.page = 1;
        presenter.loadShortCourse(String.valueOf(mPageInfo.page), String.valueOf(mPageInfo.pageSize));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Once noMoreData is set, load-more only stops the footer and sends no request; only
        // showShortCourse sets it.
        if (mPageInfo.noMoreData) {
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // The page is advanced before the request, so the first load-more after a refresh asks for
        // page 2.
        mPageInfo.page++;
        presenter.loadShortCourse(String.valueOf(mPageInfo.page), String.valueOf(mPageInfo.pageSize));
    }

}
