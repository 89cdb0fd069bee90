/*
 * Runs a screen for writing a new answer to a question or editing an existing one. loadData reads
 * the question id, question title and answer id from the arguments, and if an answer id is present
 * it asks the presenter to load that answer; showAnswer then fills the title and the editor. A
 * text watcher enables the submit button while there is input, and submit sends either an add or
 * an edit request depending on which id is set. showAnswerId posts an EventBus map, opens the
 * answer detail and leaves the screen, while showAnswerStatus shows the error message in a dialog
 * that can lead to the user's answers under review.
 */
package net.qa.android.consult

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.databinding.FragmentAddAnswerBinding
import net.belrivo.cjr.android.dialog.OnConfirmClickListener
import net.belrivo.cjr.android.response.bean.consult.AnswerData
import net.ralmevio.android.utils.ActivityNavigator
import net.ralmevio.android.utils.TextLimitWatcher
import org.greenrobot.eventbus.EventBus

/**
 *
 * @desc 编写答案
 */
class AddAnswerFragment : IBaseFragment<IAnswerPresenter>(), AnswerView {

    private var questionId: String? = null
    private var questionTitle: String? = null
    private var answerId: String? = null
    private lateinit var mBinding: FragmentAddAnswerBinding

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_answer
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE is set on the host activity's window, so it affects that
        // whole activity and not only this fragment.
        activity?.window?.run { setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE) }
    }

    override fun loadData() {
        arguments?.run {
            questionId = getString("question_id")
            questionTitle = getString("question_title")
            answerId = getString("answer_id")

            // An answer is loaded only when an answer id came in the arguments; showAnswer later
            // replaces answerId with the id from the response.
            if (!TextUtils.isEmpty(answerId)) {
                presenter.loadAnswer(answerId!!)
            }
        }
    }

    override fun initView(view: View?) {
        if (view == null) return
        mBinding = FragmentAddAnswerBinding.bind(view)
        mBinding.let {
            it.header.findViewById<ImageView>(R.id.btn_title_back).visibility = View.GONE
            val cancel = it.header.findViewById<TextView>(R.id.text_title_back)
            cancel.visibility = View.VISIBLE
            cancel.text = "取消"
            cancel.setOnClickListener(this::onCancelClick)

            it.header.findViewById<TextView>(R.id.tv_title_title).text = "回答"
            // A missing title leaves the view unchanged; in edit mode showAnswer sets the title
            // from the loaded answer instead.
            if (!TextUtils.isEmpty(questionTitle)) {
                it.txtQuestionTitle.text = questionTitle
            }

            // Each length change is reported to onInputLengthChanged, which drives the submit
            // button's enabled state.
            val textWatcher = TextLimitWatcher(baseActivity, it.etAnswer,
                    0, -1, this::onInputLengthChanged)
            it.etAnswer.addTextChangedListener(textWatcher)
            it.btnAddAnswer.setOnClickListener(this::onSubmitClick)
        }
    }

    private fun onCancelClick(view: View) {
        exitHost()
    }

    private fun onInputLengthChanged(length: Int) {
        // A length of 1 or more enables submit, and 0 disables it.
        mBinding.btnAddAnswer.isEnabled = length > 0
    }

    private fun onSubmitClick(view: View) {
        var content = mBinding.etAnswer.text.toString()
        content = content.trim()

        // The question id is checked first, so if both ids were passed the request is an add
        // rather than an edit. If neither id is set, nothing is sent.
        if (!TextUtils.isEmpty(questionId)) {
            presenter.addAnswer(questionId!!, content)
        } else if (!TextUtils.isEmpty(answerId)) {
            presenter.editAnswer(answerId!!, content)
        }
    }

    override fun showAnswerId(answerId: String) {
        // The event is posted before navigation and exitHost, so listeners see "action_add_answer"
        // while this screen is still attached.
        postAddAnswerEvent()
        ActivityNavigator.openAnswerDetail(baseActivity, answerId)
        exitHost()
    }

    private fun postAddAnswerEvent() {
        val map = HashMap<String, String>()
        map["action"] = "action_add_answer"
        EventBus.getDefault().post(map)
    }

    override fun showAnswerStatus(errorMsg: String) {
        showDuplicateAnswerDialog(errorMsg)
    }

    override fun showAnswer(data: AnswerData) {
        answerId = data.answer_id
        mBinding.txtQuestionTitle.text = data.question_title
        mBinding.etAnswer.setText(data.content)
        // The cursor is placed after the last character of the loaded text, so editing continues
        // at the end.
        mBinding.etAnswer.setSelection(data.content.length)
    }

    override fun setPresenter(presenter: IAnswerPresenter?) {
        // The argument is not used; a new AnswerPresenter bound to this fragment is always
        // assigned.
        this.presenter = net.belrivo.cjr.android.consult.presenter.AnswerPresenter(this)
    }

    private fun showDuplicateAnswerDialog(errorMsg: String) {
        val cancelText = getString(R.string.cancel_str)
        val gotoText = getString(R.string.str_goto_look)
        // The dialog reports its button type to onDuplicateDialogAction.
        val listener = OnConfirmClickListener(this::onDuplicateDialogAction)
        val dialog = ErrorMsgDialog(errorMsg,
                "您已回答了该问题，\n可在“我的-我的问答-我的回答-审核中”查看",
                cancelText, gotoText, listener)
        dialog.show(childFragmentManager, "error_msg_dialog")
    }

    private fun onDuplicateDialogAction(buttonType: Int) {
        // Only button type 1 opens my Q&A at my answers under review. Any other value just lets the dialog close.
        if (buttonType == 1) {
            ActivityNavigator.openQaHome(baseActivity, 1, 1)
        }
    }

}
