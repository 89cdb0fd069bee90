/*
 * Lists research items for one project and class, with pull-to-refresh and load-more paging, and
 * opens an item's scheme through SchemeRouter when it is tapped. loadData reads project_id and
 * class_id from the arguments into fields that every request sends. onRefresh and onLoadMore pass
 * both ids, with page and pageSize, to presenter.submitResearch. Replies arrive in showResearch or
 * showError. Both call resetLoadState, which empties the list only when the request was a refresh.
 * Here noMoreData is cleared in onRefresh itself.
 */
package net.belrivo.cjr.android.customization.study;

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
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.customization.study.adapter.ResearchListAdapter;
import net.belrivo.cjr.android.customization.study.presenter.ResearchPresenter;
import net.belrivo.cjr.android.response.bean.ResearchData;
import net.belrivo.cjr.android.response.bean.ResearchItem;
import net.belrivo.cjr.android.scheme.SchemeRouter;

/**
 * Title: ResearchListFragment<br>
 * Description: 我的调研 <br>
 */
public class ResearchListFragment extends IBaseFragment<CustomizationContract.ResearchPresenter> implements OnItemClickListener, OnRefreshLoadMoreListener, CustomizationContract.ResearchView {

    @BindView(R.id.rv_research_list)
    RecyclerView mRvResearchList;

    @BindView(R.id.research_refresh_layout)
    CustomRefreshLayout mResearchRefreshLayout;

    @BindView(R.id.counselor_title)
    TextView mTitleView;
    private PagingParams paging = new PagingParams();

    /**
     * Both ids come from the arguments in loadData and go out with every page request. They stay
     * null when there are no arguments.
     */
    private String projectId;
    private String classId;
    private ResearchListAdapter adapter;

    @Override
    protected void loadData() {
        if (getArguments() != null) {
            projectId = getArguments().getString("project_id");
            classId = getArguments().getString("class_id");
        }
    }

    @Override
    protected void initView(View rootView) {

        mTitleView.setText("我的调研");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        adapter = new ResearchListAdapter(R.layout.item_research_layout);
        mRvResearchList.setLayoutManager(linearLayoutManager);
        mRvResearchList.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
        // The listener must be set before autoRefresh, so the first refresh reaches onRefresh.
        if (mResearchRefreshLayout != null) {
            mResearchRefreshLayout.setOnRefreshLoadMoreListener(this);
            mResearchRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_research_list;
    }

    @Override
    public void showResearch(ResearchData dataBeanList) {
        // Runs first, so a refresh reply replaces the old rows instead of following them.
        resetLoadState();
        if (null != dataBeanList && null != dataBeanList.researchList && dataBeanList.researchList.size() > 0) {

            adapter.addData(dataBeanList.researchList);
            if (null != mResearchRefreshLayout) {
                // A page shorter than pageSize shows the no-more-data footer. For example, 4 rows
                // with pageSize 10 takes this branch.
                if (dataBeanList.researchList.size() < paging.pageSize) {
                    //加载完成
                    mResearchRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mResearchRefreshLayout.finishLoadMore();
                }
            }
        } else {
            // An empty reply after earlier pages sets noMoreData. An empty reply on an empty list
            // shows the empty view.
            if (adapter.getItemCount() > 0) {
                paging.noMoreData = true;
                //加载完成
                if (null != mResearchRefreshLayout) {
                    mResearchRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                adapter.setEmptyView(showEmptyView(getString(R.string.str_empty_banner), R.mipmap.empty_chat_list));
            }
        }
    }

    @Override
    public void showError() {
        // A failed load-more undoes its page++, so the next attempt asks for the same page; a
        // failure while fetching page 3 leaves page at 2. A failed refresh keeps page at 1, and
        // resetLoadState then ends the refresh and empties the list.
        if (!paging.refreshing) {
            paging.page--;
            if (mResearchRefreshLayout != null) {
                mResearchRefreshLayout.finishLoadMore();
            }
        }
        resetLoadState();
    }

    @Override
    public void setPresenter(CustomizationContract.ResearchPresenter researchPresenter) {
        presenter = new ResearchPresenter(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Once noMoreData is set, load-more makes no further requests.
        if (paging.noMoreData) {
            //加载完成
            if (null != mResearchRefreshLayout) {
                mResearchRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        // page++ happens before the request, and showError rolls it back if that request fails.
        paging.page++;
        presenter.submitResearch(projectId, classId, String.valueOf(paging.page), String.valueOf(paging.pageSize));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        paging.refreshing = true;
        // noMoreData is cleared as soon as a refresh starts, not when the reply arrives.
        paging.noMoreData = false;
        paging.page = 1;
        presenter.submitResearch(projectId, classId, String.valueOf(paging.page), String.valueOf(paging.pageSize));
    }

    /**
     * This only acts after a refresh. It drops the old rows and leaves noMoreData as b(j) set it.
     */
    private void resetLoadState() {
        if (paging.refreshing) {
            paging.refreshing = false;
            if (mResearchRefreshLayout != null) {
                mResearchRefreshLayout.finishRefresh();
            }
            adapter.setNewData(null);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) != null) {
            ResearchItem item = (ResearchItem) adapter.getItem(position);
            if (null != item) {
                //处理当前的scheme
                SchemeRouter.route(getBaseActivity(), item.scheme);
            }
        }
    }

    @OnClick
    public void onBackClicked() {
        exitHost();
    }
}
