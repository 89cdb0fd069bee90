/*
 * Binds the consult home page as a list of ConsultHeaderEntity rows: a banner carousel, a course
 * icon view, hot topics, a horizontal topic tab strip and a section title. renderItem reads all
 * the entity's data fields and passes the one a row's itemType needs to its render method. Taps on
 * banners, icons and hot topics route a scheme through LoginUtils.requireLogin. The tab row also
 * drives content outside the list. Binding it opens the first tab's QuestionListFragment in
 * fl_container of the entity's activity, and each tap with a topic id replaces that fragment.
 */
package net.belrivo.cjr.android.consult.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import net.belrivo.cjr.android.R
import net.qa.android.consult.QuestionListFragment
import net.qa.android.consult.adapter.ConsultHeaderEntity
import net.belrivo.cjr.android.customization.home.adapter.HomeBannerHolder
import net.belrivo.cjr.android.scheme.SchemeRouter
import net.belrivo.cjr.android.response.bean.BannerItem
import net.belrivo.cjr.android.response.bean.ModelItem
import net.belrivo.cjr.android.response.bean.consult.TopicItem
import net.ralmevio.android.utils.LoginUtils
import net.belrivo.cjr.android.views.CourseIconView

/**
 * 问答首页adapter
 */
class ConsultHomePageAdapter : BaseMultiItemQuickAdapter<ConsultHeaderEntity, BaseViewHolder>() {
    /**
     * Holds the most recently bound ConvenientBanner. It is reassigned on every banner bind with
     * non-empty data and stays null until the first such bind.
     */
    private var banner: ConvenientBanner<BannerItem>? = null

    /**
     * The type ids must match the ConsultHeaderEntity.itemType values. Clicks on btn_topic_more
     * reach the adapter's item-child click listener and are not handled here.
     */
    init {
        addItemType(1, R.layout.item_home_banner)
        addItemType(2, R.layout.item_home_brand)
        addItemType(3, R.layout.item_hot_topic)
        addItemType(4, R.layout.item_home_page_question_list)
        addItemType(5, R.layout.item_common_list_title)
        addChildClickViewIds(R.id.btn_topic_more)
    }

    override fun convert(helper: BaseViewHolder, item: ConsultHeaderEntity) {
        renderItem(helper, item)
    }


    private fun renderItem(helper: BaseViewHolder, item: ConsultHeaderEntity?) {
        if (item == null) {
            return
        }
        val models: List<ModelItem>? = item.models
        val topicItems: List<TopicItem>? = item.topicList
        val banners: List<BannerItem?>? = item.banners
        val icons: ArrayList<CourseIconView.CourseIconItem>? = item.courseIcons
        // The activity travels on the entity because only the tab row needs it, to run fragment
        // transactions.
        val activity: FragmentActivity? = item.activity

        when (item.itemType) {
            3 -> renderHotTopics(helper, models)
            4 -> renderTopicTabs(
                helper,
                topicItems,
                activity
            )

            1 -> renderBanner(helper, banners)
            2 -> renderIcons(helper, icons)
            5 -> {
                //问答 title
                val title = helper.getView<TextView>(R.id.txt_common_title) as TextView
                title.setText(item.title)
            }
        }
    }

