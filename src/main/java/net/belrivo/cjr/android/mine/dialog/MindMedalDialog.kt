/*
 * Shows one medal's icon and title in a centered dialog that an outside touch does not close. The
 * details link closes the dialog and then calls the listener given to the constructor, while the
 * close icon only closes it. The listener comes from a non-null constructor argument and has a
 * private setter, so no code shown here clears it.
 */
package net.belrivo.cjr.android.mine.dialog

import android.view.Gravity
import android.view.View
import com.zenlenix.utils.GlideUtils
import kotlinx.android.synthetic.main.dialog_mine_medal.*
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.BaseDialog
import net.belrivo.cjr.android.dialog.ClickListener
import net.belrivo.cjr.android.response.bean.MineMedalItem

class MindMedalDialog(
    private val medal: MineMedalItem,
    listener: ClickListener
) : BaseDialog() {

    var listener: ClickListener? = listener
        private set

    override fun getTheme(): Int {
        return BaseDialog.themeDefault
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_mine_medal
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun isCancelableOnTouch(): Boolean {
        return false
    }

    override fun initView(rootView: View) {
        tv_to_medal_list.setOnClickListener { onViewDetailsClick(this) }
        GlideUtils.loadCenterCrop(context, medal.medalIcon, iv_medal)
        tv_medal_name.text = medal.medalTitle
        iv_close.setOnClickListener { onCloseClick(this) }
    }

    private fun onViewDetailsClick(dialog: MindMedalDialog) {
        dialog.dismiss()
        // Dismissing first means whatever the listener opens does not appear under this dialog.
        // The !! cannot fail here because nothing shown ever sets the listener to null.
        dialog.listener!!.onClick()
    }

    private fun onCloseClick(dialog: MindMedalDialog) {
        dialog.dismiss()
    }

    override fun isFullScreen(): Boolean {
        return false
    }
}
