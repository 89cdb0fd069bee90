/*
 * Shows a paged list of flower records with pull-to-refresh and load-more. initView starts a
 * refresh with autoRefresh, and onRefresh resets pageState to page 1 and marks a refresh.
 * onLoadMore advances the page unless noMoreData is set. Each response comes back through
 * showFlowerList, which clears the list first after a refresh, appends the rows and ends the
 * refresh or load-more state on the CustomRefreshLayout. pageState carries the state shared
 * between these paths.
 */
package net.belrivo.cjr.android.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.weight.CustomRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.mine.adapter.FlowerListAdapter;
import net.belrivo.cjr.android.mine.presenter.FlowerPresenter;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.belrivo.cjr.android.response.bean.FlowerListData;

/**
 * 鲜花记录
 *
 */
public class FlowerListFragment extends IBaseFragment<MinePresenterContract.FlowerListPresenter> implements OnLoadMoreListener,
        OnRefreshListener, MinePresenterContract.FlowerListView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    CustomRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    /**
     * Shared between request and response. page and refreshing are set before each call,
     * refreshing is read back in showFlowerList, and pageSize decides when a page counts as the
     * last one.
     */
    private PagingParams pageState = new PagingParams();
    private FlowerListAdapter flowerAdapter;

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_flower_list;
    }

    @Override
    protected void initView(View rootView) {
        mTextTitle.setText("全部动态");
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getBaseActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        flowerAdapter = new FlowerListAdapter(R.layout.item_flower_list);
        mRecyclerView.setAdapter(flowerAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadMoreListener(this);
        // Starts the first load; loadData does nothing here.
        mSwipeRefreshLayout.autoRefresh();
    }

    @Override
    public void showFlowerList(FlowerListData flower) {
        // Old rows and footers are removed only when the refresh response arrives, so the previous
        // list stays visible while it loads.
        if (pageState.refreshing) {
            mSwipeRefreshLayout.finishRefresh();
            pageState.refreshing = false;
            flowerAdapter.setNewData(null);
            flowerAdapter.removeAllFooterView();
        }
        if (null != flower && null != flower.list && flower.list.size() > 0) {
            flowerAdapter.addData(flower.list);
            // A page shorter than pageSize is treated as the last. For example, if pageSize were
            // 20, a page of 20 rows allows further loads and a page of 7 ends paging.
            if (flower.list.size() < pageState.pageSize) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSwipeRefreshLayout.finishLoadMore();
            }
        } else {
            // An empty response while rows are already listed sets noMoreData and ends paging;
            // with no rows listed, nothing more is done.
            if (flowerAdapter.getItemCount() > 0) {
                pageState.noMoreData = true;
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void setPresenter(MinePresenterContract.FlowerListPresenter presenter) {
        // The passed presenter is not used; a new FlowerPresenter bound to this view is created
        // instead.
        this.presenter = new FlowerPresenter(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    private void loadFirstPage() {
        pageState.noMoreData = false;
        // Pages are numbered from 1, and both page and pageSize are sent as strings.
        pageState.page = 1;
        pageState.refreshing = true;
        presenter.loadFlowerList(String.valueOf(pageState.page), String.valueOf(pageState.pageSize));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Once noMoreData is set, no further requests are made until a refresh resets it.
        if (pageState.noMoreData) {
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // The page is advanced before the request, so the response is appended as the next
            // page.
            pageState.page++;
            presenter.loadFlowerList(String.valueOf(pageState.page), String.valueOf(pageState.pageSize));
        }
    }

    @OnClick(R.id.image_back)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                exitHost();
                break;
            default:
                break;
        }
    }
}
