/*
 * Shows a course's introduction as a list built from one CourseIntroduceData result. The presenter
 * is asked to fetch it with the "course_id" argument in loadData, again on resume after a stop,
 * and whenever the page becomes visible to the user. showCourseIntroduce then clears the adapter,
 * passes the data to the parent CourseDetailsFragment, posts the study status on the default
 * EventBus and appends the items. Tapping the champion item opens a profile and tapping the course
 * item opens the rating page. Confirming the error dialog asks the presenter to delete the course,
 * and onCourseDeleteFinished or any FlowerEvent closes the host.
 */
package net.belrivo.cjr.android.course

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_course_introduce_new.*
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.course.adapter.CourseIntroduceAdapter
import net.belrivo.cjr.android.course.item.CourseIntroduceItem
import net.belrivo.cjr.android.course.presenter.CourseContract
import net.belrivo.cjr.android.course.presenter.CourseIntroducePresenterImpl
import net.belrivo.cjr.android.event.FlowerEvent
import net.belrivo.cjr.android.profile.NewProfileFragment
import net.belrivo.cjr.android.response.bean.CourseIntroduceData
import net.belrivo.cjr.android.response.bean.MasterIntroduceData
import net.ralmevio.android.utils.DialogManager
import net.ralmevio.android.utils.NavigationUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 简介
 */
class CourseIntroduceNewFragment : IBaseFragment<CourseContract.CourseIntroducePresenter>(), CourseContract.CourseIntroduceView {


    /**
     * Set only in loadData; the resume, visibility and dialog paths all skip their work while it
     * is null or empty.
     */
    private var courseId: String? = null

    private val adapter: CourseIntroduceAdapter by lazy { CourseIntroduceAdapter(null) }

    /**
     * Set by onStop and cleared once onResume refetches, so coming back after a stop reloads the
     * introduction once.
     */
    private var needsReload: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEventBus()
        super.onCreate(savedInstanceState)
    }

    override fun loadData() {
        if (arguments != null) {
            // Needs both a present key and a non-empty value; a missing or blank id leaves
            // courseId null and nothing is fetched.
            if (arguments!!.containsKey("course_id") && !TextUtils.isEmpty(arguments!!.getString("course_id"))) {
                courseId = arguments!!.getString("course_id")
                //加载数据
                presenter.fetchCourseIntroduce(courseId)
            }
        }
    }

    override fun onStop() {
        needsReload = true
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        if (needsReload && !TextUtils.isEmpty(courseId)) {
            //加载数据
            presenter.fetchCourseIntroduce(courseId)
            needsReload = false
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The presenter null check covers a visibility change that comes before a presenter
        // exists, and the courseId check skips fetching before loadData has run.
        if (isVisibleToUser && presenter != null && !TextUtils.isEmpty(courseId)) {
            presenter.fetchCourseIntroduce(courseId)
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun initView(view: View) {

        rv_introduce_list.layoutManager = LinearLayoutManager(requireContext())
        rv_introduce_list.adapter = adapter

        // Items are told apart by number: 4 is the champion and 1 the course info; taps on types 2
        // and 3 do nothing.
        adapter.setOnItemClickListener { adapter, view, position ->
            val entity = adapter.getItem(position) as CourseIntroduceItem
            //冠军信息
            if (entity.itemType == 4) {
                val champion = entity.champion
                if (champion != null && !TextUtils.isEmpty(champion.uid)) {
                    val bundle = Bundle()
                    bundle.putString("user_id", champion.uid)
                    bundle.putString("user_type", "1")
                    NavigationUtils.openFragment(requireContext(), NewProfileFragment::class.java.name, bundle)
                }
            //课程信息
            } else if (entity.itemType == 1) {
                val courseIntroduceData = entity.courseIntroduceData
                if (courseIntroduceData != null && !TextUtils.isEmpty(courseId)) {
                    val bundle = Bundle()
                    bundle.putString("course_id", courseId)
                    bundle.putString("study_state", courseIntroduceData.studyStatus)
                    // Passes the studyStatus from the latest load as "study_state" with the course
                    // id.
                    NavigationUtils.openFragment(requireContext(), CourseRatingFragment().javaClass.name, bundle)
                }
            }
        }
    }

    override fun setPresenter(introducePresenter: CourseContract.CourseIntroducePresenter?) {
        presenter = CourseIntroducePresenterImpl(this)
    }

    /**
     * Emptying the adapter first keeps repeated fetches from stacking items, and the parent is
     * told even when the data is null. The order of addData calls sets the display order: course
     * info (1), experts (3) if the list is non-empty, champion (4) if it has a uid, description
     * (2) if non-empty. For example, data with no teachers and an empty courseDesc shows only
     * items 1 and 4.
     */
    override fun showCourseIntroduce(courseIntroduceData: CourseIntroduceData?) {
        //清空数据
        adapter.setNewData(null)

        (parentFragment as CourseDetailsFragment?)?.onIntroduceLoaded(courseIntroduceData)

        if (courseIntroduceData != null) {
            val experts = courseIntroduceData.teachers
            val champion = courseIntroduceData.champion
            val courseIntroduce = courseIntroduceData.courseDesc
            val isTeacher = courseIntroduceData.studyStatus
            //更改状态
            postCourseStatus(isTeacher)
            //添加课程信息
            adapter.addData(CourseIntroduceItem(1, courseIntroduceData))
            //添加专家信息
            if (experts != null && !experts.isEmpty()) {
                adapter.addData(CourseIntroduceItem(3, experts))
            }

            //添加冠军信息
            if (champion != null && !TextUtils.isEmpty(champion.uid)) {
                adapter.addData(CourseIntroduceItem(4, champion))
            }

            //添加课程简介
            if (!TextUtils.isEmpty(courseIntroduce)) {
                adapter.addData(CourseIntroduceItem(2, courseIntroduce))
            }
        }
    }

    override fun showError(s: String?) {
        var msg = s
        if (TextUtils.isEmpty(msg)) {
            // Used when the presenter gives no message.
            msg = "权限已被收回啦～ " + "\n" + "无效信息将清除，请您知晓"
        }
        // Confirming this dialog is the only path to deleteCourse; its result comes back through
        // onCourseDeleteFinished.
        DialogManager.getInstance().showCommonTipDialog(fragmentManager, false, msg, "", "确定") { id ->
            if (!TextUtils.isEmpty(courseId)) {
                presenter.deleteCourse(courseId)
            }
        }
    }

    override fun onCourseDeleteFinished() {
        exitHost()
    }

    /**
     * Posts a plain HashMap rather than a typed event: the "action" key holds
     * "action_course_status" and "study_state" holds the status, so a receiver reads those keys.
     */
    private fun postCourseStatus(isTeacher: String) {
        val params = HashMap<String, String>()
        params["action"] = "action_course_status"
        params["study_state"] = isTeacher
        EventBus.getDefault().post(params)
    }

    /**
     * Runs on the main thread and closes the host for any FlowerEvent, whatever it contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun flowerToEveryQA(event: FlowerEvent) {
        exitHost()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_course_introduce_new
    }

    override fun showMasterIntroduce(masterIntroduceData: MasterIntroduceData?) {

    }

    companion object {

        /**
         * Stores the id under "course_id", the key loadData reads.
         */
        @JvmStatic
        fun newInstance(courseId: String): CourseIntroduceNewFragment {
            val fragment = CourseIntroduceNewFragment()
            val bundle = Bundle()
            bundle.putString("course_id", courseId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
