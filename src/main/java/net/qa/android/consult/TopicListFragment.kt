/*
 * Shows one paged list of topics, fetched through the presenter by column id or by keyword, with
 * pull-to-refresh and load-more. pagingState drives the flow: onRefresh and onLoadMore adjust the
 * page, loadArguments requests it, and showTopicList appends the rows. After a refresh,
 * showTopicList clears the old rows first, and a short page ends paging. When the list is opened
 * from the dialog, rows show an add button. Toggling it updates selectedTopics and posts a HashMap
 * event that TopicPageFragment uses to keep its shared selection. Incoming action_del_topic events
 * and syncSelection calls re-mark rows from outside.
 */
package net.qa.android.consult

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.consult.adapter.TopicListAdapter
import net.belrivo.cjr.android.consult.presenter.TopicListPresenter
import net.belrivo.cjr.android.databinding.FragmentTopicListBinding
import net.belrivo.cjr.android.response.bean.consult.TopicItem
import net.belrivo.cjr.android.response.bean.consult.TopicListData
import net.ralmevio.android.utils.ActivityNavigator
import net.ralmevio.android.utils.TopicSelectionStats
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class TopicListFragment : IBaseFragment<ITopicListPresenter>(), OnItemChildClickListener,
    com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener, TopicListView {
    private lateinit var binding: FragmentTopicListBinding
    private var columnId: String? = null
    private var keyWord: String? = null
    /**
     * Set to true whenever this page posts an add or remove event, and reset to false by
     * onRefresh.
     */
    private var hasChanges = false
    /**
     * Only the value from_dialog turns on the add buttons and selection toggling; any other value,
     * including null, makes a click open the topic detail.
     */
    private var fromSource: String? = null
    private val pagingState: PagingParams by lazy { PagingParams() }
    private val adapter: TopicListAdapter by lazy { TopicListAdapter(R.layout.item_topic_layout) }
    /**
     * Topics marked as added here, seeded from the topic_list argument and then changed by
     * add-button clicks and action_del_topic events; rows are matched against it by topic_id.
     */
    private val selectedTopics: ArrayList<TopicItem> by lazy { ArrayList<TopicItem>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEventBus()
        super.onCreate(savedInstanceState)
    }

    override fun loadData() {
        loadArguments()
    }

    /**
     * Each call reloads the arguments and asks for the current page. Refresh and load-more both
     * use it, so pagingState must be updated first.
     */
    private fun loadArguments() {
        if (arguments == null) return
        arguments?.let {
            columnId = it.getString("column_id")
            keyWord = it.getString("key_word")
            val options = it.getParcelableArrayList<TopicItem>("topic_list")
            fromSource = it.getString("key_from")
            // Only a non-empty list replaces the selection; a missing or empty topic_list leaves
            // selectedTopics as it is.
            options?.let { list ->
                if (!list.isNullOrEmpty()) {
                    selectedTopics.clear()
                    selectedTopics.addAll(list)
                }
            }
        }
        columnId?.let {
            presenter.showTopicListResult(it, null, pagingState.page.toString(), pagingState.pageSize.toString())
        }
        // An empty keyword sends nothing. When both a column id and a keyword are set, two
        // requests go out for the same page.
        keyWord?.let {
            if (!TextUtils.isEmpty(keyWord)) {
                presenter.showTopicListResult(null, it, pagingState.page.toString(), pagingState.pageSize.toString())
            }
        }
        // Publishes the selection size; onItemChildClick reads it to enforce the limit of five
        // added topics.
        TopicSelectionStats.addTopicNum = selectedTopics.size
    }

    override fun initView(rootView: View?) {
        if (rootView == null) return
        binding = FragmentTopicListBinding.bind(rootView)
        binding.refreshView.setOnRefreshLoadMoreListener(this)
        binding.topicList.layoutManager = LinearLayoutManager(baseActivity)
        binding.topicList.adapter = adapter
        adapter.setOnItemChildClickListener(this)
        // A zero change duration stops rows that setData redraws after a toggle from cross-fading.
        binding.topicList.itemAnimator?.changeDuration = 0L
    }

    override fun showTopicList(data: TopicListData) {
        val list = data.list
        // During a refresh this clears the old rows before the new page is appended, so page 1
        // replaces the list rather than extending it.
        finishRefreshing(true)
        if (!list.isNullOrEmpty()) {
            if (selectedTopics.isNotEmpty()) {
                for (topicItem in list) {
                    topicItem.isShowAddBtn = TextUtils.equals(fromSource, "from_dialog")
                    // A row is marked added if its topic_id equals any selected topic's topic_id;
                    // a row with no match keeps the hasAdd value it arrived with.
                    for (selectedItem in selectedTopics) {
                        if (TextUtils.equals(selectedItem.topic_id, topicItem.topic_id)) {
                            topicItem.hasAdd = true
                        }
                    }
                    adapter.addData(topicItem)
                }
            } else {
                for (topicItem in list) {
                    topicItem.isShowAddBtn = TextUtils.equals(fromSource, "from_dialog")
                    adapter.addData(topicItem)
                }
            }
            // A short page ends paging. For example, with pageSize 10, a page of 7 items sets
            // noMoreData and stops load-more.
            if (list.size < pagingState.pageSize) {
                pagingState.noMoreData = true
                binding.refreshView.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshView.finishLoadMore()
            }
        } else {
            // An empty page after earlier rows means paging is over; an empty first page,
            // including one after a refresh cleared the rows, shows the empty view instead.
            if (adapter.itemCount > 0) {
                pagingState.noMoreData = true
                binding.refreshView.finishLoadMoreWithNoMoreData()
            } else {
                val emptyView = showEmptyView(getString(R.string.str_empty_common), R.drawable.drawable_search_empty)
                adapter.setEmptyView(emptyView)
            }
        }
    }

    override fun onTopicListError() {
        // Stops the refresh indicator but keeps the rows already shown.
        finishRefreshing(false)
    }

    override fun getLayoutId(): Int = R.layout.fragment_topic_list

    override fun setPresenter(presenter: ITopicListPresenter?) {
        // The passed presenter is ignored, and a TopicListPresenter bound to this view is created
        // instead.
        this.presenter = TopicListPresenter(this)
    }

    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        // Setting refreshing makes the next showTopicList clear the list, and page 1 restarts
        // paging; for example, after pages 1 to 3 were loaded, a refresh requests page 1 again.
        pagingState.refreshing = true
        pagingState.noMoreData = false
        pagingState.page = 1
        hasChanges = false
        loadArguments()
    }

    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        // Once a short or empty page has set noMoreData, no request is made; otherwise the page
        // advances, say from 2 to 3, before it is requested.
        if (pagingState.noMoreData) {
            binding.refreshView.finishLoadMoreWithNoMoreData()
        } else {
            pagingState.page++
            loadArguments()
        }
    }

    private fun finishRefreshing(isHead: Boolean) {
        // Acts only while a refresh is pending; outside one, results only append and errors leave
        // the list alone.
        if (pagingState.refreshing) {
            pagingState.refreshing = false
            binding.refreshView.finishRefresh()
            if (isHead) {
                adapter.setNewData(null)
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as? TopicItem ?: return
        val topicId = item.topic_id
        val hasAdd = item.hasAdd ?: false
        if (TextUtils.equals(fromSource, "from_dialog")) {
            // In dialog mode only the add button reacts, and it toggles the row between added and
            // not added.
            if (view.id == R.id.btn_add_topic) {
                topicId?.let {
                    if (!hasAdd) {
                        // Adding is refused with a toast once addTopicNum reaches 5, for example
                        // when five topics are already selected.
                        if (TopicSelectionStats.addTopicNum < 5) {
                            postTopicAction(item, true)
                            item.hasAdd = true
                            // this.adapter is the TopicListAdapter the listener was set on;
                            // setData rebinds the row so its button shows the new state.
                            this.adapter.setData(position, item)
                            selectedTopics.add(item)
                        } else {
                            showToast(getString(R.string.str_add_topic_num_limit_tips))
                        }
                    } else {
                        postTopicAction(item, false)
                        item.hasAdd = false
                        this.adapter.setData(position, item)
                        selectedTopics.remove(item)
                    }
                }
            }
        } else {
            if (topicId != null) {
                // Outside dialog mode any child click opens the topic's detail page; rows without
                // a topic_id do nothing.
                ActivityNavigator.openTopicDetail(baseActivity, topicId)
            }
        }
    }

    /**
     * Posts the add or remove as a HashMap event carrying the action and the item, which
     * TopicPageFragment.onEvent uses to update topicItems; this fragment's own onEvent ignores
     * both actions.
     */
    private fun postTopicAction(item: TopicItem, isAdded: Boolean) {
        hasChanges = true
        val eventParams = HashMap<String, Any>()
        if (isAdded) {
            eventParams["action"] = "action_add_topic"
        } else {
            eventParams["action"] = "action_del_topic_by_list"
        }
        eventParams["topic_item"] = item
        EventBus.getDefault().post(eventParams)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventParams: HashMap<String, Any>) {
        // Reacts only to action_del_topic, and only for an item held in selectedTopics; it unmarks
        // the matching adapter row and rebinds it.
        if (eventParams.containsKey("action")) {
            val action = (eventParams["action"] as? String)
            val topicItem = eventParams["topic_item"] as? TopicItem
            if (TextUtils.equals(action, "action_del_topic")) {
                topicItem?.let {
                    if (selectedTopics.contains(it)) {
                        selectedTopics.remove(it)
                        val position = adapter.getItemPosition(it)
                        val item = adapter.getItem(position) as? TopicItem
                        item?.let { topicItem ->
                            topicItem.hasAdd = false
                            adapter.setData(position, topicItem)
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-marks the rows from the parent's selection when this page becomes visible. Rows not in
     * the list lose their mark.
     */
    fun syncSelection(topicList: java.util.ArrayList<TopicItem>) {
        val datas = adapter.data
        for (item in datas) {
            val data = item as? TopicItem ?: continue
            val position = adapter.getItemPosition(data)
            // An empty list clears every mark; otherwise each row is checked by topic_id against
            // every entry, and each row is rebound whether or not its mark changed.
            if (topicList.isNotEmpty()) {
                data.hasAdd = false
                for (topicItem in topicList) {
                    if (TextUtils.equals(data.topic_id, topicItem.topic_id)) {
                        data.hasAdd = true
                    }
                }
            } else {
                data.hasAdd = false
            }
            adapter.setData(position, data)
        }
    }

    companion object {
        /**
         * loadArguments reads these values back under the same keys; a column id lists that
         * column, a keyword searches, and from selects dialog mode when it equals from_dialog.
         */
        fun newInstance(columnId: String?, keyWord: String?, topicList: ArrayList<TopicItem>?, from: String?): TopicListFragment {
            val args = Bundle().apply {
                putString("column_id", columnId)
                putString("key_word", keyWord)
                putParcelableArrayList("topic_list", topicList)
                putString("key_from", from)
            }
            val fragment = TopicListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
