/*
 * Shows the introduction tab of a course's details. It asks the presenter for the course
 * introduction, and showCourseIntroduce passes the result to the parent CourseDetailsFragment. It
 * then fills in the certificate notice, course facts, rating stars, teacher cards, exam champion
 * and description web view. A fetch runs when the view is created, on resume after a stop, when
 * the tab becomes visible with a presenter set, from the FlowerEvent subscriber and after a course
 * delete. The course id and study state come from the arguments; the study state is then replaced
 * by the server's value and posted on EventBus as a map.
 */
package net.belrivo.cjr.android.course

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenlenix.utils.GlideUtils
import com.zenlenix.weight.NoScrollWebView
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.BaseActivity
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.course.presenter.CourseContract
import net.belrivo.cjr.android.course.presenter.CourseIntroducePresenterImpl
import net.belrivo.cjr.android.event.FlowerEvent
import net.belrivo.cjr.android.profile.NewProfileFragment
import net.belrivo.cjr.android.profile.ProfileFragment
import net.belrivo.cjr.android.response.bean.CourseIntroduceData
import net.belrivo.cjr.android.response.bean.MasterIntroduceData
import net.ralmevio.android.utils.CollectionUtils
import net.ralmevio.android.utils.DialogManager
import net.ralmevio.android.utils.LoginUtils
import net.ralmevio.android.utils.NavigationUtils
import net.ralmevio.android.utils.ScreenUtils2
import net.ralmevio.android.utils.SpanUtils
import net.belrivo.cjr.android.views.BaseListAdapter
import net.belrivo.cjr.android.views.CustomRatingBar
import net.belrivo.cjr.android.views.ListLayout
import net.belrivo.cjr.android.views.ListViewHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 类描述：课程详情-课程简介
 */
