/*
 * Shows one column's courses as a paged list inside a pull-to-refresh layout, and opens a matching
 * detail screen when an item is tapped. newInstance packs the title, id, type and two flags into
 * arguments, which initView reads back; onViewCreated then wires the header, the refresh and
 * load-more listeners and the adapter, and starts a refresh when autoRefresh is set. A refresh
 * resets the shared PagingParams to page 1 and asks the presenter for data, and each load-more
 * moves to the next page. The presenter answers through showSubPage or showSubPageEmpty, which
 * clear old rows after a refresh, append new items and close the refresh or load-more spinner.
 */
package net.belrivo.cjr.android.course

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_course_list.*

import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.course.adapter.CourseSubPageAdapter
import net.belrivo.cjr.android.course.presenter.CourseContract
import net.belrivo.cjr.android.course.presenter.CourseListPresenter
import net.belrivo.cjr.android.response.bean.CourseItemBean
import net.belrivo.cjr.android.response.bean.CourseSubPageModel
import net.ralmevio.android.utils.LogUtils
import net.ralmevio.android.utils.NavigationUtils

/**
 * 课程列表
 */
class CourseSubPageFragment : IBaseFragment<CourseContract.CourseSubPagePresenter>(),
    OnItemClickListener, OnLoadMoreListener, OnRefreshListener, CourseContract.CourseSubPageView {
    private var columnTitle: String? = null
    private var columnType: String? = null
    private var columnId: String? = null
    private var showHeader = true
    private var autoRefresh = true
    /**
     * Set by both presenter callbacks; once true, refreshIfNeeded does nothing, so revisiting the
     * page does not refetch.
     */
    private var loaded = false
    /**
     * Paging state shared between outgoing requests and the replies: current page, page size,
     * whether a refresh is pending and whether the end was reached.
     */
    private val state by lazy { PagingParams() }
    private val adapter by lazy { CourseSubPageAdapter(R.layout.item_course_list) }

    companion object {
        /**
         * @param showHeader 是否显示头部
         * @param autoRefresh 是否自动刷新
         */
        fun newInstance(
            title: String,
            id: String,
            type: String,
            showHeader: Boolean,
            autoRefresh: Boolean
        ): CourseSubPageFragment {
            val fragment = CourseSubPageFragment()
            val bundle = Bundle()
            bundle.putString("column_title", title)
            bundle.putString("column_id", id)
            bundle.putString("column_type", type)    //课程类型或专栏的类型
            bundle.putBoolean("is_show_header_view", showHeader)    //是否显示顶部标题
            bundle.putBoolean("is_auto_refresh", autoRefresh)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_course_list
    }

    override fun initView(view: View) {
        arguments?.apply {
            // A missing key gives false here, so the header is hidden by default, while
            // autoRefresh falls back to true.
            showHeader = getBoolean("is_show_header_view")
            columnTitle = getString("column_title")
            columnType = getString("column_type")
            columnId = getString("column_id")
            autoRefresh = getBoolean("is_auto_refresh", true)
        }
    }

    override fun loadData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        header.visibility = if (showHeader) View.VISIBLE else View.GONE
        image_title_back.setOnClickListener { exitHost() }
        text_title_name.text = columnTitle
        // The fragment implements several listener interfaces, and the casts state which one each
        // setter receives.
        swipe_refresh_course_list?.setOnRefreshListener(this as OnRefreshListener)
        swipe_refresh_course_list?.setOnLoadMoreListener(this as OnLoadMoreListener)
        recycler_course_list.layoutManager = LinearLayoutManager(getBaseActivity())
        LogUtils.logInfo("coder", "=========创建adapter===========")
        recycler_course_list.adapter = adapter
        LogUtils.logInfo("coder", "==========创建完成===========")
        adapter.setOnItemClickListener(this)

        if (autoRefresh) {
            refreshIfNeeded()
        }

    }

    /**
     * 尚未加载过数据时自动刷新
     */
    fun refreshIfNeeded() {
        if (!loaded) {
            // autoRefresh on the layout plays the refresh animation and calls onRefresh, which
            // runs resetAndLoad.
            swipe_refresh_course_list?.autoRefresh()
        }
    }

    override fun showSubPage(model: CourseSubPageModel?) {
        loaded = true
        // The reply to a refresh drops the old rows and footers before appending, so a refresh
        // replaces the list rather than extending it.
        if (state.refreshing) {
            state.refreshing = false
            swipe_refresh_course_list?.finishRefresh()
            adapter.setNewData(null)
            adapter.removeAllFooterView()
        }
        // An empty page after rows already exist means a later page ran out, so noMoreData stops
        // further requests; with no rows at all an empty view is shown instead, using the banner
        // text for type "5".
        if (model?.courseList.isNullOrEmpty()) {
            if (adapter.itemCount > 0) {
                state.noMoreData = true
                swipe_refresh_course_list?.finishLoadMoreWithNoMoreData()
            } else {
                val strEmptyText =  if (columnType == "5") {
                    getString(R.string.str_empty_banner)
                } else {
                    getString(R.string.str_empty_text_msg_list)
                }
                adapter.setEmptyView(
                    showEmptyView(
                        strEmptyText,
                        R.mipmap.empty_chat_list
                    )
                )
            }
        } else {
            model?.courseList?.forEach {
                //记录列表类型，点击时据此跳转
                it.courseType = columnType
                adapter.addData(it)
            }
            // A page shorter than pageSize counts as the last one: with pageSize 20, a reply of 13
            // items closes load-more as finished, while exactly 20 leaves it open for another
            // page.
            if (model?.courseList!!.size < state.pageSize) {
                swipe_refresh_course_list?.finishLoadMoreWithNoMoreData()
            } else {
                swipe_refresh_course_list?.finishLoadMore()
            }
        }
    }

    /**
     * Closes both spinners without changing the list, so rows already shown stay visible.
     */
    override fun showSubPageEmpty() {
        loaded = true
        state.refreshing = false
        swipe_refresh_course_list?.finishRefresh()
        swipe_refresh_course_list?.finishLoadMore()
    }

    override fun setPresenter(presenter: CourseContract.CourseSubPagePresenter?) {
        // The argument is ignored; the fragment always builds its own CourseListPresenter.
        this.presenter = CourseListPresenter(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        resetAndLoad()
    }

    /**
     * Sets refreshing before the request so that showSubPage knows to clear the old rows; page
     * goes back to 1 and size to 20.
     */
    private fun resetAndLoad() {
        state.refreshing = true
        state.noMoreData = false
        state.page = 1
        state.pageSize = 20
        requestCourseList()
    }

    private fun requestCourseList() {
        // Types "1" and "2" share the column endpoint and are told apart by columnDetailType; "5"
        // uses the topic course list; any other type, including null, uses the course index.
        val interfaceUrl = when (columnType) {
            "1" -> "v1/column/columnList"
            "5" -> "v1/topics/courseList" //话题列表的课程
            "2" -> "v1/column/columnList"
            else -> "v1/course/index/course"    //课程列表
        }
        val columnDetailType = when (columnType) {
            "1" -> "1" //专栏
            "2" -> "2" //原创专栏
            else -> null   //课程
        }
        // Page and size travel as strings; columnDetailType is null for anything but the two
        // column types.
        presenter.loadSubPage(interfaceUrl, state.pageSize.toString(), state.page.toString(),columnDetailType,columnId)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (adapter.getItem(position) != null) {
            val data = adapter.getItem(position) as CourseItemBean
            val bundle = Bundle()
            // Type "1" opens MasterFragment with column_id, "2" opens CourseOriginalDetailFragment
            // with column_id, and any other value opens CourseDetailsFragment with course_id.
            when (data.courseType) {
                "1" -> {//专栏
                    bundle.apply {
                        putString("column_id", data.columnId)
                    }
                    NavigationUtils.openFragment(
                        context,
                        MasterFragment::class.java.name,
                        bundle
                    )
                }
                "2" ->{//原创专栏
                    bundle.apply {
                        putString("column_id", data.columnId)
                    }
                    NavigationUtils.openFragment(
                        context,
                        CourseOriginalDetailFragment::class.java.name,
                        bundle
                    )
                }
                else -> {//课程
                    bundle.apply {
                        putString("course_id", data.courseId)
                        // Course items open the detail screen with a
                        // "new_course" flag, unlike the two column types.
                        putString("new_course", "1")
                    }
                    NavigationUtils.openFragment(
                        context,
                        CourseDetailsFragment::class.java.name,
                        bundle
                    )
                }
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        //请求更多
        if (state.noMoreData) {
            //已无更多数据
            swipe_refresh_course_list?.finishLoadMoreWithNoMoreData()
        } else {
            // The page is advanced only while more data is expected; the reply then appends rows
            // through showSubPage.
            state.page += 1
            requestCourseList()
        }
    }
}
