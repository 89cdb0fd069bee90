/*
 * Shows a centered, non-full-screen ad dialog. show packs an icon string and an optional scheme
 * into the fragment arguments, and initView reads them back, loads the icon into the image view
 * and wires two click handlers. Tapping the close button dismisses the dialog. Tapping the image
 * routes through SchemeRouter and then dismisses, but only when a scheme is present.
 */
package net.belrivo.cjr.android.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.zenlenix.utils.GlideUtils
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.BaseDialog
import net.belrivo.cjr.android.scheme.SchemeRouter

class AdDialog : BaseDialog() {

    companion object{

        /**
         * 显示广告弹窗
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, icon:String, scheme:String?) {
            // The values travel in the arguments Bundle so that initView can read them even after
            // the fragment is recreated.
            val args = Bundle()
            args.putString("icon", icon)
            args.putString("scheme", scheme)
            val dialog = AdDialog()
            dialog.arguments = args
            dialog.show(fragmentManager, "ad_dialog")
        }
    }

    override fun getTheme(): Int {
        return themeDefault
    }

    override fun initView(rootView: View) {
        // Without an icon the method stops here, so neither click listener is attached and the
        // dialog shows the bare layout.
        val icon = arguments?.getString("icon") ?: return
        val scheme = arguments?.getString("scheme")
        val ivIcon = rootView.findViewById<ImageView>(R.id.img_ad_icon)
        GlideUtils.loadRoundedOptional(context, -1, icon, 10, false, ivIcon)
        val ivClose = rootView.findViewById<ImageView>(R.id.img_close)
        ivClose.setOnClickListener {
            onCloseClick(this, it)
        }
        ivIcon.setOnClickListener {
            onAdClick(scheme, this, it)
        }
    }

    private fun onCloseClick(dialog: AdDialog, v: View) {
        dialog.dismiss()
    }

    private fun onAdClick(scheme: String?, dialog: AdDialog, v: View) {
        // A null or empty scheme makes the tap a no-op, and the dialog stays open until the close
        // button is pressed.
        if (!TextUtils.isEmpty(scheme)) {
            SchemeRouter.route(dialog.context, scheme!!)
            dialog.dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_ad
    }

    override fun getGravity(): Int {
        return Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
    }

    override fun isCancelableOnTouch(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }
}
