/*
 * Shows a paged, pull-to-refresh list of pending exams for one class and exam type, and opens an
 * exam info dialog when a row's status or start control is tapped. A pull or autoRefresh reaches
 * onRefresh, which resets pagingState to page 1 and calls the presenter. Scrolling to the end
 * reaches onLoadMore, which advances the page. The presenter answers through showPendingExams or
 * showLoadError, and both use the shared refreshing flag to decide whether to replace the rows or
 * append to them. EventBus maps carrying an "action" key, and the adapter's expiry callback, force
 * a reload from the first page.
 */
package net.belrivo.cjr.android.exam_center

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_pending_exam.*
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.event.CheckCourseEvent
import net.belrivo.cjr.android.exam_center.adapter.PendingExamAdapter
import net.belrivo.cjr.android.exam_center.presenter.ExamCenterContract
import net.belrivo.cjr.android.exam_center.presenter.PendingExamPresenterImpl
import net.belrivo.cjr.android.response.bean.PendingExamBean
import net.belrivo.cjr.android.response.bean.PendingExamData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PendingExamFragment : IBaseFragment<ExamCenterContract.PendingExamPresenter>(),
    OnLoadMoreListener, OnRefreshListener, ExamCenterContract.PendingExamView {

    companion object {
        /**
         * Packs the class id and exam type into the arguments bundle, either of which may be null;
         * onViewCreated reads them back under the same keys.
         */
        fun newInstance(classId: String?, examType: String?): PendingExamFragment {
            val fg = PendingExamFragment()
            fg.arguments = bundleOf("class_id" to classId, "exam_type" to examType)
            return fg
        }
    }

    /**
     * Lazy, so the adapter is built on first use, whether that comes from loadData installing
     * listeners or from onViewCreated attaching it.
     */
    private val quickAdapter by lazy {
        PendingExamAdapter(R.layout.item_pending_exam)
    }

    private val pagingState: PagingParams = PagingParams()
    /**
     * Set as soon as any response arrives, success or failure; while it is true, autoRefresh skips
     * the automatic load.
     */
    private var dataLoaded: Boolean = false
    private var classId: String? = null
    private var examType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEventBus()
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_pending_exam.layoutManager = LinearLayoutManager(getBaseActivity())
        rv_pending_exam.itemAnimator = null
        rv_pending_exam.adapter = quickAdapter
        // Listeners are registered before the autoRefresh call below, so the refresh it triggers
        // reaches onRefresh.
        pending_exam_cus_ref.setOnRefreshListener(this as OnRefreshListener)
        pending_exam_cus_ref.setOnLoadMoreListener(this as OnLoadMoreListener)
        //参数：培训班ID、类型
        arguments?.let {
            examType = it.getString("exam_type")
            classId = it.getString("class_id")
        }
        autoRefresh()
    }

    fun autoRefresh() {
        // After the first answer, repeated calls do nothing unless onEvent has cleared dataLoaded
        // first.
        if (!dataLoaded) {
            pending_exam_cus_ref?.autoRefresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the disposables held by the adapter so none of them outlive the fragment.
        quickAdapter.getDisposables().clear()
        presenter?.start()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        com.orhanobut.logger.Logger.d("", hidden)
    }

    override fun loadData() {
        quickAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as PendingExamBean
            when (view.id) {
                R.id.tv_pending_exam_statue -> {//考试状态
                    showExamInfoDialog(bean.examId)
                }
                R.id.tv_pending_exam_star -> {//开始考试
                    showExamInfoDialog(bean.examId)
                }
            }
        }
        // The adapter calls this when an exam in the list expires; the list then jumps to the top
        // and reloads page 1.
        quickAdapter.onExamExpiredListener = {//考试过期，刷新第一页
            if (rv_pending_exam.isComputingLayout) {//recyclerView视图列表更新时，不能直接滚动
                // Posting defers both the scroll and the refresh until the current layout pass has
                // finished.
                rv_pending_exam.post {
                    rv_pending_exam.scrollToPosition(0)
                    pending_exam_cus_ref?.autoRefresh()
                }
            } else {
                rv_pending_exam.scrollToPosition(0)
                pending_exam_cus_ref?.autoRefresh()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pending_exam
    }

    override fun initView(view: View) {

    }

    private fun loadFirstPage() {
        // Clearing noMoreData lets load-more request pages again after an earlier end of list.
        pagingState.noMoreData = false
        pagingState.page = 1
        // The refreshing flag tells showPendingExams to drop the old rows instead of appending to
        // them.
        pagingState.refreshing = true
        presenter?.loadPendingExams(pagingState.page.toString(),
            pagingState.pageSize.toString(), classId, examType)
    }

    override fun showPendingExams(data: PendingExamData?) {
        dataLoaded = true
        // During a refresh the old rows, the footer and the adapter's disposables are cleared
        // before the new page is added, so itemCount below counts only the new data.
        if (pagingState.refreshing) {
            pending_exam_cus_ref?.finishRefresh()
            pagingState.refreshing = false
            quickAdapter.getDisposables().clear()
            quickAdapter.removeAllFooterView()
            quickAdapter.setNewData(null)
        }
        data?.run {
            if (!list.isNullOrEmpty()) {
                quickAdapter.addData(list)
                // With pageSize 10, for example, a page of 7 marks the end of the list, while a
                // full page of 10 leaves load-more on; if the next page then comes back empty, the
                // else branch sets noMoreData.
                if (list.size < pagingState.pageSize) {//最后一页数据
                    pending_exam_cus_ref?.finishLoadMoreWithNoMoreData()
                } else {
                    pending_exam_cus_ref?.finishLoadMore()
                }
            } else {//最后一页数据为空时
                // A refresh emptied the adapter above, so a count of 0 here means page 1 came back
                // empty, and the empty view is shown.
                if (quickAdapter.itemCount > 0) {//上一页有数据
                    pagingState.noMoreData = true
                    pending_exam_cus_ref?.finishLoadMoreWithNoMoreData()
                } else {//上一页无数据
                    showEmptyView()
                }
            }
        }
    }

    override fun showLoadError() {
        dataLoaded = true
        if (!pagingState.refreshing) {//加载更多失败：回退页码，重试时再取同一页
            // If page 3 fails, for example, the page falls back to 2, and the next onLoadMore asks
            // for page 3 again.
            pagingState.page -= 1
            pending_exam_cus_ref?.finishLoadMore()
        }
        // Both failure paths end with the refresh indicator closed and the refreshing flag
        // cleared.
        pagingState.refreshing = false
        pending_exam_cus_ref?.finishRefresh()
    }

    /**
     * 显示空页面
     */
    private fun showEmptyView() {
        val emptyText: String = getString(R.string.str_empty_pending_exam)
        val view =
            showEmptyView(emptyText, R.mipmap.empty_chat_list, R.drawable.icon_course_introduce_more)
        quickAdapter.setEmptyView(view)
        // The empty view's next action posts CheckCourseEvent and then leaves the host.
        view.setOnNextClickListener {
            EventBus.getDefault().post(CheckCourseEvent())
            exitHost()
        }
    }

    override fun setPresenter(presenter: ExamCenterContract.PendingExamPresenter?) {
        this.presenter = PendingExamPresenterImpl(this)
    }

    private fun showExamInfoDialog(examId: String?) {
        val fg = ExamInfoDialog.newInstance(examId, examType)
        fg.show(childFragmentManager, "exam_info_dialog")
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadFirstPage()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Once noMoreData is set, further load-more gestures only close the footer and send no
        // request.
        if (pagingState.noMoreData) {
            pending_exam_cus_ref?.finishLoadMoreWithNoMoreData() //没有更多数据
        } else {
            pagingState.page += 1
            presenter.loadPendingExams(pagingState.page.toString(),
                pagingState.pageSize.toString(), classId, examType)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(params: HashMap<String, Any>) {
        // Only maps that contain an "action" key are handled, and the value under that key must be
        // a String for the cast below.
        if (params.isEmpty() || !params.containsKey("action")) {
            return
        }
        val action: String = params["action"] as String
        when {
            "action_refresh_pending_exam" == action -> {//刷新第一页
                // Reloads even when data is already loaded, because it calls the layout directly
                // instead of going through autoRefresh.
                rv_pending_exam.scrollToPosition(0)
                pending_exam_cus_ref?.autoRefresh()
            }
            "action_refresh_pending_result_exam" == action -> {
                // Clearing dataLoaded lets autoRefresh go through; PreviousResultsFragment handles
                // the same action and reloads its own list.
                dataLoaded = false
                autoRefresh()
            }
        }
    }
}
