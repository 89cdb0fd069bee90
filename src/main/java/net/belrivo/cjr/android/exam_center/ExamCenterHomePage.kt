/*
 * Shows the exam center's two-tab screen: pending exams under key 0 and previous results under key
 * 1, switched by a FragmentSwitcher inside the container layout. initView registers both tabs,
 * reads an optional starting index from the arguments and calls selectTab. selectTab restyles the
 * two header buttons and switches the pager. Button taps and one EventBus action also go through
 * selectTab.
 */
package net.belrivo.cjr.android.exam_center

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qmuiteam.qmui.skin.QMUISkinHelper
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.helper.FragmentSwitcher
import net.belrivo.cjr.android.base.BaseFragment
import net.ralmevio.android.utils.StringUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExamCenterHomePage : BaseFragment() {

    /**
     * Built on first access, which happens in initView, rather than when the fragment is
     * constructed.
     */
    private val pager by lazy {
        FragmentSwitcher<Int>(baseActivity, R.id.fl_exam_center_container, childFragmentManager, null)
    }

    override fun getLayoutId(): Int = R.layout.fragment_exam_center_hoem_page

    override fun loadData() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        // Turns on EventBus delivery so the @Subscribe onEvent below receives posted maps; it is
        // requested before the base onCreate runs.
        enableEventBus()
        super.onCreate(savedInstanceState)
    }

    private fun selectTab(pos: Int) {
        // the selected tab takes the skin text color, the other one is greyed out
        val builder = QMUISkinValueBuilder.acquire()
        // Any pos other than 0 styles the past button as selected while the pager still gets pos
        // itself, e.g. pos 1 highlights btn_exam_past and shows PreviousResultsFragment.
        if (pos == 0) {
            builder.textColor(R.attr.app_skin_common_text_color)
            QMUISkinHelper.setSkinValue(requireView().findViewById<View>(R.id.btn_exam_wait), builder)
            (view?.findViewById<View>(R.id.btn_exam_wait) as TextView).apply {
                background = ContextCompat.getDrawable(baseActivity,
                        R.drawable.drawable_color_f8f8fc_corner_bg)
            }
            (view?.findViewById<View>(R.id.btn_exam_past) as TextView).run {
                setTextColor(ContextCompat.getColor(baseActivity,
                        R.color.colorGray9B))
                background = ContextCompat.getDrawable(baseActivity,
                        R.drawable.drawable_trans_bg)
            }
        } else {
            builder.textColor(R.attr.app_skin_common_text_color)
            QMUISkinHelper.setSkinValue(requireView().findViewById<View>(R.id.btn_exam_past), builder)
            (view?.findViewById<View>(R.id.btn_exam_past) as TextView).run {
                background = ContextCompat.getDrawable(baseActivity,
                        R.drawable.drawable_color_f8f8fc_corner_bg)
            }
            (view?.findViewById<View>(R.id.btn_exam_wait) as TextView).run {
                setTextColor(ContextCompat.getColor(baseActivity,
                        R.color.colorGray9B))
                background = ContextCompat.getDrawable(baseActivity,
                        R.drawable.drawable_trans_bg)
            }
        }

        // The builder is acquired from a pool, so it is released only after whichever branch ran
        // has used it.
        builder.release()
        pager.selectTab(pos)
    }

    override fun initView(rootView: View) {
        var pos = 0
        // Without this argument the screen opens on tab 0; newInstance stores the index as a
        // string, so "1" parses to 1 and opens previous results.
        if (arguments != null && arguments!!.containsKey("single_exam_index")) {
            pos = StringUtils.safeParseInt(arguments!!.getString("single_exam_index"))
        }
        pager.apply {
            // Keys 0 and 1 are the values selectTab passes for the wait and past buttons.
            addTab(0, FragmentSwitcher.Tab(PendingExamFragment::class.java, R.string.str_single_exam_wait))
            addTab(1, FragmentSwitcher.Tab(PreviousResultsFragment::class.java, R.string.str_single_exam_past))
        }
        selectTab(pos)
        (view?.findViewById<View>(R.id.btn_exam_wait) as TextView).setOnClickListener {
            selectTab(0)
        }
        (view?.findViewById<View>(R.id.btn_exam_past) as TextView).setOnClickListener {
            selectTab(1)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(params: HashMap<String, Any?>) {
        // Maps without an action key are ignored; a null or non-String value under that key makes
        // the cast throw.
        if (params.isNotEmpty() && params.containsKey("action")) {
            when (params["action"] as String) {
                "action_refresh_pending_result_exam"->{
                    // Jumps to the previous-results tab with the same restyling as a tap.
                    selectTab(1)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(index:String): ExamCenterHomePage {
            val frag = ExamCenterHomePage()
            frag.arguments = Bundle().apply {
                putString("single_exam_index",index)
            }
            return frag
        }
    }
}
