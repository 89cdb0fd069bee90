/*
 * Hosts two tabs, pending exams and previous results, and builds both child fragments from the
 * class id and exam type read out of the arguments. setupViewPager relies on initArguments having
 * already filled those fields, otherwise both children get nulls. An EventBus event with action
 * action_refresh_pending_result_exam moves the pager to the results tab.
 */
package net.belrivo.cjr.android.project

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.androidkun.xtablayout.XTabLayout
import kotlinx.android.synthetic.main.fragment_project_sign_up_class.*
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.BaseFragment
import net.belrivo.cjr.android.exam_center.PendingExamFragment
import net.belrivo.cjr.android.exam_center.PreviousResultsFragment
import net.belrivo.cjr.android.project.adapter.ProjectSignUpClassVPAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 考试中心-班级考试
 */
class ClassExamFragment : BaseFragment() {

    private var examType: String? = null
    private var classId: String? = null
    private val tabTitles = arrayOf("待考试", "往期成绩")

    override fun onCreate(savedInstanceState: Bundle?) {
        // onEvent below only receives posts while this fragment is registered with EventBus, which
        // this call turns on before the base onCreate runs.
        enableEventBus()
        super.onCreate(savedInstanceState)
    }

    override fun initArguments() {
        arguments?.let {
            examType = it.getString("exam_type")
            classId = it.getString("class_id")
        }
    }

    override fun loadData() {
    }

    override fun initView(view: View) {
        text_title_name.text = "班级考试"
        image_title_back.setOnClickListener { exitHost() }

        tab_layout_project_class_list.tabMode = XTabLayout.MODE_FIXED
        rl_project_sign_up_class.visibility = View.VISIBLE
        iv_project_sign_up_class_classify.visibility = View.GONE
        setupViewPager()
    }

    private fun setupViewPager() {
        val fragmentList: ArrayList<Fragment> = ArrayList()
        fragmentList.add(PendingExamFragment.newInstance(classId, examType))
        fragmentList.add(PreviousResultsFragment.newInstance(classId, examType))
        val pagerAdapter =
            ProjectSignUpClassVPAdapter(
                childFragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                fragmentList,
                tabTitles
            )
        view_project_sign_up_class_details.adapter = pagerAdapter
        // The limit equals the tab count of two, so both children stay created while switching.
        // Together with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab is resumed.
        view_project_sign_up_class_details.offscreenPageLimit = tabTitles.size
        tab_layout_project_class_list.setupWithViewPager(view_project_sign_up_class_details)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(params: HashMap<String, Any>) {
        // Events that are empty or have no action key are ignored, as are actions not matched
        // below.
        if (!params.isEmpty() && params.containsKey("action")) {
            when (params["action"] as String) {
                "action_refresh_pending_result_exam" -> {
                    // Index 1 is previous results, matching the order in which the fragments were
                    // added to the list.
                    view_project_sign_up_class_details.currentItem = 1
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_project_sign_up_class
    }

}
