/*
 * Shows the grades for one project: a header with the project's name and grade, then a paged list
 * of its courses with grade and score time. loadData reads the project id from the arguments under
 * project_id, and every presenter call passes it. Refresh and load-more share pageState in the
 * same way as the project list, and the presenter replies through showProjectPerformance. Tapping
 * a course opens its details with the course id.
 */
package net.belrivo.cjr.android.project;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.weight.CustomRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.project.classlist.ProjectContract;
import net.belrivo.cjr.android.project.classlist.ProjectPerformancePresenterImpl;
import net.belrivo.cjr.android.response.bean.ProjectPerformanceData;
import net.ralmevio.android.utils.NavigationUtils;

/**
 * 项目成绩详情
 */
public class ProjectPerformanceFragment extends IBaseFragment<ProjectContract.ProjectPerformancePresenter> implements OnRefreshLoadMoreListener, ProjectContract.ProjectPerformanceView {

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.recycler_view_project_performance)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_project_performance)
    CustomRefreshLayout mSwipeRefreshLayout;

    private ProjectPerformanceAdapter adapter;

    private PagingParams pageState = new PagingParams();

    /**
     * Stays null when no arguments were given, and is then sent to the presenter as null.
     */
    private String projectId;//项目id
    /**
     * Header text views, reassigned each time createHeaderView inflates a new header.
     */
    TextView gradeText;
    TextView titleText;

    @Override
    protected int getLayoutId() {
        return R.layout.frgament_project_performance;
    }

    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null){
            projectId = bundle.getString("project_id");
        }

    }

    @Override
    protected void initView(View view) {
        mTextTitle.setText("查看成绩");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ProjectPerformanceAdapter(R.layout.item_project_performance);
        mRecyclerView.setAdapter(adapter);
        // One listener handles both pull-down (onRefresh) and pull-up (onLoadMore).
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (adapter.getData().get(position) != null) {
                    ProjectPerformanceData.ListBean item = (ProjectPerformanceData.ListBean) adapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    // The course screen receives the id under the key course_id.
                    bundle.putString("course_id", item.course_id);
                    NavigationUtils.openFragment(getContext(), ProjectCourseDetailsFragment.class.getName(), bundle);
                }
            }
        });
        mSwipeRefreshLayout.autoRefresh();
    }

    private View createHeaderView() {

        // Inflated against the list's parent for layout params but not attached; addHeaderView
        // attaches it.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_project_grade_header, (ViewGroup) mRecyclerView.getParent(), false);
        gradeText = headerView.findViewById(R.id.txt_project_grade);
        titleText = headerView.findViewById(R.id.txt_project_title);
        return headerView;
    }

    @Override
    public void showProjectPerformance(ProjectPerformanceData data) {
        // A reply to a refresh drops the old rows and header, so the code below can add a fresh
        // header for page 1.
        if (pageState.refreshing) {
            mSwipeRefreshLayout.finishRefresh();
            pageState.refreshing = false;
            adapter.setNewData(null);
            adapter.removeAllHeaderView();
        }
        // A header is added only for page 1 when project info is present. A refresh whose reply
        // has no project info leaves the list without a header.
        if (data != null && data.getProjectinfo() != null && pageState.page == 1){
            adapter.addHeaderView(createHeaderView());
            bindProjectInfo(data.getProjectinfo());
        }
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            adapter.addData(data.getList());
            if (data.getList().size() < pageState.pageSize) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSwipeRefreshLayout.finishLoadMore();
            }
        } else {
            // An empty reply marks the end only when rows already exist. With no rows, nothing
            // else is shown.
            if (adapter.getItemCount() > 0) {
                pageState.noMoreData = true;
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Must run after createHeaderView, which sets titleText and gradeText.
     */
    private void bindProjectInfo(ProjectPerformanceData.ProjectinfoBean item){
        titleText.setText(item.getProject_name());
        gradeText.setText(item.getProject_grade());
    }



    // 下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    /**
     * Resets paging and requests page 1 for projectId. refreshing makes the reply replace the
     * current rows and header.
     */
    public void loadFirstPage() {
        pageState.noMoreData = false;
        pageState.page = 1;
        pageState.refreshing = true;
        presenter.loadProjectPerformance(projectId, String.valueOf(pageState.page), String.valueOf(pageState.pageSize));
    }

    // 上拉加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Once an empty page has arrived, no further request is sent.
        if (pageState.noMoreData) {
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            pageState.page++;
            presenter.loadProjectPerformance(projectId, String.valueOf(pageState.page), String.valueOf(pageState.pageSize));
        }
    }

    @Override
    public void setPresenter(ProjectContract.ProjectPerformancePresenter projectPerformancePresenter) {
        this.presenter = new ProjectPerformancePresenterImpl(this);
    }

    @OnClick({R.id.img_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                exitHost();
                break;
            default:
                break;
        }
    }

    class ProjectPerformanceAdapter extends BaseQuickAdapter<ProjectPerformanceData.ListBean, BaseViewHolder> {

        public ProjectPerformanceAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Binds course name, grade and score time straight from the bean's fields.
         */
        @Override
        protected void convert(BaseViewHolder helper, ProjectPerformanceData.ListBean item) {
            helper.setText(R.id.text_item_project_name, item.course_name);
            helper.setText(R.id.text_item_project_point, item.course_grade);
            helper.setText(R.id.text_item_project_time, item.score_time);
        }
    }
}
