/*
 * Shows a refreshable, paged list of either the user's courses or the user's topics, chosen by the
 * LIST_TYPE argument. The refresh layout drives paging: onRefresh resets to page 1 and onLoadMore
 * advances the page, and both ask the presenter through loadPage. The presenter answers with
 * showCollectList for rows and onCollectDone to close out a request. A follow toggle on a topic
 * row goes through presenter.collect, and its result comes back in showCollectResult.
 * selectedPosition links a row click to that later result, and PagingParams.refreshing tells the
 * callbacks whether a refresh or a load-more is in flight.
 */
package net.belrivo.cjr.android.mine

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.course.CourseDetailsFragment
import net.belrivo.cjr.android.databinding.FragmentCommonListBinding
import net.belrivo.cjr.android.mine.adapter.MineCommonListAdapter
import net.belrivo.cjr.android.mine.common.CommonListItem
import net.belrivo.cjr.android.mine.presenter.MineListPresenter
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract
import net.belrivo.cjr.android.response.bean.mine.CommonItem
import net.belrivo.cjr.android.response.bean.mine.CommonListData
import net.ralmevio.android.utils.NavigationUtils

/**
 * 通用列表（我的课程、我的话题）
 */

class CommonListFragment : IBaseFragment<MinePresenterContract.CollectPresenter>(),
    OnItemChildClickListener, OnRefreshLoadMoreListener,
    MinePresenterContract.CollectView {


    /**
     * LIST_TYPE is the argument key, and its value must be one of the two list-type strings. The
     * two item-type ints tag each CommonListItem so clicks can tell course rows from topic rows.
     */
    companion object {
        const val LIST_TYPE = "list_type"
        private const val TYPE_LIST_COURSE = "type_list_course"
        private const val TYPE_LIST_TOPIC = "type_list_topic"
        private const val TYPE_ITEM_COURSE = 1
        private const val TYPE_ITEM_TOPIC = 2
    }

    private lateinit var binding: FragmentCommonListBinding
    private var listType: String? = null
    private val pagingState = PagingParams()
    private val adapter by lazy {
        MineCommonListAdapter()
    }
    //记录点击的条目位置
    private var selectedPosition: Int = -1


    override fun initArguments() {
        arguments?.let {
            listType = it.getString(LIST_TYPE)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_common_list

    /**
     * Nothing to load here: initView starts the first page through the refresh layout's
     * autoRefresh.
     */
    override fun loadData() {
    }

    override fun initView(view: View?) {
        view?.apply {
            binding = FragmentCommonListBinding.bind(this)
            binding.header.visibility = View.VISIBLE
            binding.header.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
                exitHost()
            }
            // Any list type other than the course one, including a missing argument, gets the
            // topic title.
            binding.header.findViewById<TextView>(R.id.tv_title).text = when {
                (listType == TYPE_LIST_COURSE) -> "我的课程"
                else -> {
                    "我的话题"
                }
            }
            binding.refreshView.setOnRefreshLoadMoreListener(this@CommonListFragment)
            binding.commonList.apply {
                layoutManager = LinearLayoutManager(baseActivity)
                adapter = this@CommonListFragment.adapter
            }
            // The refresh listener is set above first, so this auto refresh runs onRefresh and
            // loads page 1.
            binding.refreshView.autoRefresh()
            adapter.setOnItemChildClickListener(this@CommonListFragment)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // While refreshing is set, finishLoading clears the old rows when the first page answers,
        // and onCollectDone leaves the page number alone.
        pagingState.refreshing = true
        pagingState.noMoreData = false
        pagingState.page = 1
        loadPage()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (pagingState.noMoreData) {
            binding.refreshView.finishLoadMoreWithNoMoreData()
        } else {
            // The page is advanced before the request; onCollectDone rolls a failed load back, so
            // the next load-more asks for the same page again.
            pagingState.page++
            loadPage()
        }
    }

    private fun loadPage() {
        if (!TextUtils.isEmpty(listType))
            // A null or empty list type sends no request, and that check also means the !! below
            // cannot fail.
            presenter.loadCollect(listType!!, pagingState.page.toString(), pagingState.pageSize.toString())
    }

    private fun finishLoading(isEmpty: Boolean) {
        // Acts only while a refresh is in flight, so load-more results are appended without
        // clearing rows or closing the refresh spinner.
        if (pagingState.refreshing) {
            pagingState.refreshing = false
            binding.refreshView.finishRefresh()
            if (isEmpty)
                adapter.setNewData(null)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        var commonItem: CommonItem? = null
        var itemType: Int = -1
        if (item is CommonListItem) {
            commonItem = item.getCommonItem()
            itemType = item.itemType
        }
        if (null != commonItem) {
            when {
                (view.id == R.id.btn_attention && itemType == TYPE_ITEM_TOPIC) -> {
                    // Passes the row's current follow flag so the presenter can toggle it, and the
                    // new state comes back through showCollectResult.
                    presenter.collect(commonItem.topic_id, commonItem.has_attention)
                }
                (view.id == R.id.cl_content && itemType == TYPE_ITEM_COURSE) -> {
                    val bundle = Bundle()
                    bundle.putString("course_id", commonItem.courseId)
                    NavigationUtils.openFragment(baseActivity, CourseDetailsFragment::class.java, bundle)
                }
                else -> { }
            }
            // Recorded for any child click on a row with data, even one the when above ignores, so
            // setAttentionState updates the last clicked row.
            selectedPosition = position
        }

    }

    override fun showCollectList(data: CommonListData) {
        val list = data.list
        // An empty load-more page with rows already shown means the end of the list; an empty
        // refresh instead shows the empty view.
        if (null == list || list.isEmpty()) {
            // True clears the existing rows on a refresh so the empty view appears; on load-more it
            // leaves the adapter alone.
            finishLoading(true)
            if (adapter.itemCount > 0) {
                pagingState.noMoreData = true
            } else {
                val emptyView = showEmptyView("没有数据哦～", R.drawable.drawable_common_empty)
                adapter.setEmptyView(emptyView)
            }
            binding.refreshView.finishLoadMoreWithNoMoreData()
        } else {
            // On a refresh this empties the adapter before the new rows are added, so the first
            // page replaces the old rows instead of being appended.
            finishLoading(true)
            //条目类型
            val itemType = if (TextUtils.equals(listType, TYPE_LIST_COURSE))
                TYPE_ITEM_COURSE else TYPE_ITEM_TOPIC
            for (item in list) {
                //是否已关注
                item.has_attention = TextUtils.equals(listType, TYPE_LIST_TOPIC)
                adapter.addData(CommonListItem(itemType, item))
            }
            // A short page ends paging. With a page size of 10, a page of 7 rows stops further
            // loads, while a full page of 10 leaves load-more open, and an empty next page then
            // ends it through the branch above.
            if (list.size < pagingState.pageSize) {
                pagingState.noMoreData = true
                binding.refreshView.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshView.finishLoadMore()
            }
        }
    }

    override fun showCollectResult(value: Boolean) {
        setAttentionState(value)
    }

    /**
     * 更改关注状态
     */
    fun setAttentionState(value: Boolean) {
        if (selectedPosition >= 0 && selectedPosition < adapter.itemCount) {
            val item = adapter.getItem(selectedPosition)
            var commonItem: CommonListItem? = null
            if (null != item && item is CommonListItem) {
                commonItem = item
            }
            if (null != commonItem && commonItem.itemType == TYPE_ITEM_TOPIC) {
                commonItem.getCommonItem().has_attention = value
                // The row is replaced with a new item that wraps the same data, so the adapter
                // redraws it with the updated flag.
                adapter.setData(selectedPosition, CommonListItem(TYPE_ITEM_TOPIC, commonItem.getCommonItem()))
            }
        }
    }

    override fun onCollectDone() {
        // Outside a refresh the page goes back one step but never below 1, so a load-more that
        // raised the page to 3 drops back to 2. In both cases finishLoading(false) closes a
        // refresh without clearing rows.
        if (!pagingState.refreshing) {
            if (pagingState.page > 1) {
                pagingState.page--
            }
            binding.refreshView.finishLoadMore()
        }
        finishLoading(false)
    }

    override fun setPresenter(presenter: MinePresenterContract.CollectPresenter?) {
        // The passed presenter is ignored, and a MineListPresenter bound to this view is created
        // instead.
        this.presenter = MineListPresenter(this)
    }

}
