/*
 * Shows the consult home page: a pull-to-refresh list whose rows are built from the presenter's
 * home data, plus ask and search buttons. initView binds the layout and wires the list, refresh
 * and click listeners. loadData and onRefresh ask the presenter for data, and the presenter
 * answers through showAskHome. showAskHome turns each page module into a typed ConsultHeaderEntity
 * row and appends topic rows after them, using the shared PagingParams refreshing flag to decide
 * whether to stop the refresh animation and clear old rows. Status bar light mode is reapplied
 * whenever the fragment becomes visible again.
 */
package net.qa.android.consult

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.databinding.FragmentConsultHomePageBinding
import net.belrivo.cjr.android.response.bean.BannerItem
import net.belrivo.cjr.android.response.bean.consult.AskHomeData
import net.belrivo.cjr.android.views.CourseIconView
import net.ralmevio.android.utils.NavigationUtils
import net.ralmevio.android.utils.ScreenUtils2
import net.ralmevio.android.utils.ActivityNavigator
import net.qa.android.consult.adapter.ConsultHeaderEntity
import net.belrivo.cjr.android.consult.adapter.ConsultHomePageAdapter
import android.view.View

class ConsultHomeFragment : IBaseFragment<AskHomePresenter>(),
    OnItemChildClickListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener, AskHomeView {
    private lateinit var mBinding: FragmentConsultHomePageBinding
    private val adapter by lazy { ConsultHomePageAdapter() }

    /**
     * Only refreshing and page are used here: onRefresh sets them, and showAskHome clears
     * refreshing once the module rows are added.
     */
    private val state by lazy { PagingParams() }

    override fun loadData() {
        presenter.loadData()
    }

    override fun initView(rootView: View?) {
        rootView?.let {
            // The binding is lateinit, so showAskHome and the click handlers assume initView
            // already ran with a non-null root view.
            mBinding = FragmentConsultHomePageBinding.bind(it)
            QMUIStatusBarHelper.setStatusBarLightMode(baseActivity)
            val params = (mBinding.searchButton.layoutParams as ConstraintLayout.LayoutParams)
            // Pushes the search button below the status bar. For example, with a 24 px status bar
            // and 10 dp converting to 30 px, the top margin becomes 54 px; toInt drops any
            // fraction.
            params.topMargin =
                (QMUIStatusBarHelper.getStatusbarHeight(baseActivity) + ScreenUtils2.dpToPx(10F)).toInt()
            mBinding.pageList.apply {
                layoutManager = LinearLayoutManager(baseActivity)
                adapter = this@ConsultHomeFragment.adapter
            }
            mBinding.refreshView.setOnRefreshListener(this)
            // Child clicks from rows go to onItemChildClick, which acts only on the topic-more
            // button of type 3 rows.
            adapter.setOnItemChildClickListener(this)

            mBinding.questionButton.setOnClickListener(::onAskClick)
            mBinding.searchButton.setOnClickListener(::onSearchClick)
        }
    }

    private fun onAskClick(view: View) {
        NavigationUtils.openFragment(baseActivity, AskQuestionFragment::class.java)
    }

    private fun onSearchClick(view: View) {
        ActivityNavigator.openSearch(baseActivity, "search_from_consult")
    }

    override fun showAskHome(data: AskHomeData) {
        val modelList = data.page_area
        val topicItems = data.topic_area
        if (state.refreshing) {
            mBinding.refreshView.finishRefresh()
        }
        // Old rows are cleared only on refresh and only when the new module or topic list is
        // non-empty, so an empty refresh response keeps the previous content on screen.
        if (state.refreshing && (!modelList.isNullOrEmpty() || !topicItems.isNullOrEmpty())) {
            adapter.setNewData(null)
        }
        modelList?.let {
            if (it.isNotEmpty()) {
                for (model in it) {
                    if (model.modelList.isNullOrEmpty()) {
                        continue
                    }
                    // A module with a null type is skipped, as is one whose item list is null or
                    // empty; any type other than "1", "2" or "3" adds no row.
                    when (model.modelType ?: continue) {
                        "1" -> {
                            // Type 1 modules become one banner row, with each item's URL and
                            // scheme copied into a BannerItem.
                            val items = arrayListOf<BannerItem>()
                            model.modelList!!.forEach {
                                val bannerItem = BannerItem()
                                bannerItem.bannerImg = it.itemUrl
                                bannerItem.scheme = it.scheme
                                items.add(bannerItem)
                            }
                            adapter.addData(ConsultHeaderEntity(1, items, null))
                        }
                        "2" -> {
                            // Type 2 modules become one icon row, each item passing its title,
                            // URL, id and scheme in that order.
                            val items =
                                arrayListOf<CourseIconView.CourseIconItem>()
                            model.modelList!!.forEach {
                                items.add(
                                    CourseIconView.CourseIconItem(
                                        it.itemTitle,
                                        it.itemUrl,
                                        it.itemId,
                                        it.scheme
                                    )
                                )
                            }
                            adapter.addData(ConsultHeaderEntity(2, null, items))
                        }
                        "3" -> {
                            // Type 3 rows carry the module's item list unchanged.
                            adapter.addData(ConsultHeaderEntity(3, model.modelList))
                        }
                    }
                }
            }
        }
        // The flag is cleared after the module rows are placed, so the refresh is finished and the
        // rows cleared at most once per response; the topic rows below are appended either way.
        if (state.refreshing) {
            state.refreshing = false
        }
        topicItems?.let {
            if (it.isNotEmpty()) {
                // When topics exist, a type 5 title row is added first, then one type 4 row
                // holding the whole topic list.
                adapter.addData(ConsultHeaderEntity(5, "问答专区"))
                adapter.addData(ConsultHeaderEntity(4, it, (baseActivity as FragmentActivity)))
            }
        }
    }

    override fun setPresenter(askHomePresenter: AskHomePresenter?) {
        // The passed presenter is ignored; a new AskHomePresenterImpl bound to this view is
        // created each time.
        presenter = net.belrivo.cjr.android.consult.presenter.AskHomePresenterImpl(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_consult_home_page
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A position with no item is ignored; the cast expects every adapter item to be a
        // ConsultHeaderEntity.
        val entity = adapter.getItem(position) ?: return
        when((entity as ConsultHeaderEntity).itemType) {
            3 -> {
                if(view.id == R.id.btn_topic_more){
                    NavigationUtils.openFragment(baseActivity, TopicPageFragment::class.java)
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        // Marking the refresh and resetting to page 1 lets showAskHome stop the refresh animation
        // and replace the rows.
        state.refreshing = true
        state.page = 1
        presenter.loadData()
    }

    override fun onResume() {
        super.onResume()
        // Light mode is set only while the fragment is visible; onHiddenChanged covers fragments
        // shown again through hide and show.
        if (!isHidden)
            QMUIStatusBarHelper.setStatusBarLightMode(baseActivity)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            QMUIStatusBarHelper.setStatusBarLightMode(baseActivity)
        }
    }
}
