/*
 * Shows a centred, non-full-screen dialog with an error message, a tip and two buttons whose texts
 * all come from the constructor. initView finds the views in dialog_error_msg and fills them. The
 * left button dismisses the dialog, and the right one reports confirm code 1 to the listener.
 * Touching outside does not cancel it.
 */
package net.qa.android.consult

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.BaseDialog
import net.belrivo.cjr.android.dialog.OnConfirmClickListener

class ErrorMsgDialog(
    private val errorMsg: String,
    private val errorTips: String,
    private val leftText: String,
    private val rightText: String,
    val listener: OnConfirmClickListener
) :
    BaseDialog() {
    /**
     * These are looked up in initView and held as nullable, so a missing id leaves that view unset
     * and its safe calls do nothing.
     */
    private var errorMsgView: AppCompatTextView? = null
    private var errorTipsView: AppCompatTextView? = null
    private var leftButton: AppCompatTextView? = null
    private var rightButton: AppCompatTextView? = null

    override fun getTheme(): Int {
        return themeDefault
    }

    override fun initView(rootView: View) {
        rootView.let {
            errorMsgView = it.findViewById(R.id.txt_error_msg)
            errorTipsView = it.findViewById(R.id.txt_error_tips)
            leftButton = it.findViewById(R.id.btn_cancel)
            rightButton = it.findViewById(R.id.btn_right)

            leftButton?.setOnClickListener(::onCloseClick)
            errorMsgView?.text = errorMsg
            errorTipsView?.text = errorTips
            leftButton?.text = leftText
            rightButton?.text = rightText
            rightButton?.setOnClickListener(::onConfirmClick2)

        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick2(view: View) {
        // Only the code 1 is reported, and this handler does not dismiss the dialog itself.
        listener.onConfirmClick(1)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_error_msg
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun isCancelableOnTouch(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }
}
