/*
 * Shows a paged, pull-to-refresh list of projects and opens a project's details or its grades when
 * a row's child view is tapped. initView sets up the list and refresh layout, then calls
 * autoRefresh, which runs onRefresh and loadFirstPage. The presenter answers through
 * showProjectList. Pulling up runs onLoadMore, which asks for the next page unless an earlier
 * reply already ended the data. pageState is shared by these methods: refreshing tells
 * showProjectList to drop old rows first, and noMoreData stops further requests. The inner adapter
 * turns each project bean into a row and picks the status badge from a status code.
 */
package net.belrivo.cjr.android.project;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.utils.GlideUtils;
import com.zenlenix.weight.CustomRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.project.classlist.ProjectContract;
import net.belrivo.cjr.android.project.classlist.ProjectListPresenterImpl;
import net.belrivo.cjr.android.response.bean.ProjectListData;
import net.ralmevio.android.utils.DrawableUtils;
import net.ralmevio.android.utils.NavigationUtils;

/**
 * 项目列表
 */
public class ProjectListFragment extends IBaseFragment<ProjectContract.ProjectListPresenter> implements OnLoadMoreListener, OnRefreshListener, ProjectContract.ProjectListView {

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.recycler_view_courses)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_courses)
    CustomRefreshLayout mSwipeRefreshLayout;

    private ProjectListAdapter adapter;

    /**
     * Paging state shared by loadFirstPage, onLoadMore and showProjectList. page restarts at 1 on
     * each refresh, and pageSize is compared with each reply's size to detect the last page.
     */
    private PagingParams pageState = new PagingParams();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_list;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View view) {
        mTextTitle.setText("项目");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter's constructor registers the two child views whose taps reach the child-click
        // listener below.
        adapter = new ProjectListAdapter(R.layout.item_project_list);
        mRecyclerView.setAdapter(adapter);
        // The casts choose between the two setters, since this fragment implements both the
        // refresh and the load-more listener.
        mSwipeRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        mSwipeRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (adapter.getItem(position) != null) {
                    // Either target screen gets the bean's project id under the key project_id.
                    ProjectListData.ListBean bean = (ProjectListData.ListBean) adapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("project_id", bean.getProject_id());
                    switch (view.getId()) {
                        case R.id.constraint_layout_item_project_list_root://项目详情
                            // Opening the details sets the local bean's new flag to "0" and
                            // rebinds that row, so convert hides the dot. Only the in-memory bean
                            // changes here.
                            bean.setIs_new("0");
                            ProjectListFragment.this.adapter.setData(position, bean);
                            NavigationUtils.openFragment(getContext(), ProjectFragment.class.getName(), bundle);
                            break;
                        case R.id.text_item_project_list_check://查看成绩
                            NavigationUtils.openFragment(getContext(), ProjectPerformanceFragment.class.getName(), bundle);
                            break;
                    }
                }
            }
        });
        // Triggers onRefresh, so the first page loads without a manual pull.
        mSwipeRefreshLayout.autoRefresh();
    }


    @Override
    public void showProjectList(ProjectListData data) {
        // A reply to a refresh replaces the list: old rows and footers are dropped before the new
        // page is added. refreshing is then cleared so later pages are appended.
        if (pageState.refreshing) {
            // unbind in the binding class sets this field to null, so a reply that arrives after
            // that skips the refresh-layout calls.
            if (mSwipeRefreshLayout != null)
                mSwipeRefreshLayout.finishRefresh();
            pageState.refreshing = false;
            adapter.setNewData(null);
            adapter.removeAllFooterView();
        }
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            adapter.addData(data.getList());
            // A page shorter than pageSize ends load-more. If pageSize were 10, a reply of 7 rows
            // shows no-more-data, while a full 10 keeps load-more open.
            if (data.getList().size() < pageState.pageSize) {
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.finishLoadMore();
            }
        } else {
            // An empty reply after earlier rows sets noMoreData, so onLoadMore stops asking. An
            // empty reply with no rows at all shows the empty view instead.
            if (adapter.getItemCount() > 0) {
                pageState.noMoreData = true;
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                String emptyText = getContext().getString(R.string.str_empty_text_project);
                adapter.setEmptyView(showEmptyView(emptyText, R.mipmap.empty_chat_list));
            }
        }
    }


    @Override
    public void setPresenter(ProjectContract.ProjectListPresenter projectListPresenter) {
        this.presenter = new ProjectListPresenterImpl(this);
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

    // 下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    /**
     * Resets to page 1 and flags refreshing, so showProjectList clears the current rows when the
     * reply arrives. Page and size are sent to the presenter as strings.
     */
    private void loadFirstPage() {
        pageState.noMoreData = false;
        pageState.page = 1;
        pageState.refreshing = true;
        presenter.loadProjectList(String.valueOf(pageState.page), String.valueOf(pageState.pageSize));
    }

    // 上拉加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Once an empty page has arrived, the layout is only told there is no more data. Otherwise
        // the page number is raised and showProjectList appends the reply.
        if (pageState.noMoreData) {
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            pageState.page++;
            presenter.loadProjectList(String.valueOf(pageState.page), String.valueOf(pageState.pageSize));
        }
    }

    /**
     * Binds ProjectListData.ListBean items to item_project_list rows: image, name, new-dot, status
     * badge, grade and a check-grades link.
     */
    class ProjectListAdapter extends BaseQuickAdapter<ProjectListData.ListBean, BaseViewHolder> {

        public ProjectListAdapter(int layoutResId) {
            super(layoutResId);
            addChildClickViewIds(R.id.constraint_layout_item_project_list_root, R.id.text_item_project_list_check);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectListData.ListBean item) {

            ImageView bgImageView = helper.getView(R.id.image_item_project_list_bg);
            ImageView pointImageView = helper.getView(R.id.image_item_project_list_dot);
            TextView statusTextView = helper.getView(R.id.text_item_project_list_status);
            TextView performanceTextView = helper.getView(R.id.text_item_project_list_performance);
            TextView checkTextView = helper.getView(R.id.text_item_project_list_check);

            GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_course_top_left_right_corner_holder, item.getList_img_url(), 8, bgImageView);
            helper.setText(R.id.text_item_project_list_project_name, item.getProject_name());

            // Only the exact string "0" hides the new-dot; null or any other value shows it.
            if ("0".equals(item.getIs_new())) {
                pointImageView.setVisibility(View.GONE);
            } else {
                pointImageView.setVisibility(View.VISIBLE);
            }

            // A null status is treated as an empty, unknown code. An unknown
            // code leaves the background and text the recycled view already had.
            switch (item.getStatus() == null ? "" : item.getStatus()) {
                case "0"://报名中
                    statusTextView.setBackground(DrawableUtils.getInstance().createGradientDrawable(2, getContext().getResources().getColor(R.color.color_golden_start), getContext().getResources().getColor(R.color.color_golden_end)));
                    statusTextView.setText("报名中");
                    break;
                case "1"://截止报名
                    statusTextView.setBackground(DrawableUtils.getInstance().createBackground(2, getContext().getResources().getColor(R.color.colorGrayCC)));
                    statusTextView.setText("截止报名");
                    break;
                case "2"://授课中
                    // Status 2 sets the badge background through a QMUI skin attribute, so it
                    // follows the current skin. The builder is acquired, applied and then
                    // released.
                    QMUISkinValueBuilder qmuiWrapContentSelectorDrawable = QMUISkinValueBuilder.acquire();
                    qmuiWrapContentSelectorDrawable.background(R.attr.app_skin_project_status_bg);
                    QMUISkinHelper.setSkinValue(statusTextView, qmuiWrapContentSelectorDrawable);
                    qmuiWrapContentSelectorDrawable.release();
                    statusTextView.setText("授课中");
                    break;
                case "3"://已结束
                    statusTextView.setBackground(DrawableUtils.getInstance().createBackground(2, getContext().getResources().getColor(R.color.colorGrayCC)));
                    statusTextView.setText("已结束");
                    break;
                default:
                    break;
            }

            // A null or empty grade shows "- -" in gray; any other grade shows its text in black.
            if (TextUtils.isEmpty(item.getProject_grade())) {
                performanceTextView.setTextColor(getContext().getResources().getColor(R.color.colorGrayCC));
                performanceTextView.setText("- -");
            } else {
                performanceTextView.setTextColor(getContext().getResources().getColor(R.color.colorBlack4));
                performanceTextView.setText(item.getProject_grade());
            }
            // The check-grades link is disabled only when project_course_grade is exactly "0";
            // null or any other value leaves it enabled.
            checkTextView.setEnabled(!TextUtils.equals(item.getProject_course_grade(), "0"));
        }
    }
}
