/*
 * Shows the kinds of one channel as tabbed pages. initView copies the title, channel id, starting
 * tab and topic to select from the arguments into fields. onViewCreated uses them to set up the
 * title bar and empty view and to ask the presenter for the channel's kinds. showKindData rebuilds
 * the tab names and one CourseSubPageFragment per valid kind, attaches them to the ViewPager and
 * tab strip through a BaseFragmentPageAdapter, and selects clickChannelPosition. A null or empty
 * list, like showKindEmpty, hides the data group and shows the empty view.
 */
package net.belrivo.cjr.android.course

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.BaseFragmentPageAdapter
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.course.presenter.CourseContract
import net.belrivo.cjr.android.course.presenter.KindPresenter
import net.belrivo.cjr.android.response.bean.KindDataModel
import net.belrivo.cjr.android.views.CommonEmptyView
import net.belrivo.cjr.android.views.PagerSlidingTabStrip

/**
 * 单个类别数据
 */
class CourseKindFragment : IBaseFragment<CourseContract.KindPresenter>(), CourseContract.KindView {

    private var columnTitle: String? = null

    private var channelId: String? = null

    /**
     * Kind id from the arguments; in showKindData a kind with this id replaces
     * clickChannelPosition with its position in the list.
     */
    private var selectTopicId: String? = null

    /**
     * 点击的是哪个TAB
     */
    private var clickChannelPosition: Int = 0

    /**
     * 栏目名
     */
    private var kindNames = ArrayList<String>()

    /**
     * 栏目列表
     */
    private var fragments = ArrayList<Fragment>()

    /**
     * 初始化view
     */
    override fun initView(view: View) {

        if (arguments != null) {
            columnTitle = arguments!!.getString("column_title")
            channelId = arguments!!.getString("channel_id")
            // Defaults to the first tab when the argument is absent.
            clickChannelPosition = arguments!!.getInt("click_channel_position", 0)
            selectTopicId = arguments!!.getString("select_topic_id")
        }
    }

    override fun showKindData(kindDataModel: KindDataModel?) {
        val kindLists = kindDataModel?.kindList
        if (kindLists != null && kindLists.isNotEmpty()) {
            getView()?.findViewById<Group>(R.id.group_has_data)?.visibility = View.VISIBLE
            getView()?.findViewById<CommonEmptyView>(R.id.empty_view)?.visibility = View.GONE
            kindNames.clear()
            fragments.clear()
            kindLists.forEach { kindList ->
                val index = kindLists.indexOf(kindList)
                // When no kind matches, clickChannelPosition keeps the argument's value. If the
                // kind at index 2 matches, it becomes 2 from that iteration on, and that page is
                // created with true as its last argument.
                if (TextUtils.equals(kindList.kindId, selectTopicId)) {
                    clickChannelPosition = index
                }
                // A kind without a name or an id gets no tab and no page.
                if (!TextUtils.isEmpty(kindList.kindName) && !TextUtils.isEmpty(kindList.kindId)) {
                    kindNames.add(kindList.kindName!!)
                    // fragments is cleared together with kindNames, so each call builds a fresh
                    // set of pages.
                    fragments.add(CourseSubPageFragment.newInstance(kindList.kindName!!, kindList.kindId!!, "5", false, clickChannelPosition == index))
                }
            }

            val adapter = BaseFragmentPageAdapter(childFragmentManager, fragments, kindNames)

            getView()?.findViewById<ViewPager>(R.id.vp_kind)?.adapter = adapter
            // Switching tabs casts the selected page to CourseSubPageFragment and calls
            // refreshIfNeeded on it.
            getView()?.findViewById<ViewPager>(R.id.vp_kind)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    if (fragments.isNotEmpty()) {
                        (fragments[position] as CourseSubPageFragment).refreshIfNeeded()
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            getView()?.findViewById<PagerSlidingTabStrip>(R.id.pager_slid)?.setViewPager(getView()?.findViewById(R.id.vp_kind))
            // Selects the starting tab after the adapter and tab strip are attached.
            getView()?.findViewById<ViewPager>(R.id.vp_kind)?.currentItem = clickChannelPosition
        } else {
            // Reached when the model or its kindList is null or empty; this gives the same view
            // state as showKindEmpty.
            getView()?.let {
                it.findViewById<Group>(R.id.group_has_data)?.visibility =
                        View.GONE
                it.findViewById<CommonEmptyView>(R.id.empty_view)?.visibility = View.VISIBLE
            }
        }
    }

    override fun showKindEmpty() {
        getView()?.let {
            it.findViewById<Group>(R.id.group_has_data)?.visibility =
                    View.GONE
            it.findViewById<CommonEmptyView>(R.id.empty_view)?.visibility = View.VISIBLE
        }
    }

    override fun setPresenter(kindPresenter: CourseContract.KindPresenter?) {
        presenter = KindPresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()?.let {
            it.findViewById<ImageView>(R.id.image_title_back)?.setOnClickListener { exitHost() }
            it.findViewById<TextView>(R.id.text_title_name)?.text = columnTitle
            it.findViewById<CommonEmptyView>(R.id.empty_view)?.setEmptyIcon(R.mipmap.empty_chat_list)
            it.findViewById<CommonEmptyView>(R.id.empty_view)?.setEmptyText(getString(R.string.str_empty_banner))
        }
        // Uses the channelId that initView read from the arguments; results come back through
        // showKindData or showKindEmpty.
        presenter.loadKindDetail(channelId)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_course_kind
    }

    /**
     * 加载数据
     */
    override fun loadData() {

    }

}
