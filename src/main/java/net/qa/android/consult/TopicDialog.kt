/*
 * Lets the user choose topics in a dialog: a horizontal row shows the chosen topics, and a
 * container below switches between a recommended-topic page and a search result list built from
 * the search box. The starting selection arrives through the arguments bundle, and from then on
 * selectedTopics and the adapter are kept in the same order, so an index in one is a position in
 * the other. Child pages report additions and list-side removals by posting a HashMap over
 * EventBus, which onEvent handles; removing a chip here posts a delete event back. Each change
 * updates the tip that counts down from five and TopicSelectionStats.addTopicNum, and Finish
 * passes the list to the listener.
 */
package net.qa.android.consult

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseDialogFragment
import net.belrivo.cjr.android.consult.adapter.AddTopicAdapter
import net.qa.android.consult.adapter.TopicItemEntity
import net.belrivo.cjr.android.consult.presenter.ConsultBasePresenter
import net.belrivo.cjr.android.databinding.DialogTopicBinding
import net.belrivo.cjr.android.response.bean.consult.TopicItem
import net.ralmevio.android.utils.ScreenUtils2
import net.ralmevio.android.utils.StringUtils
import net.ralmevio.android.utils.TextLimitWatcher
import net.ralmevio.android.utils.TopicSelectionStats
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopicDialog: IBaseDialogFragment<TopicDialogPresenter>(), OnItemChildClickListener, TopicDialogView {
    private lateinit var mBinding: DialogTopicBinding
    /**
     * Holds one TopicItemEntity per selected topic, in the same order as selectedTopics.
     */
    private val adapter by lazy { AddTopicAdapter() }

    /**
     * Created on first use by showPage and kept, so switching back to page 1 shows the same
     * fragment.
     */
    private var pageFragment: TopicPageFragment? = null
    private var listFragment: TopicListFragment? = null
    /**
     * The working selection; it is handed to both child fragments and emptied in onDismiss.
     */
    private var selectedTopics = ArrayList<TopicItem>()
    private var listener: TopicSelectionListener? = null


    companion object Factory {
        /**
         * The list is stored under "key_topic_list", which initData reads back as the starting
         * selection.
         */
        fun newInstance(topicList: ArrayList<TopicItem>): TopicDialog {
            val arguments = Bundle()
            arguments.putParcelableArrayList("key_topic_list", topicList)
            return TopicDialog().apply {
                this.arguments = arguments
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before the base onCreate, which subscribes onEvent to the EventBus.
        enableEventBus()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initViews and onEvent both read mBinding, so it is lateinit and assigned here.
        mBinding = DialogTopicBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun initViews() {
        mBinding.rvTopic.layoutManager = LinearLayoutManager(context,  LinearLayoutManager.HORIZONTAL, false)
        mBinding.rvTopic.adapter = adapter

        mBinding.etSearchTopic.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                showPage(2)
            }
            // Returns true for every editor action, so the action counts as handled even when it
            // is not a search.
            true
        }

        mBinding.etSearchTopic.addTextChangedListener(TextLimitWatcher(context, mBinding.etSearchTopic, -1, 0, TextLimitWatcher.OnTextLengthListener { count ->
            if (count > 0) {
                mBinding.btnClear.visibility = View.VISIBLE
            } else {
                mBinding.btnClear.visibility = View.INVISIBLE
                showPage(1)
            }
        }))

        mBinding.btnClear.setOnClickListener {
            // Emptying the text goes through the watcher above, which switches to page 1 when it
            // reports a length of 0.
            mBinding.etSearchTopic.setText("")
        }

        adapter.setOnItemChildClickListener(this)

        mBinding.btnFinish.setOnClickListener {
            // With nothing selected the listener is not called, but the dialog still closes.
            if (selectedTopics.isNotEmpty()) {
                listener?.onTopicsSelected(selectedTopics)
            }
            dismiss()
        }
        initData()
    }

    // 1: recommended topic page, 2: search result list
    private fun showPage(position: Int) {
        val transaction = childFragmentManager.beginTransaction()
        when(position) {
            1 -> {
                listFragment?.let {
                    if (it.isAdded) {
                        transaction.hide(it)
                    }
                }
                // Built only once, with the current selectedTopics; afterwards it is shown or
                // hidden rather than replaced.
                if (pageFragment == null) {
                    pageFragment = TopicPageFragment.newInstance("from_dialog", selectedTopics)
                }
                val page = pageFragment!!
                if (page.isAdded) {
                    transaction.show(page)
                } else {
                    transaction.add(R.id.fl_topic_container, page)
                }
            }
            2 -> {
                pageFragment?.let {
                    if (it.isAdded) {
                        transaction.hide(it)
                    }
                }
                // Each search replaces the previous search list with one built for the query
                // typed now.
                listFragment?.let {
                    if (it.isAdded) {
                        transaction.remove(it)
                    }
                    listFragment = null
                }
                // Always true here, because the block above has just set listFragment to null, so
                // the new fragment is never already added and takes the add branch.
                if (listFragment == null) {
                    val str = mBinding.etSearchTopic.text.toString()
                    listFragment = TopicListFragment.newInstance(null, str.trim(), selectedTopics, "from_dialog")
                }
                val fragment = listFragment!!
                if (fragment.isAdded) {
                    transaction.show(fragment)
                } else {
                    transaction.add(R.id.fl_topic_container, fragment)
                }
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the state has been saved,
        // at the cost of the transaction being lost if that state is restored.
        transaction.commitAllowingStateLoss()
    }

    private fun initData() {
        arguments?.let {
            //已选话题数据
            val topics = it.getParcelableArrayList<TopicItem>("key_topic_list")
            selectedTopics.clear()
            topics?.let { list ->
                selectedTopics.addAll(list)
            }
            // Both branches give 5 minus the size; for example, two preselected topics give num =
            // 3, and more than five would make num negative.
            val num = if (selectedTopics.isNotEmpty()) {
                5 - selectedTopics.size
            } else {
                5
            }
            val count = StringUtils.safeParseInt("$num")
            TopicSelectionStats.addTopicNum = count
            //设置已选列表数据
            if (selectedTopics.isNotEmpty()) {
                // Item type 2 is the one onItemChildClick checks before it lets a chip be removed.
                selectedTopics.forEach {t ->
                    adapter.addData(TopicItemEntity(2, t))
                }
            }
            //更新数量提示文案
            mBinding.txtAddTopicTips.text = getString(R.string.str_add_topic_num_tips, "$num")
            // The recommended page is shown only when arguments exist; without them the container
            // stays empty.
            showPage(1)
        }
    }

    override fun getDialogHeight(): Int {
        val screenHeight = ScreenUtils2.getRealScreenHeight(context)
        val screenWidth = ScreenUtils2.getScreenWidth(context)
        // Integer arithmetic: a 2400 px tall, 1080 px wide screen gives 2400 - 360 = 2040.
        return (screenHeight - screenWidth/3)
    }

    override fun setPresenter(presenter: TopicDialogPresenter?) {
        // The argument is ignored; a new ConsultBasePresenter bound to this view is always
        // assigned.
        this.presenter = ConsultBasePresenter(this)
    }

    private fun notifyCountChanged(counter: Int) {
        TopicSelectionStats.addTopicNum = counter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(params: HashMap<String, Any>) {
        // EventBus delivers every posted HashMap to this subscriber, including this dialog's own
        // "action_del_topic" posts; maps lacking either key are skipped, and actions matching
        // neither branch fall through.
        params.takeIf {
            it.containsKey("action")
                    && it.containsKey("topic_item")
        }?.also {
            val action = it["action"] as? String
            val topicItem = it["topic_item"] as? TopicItem
            if (TextUtils.equals(action, "action_add_topic")) {
                topicItem?.let { item ->
                    selectedTopics.add(item)
                    adapter.addData(TopicItemEntity(2, item))
                    // With five chips the limit tip replaces the countdown; with three, for
                    // example, the tip shows 5 - 3 = 2.
                    if (adapter.itemCount == 5) {
                        mBinding.txtAddTopicTips.text = getString(R.string.str_add_topic_num_limit_tips)
                    } else {
                        val num = 5 - adapter.itemCount
                        mBinding.txtAddTopicTips.text = getString(R.string.str_add_topic_num_tips, "$num")
                    }
                    notifyCountChanged(adapter.itemCount)
                    mBinding.btnFinish.isEnabled = true
                }
            } else if (TextUtils.equals(action, "action_del_topic_by_list")) {
                topicItem?.let { item ->
                    if (selectedTopics.contains(item)) {
                        // contains and indexOf rely on TopicItem equality; the index is used as an
                        // adapter position, which holds only while both lists share order, and the
                        // guard below skips positions the adapter does not have.
                        val position = selectedTopics.indexOf(item)
                        if (position < adapter.itemCount) {
                            selectedTopics.remove(item)
                            adapter.remove(position)
                            // Removing the last chip resets the tip to 5 and disables Finish until
                            // another topic is added.
                            if (adapter.itemCount == 0) {
                                mBinding.txtAddTopicTips.text = getString(R.string.str_add_topic_num_tips, "5")
                                mBinding.btnFinish.isEnabled = false
                            } else {
                                val num = 5 - adapter.itemCount
                                mBinding.txtAddTopicTips.text = getString(R.string.str_add_topic_num_tips, "$num")
                            }
                            notifyCountChanged(adapter.itemCount)
                        }
                    }
                }
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The parameter named adapter shadows the field, so the removal below uses this.adapter
        // explicitly.
        adapter.let {
            val entity = it.getItem(position) as? TopicItemEntity
            entity?.takeIf {  e ->
                e.itemType == 2
            }?.let { c ->
                val item = c.topicItem ?: return@let
                if (selectedTopics.contains(item)) {
                    selectedTopics.remove(item)
                    this.adapter.remove(position)
                    if (this.adapter.itemCount == 0) {
                        mBinding.txtAddTopicTips.text = getString(R.string.str_add_topic_num_tips, "5")
                        mBinding.btnFinish.isEnabled = false
                    } else {
                        val num = 5 - this.adapter.itemCount
                        mBinding.txtAddTopicTips.text = getString(R.string.str_add_topic_num_tips, "$num")
                    }
                    notifyCountChanged(this.adapter.itemCount)
                    // Tells the child pages that this topic was removed from the chip row.
                    postDeleteEvent(item)
                }
            }
        }
    }

    private fun postDeleteEvent(topicItem: TopicItem) {
        val params = HashMap<String, Any>()
        params["action"] = "action_del_topic"
        params["topic_item"] = topicItem
        EventBus.getDefault().post(params)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The selection does not outlive the dialog; a new instance starts again from its
        // arguments.
        selectedTopics.clear()
    }

    fun setOnTopicChangeListener(listener: TopicSelectionListener) {
        // Only one listener is kept, and a later call replaces it.
        this@TopicDialog.listener = listener
    }

    override fun isHideable(): Boolean {
        return true
    }

    override fun hasNavigationBar(): Boolean {
        return false
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }

}
