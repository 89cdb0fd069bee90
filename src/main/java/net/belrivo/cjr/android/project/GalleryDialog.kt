/*
 * Presents a bottom-anchored, full-screen dialog offering a camera option, a photo-picker option
 * and cancel, and it can be dismissed by touch. When showCamera is false, the camera group is
 * hidden. The two picture options report through listener.onConfirmClick, code 2 for camera and 1
 * for choosing a photo, before dismissing; cancel dismisses without calling the listener.
 */
package net.belrivo.cjr.android.project

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.BaseDialog
import net.belrivo.cjr.android.dialog.OnConfirmClickListener

class GalleryDialog(private val showCamera: Boolean, val listener: OnConfirmClickListener) : BaseDialog() {

    override fun getTheme(): Int {
        return BaseDialog.themeDefault
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isCancelableOnTouch(): Boolean {
        return true
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * Views are found through the fragment's view, not rootView, and the casts are unchecked, so
     * the layout must contain all four ids.
     */
    override fun initView(rootView: View) {
        (view?.findViewById<View>(R.id.group_camera) as Group).visibility = if (showCamera) View.VISIBLE else View.GONE
        (view?.findViewById<View>(R.id.btn_camera) as TextView).setOnClickListener {
            onCameraClick(it)
        }
        (view?.findViewById<View>(R.id.btn_choose_photo) as TextView).setOnClickListener {
            onChoosePhotoClick(it)
        }
        (view?.findViewById<View>(R.id.btn_cancel) as TextView).setOnClickListener {
            onCancelClick(it)
        }
    }

    private fun onCameraClick(view: View) {
        listener.onConfirmClick(2)
        dismiss()
    }

    private fun onChoosePhotoClick(view: View) {
        listener.onConfirmClick(1)
        dismiss()
    }


    private fun onCancelClick(view: View) {
        dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_class_gallery
    }
}
