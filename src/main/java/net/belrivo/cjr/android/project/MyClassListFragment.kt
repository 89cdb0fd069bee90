/*
 * Shows classes as a paged list with pull-to-refresh and load-more, filling a RecyclerView from
 * the results MyClassPresenter delivers to this view. A refresh comes from the swipe layout or
 * from a ClassRefreshEvent: it resets PagingParams to page 1 and sets refreshing, and the next
 * result or error clears the old rows before anything is appended. Load-more advances the page
 * until a short or empty page sets noMoreData. When nothing can be shown, an empty view offers a
 * button that posts CheckCourseEvent and closes this screen, and ProjectHomeFragment also closes
 * on that event.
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
import net.belrivo.cjr.android.event.ClassRefreshEvent
import net.belrivo.cjr.android.project.adapter.ClassListAdapter
import net.belrivo.cjr.android.project.classlist.MyClassPresenter
import net.belrivo.cjr.android.project.classlist.ProjectContract
import net.belrivo.cjr.android.response.bean.project.ClassListBean
import net.belrivo.cjr.android.response.bean.project.MyClassBean
import net.ralmevio.android.utils.NavigationUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyClassListFragment : IBaseFragment<ProjectContract.MyClassPresenter>(),
    OnItemClickListener, com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener, ProjectContract.MyClassView {

    /**
     * Paging state (page, pageSize, refreshing, noMoreData) shared by the load callbacks and the
     * result handlers, which must keep it consistent.
     */
    private val state by lazy {
        PagingParams()
    }

    private val adapter by lazy {
        ClassListAdapter(R.layout.item_project_my_class_list, true)
    }

    override fun onCreate(bundle: Bundle?) {
        // Called before super.onCreate; showClass receives ClassRefreshEvent only while this
        // fragment is registered with EventBus.
        super.enableEventBus()
        super.onCreate(bundle)
    }

    override fun loadData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_class
    }

    override fun initView(view: View) {
        // The title shows a count of "0" until the first result supplies the total.
        this.view?.findViewById<TextView>(R.id.text_title_name)?.text =
            context?.getString(R.string.str_my_class_title)?.let { String.format(it, "0") }
        this.view?.findViewById<ImageView>(R.id.image_title_back)?.setOnClickListener { exitHost() }

        val layoutManager = LinearLayoutManager(getBaseActivity())
        this.view?.findViewById<RecyclerView>(R.id.recycler_view_my_class_list)?.layoutManager =
            layoutManager
        this.view?.findViewById<RecyclerView>(R.id.recycler_view_my_class_list)?.adapter = adapter
        adapter.setOnItemClickListener(this)
        this.view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_my_class_list)
            ?.setOnRefreshLoadMoreListener(this)
        // autoRefresh starts a refresh, which calls onRefresh and requests page 1; this is the
        // only first load, because loadData is empty.
        this.view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_my_class_list)
            ?.autoRefresh()

    }

    override fun setPresenter(myClassPresenter: ProjectContract.MyClassPresenter?) {
        // The argument is ignored, and a new MyClassPresenter bound to this view is always
        // created.
        this.presenter = MyClassPresenter(this)
    }

    override fun showMyClasses(bean: MyClassBean?) {
        // Runs first so that a refresh result clears the previous rows before this page is added,
        // and the itemCount checks below see the cleared list.
        resetRefreshState()
        view?.findViewById<TextView>(R.id.text_title_name)?.text =
            context?.getString(R.string.str_my_class_title)?.let { String.format(it, bean?.total) }
        val data = bean?.list
        if (data.isNullOrEmpty()) {
            // An empty page with rows already shown marks the end of the list; with no rows, it
            // means there is nothing to show.
            if (adapter.itemCount > 0) {
                state.noMoreData = true
                view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_my_class_list)
                    ?.finishLoadMoreWithNoMoreData()
            } else {
                showEmptyView()
            }
            return
        }
        adapter.addData(data)
        // A page shorter than pageSize is treated as the last one. For example, with pageSize 10,
        // a page of 7 rows sets noMoreData, so the next load-more never reaches the presenter.
        if (data.size < state.pageSize) {
            state.noMoreData = true
            view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_my_class_list)
                ?.finishLoadMoreWithNoMoreData()
        } else {
            view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_my_class_list)
                ?.finishLoadMore()
        }
    }

    override fun showError() {
        resetRefreshState()
        // When rows remain, the error stops further load-more; when a pending refresh has just
        // cleared them, the empty view is shown.
        if (adapter.itemCount > 0) {
            state.noMoreData = true
            view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_my_class_list)
                ?.finishLoadMoreWithNoMoreData()
        } else {
            showEmptyView()
        }
    }

    fun showEmptyView() {
        val emptyView = showEmptyView(getString(R.string.str_empty_text_project_class_list),
            R.drawable.icon_empty_class_list)
        emptyView.showEmptyNext2()
        // The next button posts CheckCourseEvent, which ProjectHomeFragment handles by closing
        // itself, and then closes this fragment.
        emptyView.setOnNextClickListener {
            EventBus.getDefault().post(CheckCourseEvent())
            exitHost()
        }
        adapter.setEmptyView(emptyView)
    }

    private fun resetRefreshState() {
        // Rows are cleared only when the result answers a refresh, so load-more results are
        // appended to the existing list.
        if (state.refreshing) {
            state.refreshing = false
            adapter.setNewData(null)
            view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_my_class_list)
                ?.finishRefresh()
        }
    }

    // Load the next page, or mark the list as complete
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (state.noMoreData) {
            view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_my_class_list)
                ?.finishLoadMoreWithNoMoreData()
        } else {
            // The page number is advanced before the request and is not rolled back on error;
            // showError instead sets noMoreData when rows exist.
            state.page++
            presenter.loadMyClasses(state.page.toString(), state.pageSize.toString())
        }
    }

    // Reload from the first page
    override fun onRefresh(refreshLayout: RefreshLayout) {
        state.refreshing = true
        state.noMoreData = false
        state.page = 1
        presenter.loadMyClasses(state.page.toString(), state.pageSize.toString())
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes every adapter item is a ClassListBean, and a null classId makes the
        // click do nothing.
        val classInfo = adapter.getItem(position) as ClassListBean
        val classId = classInfo.classId
        classId?.let {
            val bundle = Bundle()
            bundle.putString("class_id", classId)
            NavigationUtils.openFragment(
                getBaseActivity(),
                ProjectSignUpClassDetailFragment::class.java.name,
                bundle
            )
        }
    }

    /**
     * Runs on the main thread when a ClassRefreshEvent is posted. It repeats the reset in
     * onRefresh without starting the layout's refresh animation, and the result still passes
     * through resetRefreshState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showClass(refreshEvent: ClassRefreshEvent) {
        state.refreshing = true
        state.noMoreData = false
        state.page = 1
        presenter.loadMyClasses(state.page.toString(), state.pageSize.toString())
    }

}
