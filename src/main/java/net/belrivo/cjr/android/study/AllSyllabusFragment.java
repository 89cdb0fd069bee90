/*
 * Shows a paged list of courses and projects using the same refresh and load-more flow as the exam
 * list. pageState drives the loadSyllabus requests, and showSyllabus replaces the list on page 1
 * and appends on later pages. Type "1" rows are courses that open CourseDetailsFragment, and type
 * "2" rows open ProjectFragment. A course whose course_rule is "0" opens a dialog instead;
 * confirming it calls finishCourse, and onCourseFinished then drops every row with the stored
 * courseId.
 */
package net.belrivo.cjr.android.study;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.utils.GlideUtils;
import com.zenlenix.weight.CustomRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.course.CourseDetailsFragment;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.project.ProjectFragment;
import net.belrivo.cjr.android.response.bean.SyllabusListData;
import net.belrivo.cjr.android.study.presenter.StudyContract;
import net.belrivo.cjr.android.study.presenter.SyllabusPresenterImpl;
import net.ralmevio.android.utils.CollectionUtils;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.NumberUtils;
import net.ralmevio.android.utils.ProgressBarUtils;

public class AllSyllabusFragment extends IBaseFragment<StudyContract.SyllabusPresenter> implements OnLoadMoreListener, OnRefreshListener, StudyContract.SyllabusView {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.recycler_all_syllabus)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_all_syllabus)
    CustomRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.relative_header)
    View mHeaderView;
    private SyllabusAdapter syllabusAdapter;
    private PagingParams pageState = new PagingParams();
    /**
     * Holds the course id of the last no-permission course that was tapped. It is set just before
     * the dialog opens and read by onCourseFinished to pick the rows to remove.
     */
    private String courseId = "";

    /**
     * Only the title flag is passed, because this fragment always calls autoRefresh at the end of
     * initView.
     */
    public static AllSyllabusFragment newInstance(boolean isShowTitle) {
        AllSyllabusFragment fragment = new AllSyllabusFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_show_title", isShowTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_syllabus;
    }

    @Override
    protected void initView(View rootView) {
        mTextTitle.setText("全部课程");

        // Here the default is true, so a missing key or a missing bundle shows the header, and
        // only an explicit false hides it.
        if (getArguments() != null && !getArguments().getBoolean("is_show_title",true)){
            mHeaderView.setVisibility(View.GONE);
        }else {
            mHeaderView.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager manager = new LinearLayoutManager(getBaseActivity());
        mRecyclerView.setLayoutManager(manager);
        syllabusAdapter = new SyllabusAdapter(R.layout.item_all_syllabus);
        mRecyclerView.setAdapter(syllabusAdapter);
        // this fragment handles both pull-to-refresh and load-more
        mSwipeRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        mSwipeRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);

        syllabusAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItem(position) == null) {
                    return;
                }

                SyllabusListData.ListBean bean = (SyllabusListData.ListBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                }

                // Rows of any type other than "1" or "2" ignore the tap.
                if (bean.getType().equals("1")) {
                    if ("0".equals(bean.course_rule)) {
                        // courseId is stored only in the no-permission case, which is the only
                        // path that can lead to onCourseFinished.
                        courseId = bean.getCourseId();
                        showPermissionDialog(bean.getCourseId());
                    } else {
                        // The new-course flag is passed on first, then set to "0" locally, and the
                        // row is rebound through setData. The row's join text then switches from
                        // the zero-count text to the real sign-up count without a reload.
                        Bundle args = new Bundle();
                        args.putString("course_id", bean.getCourseId());
                        args.putString("new_course", bean.courseNew);
                        NavigationUtils.openFragment(getBaseActivity(), CourseDetailsFragment.class.getName(), args);

                        bean.courseNew = "0";
                        syllabusAdapter.setData(position, bean);
                    }
                } else if (bean.getType().equals("2")) {
                    Bundle args = new Bundle();
                    args.putString("project_id", bean.projectId);
                    NavigationUtils.openFragment(getBaseActivity(), ProjectFragment.class.getName(), args);
                }
            }
        });

        // start the first load
        mSwipeRefreshLayout.autoRefresh();
    }

    /**
     * Confirming sends finishCourse for the given id. The parameter shadows the field, but the
     * only caller passes the same value it has just stored there.
     */
    private void showPermissionDialog(String courseId) {
        DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false, "权限已被收回啦～ \n无效信息将清除，请您知晓", "", "确定", new OnConfirmClickListener() {
            @Override
            public void onConfirmClick(int function) {
                presenter.finishCourse(courseId);
            }
        });
    }

    /**
     * Follows the same page rules as the exam list. For example, with a pageSize of 20 and 35
     * items, page 1 returns 20 and leaves load-more open. Page 2 returns 15 and closes paging, and
     * an empty reply sets noMoreData when rows exist or shows the empty view otherwise.
     */
    @Override
    public void showSyllabus(SyllabusListData data) {
        if (pageState.refreshing) {
            mSwipeRefreshLayout.finishRefresh();
            pageState.refreshing = false;
            syllabusAdapter.setNewData(null);
            syllabusAdapter.removeAllFooterView();
        }
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            syllabusAdapter.addData(data.getList());
            // a short page means there is nothing more to load
            if (data.getList().size() < pageState.pageSize) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSwipeRefreshLayout.finishLoadMore();
            }
        } else {
            if (syllabusAdapter.getItemCount() > 0) {
                pageState.noMoreData = true;
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                String content = getString(R.string.str_empty_text_syllabus_list);
                syllabusAdapter.setEmptyView(showEmptyView(content, R.mipmap.empty_chat_list));
            }
        }
    }

    /**
     * Loading starts from autoRefresh in initView, which leads to onRefresh.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onCourseFinished() {
        if (syllabusAdapter != null && !CollectionUtils.isEmpty(syllabusAdapter.getData())) {
            // Iterates from the end so that remove(index) leaves the unvisited lower indices in
            // place. Rows with an empty course id never match.
            for (int index = syllabusAdapter.getData().size() - 1; index >= 0; index--) {
                SyllabusListData.ListBean bean = syllabusAdapter.getData().get(index);
                if (!TextUtils.isEmpty(bean.getCourseId()) && bean.getCourseId().equals(courseId)) {
                    syllabusAdapter.remove(index);
                }
            }

            if (syllabusAdapter.getItemCount() == 0) {
                String content = getString(R.string.str_empty_text_syllabus_list);
                syllabusAdapter.setEmptyView(showEmptyView(content, R.mipmap.empty_chat_list));
            }
        }
    }

    /**
     * Creates a SyllabusPresenterImpl bound to this view and stores it as the presenter.
     */
    @Override
    public void setPresenter(StudyContract.SyllabusPresenter presenter) {
        this.presenter = new SyllabusPresenterImpl(this);
    }

    @OnClick
    void onClick(View view) {
        if (view.getId() == R.id.image_title_left) {
            exitHost();
        }
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        reloadFirstPage();
    }

    /**
     * Resets paging to page 1 and sets refreshing, so showSyllabus clears the list when the reply
     * arrives.
     */
    private void reloadFirstPage() {
        pageState.noMoreData = false;
        pageState.page = 1;
        pageState.refreshing = true;
        presenter.loadSyllabus(String.valueOf(pageState.page), String.valueOf(pageState.pageSize));
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        if (pageState.noMoreData) {
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            pageState.page++;
            presenter.loadSyllabus(String.valueOf(pageState.page), String.valueOf(pageState.pageSize));
        }
    }

    private class SyllabusAdapter extends BaseQuickAdapter<SyllabusListData.ListBean, BaseViewHolder> {

        public SyllabusAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, SyllabusListData.ListBean bean) {
            bindSyllabusItem(holder, bean);
        }

        /**
         * Course rows (type "1") show learning progress and the learner count. Project rows (type
         * "2") show a new-item dot, the offline tip, the status name and the sign-up count. The
         * no-permission mark and the cover image are set for every row.
         */
        protected void bindSyllabusItem(BaseViewHolder holder, SyllabusListData.ListBean bean) {

            ImageView image_syllabus_bg = holder.getView(R.id.image_syllabus_bg);
            ImageView image_syllabus_not_permission = holder.getView(R.id.image_syllabus_not_permission);

            TextView text_syllabus_offline_tips = holder.getView(R.id.text_syllabus_offline_tips);
            TextView text_syllabus_join = holder.getView(R.id.text_syllabus_join);
            TextView text_syllabus_status = holder.getView(R.id.text_syllabus_status);
            TextView text_syllabus_title = holder.getView(R.id.text_syllabus_title);
            ImageView image_syllabus_dot = holder.getView(R.id.image_syllabus_dot);
            ImageView ivCompleted = holder.getView(R.id.iv_completed);
            ProgressBar progress_learn = holder.getView(R.id.progress_learn);


            if ("0".equals(bean.course_rule)) {
                image_syllabus_not_permission.setVisibility(View.VISIBLE);
            } else {
                image_syllabus_not_permission.setVisibility(View.GONE);
            }

            if ("1".equals(bean.getType())) {
                image_syllabus_dot.setVisibility(View.GONE);
                text_syllabus_offline_tips.setVisibility(View.GONE);
                text_syllabus_title.setText(bean.getCourseName());
                String isFinish = bean.getIsFinish();
                float processRate = NumberUtils.parseFloatSafe(bean.processRate);
                // processRate is a fraction. A course counts as completed only when isFinish is
                // "1" and the rate is exactly 1.0; it then shows the completed icon and hides both
                // the status text and the progress bar.
                if (TextUtils.equals(isFinish, "1") && processRate == 1.0) {
                    ivCompleted.setVisibility(View.VISIBLE);
                    text_syllabus_status.setVisibility(View.GONE);
                    progress_learn.setVisibility(View.GONE);
                } else {
                    ivCompleted.setVisibility(View.GONE);
                    text_syllabus_status.setVisibility(View.VISIBLE);
                    progress_learn.setVisibility(View.VISIBLE);
                    // The percentage truncates the fraction, so 0.456 becomes 45, shown as 45% and
                    // as progress 45 of 100. When isFinish is not "1", extra text follows the
                    // percentage, even at 100%.
                    int percent = (int) (processRate * 100);
                    text_syllabus_status.setText(String.format(TextUtils.equals(isFinish, "1") ? "已学%1$d%%" : "已学%1$d%%  |  热更中", percent));
                    progress_learn.setMax(100);
                    progress_learn.setProgress(percent);
                    ProgressBarUtils.applyProgressStyle(getContext(), progress_learn);
                }

                // courseNew values other than "1" or "0" leave the join text as the recycled row
                // had it.
                if ("1".equals(bean.courseNew)) {
                    text_syllabus_join.setText("0人在学");
                } else if ("0".equals(bean.courseNew)) {
                    text_syllabus_join.setText(String.format("%1$s人在学", NumberUtils.formatCount(bean.getSignUpNum())));
                }

            } else if ("2".equals(bean.getType())) {
                // The dot is hidden only for an isNew of "0"; any other value, null included,
                // shows it.
                if ("0".equals(bean.isNew)) {
                    image_syllabus_dot.setVisibility(View.GONE);
                } else {
                    image_syllabus_dot.setVisibility(View.VISIBLE);
                }
                text_syllabus_offline_tips.setVisibility(View.VISIBLE);
                text_syllabus_title.setText(bean.projectName);
                text_syllabus_status.setText(bean.statusName);
                text_syllabus_join.setText(String.format("%1$s人报名", bean.getSignUpNum()));

            }
            // Loads the list image into the background view with the course placeholder and a
            // corner value of 8, for both row types.
            GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_course_holder, bean.getListImgUrl(), 8, image_syllabus_bg);
        }
    }
}
