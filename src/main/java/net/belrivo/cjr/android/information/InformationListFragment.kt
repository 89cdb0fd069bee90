/*
 * Shows one column's article list with pull-to-refresh and load-more paging. It sends each page
 * request to a list presenter and gets the result back through showList or showListError. The
 * shared PagingParams carries page, page size, a refreshing flag and a no-more-data flag. Refresh
 * resets it to page 1, load more advances the page, and the result callbacks read the refreshing
 * flag to choose between replacing and appending rows. Requests are sent only when a kind id came
 * in the arguments.
 */
package net.belrivo.cjr.android.information

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.weight.CustomRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.information.InformationContract.ListPresenter
import net.belrivo.cjr.android.information.InformationContract.ListView
import net.belrivo.cjr.android.response.bean.information.InformationItem
import net.belrivo.cjr.android.response.bean.information.InformationListData
import net.belrivo.cjr.android.scheme.SchemeRouter

class InformationListFragment : IBaseFragment<ListPresenter>(), OnItemClickListener, OnLoadMoreListener, OnRefreshListener, ListView {

    /**
     * Paging state shared by refresh, load more and both result callbacks; refresh sets page 1
     * with size 20, and load more counts up from there.
     */
    private val state by lazy { PagingParams() }
    private val adapter by lazy { InformationListAdapter(R.layout.item_information) }
    private var kindId: String? = null
    /**
     * Read from the arguments; when true, initView starts a refresh as soon as the list and its
     * listeners are set up.
     */
    private var autoRefresh = false
    /**
     * Set by both result callbacks, on success or on error, so autoRefresh does nothing once any
     * response has come back.
     */
    private var dataLoaded = false

    override fun initArguments() {
        if (arguments != null) {
            kindId = requireArguments().getString(KEY_KIND_ID)
            autoRefresh = requireArguments().getBoolean(KEY_AUTO_REFRESH)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_infotmation_list
    }

    override fun loadData() {
    }

    override fun initView(view: View) {
        this.view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_info_list)?.setOnRefreshListener(this as OnRefreshListener)
        this.view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_info_list)?.setOnLoadMoreListener(this as OnLoadMoreListener)
        this.view?.findViewById<RecyclerView>(R.id.rv_information_list)?.layoutManager = LinearLayoutManager(getBaseActivity())
        this.view?.findViewById<RecyclerView>(R.id.rv_information_list)?.adapter = adapter
        adapter.setOnItemClickListener(this)
        if (autoRefresh) {
            autoRefresh()
        }
    }

    // Starts loading only while no response has arrived yet
    fun autoRefresh() {
        if (!dataLoaded) {
            view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_info_list)?.autoRefresh()
        }
    }

    override fun showList(data: InformationListData) {
        dataLoaded = true
        val list = data.list
        // A refresh result replaces the rows: the old data and footers are cleared before the new
        // page is added. Clearing the refreshing flag makes later pages append instead.
        if (state.refreshing) {
            state.refreshing = false
            view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_info_list)?.finishRefresh()
            adapter.setNewData(null)
            adapter.removeAllFooterView()
        }
        // An empty page marks the end when rows are already shown; only when the adapter has no
        // items is the empty view set instead.
        if (list == null || list.isEmpty()) {
            if (adapter.itemCount > 0) {
                state.noMoreData = true
                view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_info_list)?.finishLoadMoreWithNoMoreData()
            } else {
                adapter.setEmptyView(showEmptyView(getString(R.string.str_empty_information), R.mipmap.empty_chat_list))
            }
            return
        }
        adapter.addData(list)
        // A short page ends paging: with page size 20, a page of 12 rows shows no-more-data, while
        // a full 20 lets the next load more go ahead.
        if (list.size < state.pageSize) {
            view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_info_list)?.finishLoadMoreWithNoMoreData()
        } else {
            view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_info_list)?.finishLoadMore()
        }
    }

    override fun showListError() {
        dataLoaded = true
        if (state.refreshing) {
            state.refreshing = false
        } else {
            // For example, if a request for page 3 fails, page returns to 2, and the next load
            // more asks for page 3 again.
            state.page--
            view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_info_list)?.finishLoadMore()
        }
        // Runs in both branches, so the pull-to-refresh indicator stops after any failure.
        view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_info_list)?.finishRefresh()
    }

    // Requests the next page unless the last one was already reached
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // noMoreData is set only by showList, on an empty page after rows exist, and is cleared
        // only by loadFirstPage.
        if (state.noMoreData) {
            view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_info_list)?.finishLoadMoreWithNoMoreData()
        } else {
            // The page is increased before the request and is rolled back if the request
            // fails.
            state.page++
            kindId?.let { presenter.requestList(it, state.page.toString(), state.pageSize.toString()) }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Rows without a scheme ignore the click; the cast matches the one the adapter makes in
        // convert.
        val informationItem = adapter.getItem(position) as InformationItem
        if (informationItem.scheme != null) {
            SchemeRouter.route(getBaseActivity(), informationItem.scheme)
        }
    }

    /**
     * The argument is ignored; a new InformationListPresenter bound to this fragment is always
     * created.
     */
    override fun setPresenter(listPresenter: ListPresenter?) {
        presenter = InformationListPresenter(this)
    }

    // Reloads from the first page
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadFirstPage()
    }

    /**
     * Resets paging to page 1 with 20 rows and clears noMoreData.
     */
    private fun loadFirstPage() {
        // refreshing is set first so the matching showList clears the old rows instead of
        // appending, and so showListError does not step the page back.
        state.refreshing = true
        state.noMoreData = false
        // Lets load more run again on the layout after an earlier finishLoadMoreWithNoMoreData.
        view?.findViewById<CustomRefreshLayout>(R.id.swipe_refresh_info_list)?.resetNoMoreData()
        state.page = 1
        state.pageSize = 20
        kindId?.let { presenter.requestList(it, state.page.toString(), state.pageSize.toString()) }
    }

    companion object {
        private const val KEY_KIND_ID = "kind_id"
        private const val KEY_AUTO_REFRESH = "is_auto_refresh"

        /**
         * Puts the column id and the auto-refresh flag into the arguments bundle, which
         * initArguments reads back with the same keys.
         */
        fun newInstance(kindId: String, isAutoRefresh: Boolean): InformationListFragment {
            val params = Bundle()
            params.putString(KEY_KIND_ID, kindId)
            params.putBoolean(KEY_AUTO_REFRESH, isAutoRefresh)
            val fragment = InformationListFragment()
            fragment.arguments = params
            return fragment
        }
    }
}
