/*
 * Shows one exam question at a time in a two-column list, lets the user pick options, and sends
 * the selection through the presenter. The presenter calls back through showExam, onSubmitComplete
 * or showErrorMessage. examData holds the current question and is replaced by each showExam
 * result; resetQuestionItems rebuilds the adapter from it, and once ranking_info is present the
 * screen moves to TestResultFragment. A countdown built from remaining_time drives the timer text
 * and submits by itself when it runs out, while a 90-second heartbeat reports progress and
 * enter/leave reports bracket each resume and pause. Every subscription is added to one
 * CompositeDisposable that onDestroy clears.
 */
package net.belrivo.cjr.android.exam

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.skin.QMUISkinHelper
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.exam.contract.AnswerPresenterImpl
import net.belrivo.cjr.android.exam.contract.ExamContract
import net.belrivo.cjr.android.response.bean.ExamData
import net.ralmevio.android.utils.DialogManager
import net.ralmevio.android.utils.NavigationUtils
import net.ralmevio.android.utils.SpanUtils
import net.ralmevio.android.utils.StringUtils
import net.ralmevio.android.utils.TimeUtils
import com.zenlenix.utils.ToastUtils
import net.ralmevio.android.utils.UserDataUtils
import java.util.concurrent.TimeUnit

/**
 * Can be built with no arguments, in which case initView reads the "exam_data" argument, or from
 * an ExamData that the secondary constructor stores directly.
 */
class ExaminingFragment() : IBaseFragment<ExamContract.AnswerPresenter>(), ExamContract.AnswerView {
    private var wasPaused: Boolean = false
    /**
     * Number of options in the current question, set by resetQuestionItems; equalizePairHeights
     * runs once this many heights have been reported.
     */
    private var optionCount: Int = 0
    /**
     * True from showExam until showResultOrNextQuestion resets it; while set, option clicks are
     * ignored and the countdown's completion takes the answered branch.
     */
    private var answerReceived: Boolean = false
    /**
     * Set when a submit request is sent and cleared by showExam or by moving to the next question,
     * so only one request is pending at a time.
     */
    private var submitting: Boolean = false

    /**
     * Starts with no data; resetQuestionItems fills it for each question.
     */
    private val examAdapter: ExaminingAdapter by lazy { ExaminingAdapter(null) }

    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * The running heartbeat subscription, kept so onPause can remove it from disposables, which
     * also disposes it.
     */
    private var heartbeat: Disposable? = null

    override fun initArguments() {}

    /**
     * "0" for submits made by the button; the countdown's completion sets it to "1" and nothing
     * sets it back.
     */
    private var submitType = "0"
    //题目id
    private var questionId: String = ""
    private var examRid: String = ""

    //用户uid
    private var userId: String = ""

