/*
 * Shows a paged, pull-to-refresh list of previous exam results for one class and exam type, and
 * opens the exam analysis screen when a row's rule control is tapped. onRefresh resets pagingState
 * to page 1, onLoadMore advances it, and the presenter answers through showPreviousResults or
 * showLoadError. Those two use the refreshing flag to decide whether to replace the rows or append
 * to them. The adapter is created in loadData and must exist before onViewCreated attaches it. An
 * EventBus map whose "action" is "action_refresh_pending_result_exam" scrolls the list to the top
 * and reloads page 1.
 */
package net.belrivo.cjr.android.exam_center

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_previous_result.*
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.event.CheckCourseEvent
import net.belrivo.cjr.android.exam_center.adapter.PreviousResultAdapter
import net.belrivo.cjr.android.exam_center.presenter.ExamCenterContract
import net.belrivo.cjr.android.exam_center.presenter.PreviousResultPresenterImpl
import net.belrivo.cjr.android.response.bean.PreviousResultBean
import net.belrivo.cjr.android.response.bean.PreviousResultData
import net.ralmevio.android.utils.NavigationUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PreviousResultsFragment : IBaseFragment<ExamCenterContract.PreviousResultPresenter>(),
    OnLoadMoreListener, OnRefreshListener, ExamCenterContract.PreviousResultView {

    companion object {
        /**
         * Packs the class id and exam type into the arguments bundle, either of which may be null;
         * onViewCreated reads them back under the same keys.
         */
        fun newInstance(classId: String?, examType: String?): PreviousResultsFragment {
            val fg = PreviousResultsFragment()
            fg.arguments = bundleOf("class_id" to classId, "exam_type" to examType)
            return fg
        }
    }

    private val pagingState: PagingParams = PagingParams()
    /**
     * Set as soon as any response arrives, success or failure; from then on, autoRefresh skips its
     * automatic load.
     */
    private var dataLoaded: Boolean = false
    private var classId: String? = null
    private var examType: String? = null
    /**
     * Assigned only in loadData; reading it earlier throws, so onViewCreated and every callback
     * depend on loadData having already run.
     */
    private lateinit var mAdapter: PreviousResultAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEventBus()
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_previous_result.layoutManager = LinearLayoutManager(getBaseActivity())
        rv_previous_result.itemAnimator = null
        rv_previous_result.adapter = mAdapter
        // Listeners are registered before the autoRefresh call below, so the refresh it triggers
        // reaches onRefresh.
        previous_result_cus_ref.setOnRefreshListener(this as OnRefreshListener)
        previous_result_cus_ref.setOnLoadMoreListener(this as OnLoadMoreListener)
        // Read before autoRefresh, so the first request already carries the class id and exam
        // type.
        arguments?.let {
            examType = it.getString("exam_type")
            classId = it.getString("class_id")
        }
        autoRefresh()
    }

    fun autoRefresh() {
        if (!dataLoaded) {
            previous_result_cus_ref?.autoRefresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.start()
    }

    override fun loadData() {
        // Builds a fresh adapter each time loadData runs and attaches the row click handler to it.
        mAdapter = PreviousResultAdapter(R.layout.item_previous_result)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as PreviousResultBean
            when (view.id) {
                R.id.tv_previous_result_rule -> {
                    //查看解析
                    openAnalysis(bean.examId)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_previous_result
    }

    override fun initView(view: View) {

    }

    private fun openAnalysis(examId: String?) {
        val bundle = Bundle().apply {
            // ExamAnalysisFragment receives the exam id under "single_exam_id", and a null id is
            // stored as null.
            putString("single_exam_id", examId)
        }
        NavigationUtils.openFragment(getBaseActivity(), ExamAnalysisFragment::class.java.name, bundle)
    }

    private fun loadFirstPage() {
        pagingState.page = 1
        pagingState.refreshing = true
        // Clearing noMoreData lets load-more request pages again after an earlier end of list;
        // refreshing makes the response replace the old rows.
        pagingState.noMoreData = false
        presenter?.loadPreviousResults(pagingState.page.toString(),
            pagingState.pageSize.toString(), classId, examType)
    }

    override fun showPreviousResults(data: PreviousResultData?) {
        dataLoaded = true
        // During a refresh the old rows and the footer are cleared before the new page is added,
        // so itemCount below counts only the new data.
        if (pagingState.refreshing) {
            previous_result_cus_ref?.finishRefresh()
            pagingState.refreshing = false
            mAdapter.setNewData(null)
            mAdapter.removeAllFooterView()
        }
        data?.run {
            if (!list.isNullOrEmpty()) {
                mAdapter.addData(list)
                // With pageSize 10, for example, a page of 7 marks the end of the list, while a
                // full page of 10 leaves load-more on; if the next page then comes back empty, the
                // else branch sets noMoreData.
                if (list.size < pagingState.pageSize) {//最后一页数据
                    previous_result_cus_ref?.finishLoadMoreWithNoMoreData()
                } else {
                    previous_result_cus_ref?.finishLoadMore()
                }
            } else {//最后一页数据为空时
                // A refresh emptied the adapter above, so a count of 0 here means page 1 came back
                // empty, and the empty view is shown.
                if (mAdapter.itemCount > 0) {//上一页有数据
                    pagingState.noMoreData = true
                    previous_result_cus_ref?.finishLoadMoreWithNoMoreData()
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
            previous_result_cus_ref?.finishLoadMore()
        }
        pagingState.refreshing = false
        previous_result_cus_ref?.finishRefresh()
    }

    /**
     * 显示空页面
     */
    private fun showEmptyView() {
        val emptyText: String = getString(R.string.str_empty_previous_result)
        val view = showEmptyView(emptyText, R.mipmap.empty_chat_list, R.drawable.icon_course_introduce_more)
        mAdapter.setEmptyView(view)

        // The empty view's next action posts CheckCourseEvent and then leaves the host.
        view.setOnNextClickListener {
            EventBus.getDefault().post(CheckCourseEvent())
            exitHost()
        }
    }

    override fun setPresenter(presenter: ExamCenterContract.PreviousResultPresenter?) {
        this.presenter = PreviousResultPresenterImpl(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadFirstPage()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Once noMoreData is set, further load-more gestures only close the footer and send no
        // request.
        if (pagingState.noMoreData) {
            previous_result_cus_ref?.finishLoadMoreWithNoMoreData() //没有更多数据
        } else {
            pagingState.page += 1
            presenter.loadPreviousResults(pagingState.page.toString(),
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
        when (action) {
            "action_refresh_pending_result_exam" -> {//刷新第一页
                // Reloads even after data was loaded, because dataLoaded is not checked here;
                // PendingExamFragment reacts to the same action too.
                rv_previous_result.scrollToPosition(0)
                previous_result_cus_ref?.autoRefresh()
            }
        }
    }
}
