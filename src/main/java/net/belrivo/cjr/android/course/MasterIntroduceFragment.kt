/*
 * Shows a column's introduction inside a parent MasterFragment: a title, an optional teacher card
 * that links to a profile, and an HTML description rendered in a WebView. Data is requested from
 * the presenter in loadData and again whenever the page becomes visible, and each reply arrives in
 * showMasterIntroduce. The first reply is also handed to the parent. An error opens a tip dialog
 * whose confirm button asks the presenter to delete the course, and onCourseDeleteFinished then
 * closes the host; a FlowerEvent received on the main thread closes the host too.
 */
package net.belrivo.cjr.android.course

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.zenlenix.utils.GlideUtils

import kotlinx.android.synthetic.main.fragment_master_introduce.*

import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.course.presenter.CourseContract
import net.belrivo.cjr.android.course.presenter.CourseIntroducePresenterImpl
import net.belrivo.cjr.android.event.FlowerEvent
import net.belrivo.cjr.android.profile.ProfileFragment
import net.belrivo.cjr.android.response.bean.CourseIntroduceData
import net.belrivo.cjr.android.response.bean.MasterIntroduceData
import net.ralmevio.android.utils.DialogManager
import net.ralmevio.android.utils.NavigationUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description 主介绍
 */
class MasterIntroduceFragment(private val columnId: String) :
    IBaseFragment<CourseContract.CourseIntroducePresenter>(), CourseContract.CourseIntroduceView {
    private var hasStopped: Boolean = false
    /**
     * Ensures the parent receives showIntroduce only for the first reply, not on each reload
     * triggered by visibility.
     */
    private var firstLoad = true
    /**
     * Stays empty until a description arrives; after that, later descriptions only update this
     * field and are not reloaded into the WebView.
     */
    private var lastDesc = ""

    override fun showCourseIntroduce(data: CourseIntroduceData?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // flowerToEveryQA is a @Subscribe handler, so it only receives FlowerEvent while this
        // fragment is registered with EventBus.
        enableEventBus()
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_master_introduce
    }

    override fun onStop() {
        hasStopped = true
        super.onStop()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Reloads each time the page becomes visible once a presenter exists; the first load comes
        // from loadData.
        if (isVisibleToUser && presenter != null) {
            requestData()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun initView(view: View) {
    }

    override fun loadData() {
        requestData()
    }

    fun requestData() {
        presenter?.fetchMasterIntroduce(columnId)
    }

    override fun showMasterIntroduce(data: MasterIntroduceData?) {
        // A null parent yields null, so the parent call is skipped; a parent of another type
        // throws ClassCastException.
        val parent = parentFragment as MasterFragment?
        data?.let { itData ->
            if (this.firstLoad) {
                parent?.showIntroduce(itData)
                this.firstLoad = false
            }
            this.showTitle(itData)
            // The teacher card is shown only when teacherId is present; otherwise the whole block
            // is hidden.
            itData.teacherId?.let {
                constraint_master_introduce_teach.visibility = View.VISIBLE
                this.showTeacher(it, itData.teacherName, itData.teacherPhoto, itData.teacherIntroduce)
            } ?: kotlin.run {
                constraint_master_introduce_teach.visibility = View.GONE
            }
            itData.desc?.let {
                constraint_master_introduce_desc.visibility = View.VISIBLE
                // For example, the first reply loads its HTML, and a later reload with changed
                // text leaves the WebView showing the first version.
                if (this.lastDesc.isEmpty()) {
                    this.showDesc(it)
                }
                this.lastDesc = it
            } ?: kotlin.run {
                constraint_master_introduce_desc.visibility = View.GONE
            }
        }
    }

    private fun showTitle(data: MasterIntroduceData) {
        text_master_info_title.text = data.title
    }

    private fun showTeacher(teacherId: String, teacherName: String, teacherPhoto: String, teacherIntroduce: String) {
        GlideUtils.loadCircle(
                getBaseActivity(),
                R.mipmap.icon_circle_big_hold,
                teacherPhoto,
                this.image_master_introduce_teacher_ava
        )
        text_master_introduce_teacher_name.text = teacherName
        text_master_introduce_teacher_awards.text = teacherIntroduce
        // Tapping the card opens the teacher's profile, passing user_type "0".
        constraint_master_introduce_teach.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("user_id", teacherId)
            bundle.putString("user_type", "0")
            NavigationUtils.openFragment(getBaseActivity(), ProfileFragment::class.java, bundle)
        }
    }

    private fun showDesc(desc: String) {
        // Loads the HTML string directly as UTF-8, with no base URL and no history URL.
        web_view_course_introduction.loadDataWithBaseURL(
                null,
                desc,
                "text/html",
                "utf-8",
                null
        )
    }

    override fun showError(errorMsg: String) {
        // An empty message is replaced with fixed text saying access was revoked and the stale
        // information will be cleared.
        val msg =
                if (TextUtils.isEmpty(errorMsg)) "权限已被收回啦～ \n无效信息将清除，请您知晓" else errorMsg
        // Confirming the dialog calls deleteCourse; when the deletion finishes, the presenter
        // calls back onCourseDeleteFinished, which closes the host.
        DialogManager.getInstance().showCommonTipDialog(
                fragmentManager,
                false,
                msg,
                "",
                "确定"
        ) { _ ->
            presenter?.deleteCourse(columnId)
        }
    }

    override fun setPresenter(presenter: CourseContract.CourseIntroducePresenter?) {
        // The argument is ignored; a new CourseIntroducePresenterImpl bound to this view is always
        // created.
        this.presenter = CourseIntroducePresenterImpl(this)
    }

    override fun onCourseDeleteFinished() {
        exitHost()
    }


    /**
     * 鲜花点赞
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun flowerToEveryQA(flowerEvent: FlowerEvent) {
        // Any FlowerEvent closes the host, whatever the event carries.
        exitHost()
    }
}
