/*
 * Shows a paged, pull-to-refresh list of courses and opens a course's detail screen when a row is
 * tapped. initView sets up the adapter and the refresh layout, then calls autoRefresh, which leads
 * to onRefresh. onRefresh and onLoadMore ask the presenter for a page, and the reply comes back
 * through showCourseList or showEmpty. The shared PagingParams carries state between these calls:
 * refreshing means the next reply replaces the list, and noMoreData stops further page requests.
 * Each reply method calls resetLoadState before doing anything else, so a refresh clears the old
 * rows before new ones are appended.
 */
package net.belrivo.cjr.android.customization.study;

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
import net.belrivo.cjr.android.course.CourseDetailsFragment;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.customization.study.adapter.CourseStudyAdapter;
import net.belrivo.cjr.android.customization.study.presenter.CourseListPresenter;
import net.belrivo.cjr.android.response.bean.CourseItemBean;
import net.belrivo.cjr.android.response.bean.CourseListData;
import net.ralmevio.android.utils.NavigationUtils;

public class CourseRequiredFragment extends IBaseFragment<CustomizationContract.CourseListPresenter> implements OnItemClickListener, OnRefreshLoadMoreListener, CustomizationContract.CourseListView {

    /**
     * page, pageSize, noMoreData and refreshing drive every request and decide when the list has
     * ended.
     */
    private PagingParams paging = new PagingParams();

    @BindView(R.id.course_refresh)
    CustomRefreshLayout mCourseRefresh;

    @BindView(R.id.rv_course_list)
    RecyclerView mCourseList;

    @BindView(R.id.counselor_title)
    TextView mTitleView;

    /**
     * Created in initView. The reply callbacks and onItemClick use it, so they depend on initView
     * having run first.
     */
    private CourseStudyAdapter adapter;

    /**
     * Left empty because the first request comes from autoRefresh in initView.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View rootView) {

        mTitleView.setText("必修课程");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        adapter = new CourseStudyAdapter(R.layout.item_home_recommend_list);
        mCourseList.setLayoutManager(linearLayoutManager);
        mCourseList.setAdapter(adapter);

        adapter.setOnItemClickListener(this);

        mCourseRefresh.setOnRefreshLoadMoreListener(this);
        // autoRefresh fires onRefresh through the listener registered just above, so the listener
        // must be set first. This call is what loads page 1.
        if (mCourseRefresh != null)
            mCourseRefresh.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_study;
    }

    @Override
    public void showCourseList(CourseListData projectList) {
        // Runs before any rows are added, so after a refresh the old list is emptied and the new
        // page replaces it instead of following it.
        resetLoadState();
        if (null != projectList && null != projectList.courseList && projectList.courseList.size() > 0) {

            for (CourseItemBean courseItemBean : projectList.courseList) {
                if (null!=courseItemBean){
                    // Each row is stamped with type "1" and added on its own, so null entries in
                    // the reply are skipped.
                    courseItemBean.type = "1";
                    adapter.addData(courseItemBean);
                }
            }
            if (null != mCourseRefresh) {
                // A page shorter than pageSize is taken as the last one. For example, 7 rows with
                // pageSize 10 sets noMoreData, so later a(j) calls stop requesting.
                if (projectList.courseList.size() < paging.pageSize) {
                    //加载完成
                    paging.noMoreData = true;
                    mCourseRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    mCourseRefresh.finishLoadMore();
                }
            }
        } else {
            // Empty reply: if rows are already shown, it marks the end of paging. If none are
            // shown, the empty view appears instead. After a refresh, resetLoadState has just
            // cleared the list, so an empty first page lands in the empty-view branch.
            if (adapter.getItemCount() > 0) {
                paging.noMoreData = true;
                //加载完成
                if (null != mCourseRefresh) {
                    mCourseRefresh.finishLoadMoreWithNoMoreData();
                }
            } else {
                adapter.setEmptyView(showEmptyView(getString(R.string.str_empty_banner), R.mipmap.empty_chat_list));
            }
        }
    }

    /**
     * Acts only when the reply answers a refresh. It ends the refresh animation, clears noMoreData
     * so load-more works again, and drops every current row through setNewData(null).
     */
    private void resetLoadState() {
        if (paging.refreshing) {
            paging.refreshing = false;
            paging.noMoreData = false;
            if (mCourseRefresh != null) {
                mCourseRefresh.finishRefresh();
            }
            adapter.setNewData(null);
        }
    }

    @Override
    public void showEmpty() {
        // Only ends a pending refresh and clears the list. Unlike an empty showCourseList, it
        // shows no empty view, and outside a refresh it does nothing.
        resetLoadState();
    }

    @Override
    public void setPresenter(CustomizationContract.CourseListPresenter courseListPresenter) {
        // Builds its own CourseListPresenter bound to this view. The argument is not stored.
        presenter = new CourseListPresenter(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are read from the adapter passed in, which is this.adapter because that is where
        // the listener was registered.
        if (adapter.getItem(position) != null) {
            CourseItemBean item = (CourseItemBean) adapter.getItem(position);
            if (null != item) {
                Bundle bundle = new Bundle();
                bundle.putString("course_id", item.courseId);
                // The new flag is sent before it is cleared below, so the detail screen receives
                // the value the list showed.
                bundle.putString("new_course", item.courseNew);
                NavigationUtils.openFragment(getBaseActivity(), CourseDetailsFragment.class.getName(), bundle);
                //修改新的状态
                item.courseNew = "0";
                // setData writes the changed item back at the same position, so that row redraws
                // without its new flag.
                this.adapter.setData(position, item);
            }
        }
    }

    @OnClick
    public void onBack() {
        exitHost();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //加载更多
        if (paging.noMoreData) {
            //加载完成
            if (null != mCourseRefresh) {
                mCourseRefresh.finishLoadMoreWithNoMoreData();
            }
        } else {
            // page is advanced before the request. For example, after page 1 this asks for page 2.
            // Both numbers go to the presenter as strings.
            paging.page++;
            presenter.loadCourseList(String.valueOf(paging.page), String.valueOf(paging.pageSize));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        paging.refreshing = true;
        // A refresh always restarts at page 1. noMoreData is cleared later, in resetLoadState, once
        // the reply arrives.
        paging.page = 1;
        presenter.loadCourseList(String.valueOf(paging.page), String.valueOf(paging.pageSize));
    }
}
