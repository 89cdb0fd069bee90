/*
 * Shows a paged list of playback items for one live type, driven by a pull-to-refresh layout. The
 * type id arrives in the arguments set by newInstance. initView wires the list and its listeners
 * and marks the view ready, and the next onResume starts an auto refresh, which calls onRefresh.
 * onRefresh and onLoadMore ask the presenter for a page. onPlaybackLoaded and onPlaybackError
 * clear old items after a refresh through resetData, append results and decide whether more pages
 * remain. All of these share the paging state held in infoProvider.
 */
package net.belrivo.cjr.android.live

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_live_advance.*
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.live.adapter.LiveListAdapter
import net.belrivo.cjr.android.live.item.LiveSectionItem
import net.belrivo.cjr.android.live.presenter.LivePlaybackPresenter
import net.belrivo.cjr.android.response.bean.live.LiveItemBean
import net.belrivo.cjr.android.response.bean.live.LivePlaybackCategoryList
import net.belrivo.cjr.android.response.bean.live.LivePlaybackData
import net.ralmevio.android.utils.NavigationUtils

class PlaybackFragment :
    IBaseFragment<LiveContract.LivePlaybackPresenter>(),
    OnItemClickListener, OnRefreshListener, OnLoadMoreListener, LiveContract.LivePlaybackView {
    /**
     * Read from the "live_type_id" argument; it stays null when the fragment has no arguments.
     */
    private var liveTypeId: String? = null
    /**
     * Set at the end of initView, so autoRefresh never touches refresh_layout before the views are
     * bound.
     */
    private var viewReady = false
    private val infoProvider: PagingParams by lazy { PagingParams() }
    private val adapterProvider: LiveListAdapter by lazy { LiveListAdapter(null) }
    /**
     * 是否第一次加载
     */
    private var firstLoad = true

    override fun onResume() {
        super.onResume()
        autoRefresh()
    }

    /**
     * Both flags must hold; refresh_layout.autoRefresh then fires onRefresh, which loads page 1.
     */
    private fun autoRefresh() {
        if (viewReady && firstLoad) {
            refresh_layout.autoRefresh()
            firstLoad = false
        }
    }

    companion object {
        /**
         * 构建PlaybackFragment
         * @return PlaybackFragment
         */
        fun newInstance(liveTypeId: String): PlaybackFragment {
            val playbackFragment = PlaybackFragment()
            val bundle = Bundle()
            bundle.putString("live_type_id", liveTypeId)
            playbackFragment.arguments = bundle
            return playbackFragment
        }
    }

    override fun onCategoriesLoaded(list: LivePlaybackCategoryList?) {
        // ignore
    }

    override fun onPlaybackLoaded(data: LivePlaybackData?) {
        // Runs first so that a refresh's old items are removed before new ones are added; during a
        // load more it does nothing.
        resetData()
        val list: MutableList<LiveItemBean>? = data?.playbackList
        if (list == null || list.size <= 0) {
            // An empty page after earlier items means the list has ended, while an empty first
            // page shows the empty view instead.
            if (adapterProvider.itemCount > 0) {
                infoProvider.noMoreData = true
                refresh_layout.finishLoadMoreWithNoMoreData()
            } else {
                showEmptyView()
            }
        } else {
            for (bean in list) {
                // Every item is wrapped with type 4, the same type onItemClick checks before it
                // opens a playback.
                val sectionEntity = LiveSectionItem(4, bean)
                adapterProvider.addData(sectionEntity)
            }
            // A short page marks the end: with a page size of 10, a page of 7 items sets
            // noMoreData, while a full page of 10 leaves loading more open.
            if (list.size < infoProvider.pageSize) {
                infoProvider.noMoreData = true
                refresh_layout.finishLoadMoreWithNoMoreData()
            } else {
                refresh_layout.finishLoadMore()
            }
        }
    }

    fun showEmptyView() {
        adapterProvider.setEmptyView(
            showEmptyView(
                getString(R.string.str_class_playback_empty),
                R.mipmap.empty_chat_list
            )
        )
    }

    override fun onCategoriesError() {
        // ignore
    }

    override fun onPlaybackError() {
        resetData()
        // Follows the same rule as an empty page: a failure keeps the existing items and stops
        // further paging, or shows the empty view when nothing is listed.
        if (adapterProvider.itemCount > 0) {
            infoProvider.noMoreData = true
            refresh_layout.finishLoadMoreWithNoMoreData()
        } else {
            showEmptyView()
        }
    }

    override fun setPresenter(view: LiveContract.LivePlaybackPresenter?) {
        // The passed-in value is not used; the presenter is always built with this fragment as its
        // view.
        presenter = LivePlaybackPresenter(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item: LiveSectionItem? = adapter.getItem(position) as LiveSectionItem?
        if (item != null && item.itemType == 4) {
            // Items without a live item are ignored; the others open the watch screen with their
            // live id and a "live_playback" source marker.
            item.liveItem?.let {
                Bundle().apply {
                    putString("live_id", it.liveId)
                    putString("live_form", "live_playback")
                    NavigationUtils.openFragment(
                        getBaseActivity(),
                        WatchFragment::class.java.name,
                        this
                    )
                }
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Once the end is reached, further pull-ups only show the no-more-data state and send no
        // request to the presenter.
        if (infoProvider.noMoreData) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        } else {
            // The page is raised before the request is sent, so the number passed is the next
            // page, for example 2 after the first refresh.
            infoProvider.page = infoProvider.page+1
            presenter.loadPlaybackList(
                liveTypeId,
                infoProvider.page.toString(),
                infoProvider.pageSize.toString()
            )
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Marks a refresh so the next result handler clears the adapter, then resets paging to
        // page 1 and reopens loading more.
        infoProvider.refreshing = true
        infoProvider.noMoreData = false
        infoProvider.page = 1
        presenter.loadPlaybackList(
            liveTypeId,
            infoProvider.page.toString(),
            infoProvider.pageSize.toString()
        )
    }

    private fun resetData() {
        // Only the first result after a refresh clears the data and stops the refresh animation;
        // refreshing is then reset so that later pages append.
        if (infoProvider.refreshing) {
            infoProvider.refreshing = false
            adapterProvider.setNewData(null)
            refresh_layout?.finishRefresh()
        }
    }

    override fun initArguments() {
        if (arguments != null) {
            liveTypeId = arguments!!.getString("live_type_id")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_advance
    }

    override fun loadData() {
        // the list loads through the refresh layout's auto refresh in onResume
    }

    override fun initView(view: View) {
        val manager = LinearLayoutManager(getBaseActivity())
        rv_live_list.layoutManager = manager
        rv_live_list.adapter = adapterProvider
        adapterProvider.setOnItemClickListener(this)
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setOnLoadMoreListener(this)
        // Set last, so the onResume check passes only once the list and listeners are bound.
        viewReady = true
    }
}
