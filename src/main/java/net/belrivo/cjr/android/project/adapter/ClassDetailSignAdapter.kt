/*
 * Binds sign-up list rows with the nickname, sign time, circular avatar and a status label. Taps
 * on the avatar are reported as child clicks.
 */
package net.belrivo.cjr.android.project.adapter

import android.widget.ImageView
import com.zenlenix.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.project.ClassSignUpDetailModel

class ClassDetailSignAdapter(layoutResId: Int, data: MutableList<ClassSignUpDetailModel.ListBean>?) :
    BaseQuickAdapter<ClassSignUpDetailModel.ListBean, BaseViewHolder>(layoutResId, data) {
    init {
        // Registers iv_head so the adapter's child-click listener fires for the avatar.
        addChildClickViewIds(R.id.iv_head)
    }

    override fun convert(holder: BaseViewHolder, item: ClassSignUpDetailModel.ListBean) {
        bindSign(holder, item)
    }

    protected fun bindSign(helper: BaseViewHolder, bean: ClassSignUpDetailModel.ListBean?) {
        if (bean != null) {
            helper.setText(R.id.tv_name, bean.nickName)
            helper.setText(R.id.tv_time, bean.signTime)
            GlideUtils.loadCircle(
                context,
                R.mipmap.icon_circle_small_hold,
                bean.avatar,
                helper.getView<ImageView>(R.id.iv_head)
            )
            // Status "1" shows sign-up success and "2" shows a pending cancellation request. Any
            // other value, including null, shows cancelled.
            helper.setText(
                R.id.tv_status,
                if (bean.status == "1") "报名成功" else if (bean.status == "2") "申请取消" else "取消报名"
            )
        }
    }
}