class CourseIntroduceFragment: IBaseFragment<CourseContract.CourseIntroducePresenter>(),
    CourseContract.CourseIntroduceView {

    private var contentView: View? = null
    /**
     * Read from the "course_id" argument; it is empty when absent, and is sent as-is to the fetch
     * and delete calls.
     */
    private var courseId = ""
    private var studyState = ""    // 学习状态
    /**
     * Holds the last non-null description. While it is empty, the next non-null description is
     * loaded into the web view; once it is set, later reloads leave the web view as it is.
     */
    private var courseDesc:String = ""
    /**
     * Set in onStop so that the next onResume fetches again, then cleared there; a resume with no
     * stop before it does not refetch.
     */
    private var pendingReload = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_course_introduce
    }

    /**
     * Fetching is started from onViewCreated, onResume, setUserVisibleHint and the event handlers
     * instead.
     */
    override fun loadData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click reads courseId and studyState at click time, so once a result has arrived the
        // rating page gets the server's study state rather than the argument.
        requireView().findViewById<ConstraintLayout>(R.id.constraint_course_info).setOnClickListener{
            val args = Bundle()
            args.putString("course_id", courseId)
            args.putString("study_state", studyState)
            NavigationUtils.openFragment(baseActivity, CourseRatingFragment::class.java.name, args)
        }
        requestData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments are read before super.onCreate, so the fields are already set when the base
        // class's onCreate runs.
        initArguments()
        super.onCreate(savedInstanceState)
    }

    override fun onStop() {
        pendingReload = true
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        if (pendingReload) {
            requestData()
            pendingReload = false
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Skips the fetch while presenter is still null.
        if (isVisibleToUser && presenter != null) {
            requestData()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * 课程id 和学习状态 (arguments "course_id", "study_state")
     */
    override fun initArguments() {
        arguments?.let {
            courseId = it.getString("course_id", "")
            studyState = it.getString("study_state", "")
        }
    }

    fun requestData() {
        // Does nothing while presenter is null; an empty courseId is still sent.
        presenter?.fetchCourseIntroduce(courseId)
    }

    override fun initView(rootView: View) {
        contentView = rootView
    }

    override fun showMasterIntroduce(data: MasterIntroduceData?) {
    }

    override fun showCourseIntroduce(data: CourseIntroduceData?) {
        // The nullable cast gives null when there is no parent fragment but throws if the parent
        // is another type; the parent is told even when data is null.
        val parentFrag = parentFragment as CourseDetailsFragment?
        parentFrag?.onIntroduceLoaded(data)
        if (data != null) {
            val status = data.certificate_status
            // Only status "2" or "3" shows the certificate notice, each with its own text; any
            // other value, including null, hides it.
            if (status == "2") {
                view?.findViewById<TextView>(R.id.txt_course_certificate)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.txt_course_certificate)?.text = getString(R.string.str_certificate_course_detail_tips)
            } else if (status == "3") {
                view?.findViewById<TextView>(R.id.txt_course_certificate)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.txt_course_certificate)?.text = getString(R.string.str_certificate_course_detail_tips1)
            } else {
                view?.findViewById<TextView>(R.id.txt_course_certificate)?.visibility = View.GONE
            }
            // The server's study state replaces the argument value and is broadcast before the
            // views are filled.
            studyState = data.studyStatus
            postCourseStatus()
            fillCourseInfo(data)
            if (CollectionUtils.isEmpty(data.teachers)) {
                view?.findViewById<ConstraintLayout>(R.id.constraint_course_introduce_teach)?.visibility = View.GONE
            } else {
                view?.findViewById<ConstraintLayout>(R.id.constraint_course_introduce_teach)?.visibility = View.VISIBLE
                showTeachers(data.teachers)
            }
            // The champion block needs both a champion and its uid, which the click handler in
            // showChampion passes as "user_id".
            if (data.champion == null || data.champion.uid == null) {
                view?.findViewById<ConstraintLayout>(R.id.constraint_course_introduce_champion)?.visibility = View.GONE
            } else {
                view?.findViewById<ConstraintLayout>(R.id.constraint_course_introduce_champion)?.visibility = View.VISIBLE
                showChampion(data.champion)
            }
            if (data.courseDesc == null) {
                view?.findViewById<ConstraintLayout>(R.id.constraint_course_introduce_desc)?.visibility = View.GONE
            } else {
                view?.findViewById<ConstraintLayout>(R.id.constraint_course_introduce_desc)?.visibility = View.VISIBLE
                if (courseDesc.isEmpty()){
                    showCourseDesc(data.courseDesc)
                }
                courseDesc = data.courseDesc
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun flowerToEveryQA(event: FlowerEvent?) {
        requestData()
    }

    override fun onCourseDeleteFinished() {
        // Once the presenter reports the delete done, the introduction is fetched again so the
        // view reflects it.
        requestData()
    }

    private fun postCourseStatus(){
        val map = HashMap<String, String>()
        // Posted as a plain HashMap, so subscribers must accept a map and check its "action" key
        // for "action_course_status".
        map["action"] = "action_course_status"
        map["study_state"] = studyState
        EventBus.getDefault().post(map)
    }

    private fun fillCourseInfo(data: CourseIntroduceData) {
        view?.findViewById<TextView>(R.id.text_course_info_title)?.text = data.name
        view?.findViewById<TextView>(R.id.text_course_info_people)?.text = data.peoples + "人在学"
        view?.findViewById<TextView>(R.id.text_course_info_file)?.text = data.files + "个文件"
        view?.findViewById<TextView>(R.id.text_course_info_time)?.text = data.times + "分钟"
        view?.findViewById<TextView>(R.id.text_course_info_exam)?.text =
            if (TextUtils.equals(data.hasExam, "1")) getString(R.string.str_course_has_exam) else getString(R.string.str_course_no_exam)
        // Only isFinish "1" hides the update label.
        if (TextUtils.equals(data.isFinish, "1")) {
            view?.findViewById<TextView>(R.id.text_course_info_updata)?.visibility = View.GONE
        } else {
            view?.findViewById<TextView>(R.id.text_course_info_updata)?.visibility = View.VISIBLE
        }

        if(data.reviewNumber!=null){
            // The label shows the raw score; the rounding below changes only the stars.
            view?.findViewById<TextView>(R.id.tv_course_introduce_rating_num)?.text = data.reviewNumber+"分"
            val splits = data.reviewNumber.split(".")
            // Expects the score as "a.b"; a value without a dot, or with a non-numeric part after
            // it, is treated as a whole score.
            val fraction = splits.getOrNull(1)?.toIntOrNull() ?: 0
            // Rounds the stars to the nearest half: "4.3" gives fraction 3 and becomes 4.5, "4.7"
            // becomes 5.0, while "4.5" and "4" stay as they are. The rounded value is written back
            // into data.reviewNumber.
            if (fraction != 0) {
                if (fraction < 5) {
                    data.reviewNumber = (splits[0].toFloat() + 0.5).toString()
                } else {
                    if (fraction > 5) {
                        data.reviewNumber = (splits[0].toFloat() + 1.0).toString()
                    }
                }
            }
            (data.reviewNumber.toFloatOrNull() ?: splits[0].toFloatOrNull())?.let {
                view?.findViewById<CustomRatingBar>(R.id.rating_course_introduce)?.setStar(it)
            }

        }


        // A count of exactly "0" hides the file label; the time label below follows the same rule.
        if (TextUtils.equals(data.files, "0")) {
            view?.findViewById<TextView>(R.id.text_course_info_file)?.visibility = View.GONE
        } else {
            view?.findViewById<TextView>(R.id.text_course_info_file)?.visibility = View.VISIBLE
        }
        if (TextUtils.equals(data.times, "0")) {
            view?.findViewById<TextView>(R.id.text_course_info_time)?.visibility = View.GONE
        } else {
            view?.findViewById<TextView>(R.id.text_course_info_time)?.visibility = View.VISIBLE
        }
    }

    private fun showTeachers(teacherList: List<CourseIntroduceData.TeachersBean>) {
        val teachLayout = view?.findViewById<ListLayout>(R.id.teacher_layout)
        // Runs only when the layout is present; a new adapter replaces the list on every reload.
        if (teachLayout != null) {
            val courseTeacherAdapter =
                TeacherAdapter(teacherList, baseActivity)
            teachLayout.setAdapter(courseTeacherAdapter)
        }
    }

    private class TeacherAdapter(list: List<CourseIntroduceData.TeachersBean>, activity: BaseActivity)
        : BaseListAdapter<CourseIntroduceData.TeachersBean>(activity, list, R.layout.item_list_layout_teach_info) {

        override fun convert(vh: ListViewHolder?, bean: CourseIntroduceData.TeachersBean?, position: Int) {
            val cardTeachInfo = vh?.getView(R.id.card_teacher_info) as CardView?
            val teachAvatar = vh?.getView(R.id.image_teacher_info_avatar) as ImageView?
            val teacherName = vh?.getView(R.id.text_teacher_info_name) as TextView?
            val teacherInfo = vh?.getView(R.id.text_teacher_info_awards) as TextView?
            val screenWidth = ScreenUtils2.getScreenWidth(context)
            val layoutParams = cardTeachInfo?.layoutParams as FrameLayout.LayoutParams
            // Each teacher card is as wide as the screen less dpToPx(26f).
            layoutParams.width = (screenWidth - ScreenUtils2.dpToPx(26f)).toInt()
            cardTeachInfo.layoutParams = layoutParams
            GlideUtils.loadCircle(context, R.mipmap.icon_circle_big_hold, bean?.avatar, teachAvatar)
            if (teacherName != null) {
                teacherName.text = bean?.name
            }
            if (teacherInfo != null) {
                teacherInfo.text = bean?.desc
            }
            // Logged-in users open the teacher's ProfileFragment with user_type "0"; anyone else
            // is sent to the login page.
            cardTeachInfo.setOnClickListener{
                if (LoginUtils.isLoggedIn()) {
                    val args = Bundle()
                    args.putString("user_id", bean?.teacherId)
                    args.putString("user_type", "0")
                    NavigationUtils.openFragment(context, ProfileFragment::class.java, args)
                } else {
                    LoginUtils.launchLoginPage(context, true)
                }
            }
        }

    }

    private fun showChampion(champion: CourseIntroduceData.ChampionBean) {
        view?.findViewById<TextView>(R.id.text_exam_champion_name)?.text = champion.name
        GlideUtils.loadCircle(baseActivity, R.mipmap.icon_circle_big_hold, champion.avatar,
            view?.findViewById<ImageView>(R.id.image_exam_champion_avatar))
        val accuracy = champion.accuracy
        view?.findViewById<TextView>(R.id.text_exam_champion_accuracy)?.text =
            SpanUtils.createSizedText(accuracy, 12, accuracy.length - 1, accuracy.length)
        val time = champion.examTime
        val minIndex = time.indexOf("分")
        val secIndex = time.indexOf("秒")
        // 时间格式：x分y秒
        if (minIndex != -1) {
            // With both markers, "分" and the last character are set to 12dp; for "3分20秒" the spans
            // cover index 1 and index 4.
            if (secIndex != -1) {
                val spanText = SpannableString(time)
                spanText.setSpan(AbsoluteSizeSpan(12, true), minIndex, minIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanText.setSpan(AbsoluteSizeSpan(12, true), time.length - 1, time.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                view?.findViewById<TextView>(R.id.text_exam_champion_time)?.text = spanText
            } else {
                // With only "分", just that character is resized, and the text after it keeps the
                // normal size.
                val spanText = SpannableString(time)
                spanText.setSpan(AbsoluteSizeSpan(12, true), minIndex, minIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                view?.findViewById<TextView>(R.id.text_exam_champion_time)?.text = spanText
            }
        } else {
            // Without "分", only the last character is sized, as in "45秒".
            view?.findViewById<TextView>(R.id.text_exam_champion_time)?.text =
                SpanUtils.createSizedText(time, 12, time.length - 1, time.length)
        }
        // The listener is set again on each reload; logged-in users open NewProfileFragment with
        // user_type "1", and anyone else goes to login.
        view?.findViewById<ConstraintLayout>(R.id.constraint_course_introduce_champion)?.setOnClickListener{
            if (LoginUtils.isLoggedIn()) {
                val args = Bundle()
                args.putString("user_id", champion.uid)
                args.putString("user_type", "1")
                NavigationUtils.openFragment(baseActivity, NewProfileFragment::class.java.name, args)
            } else {
                LoginUtils.launchLoginPage(baseActivity, true)
            }
        }
    }
    private fun showCourseDesc(desc: String){
        view?.findViewById<NoScrollWebView>(R.id.web_view_course_introduction)?.loadContent(desc)
    }

    override fun showError(errorMsg: String) {
        val tip: String
        // An empty message is replaced by a fixed notice that access was withdrawn and the stale
        // entry will be cleared.
        tip = if (TextUtils.isEmpty(errorMsg)) {
            "权限已被收回啦～ \n无效信息将清除，请您知晓"
        } else {
            errorMsg
        }
        // The dialog's confirm action deletes the course through the presenter;
        // onCourseDeleteFinished then refetches.
        DialogManager.getInstance().showCommonTipDialog(fragmentManager, false, tip, "", "确定") {
            presenter!!.deleteCourse(courseId)
        }
    }

    override fun setPresenter(presenter: CourseContract.CourseIntroducePresenter?) {
        // The argument is ignored: a new CourseIntroducePresenterImpl bound to this view is
        // created on every call.
        this.presenter = CourseIntroducePresenterImpl(this)
    }
}