    /**
     * 渲染 banner
     */
    private fun renderBanner(helper: BaseViewHolder, banners: List<BannerItem?>?) {
        // Null or empty banner data leaves the banner view untouched.
        if (!banners.isNullOrEmpty()) {
            banner = helper.getView(R.id.home_banner) as ConvenientBanner<BannerItem>
            // Every page is built by HomeBannerHolder from the item_banner layout.
            banner!!.setPages(object : CBViewHolderCreator {
                override fun createHolder(itemView: View): Holder<*> {
                    return HomeBannerHolder(context, itemView)
                }

                override fun getLayoutId(): Int {
                    return R.layout.item_banner
                }
            }, banners).setOnItemClickListener { position: Int ->
                if (position < banners.size) {
                    val bannerItem: BannerItem =
                        banners.get(position) ?: return@setOnItemClickListener
                    if (!TextUtils.isEmpty(bannerItem.scheme)) {
                        LoginUtils.requireLogin(
                            context
                        ) { SchemeRouter.route(context, bannerItem.scheme) }
                    }
                }
            }
            // With more than one banner, the carousel shows dot indicators and starts
            // auto-turning; with three banners, for example, the dots appear and the pages rotate.
            // With exactly one banner, the "_null" indicator drawables are used and looping is
            // turned off.
            if (banners.size > 1) {
                //显示圆点指示器和轮播
                banner!!.setPageIndicator(
                    intArrayOf(
                        R.drawable.drawable_page_indicator,
                        R.drawable.drawable_page_indicator_focused
                    )
                ).startTurning()
            } else {
                //不显示指示器和不轮播
                banner!!.setPageIndicator(
                    intArrayOf(
                        R.drawable.drawable_page_indicator_null,
                        R.drawable.drawable_page_indicator_focused_null
                    )
                ).setCanLoop(false)
            }
        }
    }

    /**
     * 渲染课程icon
     */
    private fun renderIcons(helper: BaseViewHolder, icons: ArrayList<CourseIconView.CourseIconItem>?) {
        // Null or empty icon data leaves the icon view as last bound.
        if (!icons.isNullOrEmpty()) {
            val courseIconView: CourseIconView =
                helper.getView(R.id.home_icon_view) as CourseIconView
            courseIconView.setData(icons)
            //设置监听器
            courseIconView.setOnItemClickListener(object :
                CourseIconView.OnIconClickListener {
                // The scheme reported by CourseIconView is routed only through the requireLogin
                // block.
                override fun onItemClick(scheme: String) {
                    //跳转
                    LoginUtils.requireLogin(context) { SchemeRouter.route(context, scheme) }
                }
            })
        }
    }

    /**
     * render 热门话题
     */
    private fun renderHotTopics(helper: BaseViewHolder, topic: List<ModelItem>?) {
        // Only sizes 1 to 3 change visibility and text. All three views get click handlers, and a
        // GONE view never fires its handler.
        if (topic.isNullOrEmpty()) {
            return
        }
        val tvFirst =
            helper.getView<AppCompatTextView>(R.id.txt_hot_topic_first) as AppCompatTextView
        val tvSecond =
            helper.getView<AppCompatTextView>(R.id.txt_hot_topic_second) as AppCompatTextView
        val tvThird =
            helper.getView<AppCompatTextView>(R.id.txt_hot_topic_third) as AppCompatTextView
        when (topic.size) {
            1 -> {
                tvFirst.setVisibility(View.VISIBLE)
                tvFirst.setText(topic.get(0).itemTitle)
                tvSecond.setVisibility(View.GONE)
                tvThird.setVisibility(View.GONE)
            }

            2 -> {
                tvFirst.setVisibility(View.VISIBLE)
                tvFirst.setText(topic.get(0).itemTitle)
                tvSecond.setVisibility(View.VISIBLE)
                tvSecond.setText(topic.get(1).itemTitle)
                tvThird.setVisibility(View.GONE)
            }

            3 -> {
                tvFirst.setVisibility(View.VISIBLE)
                tvFirst.setText(topic.get(0).itemTitle)
                tvSecond.setVisibility(View.VISIBLE)
                tvSecond.setText(topic.get(1).itemTitle)
                tvThird.setVisibility(View.VISIBLE)
                tvThird.setText(topic.get(2).itemTitle)
            }
        }
        tvFirst.setOnClickListener(View.OnClickListener {
            LoginUtils.requireLogin(
                context
            ) { SchemeRouter.route(context, topic.get(0).scheme) }
        })
        tvSecond.setOnClickListener(View.OnClickListener {
            LoginUtils.requireLogin(
                context
            ) { SchemeRouter.route(context, topic.get(1).scheme) }
        })
        tvThird.setOnClickListener(View.OnClickListener {
            LoginUtils.requireLogin(
                context
            ) { SchemeRouter.route(context, topic.get(2).scheme) }
        })
    }

