/*
 * Shows a three-tab page of question lists. All the lists query the same url, and each tab passes
 * its own status code to QAListFragment. initView fills two parallel lists, one of titles and one
 * of fragments, and hands the fragments to a FragmentChangeManager on the child fragment manager.
 * Tab selection then swaps the visible list in fl_container. The starting tab comes from the
 * arguments, and the ask button opens AskQuestionFragment.
 */
package net.qa.android.consult

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.flyco.tablayout.utils.FragmentChangeManager
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.BaseFragment
import net.qa.android.consult.adapter.TabTitleEntity
import net.belrivo.cjr.android.databinding.FragmentQaPageBinding
import net.ralmevio.android.utils.NavigationUtils

class QAPageFragment : BaseFragment() {

    private lateinit var binding: FragmentQaPageBinding
    /**
     * Kept parallel to fragments: the title at position i belongs to the list at position i, which
     * is how a tab position selects its page.
     */
    private val tabItems: ArrayList<CustomTabEntity> by lazy { arrayListOf<CustomTabEntity>() }
    private val fragments: ArrayList<Fragment> by lazy { arrayListOf<Fragment>() }

    override fun loadData() {
    }

    override fun initView(view: View?) {
        if (view == null) {
            return
        }
        binding = FragmentQaPageBinding.bind(view)
        // Without a url the view is bound, but no tabs, lists or ask button are set up.
        val url = arguments?.getString("url") ?: return
        // Bundle.getInt returns 0 for a missing key, so the first tab is the default.
        val tabIndex = arguments?.getInt("tab_index") ?: 0

        tabItems.add(TabTitleEntity("已通过", 0, 0))
        fragments.add(QAListFragment.newInstance(url, "1"))

        tabItems.add(TabTitleEntity("审核中", 0, 0))
        fragments.add(QAListFragment.newInstance(url, "2"))

        tabItems.add(TabTitleEntity("已驳回", 0, 0))
        fragments.add(QAListFragment.newInstance(url, "3"))

        // Tab data must be set before currentTab, or the index has no tabs to select.
        // The lists are children of this fragment, so they are switched in fl_container by the
        // child fragment manager as the tabs change.
        val pageSwitcher = FragmentChangeManager(childFragmentManager, R.id.fl_container, fragments)
        binding.tabLayout.setTabData(tabItems)
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                pageSwitcher.setFragments(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        binding.tabLayout.currentTab = tabIndex
        // Shows the starting list directly so the container matches the selected tab on first
        // display; e.g. tab_index 2 shows the third list.
        pageSwitcher.setFragments(tabIndex)
        binding.tabLayout.visibility

        // The ask button is only shown on the user's own question list
        binding.btnAsk.visibility = if (TextUtils.equals(url, "v1/ask/user/question")) View.VISIBLE else View.INVISIBLE
        binding.btnAsk.setOnClickListener {
            NavigationUtils.openFragment(baseActivity, AskQuestionFragment::class.java)
        }
    }

    companion object {

        /**
         * The keys written here are the ones initView reads back; tabIndex should be 0, 1 or 2 to
         * match one of the three tabs.
         */
        fun newInstance(url: String, tabIndex: Int): QAPageFragment {
            val arguments = Bundle().apply {
                putString("url", url)
                putInt("tab_index", tabIndex)
            }
            return QAPageFragment().apply {
                this.arguments = arguments
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_qa_page
    }
}
