/*
 * Shows live sections in one vertical list, refreshed through the pull-to-refresh layout. initView
 * starts an automatic refresh; onRefresh marks loadState as refreshing and asks the presenter for
 * the page, which answers through showLivePage. That method clears the old rows and then flattens
 * each section into a type 1 title row followed by type 2 rows for its items, appends a type 4 row
 * after the sections and a type 3 row carrying the child fragment manager. Child clicks on type 2
 * rows open the item's scheme.
 */
package net.belrivo.cjr.android.course;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.weight.CustomRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.course.item.LiveMultiItem;
import net.belrivo.cjr.android.course.adapter.LivePageAdapter;
import net.belrivo.cjr.android.course.presenter.CourseContract;
import net.belrivo.cjr.android.course.presenter.LivePageModel;
import net.belrivo.cjr.android.response.bean.LiveItem;
import net.belrivo.cjr.android.response.bean.LivePageData;
import net.belrivo.cjr.android.response.bean.LivePageItem;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.ralmevio.android.utils.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import net.belrivo.cjr.android.views.adsorbent.ParentRecyclerView;

public class LivePageFragment extends IBaseFragment<CourseContract.LivePagePresenter>
        implements OnItemChildClickListener, OnRefreshListener , CourseContract.LivePageView {

    @BindView(R.id.tv_title_center)
    TextView mTitleView;
    @BindView(R.id.rv_live_page)
    ParentRecyclerView mRvLivePage;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;
    private LivePageAdapter adapter;
    private PagingParams loadState = new PagingParams();
    /**
     * Takes the return value of autoRefresh in initView and is set back to false whenever
     * showLivePage receives data.
     */
    private boolean refreshing = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_page;
    }

    @Override
    protected void initView(View view) {
        mTitleView.setText("直播专栏");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        mRvLivePage.setLayoutManager(linearLayoutManager);
        adapter = new LivePageAdapter(null);
        mRvLivePage.setAdapter(adapter);
        // The result of autoRefresh is kept in refreshing and written to the log.
        refreshing = mRefreshLayout.autoRefresh();
        LogUtils.logInfo("dev_tester","===========refresh=========="+refreshing);
        mRefreshLayout.setOnRefreshListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void setPresenter(CourseContract.LivePagePresenter livePagePresenter) {
        this.presenter = new LivePageModel(this);
    }

    @Override
    public void showLivePage(LivePageData data) {
        if (loadState.refreshing) {
            loadState.refreshing = false;
            // mRefreshLayout is null once the binding has been unbound, so the check guards an
            // answer that arrives after that.
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
            adapter.setNewData(null);
        }
        // A null answer adds nothing, so after a refresh the list stays empty because its rows
        // were already cleared above.
        if (data != null) {
            List<LivePageItem> livePageItems = data.livePageList;
            if (livePageItems != null && livePageItems.size() > 0) {
                for (LivePageItem item : livePageItems) {
                    if (item != null) {
                        List<LiveItem> liveItems = item.liveList;
                        // A section gets a title row only when it has a non-empty item list;
                        // sections without items add no rows.
                        if (liveItems != null && liveItems.size() > 0) {
                            adapter.addData(new LiveMultiItem(1, item.title));
                            //直播实体item
                            addLiveItems(liveItems);
                        }
                    }
                }
                // Added once, after all sections, and only when the section list is non-empty.
                adapter.addData(new LiveMultiItem(4));
            }
            // Added whenever data is non-null, even when there are no sections at all.
            adapter.addData(new LiveMultiItem(3, getChildFragmentManager(),loadState.refreshing));
            refreshing = false;
        }
    }

    /**
     * Each non-null item becomes one type 2 row; null entries are skipped.
     */
    private void addLiveItems(List<LiveItem> liveItems) {
        for (LiveItem liveItem : liveItems) {
            if (liveItem != null) {
                adapter.addData(new LiveMultiItem(2, liveItem));
            }
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // loadState.refreshing is set before the request, so showLivePage clears the old rows when the answer
        // arrives.
        loadState.refreshing = true;
        presenter.loadLivePage();
    }

    @OnClick(R.id.btn_back)
    void OnViewClicked() {
        exitHost();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) != null) {
            LiveMultiItem multiItem = (LiveMultiItem) adapter.getItem(position);
            // Only type 2 rows carry a live item, so clicks on title and other rows are ignored.
            if (multiItem != null && multiItem.getItemType() == 2) {
                LiveItem liveItem = multiItem.getLive();
                if (liveItem != null) {
                    SchemeRouter.route(getBaseActivity(), liveItem.scheme);
                }
            }
        }
    }
}
