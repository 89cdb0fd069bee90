/*
 * Shows projects as a paged list with pull-to-refresh and load-more, filling a RecyclerView from
 * ProjectHomePresenter results. onRefresh resets PagingParams to page 1 and sets refreshing, so
 * the next result clears old rows before appending. onLoadMore advances the page until a short or
 * empty page sets noMoreData. A click opens either one class's detail or a project's class list,
 * depending on the item's classId. The fragment also closes when a CheckCourseEvent arrives, such
 * as the one MyClassListFragment posts from its empty view.
 */
package net.belrivo.cjr.android.project

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.weight.CustomRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.event.CheckCourseEvent
import net.belrivo.cjr.android.project.adapter.ProjectHomeAdapter
import net.belrivo.cjr.android.project.classlist.ProjectContract
import net.belrivo.cjr.android.project.classlist.ProjectHomePresenter
import net.belrivo.cjr.android.response.bean.project.ProjectHomeData
import net.belrivo.cjr.android.response.bean.project.ProjectItemModel
import net.ralmevio.android.utils.NavigationUtils
import net.ralmevio.android.utils.StringUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProjectHomeFragment : IBaseFragment<ProjectContract.ProjectHomePresenter>(),
    OnItemClickListener, com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener,
    ProjectContract.ProjectHomeView {

    /**
     * Rows are appended by showProjectHome and cleared by resetRefreshState.
     */
    private val adapter by lazy {
        ProjectHomeAdapter(R.layout.item_project_home_list)
    }

    private val state by lazy {
        PagingParams()
    }

    override fun onCreate(bundle: Bundle?) {
        // Called before super.onCreate so that checkCourseFragment can receive CheckCourseEvent.
        super.enableEventBus()
        super.onCreate(bundle)
    }

    override fun loadData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_project_list
    }

    override fun initView(view: View) {
        // The non-null assertions require the fragment's view to exist when initView runs.
        this.view!!.findViewById<TextView>(R.id.text_title_name).text = "项目报名"
        this.view!!.findViewById<ImageView>(R.id.image_title_back).setOnClickListener{ exitHost() }

        val layoutManager = LinearLayoutManager(getBaseActivity())
        this.view!!.findViewById<RecyclerView>(R.id.recycler_view_project_list).layoutManager = layoutManager
        this.view!!.findViewById<RecyclerView>(R.id.recycler_view_project_list).adapter = adapter
        adapter.setOnItemClickListener(this)
        this.view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_project_list)?.setOnRefreshLoadMoreListener(this)
        // autoRefresh triggers onRefresh, which loads page 1; loadData does nothing.
        this.view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_project_list)?.autoRefresh()

    }

    override fun setPresenter(projectHomePresenter: ProjectContract.ProjectHomePresenter?) {
        // The argument is ignored, and a new ProjectHomePresenter for this view is created.
        this.presenter = ProjectHomePresenter(this)
    }

    override fun showProjectHome(data: ProjectHomeData?) {
        // Clears the old rows only when this result answers a refresh.
        resetRefreshState()
        val projectList = data?.projectList
        if (projectList.isNullOrEmpty()) {
            // An empty page after rows were shown ends load-more; with no rows, the empty-list
            // view is set.
            if (adapter.itemCount > 0) {
                state.noMoreData = true
                view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_project_list)?.finishLoadMoreWithNoMoreData()
            } else {
                val emptyView = showEmptyView(
                    getString(R.string.str_project_list_empty),
                    R.drawable.empty_project_list
                )
                adapter.setEmptyView(emptyView)
            }
            return
        }
        adapter.addData(projectList)
        // A page shorter than pageSize is the last one. For example, with pageSize 10, a page of 4
        // projects sets noMoreData.
        if (projectList.size < state.pageSize) {
            state.noMoreData = true
            view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_project_list)?.finishLoadMoreWithNoMoreData()
        } else {
            view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_project_list)?.finishLoadMore()
        }
    }

    override fun showError() {
        // Unlike resetRefreshState, this stops the refresh without clearing rows, so a failed
        // refresh keeps the previous list and then marks it complete.
        if (state.refreshing) {
            state.refreshing = false
            view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_project_list)?.finishRefresh()
        }
        if (adapter.itemCount > 0) {
            state.noMoreData = true
            view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_project_list)?.finishLoadMoreWithNoMoreData()
        } else {
            val emptyView = showEmptyView(
                getString(R.string.str_project_list_empty),
                R.drawable.empty_project_list
            )
            adapter.setEmptyView(emptyView)
        }
    }

    private fun resetRefreshState() {
        if (state.refreshing) {
            state.refreshing = false
            adapter.setNewData(null)
            view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_project_list)?.finishRefresh()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val nowProjectData = adapter.getItem(position) as ProjectItemModel
        val classId = nowProjectData.classId
        val projectId = nowProjectData.projectId
        // Items whose projectStatus is "0" ignore clicks.
        if(nowProjectData.projectStatus == "0"){
            return
        }
        // A classId that parses to a positive number opens that class's detail; otherwise the
        // project's class list opens with projectId. For example, classId "12" opens the detail
        // and "0" opens the list.
        if (StringUtils.safeParseInt(classId) > 0) {
            // 跳转到项目班级详情页面
            val bundle = Bundle()
            bundle.putString("class_id", classId)
            NavigationUtils.openFragment(
                getBaseActivity(),
                ProjectSignUpClassDetailFragment::class.java,
                bundle
            )
        } else {
            //跳转到项目班级列表页面
            val bundle = Bundle()
            bundle.putString("project_id", projectId)
            NavigationUtils.openFragment(
                getBaseActivity(),
                ProjectSignUpClassFragment::class.java,
                bundle
            )
        }
    }

    // Reload from the first page
    override fun onRefresh(refreshLayout: RefreshLayout) {
        state.refreshing = true
        state.noMoreData = false
        state.page = 1
        presenter.loadProjectHome(state.page.toString(), state.pageSize.toString())
    }

    // Load the next page, or mark the list as complete
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (state.noMoreData) {
            view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_project_list)?.finishLoadMoreWithNoMoreData()
        } else {
            // The incremented page is kept even if this request fails.
            state.page++
            presenter.loadProjectHome(state.page.toString(), state.pageSize.toString())
        }
    }

    /**
     * Runs on the main thread when CheckCourseEvent is posted and closes this fragment too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkCourseFragment(event: CheckCourseEvent) {
        exitHost()
    }

}
