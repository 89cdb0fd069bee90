/*
 * Shows the user's study records in a paged pull-to-refresh list whose rows can open their course
 * section or delete their record. Paging state lives in pageState: onRefresh resets it to page 1
 * and marks it refreshing, onLoadMore advances the page, and both ask the presenter for that page.
 * The presenter answers through showStudy, which clears old rows only after a refresh, then
 * appends the new rows and settles the refresh layout. The first load comes from autoRefresh in
 * setupList, so initView must run before any data arrives.
 */
package net.belrivo.cjr.android.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseListFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.course.CourseSectionNewFragment;
import net.belrivo.cjr.android.mine.adapter.StudyRecordAdapter;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.belrivo.cjr.android.mine.presenter.StudyPresenter;
import net.belrivo.cjr.android.response.bean.StudyData;
import net.ralmevio.android.utils.NavigationUtils;
import com.zenlenix.utils.ToastUtils;

/**
 * 学习记录
 */
public class StudyRecordFragment extends IBaseListFragment<MinePresenterContract.StudyPresenter>
        implements OnItemChildClickListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, OnRefreshListener,
            MinePresenterContract.StudyView {

    /**
     * Created in setupList; showStudy and onStudyError use it, so both rely on initView having run
     * first.
     */
    private StudyRecordAdapter adapter;
    private PagingParams pageState = new PagingParams();
    /**
     * Adapter position of the row whose delete was last tapped; -1 until a delete is tapped.
     */
    private int selectedPosition = -1;

    @Override
    protected void initView(View view) {
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        mRefreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this);
        mTextTitleName.setText("学习记录");
        setupList();
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new StudyRecordAdapter(R.layout.item_study_record);
        mRvBaseList.setLayoutManager(layoutManager);
        mRvBaseList.setAdapter(adapter);
        adapter.setEmptyView(showEmptyView("暂无记录", R.mipmap.empty_chat_list));
        adapter.setOnItemChildClickListener(this);
        // Starts a refresh at once, so the first page is fetched through onRefresh rather than
        // loadData.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showStudy(StudyData data) {
        // Only the first answer after a pull-to-refresh clears the old rows and footers; load-more
        // answers are appended to what is already shown.
        if (pageState.refreshing) {
            if (mRefreshLayout != null) mRefreshLayout.finishRefresh();
            pageState.refreshing = false;
            adapter.setNewData(null);
            adapter.removeAllFooterView();
        }
        if (data != null && data.list != null && data.list.size() > 0) {
            adapter.addData(data.list);
            // A page shorter than pageSize is taken as the last one. With a page size of 10, a
            // page of 7 rows shows the no-more-data state, while a full page of 10 leaves
            // load-more open. This path settles the layout only and leaves pageState.noMoreData
            // unchanged.
            if (data.list.size() < pageState.pageSize) {
                if (mRefreshLayout != null) mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                if (mRefreshLayout != null) mRefreshLayout.finishLoadMore();
            }
        } else {
            // An empty page after earlier rows means paging is done; noMoreData makes later load-more
            // calls stop without asking the presenter.
            if (adapter.getItemCount() > 0) {
                pageState.noMoreData = true;
                if (mRefreshLayout != null) mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                // Nothing has loaded at all, so the empty view set in setupList is replaced by one
                // that uses the string-resource text.
                adapter.setEmptyView(showEmptyView(getString(R.string.str_empty_text_syllabus_list), R.mipmap.empty_chat_list));
            }
        }
    }

    @Override
    public void onStudyError() {
        // Drops the row recorded by the last delete tap; at -1 no delete was tapped and nothing is
        // removed.
        if (selectedPosition >= 0) {
            adapter.remove(selectedPosition);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void setPresenter(MinePresenterContract.StudyPresenter presenter) {
        // The passed presenter is ignored; a new StudyPresenter bound to this view is always
        // built.
        this.presenter = new StudyPresenter(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter != null && adapter.getItem(position) != null && view != null) {
            StudyData.CourseItemBean item = (StudyData.CourseItemBean) adapter.getItem(position);
            if (item != null) {
                if (view.getId() == R.id.cl_content) {
                    // Only rows with courseRule "1" open the section page, with the section and
                    // course ids passed in the bundle; any other value, null included, shows a
                    // no-permission toast.
                    if (TextUtils.equals(item.courseRule, "1")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("section_id", item.sectionId);
                        bundle.putString("course_id", item.courseId);
                        // section_type is added only when present, so the opened fragment finds no
                        // key instead of an empty string.
                        if (!TextUtils.isEmpty(item.type)) {
                            bundle.putString("section_type", item.type);
                        }
                        NavigationUtils.openFragment(getBaseActivity(), CourseSectionNewFragment.class.getName(), bundle);
                    } else {
                        ToastUtils.showToast(getBaseActivity(), "您没有权限查看哦");
                    }
                } else if (view.getId() == R.id.fl_delete) {
                    // Rows without a recordId are ignored. Otherwise the position is stored first,
                    // so onStudyError can remove that row later, and then the record id goes to
                    // the presenter.
                    if (!TextUtils.isEmpty(item.recordId)) {
                        selectedPosition = position;
                        presenter.loadStudy(item.recordId);
                    }
                }
            }
        }
    }

    // 下拉刷新：从第一页重新加载
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging to page 1 and clears noMoreData, so load-more works again after a refresh that
        // follows the last page.
        pageState.refreshing = true;
        pageState.noMoreData = false;
        pageState.page = 1;
        presenter.loadStudyPage(String.valueOf(pageState.page), String.valueOf(pageState.pageSize));
    }

    // 上拉加载下一页
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Once noMoreData is set, load-more only finishes the layout and never requests or increments
        // the page.
        if (pageState.noMoreData) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // The page is advanced before the request, so after page 1 has loaded this asks for
            // page 2.
            pageState.page++;
            presenter.loadStudyPage(String.valueOf(pageState.page), String.valueOf(pageState.pageSize));
        }
    }
}
