/*
 * Shows one category's paged list of classes for a project inside the parent's pager. Each page
 * gets projectId and classType from its newInstance arguments. It starts a pull-to-refresh the
 * first time it resumes after its views exist, then pages forward on load-more. Presenter results
 * arrive in showProjectSignUpClasses or showListError, and both call finishLoading first, so a
 * refresh clears the old rows only when a response or error comes back. Each response also tells
 * the parent fragment which class to pin, and the stored classBean decides whether tapping an open
 * class navigates or only shows a toast.
 */
package net.belrivo.cjr.android.project;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenlenix.weight.CustomRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.project.adapter.ClassListAdapter;
import net.belrivo.cjr.android.project.classlist.ProjectContract;
import net.belrivo.cjr.android.project.classlist.ProjectSignUpClassPresenterImpl;
import net.belrivo.cjr.android.response.bean.ProjectSignUpClassListData;
import net.belrivo.cjr.android.response.bean.project.ClassBean;
import net.belrivo.cjr.android.response.bean.project.ClassListBean;
import net.ralmevio.android.utils.CollectionUtils;
import net.ralmevio.android.utils.NavigationUtils;
import com.zenlenix.utils.ToastUtils;
import net.belrivo.cjr.android.views.CommonEmptyView;

public class ProjectSignUpClassListFragment extends IBaseFragment<ProjectContract.ProjectSignUpClassPresenter> implements OnLoadMoreListener, OnRefreshListener,
        ProjectContract.ProjectSignUpClassView {

    @BindView(R.id.recycler_view_project_class_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_project_class_list)
    CustomRefreshLayout mSwipeRefreshLayout;

    private ClassListAdapter adapter;
    private String projectId;
    private String classType;
    /**
     * Shared paging state: the current page, the page size and the refreshing and noMoreData
     * flags, read and written by refresh, load-more and the result callbacks.
     */
    private final PagingParams pageState = new PagingParams();
    private boolean isInitView = false;//是否与View建立起映射关系
    /**
     * Makes sure the automatic first refresh runs only once for each fragment instance.
     */
    private boolean isFirstLoadDone = false;
    /**
     * The class the user is already in for this project, taken from the latest non-empty response.
     * While it is non-null, tapping an open class shows a toast instead of opening it.
     */
    private ClassBean classBean;

    /**
     * The "projectId" and "classType" keys stored here are the ones loadData reads back.
     */
    public static ProjectSignUpClassListFragment newInstance(String projectId, String classType) {
        ProjectSignUpClassListFragment projectSignUpClassListFragment = new ProjectSignUpClassListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("projectId", projectId);
        bundle.putString("classType", classType);
        projectSignUpClassListFragment.setArguments(bundle);
        return projectSignUpClassListFragment;
    }

    @Override
    protected void loadData() {
        // classType is read only when "projectId" is present. Otherwise both fields stay null.
        if (getArguments() != null && getArguments().containsKey("projectId")) {
            projectId = getArguments().getString("projectId");
            classType = getArguments().getString("classType");
        }
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ClassListAdapter(R.layout.item_project_class_list, false);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view1, position) -> onItemClick(adapter1, view1, position));
        // The casts pick which listener overload to use, since this fragment implements both
        // interfaces.
        mSwipeRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        mSwipeRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        isInitView = true;
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ClassListBean entity = ((ClassListAdapter) adapter).getItem(position);
        if (entity == null) {
            return;
        }
        String status = entity.getStatus();
        // Status "2" can be joined, "3" means the class is full, and "4" means the user is not a
        // member. Any other status, including null from a missing status, falls through and
        // nothing happens. A null status is switched on as an empty string.
        int length = -1;
        switch (status == null ? "" : status) {
            case "2":
                length = 0;
                break;
            case "3":
                //名额不足
                length = 1;
                break;
            case "4":
                length = 2;
                break;
        }
        // For example, status "2" with classBean set shows the "already signed up for another
        // class" toast. With classBean null, it opens the detail page with the entry's class_id.
        switch (length) {
            case 0:
                if (classBean != null) {
                    ToastUtils.showToast(getContext(), "您已报名该项目其它班级");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("class_id", entity.getClassId());
                    NavigationUtils.openFragment(getContext(), ProjectSignUpClassDetailFragment.class.getName(), bundle);
                }
                break;
            case 1:
                ToastUtils.showToast(getContext(), "该班已满员，请选择其它班级");
                break;
            case 2:
                ToastUtils.showToast(getContext(), "您不是此班级学员");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    /**
     * Called on every resume but acts only once. autoRefresh triggers onRefresh, which in turn
     * calls refreshData.
     */
    private void lazyLoad() {
        if (isInitView && !isFirstLoadDone) {
            mSwipeRefreshLayout.autoRefresh();
            isFirstLoadDone = true;
        }
    }

    /**
     * The parent also calls this directly when a ClassRefreshEvent arrives, so it works without
     * the pull gesture.
     */
    public void refreshData() {
        pageState.noMoreData = false;
        // Pages count from 1; refreshing tells finishLoading to drop old rows when the response
        // arrives.
        pageState.page = 1;
        pageState.refreshing = true;
        presenter.loadProjectSignUpClasses(projectId, classType, pageState.page, pageState.pageSize);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // noMoreData is set only by an empty page that arrives while rows already exist, or by an
        // error. refreshData clears it.
        if (pageState.noMoreData) {
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // The page number goes up before the request is sent, and a failed request does not
            // roll it back.
            pageState.page++;
            presenter.loadProjectSignUpClasses(projectId, classType, pageState.page, pageState.pageSize);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    public void setPresenter(ProjectContract.ProjectSignUpClassPresenter projectSignUpClassPresenter) {
        presenter = new ProjectSignUpClassPresenterImpl(this);
    }

    @Override
    public void showProjectSignUpClasses(ProjectSignUpClassListData projectSignUpDetailData) {
        // Runs before addData, so a refresh response replaces the old rows instead of being added
        // after them.
        finishLoading();
        if (!CollectionUtils.isEmpty(projectSignUpDetailData.getList())) {
            // The stored class is updated only from responses that have rows. An empty page leaves
            // the previous classBean in place.
            if (projectSignUpDetailData.getClassX() != null && projectSignUpDetailData.getClassX().getClassId() != null) {
                classBean = projectSignUpDetailData.getClassX();
            } else {
                classBean = null;
            }
            adapter.addData(projectSignUpDetailData.getList());
            // A page shorter than pageSize ends load-more on the layout. For example, with
            // pageSize 10, a page of 7 rows shows the no-more-data footer.
            if (projectSignUpDetailData.getList().size() < pageState.pageSize) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSwipeRefreshLayout.finishLoadMore();
            }
        } else {
            // An empty page that arrives while rows exist stops further paging. An empty first
            // page leaves the list empty and adds no empty view here.
            if (adapter.getItemCount() > 0) {
                pageState.noMoreData = true;
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        // The parent is asked to pin the classX of every response, including empty ones.
        // showStickyClass hides the card when it is null or has no id.
        ProjectSignUpClassFragment classFragment = (ProjectSignUpClassFragment) getParentFragment();
        if (classFragment != null) {
            classFragment.showStickyClass(projectSignUpDetailData.getClassX());
        }
    }

    @Override
    public void showListError() {
        finishLoading();
        // With rows already shown, an error stops paging. With no rows, the adapter shows the
        // empty view.
        if (adapter.getItemCount() > 0) {
            pageState.noMoreData = true;
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            CommonEmptyView emptyView = showEmptyView(getString(R.string.str_empty_text_project_class_list),
                    R.drawable.icon_empty_class_list);
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * Acts only while a refresh is pending. It drops all old rows and ends the refresh animation.
     * Outside a refresh it does nothing, so load-more pages are appended.
     */
    private void finishLoading() {
        if (pageState.refreshing) {
            pageState.refreshing = false;
            adapter.setNewData(null);
            mSwipeRefreshLayout.finishRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_sign_up_class_list;
    }
}