    /**
     * Option content heights in the order the adapter reports them; cleared on every rebuild.
     */
    private val contentHeights: ArrayList<Int> = ArrayList()
    /**
     * Picks what a tap on the submit button does: true sends the answers, false shows the result
     * or the next question.
     */
    private var canSubmit: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_examing)
        recyclerView.adapter = examAdapter
        val gridLayoutManager = GridLayoutManager(baseActivity, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The title item (16), text options (17) and type 20 take both columns, as does a
            // position with no item; options of types 18 and 19 take one column each, so they sit
            // two per row.
            override fun getSpanSize(position: Int): Int =
                examAdapter.getItem(position)?.let {
                    when (it.itemType) {
                        16,
                        17,
                        20 -> 2
                        else -> 1
                    }
                } ?: 2
        }
        recyclerView.layoutManager = gridLayoutManager
        // Without an item animator, the setData replacements below redraw in place with no change
        // animation.
        recyclerView.itemAnimator = null
        requireView().findViewById<TextView>(R.id.text_examining_submit)
            .setOnClickListener { if (canSubmit)
                submitAnswers() else showResultOrNextQuestion() }
        requireView().findViewById<ImageView>(R.id.image_title_back)
            .setOnClickListener { handleBackPressed() }
        // First entry: builds the question and timer, reports entry, then starts the heartbeat;
        // onResume repeats only the last two, and only after a pause.
        refresh()
        reportEnter()
        startHeartbeat()
    }

    private fun submitAnswers() {

        // Nothing is sent while no option is selected or while a request is already pending.
        if (selectedOids.isNotEmpty()&&!submitting) {
            submitting = true
            presenter.submitAnswer(examRid, questionId, selectedOids, submitType)
        }
    }

    //已选答案
    private val selectedOids: ArrayList<String> = ArrayList()
    override fun onDestroy() {
        // Disposes the countdown and the heartbeat together.
        disposables.clear()
        super.onDestroy()
    }

    override fun onResume() {
        // Only a resume that follows a pause re-reports entry and restarts the heartbeat. The
        // first entry is reported and the heartbeat started from onViewCreated instead.
        if (wasPaused) {
            reportEnter()
            startHeartbeat()
            wasPaused=false
        }
        super.onResume()
    }

    override fun onPause() {
        // Each pause reports leaving and stops the heartbeat; the resume that follows starts a new
        // one.
        wasPaused = true
        heartbeat?.let { disposables.remove(it) }
        reportLeave()
        super.onPause()
    }

    private var examData: ExamData? = null
    /**
     * Does nothing until examData is set. exam_type "1" reports with the section id and "2"; any
     * other type reports with an empty section id and "3".
     */
    private fun reportEnter() {
        examData?.let {
            if(it.exam_type=="1"){
                presenter.cancelProgress(userId, it.course_id, it.section_id,"2")
            }else{
                presenter.cancelProgress(userId, it.course_id, "","3")
            }
        }
    }

    /**
     * Uses the same exam_type mapping as reportEnter, but through reportSection.
     */
    private fun reportLeave() {
        examData?.let {
            if(it.exam_type=="1"){
                presenter.reportSection(userId,it.course_id, it.section_id,"2")
            }else{
                presenter.reportSection(userId,it.course_id, "","3")
            }

        }
    }

    private fun startHeartbeat() {
        // The first tick comes 90 seconds after subscribing. Only exam_type "1" and "2" report
        // progress; other types tick without reporting.
        Observable.interval(90, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onNext(t: Long) {
                    examData?.let {
                        if (it.exam_type == "1") {
                            presenter.reportProgress(userId, it.course_id, it.section_id, "2")
                        }else if(it.exam_type=="2"){
                            presenter.reportProgress(userId, it.course_id,"", "3")
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    heartbeat = d
                    disposables.add(d)
                }

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {

                }
            })
    }

    /**
     * This constructor sets examData directly. initView only reads it when the fragment has no
     * arguments, because a serialized "exam_data" argument always takes precedence.
     */
    constructor (examData: ExamData) : this() {
        this.examData = examData
        examRid = examData.rid
        questionId = examData.question_info.qid
    }

    /**
     * Adapter position of the last tapped option, -1 until the first tap; clearCurrentSelection
     * unchecks the item at this position.
     */
    private var canolationPosition = -1
    override fun initView(view: View) {
        userId = UserDataUtils.getUid()
        arguments?.let {
            val examData = it.getSerializable("exam_data") as ExamData
            this.examData = examData
            examRid = examData.rid
            questionId = examData.question_info.qid
            // The title comes from the "exam_type" argument string, not from examData.exam_type.
            showExamType(it.getString("exam_type"))
        } ?: run {
            examData?.apply {
                showExamType(exam_type)
            }
        }

        examAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as ExamItem
            val option = item.optionBean
            when (view.id) {
                //答案
                R.id.root_examining_text_question_answer,
                R.id.root_examining_image_question_answer -> {
                    // Taps are ignored once an answer has come back or while a submit is pending.
                    if (answerReceived || submitting) {
                        return@setOnItemChildClickListener
                    }
                    option?.let { option ->
                        if (examData?.question_info?.question_type == "1") {
//                          单选题
                            selectedOids.clear()
                            clearCurrentSelection()
                        } else if (examData!!.question_info?.question_type == "3") {
//                           判断题
                            if (canolationPosition != position) {
                                selectedOids.clear()
                                clearCurrentSelection()
                            }
                        }
                        option.isChecked = !option.isChecked
                        item.updateOptionBean(option)
                        examAdapter.setClickId(option.oid)
                        examAdapter.setData(position, item)
                        // The button turns active on any check and inactive only when the last
                        // selection is removed.
                        if (option.isChecked) {
                            selectedOids.add(option.oid)
                            updateSubmitButton(true)
                        } else {
                            selectedOids.remove(option.oid)
                            if (selectedOids.size == 0) {
                                updateSubmitButton(false)
                            }
                        }
                    }

                    canolationPosition = position
                }
            }
        }
        // Each option item reports its content height once; when the count reaches optionCount the
        // heights are paired up.
        examAdapter.onTextPicContentHeightListener = { height ->
            contentHeights.add(height)
            if (contentHeights.size == optionCount) {
                equalizePairHeights()
            }
        }
    }

    //对item 两两一组 高度相等
    private fun equalizePairHeights() {
        // contentHeights[i] is taken as the option at adapter position i+1, since the title sits
        // at position 0. Each pair (index-1, index) gets the taller height on its shorter item.
        // Example: heights [120, 200] make the item at position 1 (option A) be rebuilt with 200;
        // heights [200, 120] make position 2 (option B) take 200.
        var index = 1
        while (index < contentHeights.size) {
            if(index>contentHeights.size){
                return
            }
            if (contentHeights[index - 1] < contentHeights[index]) {
                examAdapter.getItem(index)?.optionBean?.let { option ->
                    examAdapter.setData(
                        index,
                        ExamItem(
                            examAdapter.getItem(index)!!.itemType,
                            option, contentHeights[index]
                        )
                    )
                }
            } else if (contentHeights[index - 1] > contentHeights[index]) {
                examAdapter.getItem(index + 1)?.optionBean?.let { option ->
                    examAdapter.setData(
                        index + 1,
                        ExamItem(
                            examAdapter.getItem(index + 1)!!.itemType,
                            option, contentHeights[index - 1]
                        )
                    )
                }
            }
            // Steps by two to reach the next pair; with an odd count the last option stays
            // unpaired.
            index+=2
        }
    }

    //清除上一次选中
    private fun clearCurrentSelection() {
        // Skips when nothing has been tapped yet or when the stored position is past the end of a
        // rebuilt list.
        if (canolationPosition < 0||canolationPosition>=examAdapter.itemCount)
            return
        val item = examAdapter.getItem(canolationPosition)
        item?.optionBean?.let { option ->
            option.isChecked = false
            item.updateOptionBean(option)
            examAdapter.setClickId(option.oid)
            examAdapter.setData(canolationPosition, item)
        }
    }

    /**
     * Redraws the progress text, starts a new countdown from examData.remaining_time and rebuilds
     * the question items.
     */
    fun refresh() {
        updateProgressText()
        updateRemainingTime()
        resetQuestionItems()
    }

    //按考试类型设置标题
    private fun showExamType(examType: String?) {
        // Any value other than "1", including null, gets the exam title.
        val isQuiz = examType == "1"
        view?.findViewById<TextView>(R.id.text_title_name)?.text = if (isQuiz) "随堂测验" else "考试"
    }

    private fun updateProgressText() {
        examData?.let {
            val type = when (it.question_info.question_type) {
                "1" -> "单选题"
                "2" -> "多选题"
                "3" -> "判断题"
                else -> ""
            }
            // Example: progress "3" of 10 gives "3/10  " followed by the type name, and the first
            // 1 character ("3") is styled at size 17 in colorBlack4.
            val text = "${it.current_progress}/${it.question_count}  $type"
            view?.findViewById<TextView>(R.id.text_examing_page)?.text = SpanUtils.createSizeColorText(
                text, resources.getColor(R.color.colorBlack4), 17,
                0, it.current_progress.length
            )
        }
    }

    /**
     * One-shot flag, so the under-three-minutes toast appears at most once.
     */
    private var lowTimeWarningPending = true

    private fun updateRemainingTime() {
        examData?.let {
            startCountdown(it.remaining_time)
        }
    }

    private var timeUp: Boolean = false

    /**
     * A negative remaining time starts no countdown.
     */
    private fun startCountdown(remainingTime: String?) {
        remainingTime?.let {
            if (it.startsWith("-")) {
                return
            }
            // Example: "600" takes 601 ticks, the first immediately, emitting 600 down to 0;
            // onComplete follows the 0.
            val remainingTimeSecond = StringUtils.safeParseInt(it)
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(remainingTimeSecond + 1L)
                .map({ recOrder ->
                    (remainingTimeSecond - recOrder)
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onNext(t: Long) {
                        // Exactly at 180 the three-minutes-left toast shows, and timeUp then
                        // suppresses the second toast. If the countdown starts below 180, for
                        // example at "100", the first tick shows the second toast once instead.
                        if (t == 180L) {
                            ToastUtils.showToast(baseActivity, "考试时间剩余3分钟")
                            timeUp = true
                        }
                        if (t in 1..179 && !timeUp && lowTimeWarningPending) {
                            lowTimeWarningPending = false
                            ToastUtils.showToast(baseActivity, "距答题结束时间不足 3 分钟！")
                        }
                        // Below 180 seconds the timer turns red; otherwise it is gray.
                        val colorResourceId =
                            if (t < 180) R.color.colorRed3B else R.color.colorGary66
                        view?.findViewById<TextView>(R.id.text_examing_time)
                            ?.setTextColor(
                                ContextCompat.getColor(
                                    baseActivity,
                                    colorResourceId
                                )
                            )
                        // formatTime is given milliseconds, so seconds are multiplied by 1000.
                        val timeFormated = TimeUtils.formatTime(t * 1000)
                        view?.findViewById<TextView>(R.id.text_examing_time)?.text =
                            "-$timeFormated"
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    // Marks the submit as a timeout. After an answer has come back, either the
                    // result is shown (ranking present) or the new current question is submitted
                    // with no selection; otherwise the current selections are submitted.
                    override fun onComplete() {
                        ToastUtils.showToast(baseActivity, "考试时间到，试卷提交中，请勿退出...")
                        //是否超时类型
                        submitType="1"
                        //如果想要取得我们的排名信息，就不需要再发送提交请求
                        if (answerReceived) {
                            examData?.apply {
                                if (ranking_info != null) {
                                    showResultOrNextQuestion()
                                }else{
                                    presenter.submitAnswer(rid, question_info.qid, null,submitType)
                                }
                            }
                        } else {
                            presenter.submitAnswer(examRid, questionId, selectedOids,submitType)
                        }
                    }

                    override fun onError(e: Throwable) {}
                })

        }
    }

    /**
     * Scrolls to the top, empties the adapter, its footers, the selections and the heights, then
     * rebuilds from examData: a title item prefixed with the progress, then one item per option.
     */
    private fun resetQuestionItems() {
        requireView().findViewById<NestedScrollView>(R.id.nested_scroll_examining).smoothScrollTo(0,0)
        //清空数据
        examAdapter.setNewData(null)
        examAdapter.removeAllFooterView()
        //清空本地数据
        selectedOids.clear()
        contentHeights.clear()

        examData?.let {
            questionId = it.question_info.qid
            val item = ExamItem(
                16,
                "${it.current_progress}." + it.question_info.title
            )
            examAdapter.addData(item)

            optionCount=it.question_info.option.size
            it.question_info.option.forEach { option ->
                val orderIndex = it.question_info.option.indexOf(option)
                // 65 + index is the character code, so index 0 gives "A", 1 gives "B" and so on.
                val order = (65 + orderIndex).toChar().toString()
                // Type "1" options get a trailing dot ("A.") and type 17; types "2" and "3" get
                // the bare letter and types 18 and 19. Other option types add no item.
                when (option.option_type) {
                    "1" -> {
                        option.optionOrder = "$order."
                        examAdapter.addData(ExamItem(17, option, 0))
                    }
                    "2" -> {
                        option.optionOrder = order
                        examAdapter.addData(ExamItem(18, option, 0))
                    }
                    "3" -> {
                        option.optionOrder = order
                        examAdapter.addData(ExamItem(19, option, 0))
                    }
                }
            }
        }
    }


    private fun updateSubmitButton(active: Boolean) {
        // canSubmit becomes true whether the button is being activated or deactivated.
        canSubmit = true
        if (active) {
            view?.findViewById<TextView>(R.id.text_examining_submit)?.isEnabled = true
            // The skin builder comes from a pool and is released once applied.
            val skinBuilder = QMUISkinValueBuilder.acquire()
            skinBuilder.background(R.attr.app_skin_common_button_bg)

            QMUISkinHelper.setSkinValue(requireView().findViewById<View>(R.id.text_examining_submit), skinBuilder)
            skinBuilder.release()
        } else {
            view?.findViewById<TextView>(R.id.text_examining_submit)?.isEnabled = false
            view?.findViewById<TextView>(R.id.text_examining_submit)?.background =
                ContextCompat.getDrawable(baseActivity, R.drawable.gray_shape_27)
        }
    }

    /**
     * Stores the returned data as the current question and clears the pending flag.
     * showResultOrNextQuestion then either leaves for the result screen or rebuilds, and its
     * updateSubmitButton(false) sets canSubmit back to true.
     */
    override fun showExam(nextData: ExamData) {
        answerReceived = true
        submitting = false
        val correctAnswer = nextData.correct_answer
        val isCorrect = nextData.is_correct
        val analysis = nextData.analysis

        examData = nextData
        if (nextData.ranking_info != null) {
            updateSubmitButton(true)
        }

        canSubmit = false
        showResultOrNextQuestion()
    }

    /**
     * The presenter reports the submit as finished, so the host is closed.
     */
    override fun onSubmitComplete() {
        exitHost()
    }

    //跳转下一题
    private fun showResultOrNextQuestion() {
        // With ranking_info present, the current examData is passed to TestResultFragment and this
        // host is closed, skipping the reset below.
        examData?.let {
            if (it.ranking_info != null) {
                val args = Bundle()
                args.putSerializable("exam_data", examData)
                NavigationUtils.openFragment(baseActivity,TestResultFragment::class.java.name,args)
                exitHost()
                return
            }
        }

        // Otherwise all answer state is reset and the next question is built with an inactive
        // button.
        answerReceived = false
        submitting = false
        requireView().findViewById<TextView>(R.id.txt_right_answer).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txt_answer_analysis).visibility = View.GONE
        examAdapter.clearSelection()
        resetQuestionItems()
        updateSubmitButton(false)
        updateProgressText()
        // The label switches to the submit text when current_progress equals question_count as
        // strings, and to the next-question text otherwise or when examData is null.
        val text = examData?.let {
            if (it.current_progress == it.question_count) "提交" else "下一题"
        } ?: "下一题"
        requireView().findViewById<TextView>(R.id.text_examining_submit).text = text

    }

    override fun showErrorMessage(msg: String?) {

        // A null or empty message falls back to a default text; confirming the dialog closes the
        // host.
        val msg1 = if (TextUtils.isEmpty(msg)) "权限已被收回啦～ \n无效信息将清除，请您知晓" else msg
        DialogManager.getInstance().showCommonTipDialog(
            fragmentManager, false, msg1,
            "", "确定"
        ) {
            exitHost()
        }
    }

    override fun setPresenter(presenter: ExamContract.AnswerPresenter?) {
        // The passed presenter is ignored; an AnswerPresenterImpl bound to this view is always
        // created.
        this.presenter = AnswerPresenterImpl(this)
    }

    override fun getLayoutId(): Int = R.layout.examing_fragment

    override fun loadData() {}
    /**
     * Back always shows a confirmation and returns true, so the press is consumed; only the button
     * at index 1 closes the host, and the dialog text says the countdown keeps running after
     * leaving.
     */
    override fun handleBackPressed(): Boolean {
        //弹提示 退出后 倒计时依然继续
        //弹窗
        val msg = "退出后，倒计时依然继续，是否退出？"

        DialogManager.getInstance()
            .showSimpleTipDialog(fragmentManager, msg, "取消", "确定") { position ->
                if (position == 1) {
                    exitHost()
                }
            }
        return true
    }
}
