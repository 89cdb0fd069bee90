/*
 * Hosts a tabbed pager of TopicListFragment pages, one for each column that ColumnListPresenter
 * loads. loadData asks for the columns, and showColumns builds the pages, giving each one the
 * current topicItems as its starting selection and the same fromSource. topicItems is the running
 * selection: add and remove events posted by the list pages update it. In dialog mode, each newly
 * selected tab re-marks its rows from topicItems. Outside dialog mode, a header with a back button
 * and a title is shown instead.
 */
package net.qa.android.consult

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.BaseFragmentPageAdapter
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.consult.presenter.ColumnListPresenter
import net.belrivo.cjr.android.databinding.FragmentTopicPageBinding
import net.belrivo.cjr.android.response.bean.consult.ColumnListData
import net.belrivo.cjr.android.response.bean.consult.TopicItem
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class TopicPageFragment : IBaseFragment<TopicPagePresenter>(), TopicPageView {
    private lateinit var binding: FragmentTopicPageBinding
    /**
     * Equals from_dialog when the page is opened from the dialog, which hides the header and turns
     * on selection syncing for each tab.
     */
    private var fromSource: String? = null

    /**
     * Seeded from key_topic_list and updated by onEvent; each page built in showColumns receives
     * this list as its topic_list argument.
     */
    private val topicItems: ArrayList<TopicItem> by lazy {
        ArrayList<TopicItem>()
    }

    private val pages: ArrayList<Fragment> by lazy {
        ArrayList<Fragment>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEventBus()
        super.onCreate(savedInstanceState)
    }

    override fun loadData() {
        presenter.loadColumns()
    }

    override fun initView(rootView: View?) {
        if (rootView == null) {
            return
        }
        binding = FragmentTopicPageBinding.bind(rootView)
        arguments?.let {
            fromSource = it.getString("key_from")
            val tmpList = it.getParcelableArrayList<TopicItem>("key_topic_list")
            tmpList?.let { list ->
                topicItems.addAll(list)
            }
            if (TextUtils.equals(fromSource, "from_dialog")) {
                binding.header.isVisible = false
            } else {
                binding.header.isVisible = true
                binding.header.findViewById<ImageView>(R.id.back).setOnClickListener { closePage() }
                binding.header.findViewById<TextView>(R.id.title).text = "话题广场"
            }
        } ?: run {
            // Without arguments the header is shown, as it is outside dialog mode.
            binding.header.isVisible = true
            binding.header.findViewById<ImageView>(R.id.back).setOnClickListener { closePage() }
            binding.header.findViewById<TextView>(R.id.title).text = "话题广场"
        }
        binding.pageList.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Only in dialog mode, and only for an index that has a page, the newly shown page
                // re-marks its rows from topicItems and so picks up changes made on other tabs.
                if (TextUtils.equals(fromSource, "from_dialog") && position < pages.size) {
                    val fragment = pages.get(position) as? TopicListFragment?
                    fragment?.syncSelection(topicItems)
                }
            }
        })
    }

    private fun closePage() {
        exitHost()
    }

    /**
     * 展示栏目列表
     */
    override fun showColumns(data: ColumnListData) {
        val columns = data.list
        if (!columns.isNullOrEmpty()) {
            // Each title is stored at its column's index, so tab i labels pages[i]; a null or
            // empty column list leaves the pager unchanged.
            val columnTitleArr = arrayOfNulls<String>(columns.size)
            this.pages.clear()
            for (columnItem in columns) {
                columnTitleArr[columns.indexOf(columnItem)] = columnItem.title
                this.pages.add(
                    TopicListFragment.newInstance(
                        columnItem.column_id, null, topicItems, fromSource
                    )
                )
            }
            // The pages are children of this fragment (which may sit inside TopicDialog), so the
            // pager gets its adapter on the child fragment manager before the tabs are bound.
            binding.pageList.adapter = BaseFragmentPageAdapter(childFragmentManager, pages)
            binding.channelView.setViewPager(binding.pageList, columnTitleArr)
            // Marks the first tab as selected once the tabs are bound.
            binding.channelView.onPageSelected(0)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_topic_page

    override fun setPresenter(topicPagePresenter: TopicPagePresenter?) {
        // The passed presenter is ignored, and a ColumnListPresenter bound to this view is used
        // instead.
        this.presenter = ColumnListPresenter(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventParams: HashMap<String, Any>) {
        // Needs both an action and an item: an add appends the item, and either remove action
        // drops it if present, using TopicItem equality.
        if (eventParams.containsKey("action") && eventParams.containsKey("topic_item")) {
            val action = (eventParams["action"] as? String)
            val topicItem = eventParams["topic_item"] as? TopicItem
            topicItem?.also {
                if (TextUtils.equals(action, "action_add_topic")) {
                    topicItems.add(it)
                } else if ((TextUtils.equals(action, "action_del_topic_by_list") ||
                            TextUtils.equals(action, "action_del_topic"))
                ) {
                    if (topicItems.contains(it)) {
                        topicItems.remove(it)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * from is stored under key_from and compared with from_dialog; topicList becomes the
         * starting selection.
         */
        fun newInstance(from: String, topicList: ArrayList<TopicItem>?): TopicPageFragment {
            val args = Bundle().apply {
                putString("key_from", from)
                putParcelableArrayList("key_topic_list", topicList)
            }
            val fragment = TopicPageFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
