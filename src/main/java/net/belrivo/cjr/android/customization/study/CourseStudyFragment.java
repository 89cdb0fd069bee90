/*
 * Shows a paged, pull-to-refresh list of course-centre entries and routes each tap by the row's
 * fields. Rows with type "2" open the project screen, rows with courseRule "0" ask to remove the
 * course, and all others open course details. onRefresh and onLoadMore request a page through the
 * presenter. showSearchResult or showEmpty receive the reply, after resetLoadState has cleared the
 * list when the request was a refresh. clickedPosition links the removal dialog to showError,
 * which deletes that row from the list.
 */
package net.belrivo.cjr.android.customization.study;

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
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.customization.study.adapter.CourseStudyAdapter;
import net.belrivo.cjr.android.customization.study.presenter.CoursePresenter;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.project.ProjectFragment;
import net.belrivo.cjr.android.response.bean.CourseItemBean;
import net.belrivo.cjr.android.response.bean.CourseListData;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NavigationUtils;

public class CourseStudyFragment extends IBaseFragment<CustomizationContract.CourseSearchPresenter> implements OnItemClickListener, OnRefreshLoadMoreListener, CustomizationContract.CourseSearchView {

    /**
     * Page state shared by the request methods (onRefresh, onLoadMore) and the reply methods that
     * finish the refresh layout.
     */
    private PagingParams paging = new PagingParams();

    @BindView(R.id.course_refresh)
    CustomRefreshLayout mCourseRefresh;

    @BindView(R.id.rv_course_list)
    RecyclerView mCourseList;

    @BindView(R.id.counselor_title)
    TextView mTitleView;

    private CourseStudyAdapter adapter;
    /**
     * -1 means no row is marked. onItemClick sets it before showing the removal dialog, and
     * showError reads it. Nothing in this class resets it after use.
     */
    private int clickedPosition = -1;

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View rootView) {

        mTitleView.setText("课程中心");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        adapter = new CourseStudyAdapter(R.layout.item_home_recommend_list);
        mCourseList.setLayoutManager(linearLayoutManager);
        mCourseList.setAdapter(adapter);

        adapter.setOnItemClickListener(this);

        // The listener is set before autoRefresh, so the first refresh reaches onRefresh and loads
        // page 1.
        if (null != mCourseRefresh) {
            mCourseRefresh.setOnRefreshLoadMoreListener(this);
            mCourseRefresh.autoRefresh();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_study;
    }

    @OnClick
    void onBackClick() {
        exitHost();
    }

    @Override
    public void showSearchResult(CourseListData courseListData) {
        // Must come before addData, so that after a refresh the new page replaces the old rows.
        resetLoadState();
        if (null != courseListData && null != courseListData.courseList && courseListData.courseList.size() > 0) {
            // Appends the whole page in one call. Rows keep the type value they arrived with,
            // which onItemClick checks later.
            adapter.addData(courseListData.courseList);
            if (null != mCourseRefresh) {
                // A page shorter than pageSize ends paging. For example, 3 rows with pageSize 10
                // sets noMoreData.
                if (courseListData.courseList.size() < paging.pageSize) {
                    //加载完成
                    paging.noMoreData = true;
                    mCourseRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    mCourseRefresh.finishLoadMore();
                }
            }
        } else {
            // Empty reply: with rows on screen it ends paging. With an empty list it shows the
            // syllabus empty view.
            if (adapter.getItemCount() > 0) {
                paging.noMoreData = true;
                //加载完成
                if (null != mCourseRefresh) {
                    mCourseRefresh.finishLoadMoreWithNoMoreData();
                }
            } else {
                adapter.setEmptyView(showEmptyView(getString(R.string.str_empty_text_syllabus_list), R.mipmap.empty_chat_list));
            }
        }
    }

    /**
     * Acts only after a refresh. It stops the refresh animation, re-enables load-more by clearing
     * noMoreData, and empties the adapter.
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
        resetLoadState();
    }

    /**
     * Removes the row marked by clickedPosition. The position is bounds-checked against the
     * current count because the list may have changed since the tap. If the removal leaves the
     * list empty, the empty view is shown.
     */
    @Override
    public void showError() {
        //删除当前点击的项
        if (clickedPosition >= 0 && clickedPosition < adapter.getItemCount()) {
            adapter.remove(clickedPosition);
        }
        if (adapter.getItemCount() == 0) {
            adapter.setEmptyView(showEmptyView(getString(R.string.str_empty_text_syllabus_list), R.mipmap.empty_chat_list));
        }
    }

    @Override
    public void setPresenter(CustomizationContract.CourseSearchPresenter courseSearchPresenter) {
        presenter = new CoursePresenter(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) != null) {
            CourseItemBean item = (CourseItemBean) adapter.getItem(position);
            if (null != item) {
                // type "2" marks a project row. Every other value, including null, goes to the
                // course branch, because TextUtils.equals treats null as unequal.
                if (TextUtils.equals(item.type, "2")) {
                    //项目
                    Bundle bundle = new Bundle();
                    bundle.putString("project_id", item.projectId);
                    NavigationUtils.openFragment(getBaseActivity(), ProjectFragment.class.getName(), bundle);
                } else {
                    // A courseRule of "0" does not open details. Instead it records the tapped
                    // position and shows the removal dialog.
                    if (TextUtils.equals(item.courseRule, "0")) {
                        //删除
                        clickedPosition = position;
                        showRemoveDialog(item.courseId);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("course_id", item.courseId);
                        // new_course carries the flag as it was before it is cleared below.
                        bundle.putString("new_course", item.courseNew);
                        NavigationUtils.openFragment(getBaseActivity(), CourseDetailsFragment.class.getName(), bundle);
                        //修改新的状态
                        item.courseNew = "0";
                        // Writing the item back at its position redraws the row without the new
                        // flag.
                        this.adapter.setData(position, item);
                    }
                }
            }
        }
    }

    /**
     * Confirming sends courseId to presenter.searchCourses. The row itself is not removed here,
     * only in showError.
     */
    private void showRemoveDialog(final String courseId) {
        DialogManager.getInstance().showCommonTipDialog(getFragmentManager(),
                false,
                "权限已被收回啦～ \n无效信息将清除，请您知晓", "", "确定", new OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(int customId) {
                        presenter.searchCourses(courseId);
                    }
                });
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
            // Advance first, then request. For example, after page 2 this asks for page 3.
            paging.page++;
            presenter.searchCoursesByType(String.valueOf(paging.page), String.valueOf(paging.pageSize));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        paging.refreshing = true;
        // A refresh always restarts at page 1. refreshing makes the reply clear the old rows
        // first.
        paging.page = 1;
        presenter.searchCoursesByType(String.valueOf(paging.page), String.valueOf(paging.pageSize));
    }
}
