/*
 * Shows one paged list of courses of a given type, filled by a presenter and driven by a
 * refresh/load-more layout. A pull to refresh or a lazyLoad call resets the page to 1 and marks a
 * refresh, while onLoadMore moves to the next page. All of these go through requestCourseList to
 * the presenter, which answers in showCategoryCourses. The shared PagingParams carries the page,
 * refreshing and noMoreData between those calls, and onLoadFinished clears the old items only when
 * a refresh's reply arrives.
 */
package net.belrivo.cjr.android.customization.home;

import android.os.Bundle;
import android.text.TextUtils;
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
import net.belrivo.cjr.android.course.CourseOriginalDetailFragment;
import net.belrivo.cjr.android.course.MasterFragment;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.customization.home.adapter.CourseListAdapter;
import net.belrivo.cjr.android.customization.home.presenter.CourseListPresenter;
import net.belrivo.cjr.android.response.bean.CourseItemBean;
import net.belrivo.cjr.android.response.bean.CourseListData;
import net.ralmevio.android.utils.NavigationUtils;

/**
 * 课程列表
 */
public class CourseListFragment extends IBaseFragment<CustomizationContract.CourseCategoryPresenter> implements OnItemClickListener, OnRefreshLoadMoreListener, CustomizationContract.CourseCategoryView {

    @BindView(R.id.rv_course_list)
    RecyclerView mRvCourseList;
    @BindView(R.id.refresh_course_list)
    CustomRefreshLayout mRefreshCourseList;
    @BindView(R.id.tv_title)
    TextView mTitleView;
    private CourseListAdapter courseAdapter;
    /**
     * Holds the page number, page size and the refreshing and noMoreData flags used by both the
     * request path and the reply path.
     */
    private PagingParams pagingState = new PagingParams();
    private String courseType;
    /**
     * Read from the arguments; when it is false, nothing loads until lazyLoad or a manual pull.
     */
    private boolean autoRefresh;
    /**
     * Set by the first reply of any kind, even an empty one, so lazyLoad stops requesting once any
     * reply has come.
     */
    private boolean dataLoaded;

    /**
     * 创建Fragment实例的工厂方法
     *
     * @param type        课程类型
     * @param autoRefresh 是否自动刷新
     * @return Fragment实例
     */
    public static CourseListFragment newInstance(String type, boolean autoRefresh) {
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in initView.
        bundle.putString("type", type);
        bundle.putBoolean("auto_refresh", autoRefresh);
        CourseListFragment fragment = new CourseListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_polymer_list;
    }

    @Override
    protected void initView(View view) {
        mTitleView.setText("免费专区");
        // Without arguments, courseType stays null and autoRefresh stays false.
        if (getArguments() != null) {
            courseType = getArguments().getString("type");
            autoRefresh = getArguments().getBoolean("auto_refresh");
        }
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        courseAdapter = new CourseListAdapter(R.layout.item_home_recommend_list);
        mRvCourseList.setLayoutManager(mLinearLayoutManager);
        mRvCourseList.setAdapter(courseAdapter);
        mRefreshCourseList.setOnRefreshLoadMoreListener(this);
        courseAdapter.setOnItemClickListener(this);
        //只有第一个自动刷新
        if (autoRefresh) {
            // The refresh layout plays its pull animation and calls onRefresh, which sends the
            // first request.
            mRefreshCourseList.autoRefresh();
        }
    }

    @Override
    protected void loadData() {
    }

    /**
     * Called by the parent pager when this tab is selected; it asks for page 1 like onRefresh but
     * leaves noMoreData and the layout untouched.
     */
    public void lazyLoad() {
        if (!dataLoaded) {
            pagingState.refreshing = true;
            pagingState.page = 1;
            requestCourseList();
        }
    }

    @Override
    public void showCategoryCourses(CourseListData data) {
        // Must run first: on a refresh reply it empties the adapter, so the checks below see only
        // the new result.
        onLoadFinished();
        if (data == null || data.courseList == null || data.courseList.size() <= 0) {
            // An empty page after shown items marks the end; with no items at all, including a
            // refresh that came back empty, the empty view is shown instead.
            if (courseAdapter.getItemCount() > 0) {
                //已经加载完数据
                pagingState.noMoreData = true;
                if (mRefreshCourseList != null) {
                    mRefreshCourseList.finishLoadMoreWithNoMoreData();
                }
            } else {
                //首次到尾页，显示空布局
                courseAdapter.setEmptyView(showEmptyView(getString(R.string.str_empty_banner), R.mipmap.empty_chat_list));
            }
            return;
        }
        courseAdapter.addData(data.courseList);
        if (mRefreshCourseList != null) {
            // A short page ends the list: for example, 7 items against a page size of 10 sets
            // noMoreData, while exactly 10 leaves load-more on.
            if (data.courseList.size() < pagingState.pageSize) {
                pagingState.noMoreData = true;
                mRefreshCourseList.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshCourseList.finishLoadMore();
            }
        }
    }

    @Override
    public void setPresenter(CustomizationContract.CourseCategoryPresenter presenter) {
        this.presenter = new CourseListPresenter(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Once the end is reached the page is not advanced, so further pulls send no request.
        if (pagingState.noMoreData) {
            mRefreshCourseList.finishLoadMoreWithNoMoreData();
        } else {
            pagingState.page++;
            requestCourseList();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pagingState.refreshing = true;
        pagingState.page = 1;
        // Clearing noMoreData lets load-more run again after a refresh; the old items stay until
        // the reply clears them.
        pagingState.noMoreData = false;
        requestCourseList();
    }

    private void requestCourseList() {
        // Page and page size are passed to the presenter as strings.
        presenter.loadCourseCategory(courseType, String.valueOf(pagingState.page), String.valueOf(pagingState.pageSize));
    }

    private void onLoadFinished() {
        dataLoaded = true;
        if (pagingState.refreshing) {
            pagingState.refreshing = false;
            if (mRefreshCourseList != null) {
                mRefreshCourseList.finishRefresh();
                mRefreshCourseList.setEnableLoadMore(true);
            }
            // The old list stays visible until the refresh's reply arrives; a load-more reply
            // skips this block, so its items are appended.
            courseAdapter.setNewData(null);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (baseQuickAdapter.getItem(position) != null) {
            CourseItemBean courseItem = (CourseItemBean) baseQuickAdapter.getItem(position);
            if (courseItem != null) {
                // Type "1" opens MasterFragment and "2" opens CourseOriginalDetailFragment, both
                // given columnId under "column_id".
                if (TextUtils.equals(courseItem.columnType, "1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("column_id", courseItem.columnId);
                    NavigationUtils.openFragment(getContext(), MasterFragment.class.getName(), bundle);
                } else if (TextUtils.equals(courseItem.columnType, "2")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("column_id", courseItem.columnId);
                    NavigationUtils.openFragment(getContext(), CourseOriginalDetailFragment.class.getName(), bundle);
                } else {
                    // Any other columnType, including null, opens CourseDetailsFragment and passes
                    // columnId under the "course_id" key.
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id", courseItem.columnId);
                    NavigationUtils.openFragment(getContext(), CourseDetailsFragment.class.getName(), bundle);
                }
            }
        }
    }

    @OnClick(R.id.layout_back)
    void onBackClick() {
        exitHost();
    }
}
