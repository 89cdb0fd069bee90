/*
 * Lists the user's exams in a paged RecyclerView and opens an exam or its result when a row is
 * tapped. Pull-to-refresh and load-more both call the presenter's loadExamList with the page
 * number and page size held in pageState, and the presenter answers through showExamList,
 * showExam, showError or onCompleted. A tap copies that row's rid, course id and section id into
 * fields. The permission dialog later passes those ids to completeSection, and onCompleted removes
 * every row with the stored course id. A row whose course_rule is "0" opens that dialog instead of
 * loading the exam.
 */
package net.belrivo.cjr.android.study;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.weight.CustomRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.exam.ExaminingFragment;
import net.belrivo.cjr.android.exam.TestResultFragment;
import net.belrivo.cjr.android.response.bean.ExamData;
import net.belrivo.cjr.android.response.bean.ExamListData;
import net.belrivo.cjr.android.study.presenter.ExamPresenterImpl;
import net.belrivo.cjr.android.study.presenter.StudyContract;
import net.ralmevio.android.utils.CollectionUtils;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.DrawableUtils;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.StringUtils;

/**
 * Acts as its own refresh and load-more listener and as the ExamView the presenter calls back
 * into.
 */
public class AllExamFragment extends IBaseFragment<StudyContract.ExamPresenter> implements OnLoadMoreListener, OnRefreshListener, StudyContract.ExamView {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.recycler_all_exam)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_all_exam)
    CustomRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.relative_header)
    View mHeaderView;
    private ExamAdapter examAdapter;
    /**
     * Holds the page number, page size, whether a refresh is in flight and whether load-more has
     * run out. showExamList reads it to decide between clearing and appending, and onLoadMore
     * reads it to decide whether to send a request.
     */
    private PagingParams pageState = new PagingParams();
    /**
     * Copied from the tapped row and forwarded to ExaminingFragment in showExam, so it always
     * reflects the last row tapped.
     */
    private String examType = "";
    /**
     * These three ids come from the last tapped row, with empty values stored as "".
     * completeSection receives them, and onCompleted matches rows against courseId.
     */
    private String examRid = "";
    private String courseId = "";
    private String sectionId = "";
    private boolean dataLoaded = false;

    /**
     * Stores both flags in the arguments bundle, and initView reads them from there. A fragment
     * built without this factory has no arguments, so it shows the header and skips the automatic
     * first load.
     */
    public static AllExamFragment newInstance(boolean isShowTitle, boolean isAutoRefresh) {
        AllExamFragment fragment = new AllExamFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_show_title", isShowTitle);
        bundle.putBoolean("is_auto_refresh", isAutoRefresh);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_exam;
    }

    @Override
    protected void initView(View rootView) {
        mTextTitle.setText("全部考试");

        // The header is hidden only when a bundle exists and is_show_title reads false. Because
        // the default here is false, a bundle that lacks the key also hides the header.
        if (getArguments() != null && !getArguments().getBoolean("is_show_title",false)){
            mHeaderView.setVisibility(View.GONE);
        }else {
            mHeaderView.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager manager = new LinearLayoutManager(getBaseActivity());
        mRecyclerView.setLayoutManager(manager);
        examAdapter = new ExamAdapter(R.layout.item_all_exam);
        mRecyclerView.setAdapter(examAdapter);
        // this fragment handles both pull-to-refresh and load-more
        mSwipeRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        mSwipeRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);

        examAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item at the tapped position ends the tap before any field is overwritten.
                if (adapter.getItem(position) == null) {
                    return;
                }

                ExamListData.ListBean bean = (ExamListData.ListBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                }
                // Empty ids become "" so the courseId comparison in onCompleted never compares
                // against null. examType is copied without that check.
                examRid = TextUtils.isEmpty(bean.getRid()) ? "" : bean.getRid();
                courseId = TextUtils.isEmpty(bean.getCourse_id()) ? "" : bean.getCourse_id();
                sectionId = TextUtils.isEmpty(bean.getSection_id()) ? "" : bean.getSection_id();
                examType = bean.getExam_type();

                // A course_rule of "0" skips loading and shows the permission dialog, whose
                // confirm sends completeSection with the ids just stored. Any other value asks the
                // presenter for the exam, and the presenter replies through showExam.
                if ("0".equals(bean.course_rule)) {
                    showPermissionDialog(null);
                } else {
                    presenter.loadExam(bean.getExam_type(), bean.getCourse_id(), bean.getSection_id());
                }
            }
        });

        // Auto refresh defaults to true when the key is missing, but it runs only when an
        // arguments bundle exists. autoRefresh fires onRefresh, which requests page 1.
        if (getArguments() != null){
            if (getArguments().getBoolean("is_auto_refresh",true)){
                // start the first load
                if (null != mSwipeRefreshLayout)
                    mSwipeRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Shows a one-button tip dialog with msg, or with the fixed notice when msg is null or empty.
     * Confirming calls completeSection with the ids stored by the last tap, not with anything
     * taken from the message.
     */
    private void showPermissionDialog(String msg) {
        DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false, TextUtils.isEmpty(msg) ? "权限已被收回啦～ \n无效信息将清除，请您知晓" : msg, "", "确定", new OnConfirmClickListener() {
            @Override
            public void onConfirmClick(int function) {
                presenter.completeSection(examRid, courseId, sectionId);
            }
        });
    }

    /**
     * Applies one page of results from the presenter.
     */
    @Override
    public void showExamList(ExamListData data) {
        dataLoaded = true;
        // Only a reply to a refresh clears the old rows and footers, so page 1 replaces the list
        // while every later page appends to it.
        if (pageState.refreshing) {
            mSwipeRefreshLayout.finishRefresh();
            pageState.refreshing = false;
            examAdapter.setNewData(null);
            examAdapter.removeAllFooterView();
        }
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            examAdapter.addData(data.getList());
            // a short page means there is nothing more to load
            if (data.getList().size() < pageState.pageSize) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSwipeRefreshLayout.finishLoadMore();
            }
        } else {
            // For an empty or null reply, existing rows set noMoreData so that later load-more
            // gestures send no request. With no rows, the empty-list view is shown instead. This
            // also covers an empty refresh reply, because the list was just cleared.
            if (examAdapter.getItemCount() > 0) {
                pageState.noMoreData = true;
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                String content = getString(R.string.str_empty_text_exam_list);
                examAdapter.setEmptyView(showEmptyView(content, R.mipmap.empty_chat_list));
            }
        }
    }

    /**
     * A null reply does nothing. Status "1" opens ExaminingFragment with the ExamData and the
     * examType stored at tap time, and any other status opens TestResultFragment with the same
     * data.
     */
    @Override
    public void showExam(ExamData data) {
        if (data == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("exam_data", data);
        if (TextUtils.equals(data.getStatus(), "1")) {
            bundle.putString("exam_type", examType);
            NavigationUtils.openFragment(getBaseActivity(), ExaminingFragment.class.getName(), bundle);
        } else {
            if (TextUtils.equals(data.getExam_type(), "1")){
                NavigationUtils.openFragment(getBaseActivity(), TestResultFragment.class.getName(), bundle);
            }else {
                NavigationUtils.openFragment(getBaseActivity(), TestResultFragment.class.getName(), bundle);
            }
        }
    }

    @Override
    public void showError(String msg) {
        // Server errors reuse the permission dialog with the error text as its message. Confirming
        // the dialog therefore also sends completeSection for the last tapped ids.
        showPermissionDialog(msg);
    }

    /**
     * Drops every row of the stored course once a section has been completed, then shows the empty
     * view if nothing is left.
     */
    @Override
    public void onCompleted() {
        // Nothing happens when the adapter is not built yet or holds no rows, so the empty view is
        // not reset in that case.
        if (examAdapter != null && !CollectionUtils.isEmpty(examAdapter.getData())) {
            List<ExamListData.ListBean> data = examAdapter.getData();
            // Walks from the end so that remove(index) does not shift rows still to be checked.
            // For example, rows [A, A, B] with courseId A skip index 2, remove index 1, then
            // remove index 0, leaving [B].
            for (int index = data.size() - 1; index >= 0; index--) {
                if (courseId != null && courseId.equals(data.get(index).getCourse_id())) {
                    examAdapter.remove(index);
                }
            }
            LogUtils.logInfo("warner", "============mAdapter.getItemCount()=============" + examAdapter.getItemCount());
            if (examAdapter.getItemCount() == 0) {
                String content = getString(R.string.str_empty_text_exam_list);
                examAdapter.setEmptyView(showEmptyView(content, R.mipmap.empty_chat_list));
            }
        }
    }

    /**
     * Loading starts from the refresh layout instead, through autoRefresh in initView and then
     * onRefresh.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Creates an ExamPresenterImpl bound to this view and stores it as the presenter.
     */
    @Override
    public void setPresenter(StudyContract.ExamPresenter presenter) {
        this.presenter = new ExamPresenterImpl(this);
    }

    /**
     * The header's back image (image_title_left) closes the host. The binding class routes clicks
     * from that view to this method.
     */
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
     * Resets paging to page 1 and marks a refresh in flight, so showExamList clears the old rows
     * before it adds the reply. Page and size are sent as strings.
     */
    private void reloadFirstPage() {
        pageState.noMoreData = false;
        pageState.page = 1;
        pageState.refreshing = true;
        presenter.loadExamList(String.valueOf(pageState.page), String.valueOf(pageState.pageSize));
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        if (pageState.noMoreData) {
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            pageState.page++;
            presenter.loadExamList(String.valueOf(pageState.page), String.valueOf(pageState.pageSize));
        }
    }

    /**
     * Binds each ListBean to the item_all_exam row, with convert passing the work to bindExamItem.
     */
    private class ExamAdapter extends BaseQuickAdapter<ExamListData.ListBean, BaseViewHolder> {

        public ExamAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, ExamListData.ListBean bean) {
            bindExamItem(holder, bean);
        }

        protected void bindExamItem(BaseViewHolder holder, ExamListData.ListBean bean) {

            TextView text_exam_title = holder.getView(R.id.text_exam_title);
            TextView text_exam_time = holder.getView(R.id.text_exam_time);
            TextView text_exam_finish = holder.getView(R.id.text_exam_finish);
            TextView text_exam_finish_time = holder.getView(R.id.text_exam_finish_time);
            TextView text_exam_status = holder.getView(R.id.text_exam_status);
            ImageView image_exam_performance = holder.getView(R.id.image_exam_performance);
            TextView text_exam_performance = holder.getView(R.id.text_exam_performance);
            TextView text_exam_no_permission = holder.getView(R.id.text_exam_no_permission);

            Group group_exam_ing = holder.getView(R.id.group_exam_ing);
            Group group_exam_result = holder.getView(R.id.group_exam_result);

            // Type "1" titles combine the section sort number with the course name from
            // section_info, and type "2" uses the course name from course_info. Any other type
            // leaves the title text as the recycled row had it.
            if (bean.getExam_type().equals("1")){
                text_exam_title.setText(StringUtils.format("测：第%1$s节 %2$s",bean.getSection_info().getSection_sort(),bean.getSection_info().course_name));
            }else if (bean.getExam_type().equals("2")){
                text_exam_title.setText(StringUtils.format("考: %1$s",bean.getCourse_info().getCourse_name()));
            }

            // Status "1" shows the in-progress group with completion and time left. Any other
            // status shows the result group.
            if (bean.getStatus().equals("1")) {
                group_exam_ing.setVisibility(View.VISIBLE);
                group_exam_result.setVisibility(View.GONE);

                text_exam_finish.setText(StringUtils.format("完成度%1$s",bean.getProgress()));
                text_exam_time.setText(StringUtils.format("距结束: %1$s",bean.getRemaining_time()));

                // The no-permission label is both set and cleared so that a recycled row does not
                // keep an earlier row's label.
                if ("0".equals(bean.course_rule)) {
                    text_exam_no_permission.setBackground(DrawableUtils.getInstance().createBackground(2, getContext().getResources().getColor(R.color.colorGrayCC)));
                    text_exam_no_permission.setText("无权限");
                } else {
                    text_exam_no_permission.setBackground(null);
                    text_exam_no_permission.setText("");
                }
            } else {
                group_exam_ing.setVisibility(View.GONE);
                group_exam_result.setVisibility(View.VISIBLE);

                text_exam_finish_time.setText(bean.getFinish_time());

                // Type "1" shows a pass or fail image chosen by skin attribute and blanks the
                // score text. Other types clear the image and show the score, in the skin text
                // color when passed or a fixed gray otherwise. Each builder from acquire is
                // released once its value is applied.
                if (bean.getExam_type().equals("1")) {
                    text_exam_performance.setText("");

                    QMUISkinValueBuilder skinValueBuilder = QMUISkinValueBuilder.acquire();
                    if (bean.getPassed().equals("1")) {
                        skinValueBuilder.src(R.attr.app_skin_exam_result_pass);
                    } else {
                        skinValueBuilder.src(R.attr.app_skin_exam_result_lose);
                    }
                    QMUISkinHelper.setSkinValue(image_exam_performance, skinValueBuilder);
                    skinValueBuilder.release();

                } else {
                    image_exam_performance.setImageDrawable(null);
                    if (bean.getPassed().equals("1")) {
                        QMUISkinValueBuilder skinValueBuilder = QMUISkinValueBuilder.acquire();
                        skinValueBuilder.textColor(R.attr.app_skin_common_text_color);
                        QMUISkinHelper.setSkinValue(text_exam_performance, skinValueBuilder);
                        skinValueBuilder.release();
                    } else {
                        text_exam_performance.setTextColor(getContext().getResources().getColor(R.color.colorGray9B));
                    }
                    text_exam_performance.setText(bean.getScore());
                }

                // A course_rule of "0" always yields the gray no-permission badge, whatever the
                // result. Otherwise, passed rows get the skinned badge and other rows get the
                // color_supplementary badge.
                if (bean.getPassed().equals("1")) {
                    if (TextUtils.equals("0", bean.course_rule)) {
                        text_exam_status.setBackground(DrawableUtils.getInstance().createBackground(2, getContext().getResources().getColor(R.color.colorGrayCC)));
                        text_exam_status.setText("无权限");
                    } else {
                        QMUISkinValueBuilder skinValueBuilder = QMUISkinValueBuilder.acquire();
                        skinValueBuilder.background(R.attr.app_skin_exam_status_bg);
                        QMUISkinHelper.setSkinValue(text_exam_status, skinValueBuilder);
                        skinValueBuilder.release();
                        text_exam_status.setText("可挑战");
                    }
                } else {
                    if (TextUtils.equals("0", bean.course_rule)) {
                        text_exam_status.setBackground(DrawableUtils.getInstance().createBackground(2, getContext().getResources().getColor(R.color.colorGrayCC)));
                        text_exam_status.setText("无权限");
                    } else {
                        text_exam_status.setBackground(DrawableUtils.getInstance().createBackground(2, getContext().getResources().getColor(R.color.color_supplementary)));
                        text_exam_status.setText("需补考");
                    }
                }
            }
        }
    }
}
