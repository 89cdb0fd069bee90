/*
 * Asks for a reason for cancelling a class sign-up, with input capped by MaxLengthFilter at 30. On
 * confirm it passes the typed text to the SubmitListener; the dismiss button only closes it. The
 * no-argument constructor leaves the listener null, and initView closes such a dialog straight
 * away.
 */
package net.belrivo.cjr.android.project

import android.text.InputFilter
import android.view.Gravity
import android.view.View
import kotlinx.android.synthetic.main.dialog_sign_cancel.*
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.BaseDialog
import net.belrivo.cjr.android.dialog.SubmitListener
import net.ralmevio.android.utils.MaxLengthFilter

/**
 * 取消报名弹窗。
 */
class ClassSignCancelDialog() : BaseDialog() {

    /**
     * Only the secondary constructor sets this, and nothing else can set it from outside.
     */
    var listener: SubmitListener? = null
        private set

    constructor(onClassSignCancelListener: SubmitListener) : this() {
        listener = onClassSignCancelListener
    }

    override fun getTheme(): Int {
        return BaseDialog.themeDefault
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_sign_cancel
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

    override fun initView(rootView: View) {
        // A dialog that the fragment manager rebuilt has no listener to hand the reason to, so it
        // closes and the page's cancel button opens a new one.
        if (listener == null) {
            dismiss()
            return
        }
        text_dialog_sign_cancel_dismiss.setOnClickListener {
            onDismissClick(this)
        }

        text_dialog_sign_cancel_confirm.setOnClickListener {
            onConfirmClick(this)
        }

        // Replacing filters drops any filters set on the field in the layout.
        et_sign_cancel_text.filters = arrayOf<InputFilter>(MaxLengthFilter(context, 30))

    }

    private fun onDismissClick(dialog: ClassSignCancelDialog) {
        dialog.dismiss()
    }

    private fun onConfirmClick(dialog: ClassSignCancelDialog) {
        dialog.dismiss()
        // The listener cannot be null here, because initView attaches this handler only after its
        // null check passed. An empty field is passed on as an empty string.
        dialog.listener!!.onSubmit(dialog.et_sign_cancel_text.editableText.toString())
    }

}
