/*
 * Shows one exam's details in a dialog and lets the user start it. newInstance stores the id and
 * type as arguments, and initViews reads them and asks the presenter to load the exam. The
 * presenter's showExamInfo callback then fills the views through bindData. bindData also records
 * endStatus, which the join button checks on click: it either reports the exam as expired or opens
 * SingleExamFragment.
 */
package net.belrivo.cjr.android.exam_center

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseNorDialogFragment
import net.belrivo.cjr.android.exam_center.presenter.ExamCenterContract
import net.belrivo.cjr.android.exam_center.presenter.ExamInfoPresenterImpl
import net.belrivo.cjr.android.response.bean.ExamInfoData
import net.ralmevio.android.utils.DialogManager
import net.ralmevio.android.utils.NavigationUtils
import org.greenrobot.eventbus.EventBus

class ExamInfoDialog : IBaseNorDialogFragment<ExamCenterContract.ExamInfoPresenter>(), ExamCenterContract.ExamInfoView {

    private var examType: String? = null
    private var examId: String? = null
    /**
     * Starts empty, so a join tap before data arrives takes the non-expired path and opens the
     * exam when an id is present.
     */
    private var endStatus: String = ""


    companion object {
        fun newInstance(examId: String?, examType: String?): ExamInfoDialog {
            val fragment = ExamInfoDialog()
            fragment.arguments = bundleOf(
                    "exam_id" to examId,
                    "exam_type" to examType
            )
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_exam_info, container, false).apply {
            findViewById<ImageView>(R.id.iv_exam_info_close).setOnClickListener {
                dismiss()
            }
            findViewById<TextView>(R.id.tv_exam_info_join).setOnClickListener {
                // "1" marks the exam as ended; confirming the tip posts a refresh action map on
                // EventBus and closes this dialog.
                if (endStatus == "1") {
                    DialogManager.getInstance().showSimpleTipDialog(
                            fragmentManager,
                            "考试已失效，请刷新重新查看", "", "确定") {
                        val params = HashMap<String, Any>()
                        params["action"] = "action_refresh_pending_exam"
                        EventBus.getDefault().post(params)
                        dismiss()
                    }
                } else {
                    val bundle = Bundle()
                    // With no id nothing opens, but the dialog still closes below.
                    if (!TextUtils.isEmpty(examId)) {
                        bundle.putString("single_exam_id", examId)
                        bundle.putString("single_exam_type", examType)
                        NavigationUtils.openFragment(context, SingleExamFragment::class.java.name, bundle)
                    }
                    dismiss()
                }
            }
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.start()
    }

    override fun initViews() {
        if (arguments != null) {
            examType = arguments?.getString("exam_type")
            examId = arguments?.getString("exam_id")
        }
        // Without an id no load is requested and the views keep their layout text.
        if (!TextUtils.isEmpty(examId)) {
            presenter?.loadExamInfo(examId!!)

        }
    }

    override fun showExamInfo(data: ExamInfoData?) {
        // A null result leaves the views unchanged.
        data?.apply {
            bindData(this)
        }
    }

    private fun bindData(data: ExamInfoData) {
        endStatus = data.endStatus
        // Each lookup goes through view?, so if the dialog's view is gone these assignments are
        // skipped.
        view?.findViewById<TextView>(R.id.tv_exam_info_tag)?.text = data.title
        view?.findViewById<TextView>(R.id.tv_exam_info_data)?.text = data.validTime
        // The numbers get unit suffixes appended, e.g. an examTime of 45 shows as "45分钟".
        view?.findViewById<TextView>(R.id.tv_exam_info_time)?.text = "${data.examTime}分钟"
        view?.findViewById<TextView>(R.id.tv_exam_info_num)?.text = "${data.passScore}分"
        view?.findViewById<TextView>(R.id.tv_exam_info_from)?.text = data.initiator
        view?.findViewById<TextView>(R.id.tv_exam_info_look)?.text = data.examRuleName
        // An empty description hides the explain text instead of leaving a blank line.
        if (data.desc.isEmpty())
            view?.findViewById<TextView>(R.id.tv_exam_info_explain)?.visibility = View.GONE
        else
            view?.findViewById<TextView>(R.id.tv_exam_info_explain)?.text = data.desc
        // The join button is disabled only when examStatus equals "1"; any other value, including
        // empty, keeps it enabled.
        view?.findViewById<TextView>(R.id.tv_exam_info_join)?.isEnabled = data.examStatus != "1"
    }

    override fun setPresenter(examPresenter: ExamCenterContract.ExamInfoPresenter?) {
        // The presenter is built here around this view, and initViews later calls loadExamInfo on
        // it.
        this.presenter = ExamInfoPresenterImpl(this)
    }
}
