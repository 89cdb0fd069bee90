/*
 * Hosts two paged lists, one for the user's questions and one for the user's answers, under a tab
 * strip with a header back button. initView reads the starting tab indexes from the arguments,
 * creates both pages, binds them to the pager and then selects the tab given by fir_tab.
 */
package net.qa.android.consult

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.BaseFragment
import net.belrivo.cjr.android.base.BaseFragmentPageAdapter
import net.belrivo.cjr.android.databinding.FragmentQaHomeBinding

class QAHomeFragment : BaseFragment() {
    private val tabTitles = arrayOf("我的提问", "我的回答")
    /**
     * Both hold tab indexes read from the arguments. getInt gives 0 for a missing key, and a null
     * arguments bundle gives null, which is later treated as 0.
     */
    private var firstTab: Int? = 0
    private var secondTab: Int? = 0
    private lateinit var mBinding: FragmentQaHomeBinding
    private val fragments by lazy { ArrayList<Fragment>() }

    override fun initView(rootView: View?) {
        rootView?.let {
            mBinding = FragmentQaHomeBinding.bind(it)
            firstTab = arguments?.getInt("fir_tab")
            secondTab = arguments?.getInt("sec_tab")
            mBinding.header.findViewById<ImageView>(R.id.img_back).setOnClickListener(::onBackClick)
            mBinding.header.findViewById<TextView>(R.id.txt_title).text = "我的问答"
            fragments.add(QAPageFragment.newInstance("v1/ask/user/question", secondTab ?: 0))
            fragments.add(QAPageFragment.newInstance("v1/ask/user/answer", secondTab ?: 0))
            // The pages are children of this fragment: the pager's adapter uses the child fragment
            // manager, then the tabs are bound to the pager.
            mBinding.pageList.adapter = BaseFragmentPageAdapter(childFragmentManager, fragments)
            mBinding.tabView.setViewPager(mBinding.pageList, tabTitles)
            // Selects the tab from fir_tab; for example, 1 opens the answers page and 0 the
            // questions page.
            mBinding.tabView.setCurrentTab(firstTab ?: 0)
        }
    }

    private fun onBackClick(view: View) {
        exitHost()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_qa_home
    }

    override fun loadData() {}
}
