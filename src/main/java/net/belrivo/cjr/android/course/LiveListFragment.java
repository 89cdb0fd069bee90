/*
 * Shows one category of live items in a two-column grid, loaded page by page through the
 * presenter. initView reads the category and request flags from the arguments and may start the
 * first request; the presenter answers through showLiveList, which fills the adapter, records the
 * last item's id and decides whether more pages follow. onLoadMore, refreshList and
 * requestFirstPage all share loadState and lastId: the last two reset them to page 1, while
 * load-more advances the page and sends the stored lastId. Item clicks open the item's scheme
 * through SchemeRouter.
 */
package net.belrivo.cjr.android.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.course.adapter.LiveListAdapter;
import net.belrivo.cjr.android.course.presenter.CourseContract;
import net.belrivo.cjr.android.course.presenter.LiveListModel;
import net.belrivo.cjr.android.response.bean.LiveItem;
import net.belrivo.cjr.android.response.bean.LiveListData;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.ralmevio.android.utils.StringUtils;
import net.belrivo.cjr.android.views.adsorbent.ChildRecyclerView;

public class LiveListFragment extends IBaseFragment<CourseContract.LiveListPresenter>
        implements OnItemClickListener, OnLoadMoreListener , CourseContract.LiveListView {

    @BindView(R.id.tv_empty)
    TextView mEmptyView;
    @BindView(R.id.rv_live_list)
    ChildRecyclerView mRvLiveList;

    private LiveListAdapter adapter;
    private String category;
    /**
     * Shared paging state: page is the number sent with the next request, refreshing tells
     * showLiveList to clear old rows, and noMoreData stops further load-more requests.
     */
    private PagingParams loadState = new PagingParams();
    /**
     * Guards requestFirstPage so it sends at most one request; it starts from the is_request
     * argument, so a caller can mark the list as already requested.
     */
    private boolean requested = false;
    /**
     * Id of the last item received, sent with the next page request; null means the first page.
     */
    private String lastId = null;


    /**
     * can_request makes initView ask for the first page right away, and is_request presets the
     * requested flag. With both true nothing is sent, because requested is read before
     * requestFirstPage runs.
     */
    public static LiveListFragment newInstance(String category, boolean canRequest, boolean isRequest) {
        LiveListFragment fragment = new LiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", category);
        bundle.putBoolean("can_request", canRequest);
        bundle.putBoolean("is_request", isRequest);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_list;
    }

    @Override
    protected void initView(View view) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getBaseActivity(), 2);
        adapter = new LiveListAdapter(R.layout.item_live_list_layout);
        mRvLiveList.setLayoutManager(gridLayoutManager);
        mRvLiveList.setAdapter(adapter);
        if (getArguments() != null) {
            category = getArguments().getString("type");
            requested = getArguments().getBoolean("is_request", false);
            if (getArguments().getBoolean("can_request", false)) {
                requestFirstPage();
            }
        }
        // The load-more module may be absent, in which case no load-more listener or footer view
        // is set up.
        if (adapter.getLoadMoreModule() != null) {
            adapter.getLoadMoreModule().setOnLoadMoreListener(this);
            adapter.getLoadMoreModule().setLoadMoreView(createDefaultLayout());
        }
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void showLiveList(LiveListData data) {
        // On a refresh the old rows are dropped before the new first page is added, so the list
        // does not hold both.
        if (loadState.refreshing) {
            loadState.refreshing = false;
            adapter.setNewData(null);
        }
        if (data != null && data.liveItemList != null && data.liveItemList.size() > 0) {
            // Only the first page switches from the empty view back to the list.
            if (loadState.page == 1) {
                mRvLiveList.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            }
            List<LiveItem> items = data.liveItemList;
            String total = data.size;
            // lastId comes from the final element; if that element is null, the previous lastId is
            // kept for the next request.
            LiveItem last = items.get(items.size() - 1);
            if (last != null) {
                lastId = last.id;
            }
            adapter.addData(items);
            if (adapter.getLoadMoreModule() != null) {
                // Paging ends when this page's item count is below the number parsed from
                // data.size. For example, 10 items with size "30" end load-more, while 10 items
                // with size "10" complete it and allow another request.
                if (data.liveItemList.size() < StringUtils.safeParseInt(total)) {
                    loadState.noMoreData = true;
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        } else {
            // An empty or missing page ends paging when rows are already shown, and shows the
            // empty view only when the list has nothing at all.
            if (adapter.getData().size() > 0) {
                loadState.noMoreData = true;
                if (adapter.getLoadMoreModule() != null) {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                }
            } else {
                mRvLiveList.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setPresenter(CourseContract.LiveListPresenter liveListPresenter) {
        // The argument is ignored; a new LiveListModel is built around this fragment as its view.
        this.presenter = new LiveListModel(this);
    }

    /**
     * Once noMoreData is set, load-more is switched off instead of requesting again.
     */
    @Override
    public void onLoadMore() {
        if (adapter.getLoadMoreModule() != null) {
            // Once noMoreData is set, further load-more triggers only keep the module disabled.
            if (loadState.noMoreData) {
                adapter.getLoadMoreModule().setEnableLoadMore(false);
            } else {
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                // The page is advanced before the request, so the first load-more after page 1
                // asks for page 2 together with the stored lastId.
                loadState.page++;
                loadNextPage();
            }
        }
    }

    private void loadNextPage() {
        // With a null or empty category no request is sent.
        if (!TextUtils.isEmpty(category)) {
            presenter.loadLiveList(category, lastId, String.valueOf(loadState.page));
        }
    }

    /**
     * Unlike requestFirstPage, this is not limited by the requested flag, so it can reload page 1
     * any number of times.
     */
    public void refreshList() {
        if (!TextUtils.isEmpty(category)) {
            loadState.refreshing = true;
            loadState.noMoreData = false;
            loadState.page = 1;
            lastId = null;
            presenter.loadLiveList(category, lastId, String.valueOf(loadState.page));
        }
    }

    /**
     * Does the same reset as refreshList but runs only once, and not at all when is_request was
     * passed as true.
     */
    public void requestFirstPage() {
        if (!TextUtils.isEmpty(category) && !requested) {
            requested = true;
            loadState.refreshing = true;
            loadState.noMoreData = false;
            loadState.page = 1;
            lastId = null;
            presenter.loadLiveList(category, lastId, String.valueOf(loadState.page));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter passed in here is the clicked one, not the field; an item is routed only
        // when it exists at that position.
        if (adapter.getItem(position) != null) {
            LiveItem liveItem = (LiveItem) adapter.getItem(position);
            if (liveItem != null) {
                SchemeRouter.route(getBaseActivity(), liveItem.scheme);
            }
        }
    }
}