    /**
     * render 话题列表
     */
    private fun renderTopicTabs(
        helper: BaseViewHolder,
        topicItems: List<TopicItem>?,
        activity: FragmentActivity?
    ) {
        // Both a non-empty list and an activity are required. Otherwise nothing is bound and no
        // fragment is opened.
        if (topicItems.isNullOrEmpty() || activity == null) {
            return
        }
        val rvList = helper.getView<RecyclerView>(R.id.rv_topic) as RecyclerView
        // Each bind creates a fresh tab adapter, so selection state lives only on the TopicItem
        // objects and in lastIndex below.
        val topicAdapter = TabTopicAdapter(R.layout.item_tab_topic_layout)
        rvList.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        rvList.setAdapter(topicAdapter)
        // A change duration of zero makes the selected and deselected tabs swap at once when
        // setData refreshes them, with no cross-fade.
        val animator: RecyclerView.ItemAnimator? = rvList.itemAnimator
        if (animator != null) {
            animator.changeDuration = 0
        }
        // The isSelected flags are reset on the shared TopicItem objects, so selections left over
        // from an earlier bind are cleared and the first tab starts selected.
        for (topic in topicItems) {
            topic.isSelected = (topicItems.indexOf(topic) == 0)
            topicAdapter.addData(topic)
        }
        // This is captured by the click listener and holds the position of the currently selected
        // tab. It is -1 until the first tab is opened.
        var lastIndex = -1
        topicAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item: Any? = adapter.getItem(position)
                // A tapped tab with a non-empty topic_id opens its question list, is marked
                // selected and is refreshed in place.
                if (item != null && item is TopicItem) {
                    val tabAdapter: TabTopicAdapter = topicAdapter
                    val tabItem: TopicItem? = item as TopicItem?
                    if (tabItem != null && !TextUtils.isEmpty(tabItem.topic_id)) {
                        openQuestionList(activity, tabItem.topic_id!!)
                        tabItem.isSelected = true
                        tabAdapter.setData(position, tabItem)
                    }
                }
                // The previous tab is then cleared. For example, if tab 0 is selected and tab 2 is
                // tapped, tab 2 is selected, tab 0 is cleared and lastIndex becomes 2.
                if (lastIndex >= 0 && lastIndex < topicAdapter.itemCount) {
                    // If the previous item is null, the return leaves onItemClick without updating
                    // lastIndex.
                    val preItem = topicAdapter.getItem(lastIndex) as TopicItem? ?: return
                    preItem.isSelected = false
                    topicAdapter.setData(lastIndex, preItem)
                }
                // lastIndex moves to the tapped position even when that tab had no topic id.
                lastIndex = position
            }
        })
        //默认选中第一个
        val topic = topicItems[0]
        // lastIndex is set to 0 only when the first tab actually opened a list, so a first tab
        // with no topic id is never cleared by later taps.
        if (!TextUtils.isEmpty(topic.topic_id)) {
            openQuestionList(activity, topic.topic_id!!)
            lastIndex = 0
        }
    }

    /**
     * 打开话题问答列表
     */
    private fun openQuestionList(activity: FragmentActivity, topicId: String) {
        val fragment: QuestionListFragment =
            QuestionListFragment.newInstance(topicId, null, "1", "consult_home_page")
        // The replace only shows content if fl_container exists in the activity's view hierarchy.
        // Every bind of this row commits a new fragment.
        val tx: FragmentTransaction = activity.getSupportFragmentManager().beginTransaction()
        tx.replace(R.id.fl_container, fragment)
        // commitAllowingStateLoss lets the commit run even after the activity has saved its state,
        // at the cost of the transaction not being restored.
        tx.commitAllowingStateLoss()
    }
}
