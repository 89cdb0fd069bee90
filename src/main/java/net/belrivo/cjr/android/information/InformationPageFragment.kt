/*
 * Hosts the information center. It asks the kind presenter for the column list, then builds one
 * InformationListFragment per column inside a ViewPager with a sliding tab strip. When the list is
 * empty or the request fails, it shows an empty view instead. The column id from the arguments
 * picks the tab that opens first. Other lists refresh when their page is selected.
 */
package net.belrivo.cjr.android.information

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
import net.belrivo.cjr.android.information.InformationContract.KindPresenter
import net.belrivo.cjr.android.information.InformationContract.KindView
import net.belrivo.cjr.android.response.bean.information.InformationKindData
import net.belrivo.cjr.android.views.CommonEmptyView
import net.belrivo.cjr.android.views.PagerSlidingTabStrip

class InformationPageFragment : IBaseFragment<KindPresenter>(), KindView {

    private val titles = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()
    private var columnId: String? = null
    private var selectedIndex = 0

    override fun initArguments() {
        if (arguments != null) {
            columnId = requireArguments().getString("column_id")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_information_page
    }

    override fun loadData() {
    }

    override fun initView(view: View) {
        this.view?.findViewById<ImageView>(R.id.image_title_back)?.setOnClickListener { exitHost() }
        this.view?.findViewById<TextView>(R.id.text_title_name)?.text = "资讯中心"
        this.view?.findViewById<CommonEmptyView>(R.id.empty_view)?.setEmptyIcon(R.mipmap.empty_chat_list)
        this.view?.findViewById<CommonEmptyView>(R.id.empty_view)?.setEmptyText(getString(R.string.str_empty_information))
        // showKinds or showError answers this request once the kinds arrive.
        presenter.loadKinds()
    }

    override fun showKinds(data: InformationKindData) {
        val list = data.kindList
        if (list == null || list.isEmpty()) {
            view?.findViewById<Group>(R.id.group_has_data)?.visibility = View.GONE
            view?.findViewById<CommonEmptyView>(R.id.empty_view)?.visibility = View.VISIBLE
            return
        }
        view?.findViewById<Group>(R.id.group_has_data)?.visibility = View.VISIBLE
        view?.findViewById<CommonEmptyView>(R.id.empty_view)?.visibility = View.GONE
        titles.clear()
        fragments.clear()
        for (item in list) {
            val index = list.indexOf(item)
            // Until the match is reached, selectedIndex keeps its earlier value, which starts at
            // 0. With a match at index 3, the entries at 0 and 3 are both created with
            // auto-refresh true, and with no match the first tab opens.
            if (TextUtils.equals(item.columnId, columnId)) {
                selectedIndex = index
            }
            // Entries missing an id or a name get no tab, so titles and fragments stay the same
            // length.
            if (item.columnId != null && item.columnName != null) {
                titles.add(item.columnName!!)
                fragments.add(InformationListFragment.newInstance(item.columnId!!, selectedIndex == index))
            }
        }
        // The fragments list is cleared with the titles, so a second showKinds call replaces
        // the old pages.
        val adapter = BaseFragmentPageAdapter(childFragmentManager, fragments, titles)
        view?.findViewById<ViewPager>(R.id.vp_kind)?.adapter = adapter
        view?.findViewById<PagerSlidingTabStrip>(R.id.pager_slid)?.setViewPager(view?.findViewById(R.id.vp_kind))
        // opens on the column the link selected
        view?.findViewById<ViewPager>(R.id.vp_kind)?.currentItem = selectedIndex
        // A listener is added on every showKinds call. Selecting a page asks its list to refresh,
        // which happens only if that list has had no response yet.
        view?.findViewById<ViewPager>(R.id.vp_kind)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                if (fragments.isNotEmpty()) {
                    // Only InformationListFragment instances are added to fragments, so this cast
                    // matches what showKinds built.
                    val informationListFragment = fragments[position] as InformationListFragment
                    informationListFragment.autoRefresh()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * A failed request shows the same empty state as an empty column list.
     */
    override fun showError() {
        view?.findViewById<Group>(R.id.group_has_data)?.visibility = View.GONE
        view?.findViewById<CommonEmptyView>(R.id.empty_view)?.visibility = View.VISIBLE
    }

    override fun setPresenter(kindPresenter: KindPresenter?) {
        // The argument is ignored; a new InformationPresenter bound to this fragment is always
        // created.
        presenter = InformationPresenter(this)
    }
}
