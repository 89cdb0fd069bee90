/*
 * Binds each past-exam row from a PreviousResultBean: title, validity text, tag, score, a pass or
 * fail icon taken from the current QMUI skin, and an optional rule button whose label depends on
 * examRule. endStatus chooses between the score block and a finished-status label. examPass sets
 * both the enabled state of the score texts and the icon.
 */
package net.belrivo.cjr.android.exam_center.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.skin.QMUISkinHelper
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.PreviousResultBean

/**
 * 往期成绩列表适配器
 */
class PreviousResultAdapter(layoutResId: Int) : BaseQuickAdapter<PreviousResultBean, BaseViewHolder>(layoutResId, null) {

    init {
        // Only the rule button reports child clicks to the adapter's listener.
        addChildClickViewIds(R.id.tv_previous_result_rule)
    }

    override fun convert(holder: BaseViewHolder, item: PreviousResultBean) {
        bindItem(holder, item)
    }

    protected fun bindItem(helper: BaseViewHolder, bean: PreviousResultBean?) {
        if (bean == null) return

        val tvNum = helper.getView<TextView>(R.id.tv_previous_result_num)
        val tvNumStr = helper.getView<TextView>(R.id.tv_previous_result_num_str)
        val ivIcon = helper.getView<ImageView>(R.id.iv_previous_result_icon)
        val tvRule = helper.getView<TextView>(R.id.tv_previous_result_rule)
        helper.getView<View>(2131230858)

        helper.setText(R.id.tv_previous_result_title, bean.title)
        helper.setText(R.id.tv_previous_result_data, bean.validTime)

        // 处理标签
        val tagDesc = bean.tagDesc
        // A null or empty tag is shown as the placeholder "- -", so the field never appears blank.
        if (tagDesc.isNullOrEmpty()) {
            helper.setText(R.id.tv_previous_result_tag, "- -")
        } else {
            helper.setText(R.id.tv_previous_result_tag, tagDesc)
        }

        // 设置成绩
        helper.setText(R.id.tv_previous_result_num, bean.score)

        // 设置结束状态
        helper.setVisible(R.id.tv_previous_result_finish_statue, bean.endStatus != "0")
        // Exactly one of these two is visible: endStatus "0" shows the score block, and any other
        // value, null included, shows the finished-status label.
        helper.setVisible(R.id.root_previous_result_num, bean.endStatus == "0")

        // 设置启用状态
        tvNum.isEnabled = bean.examPass != "0"
        // Both score texts are disabled only when examPass is "0", so the disabled state marks a
        // failed result and any state-dependent styling follows it.
        tvNumStr.isEnabled = bean.examPass != "0"

        // 设置图标样式
        val skin = QMUISkinValueBuilder.acquire()
        // The icon is a skin attribute rather than a fixed drawable, so it resolves against the
        // active QMUI skin. The builder comes from a pool and is released once its value has been
        // handed to setSkinValue; it must not be used after that.
        if (bean.examPass == "0") {
            skin.src(R.attr.app_skin_exam_result_lose)
        } else {
            skin.src(R.attr.app_skin_exam_result_pass)
        }
        QMUISkinHelper.setSkinValue(ivIcon as View, skin)
        skin.release()

        // 设置规则按钮显示
        when (bean.examRule) {
            "2" -> {
                // An examRule other than "0", "1" or "2" matches no branch, leaving the button's
                // visibility and text from the holder's previous bind.
                tvRule.visibility = View.VISIBLE
                tvRule.text = "错题解析"
            }
            "1" -> {
                tvRule.visibility = View.VISIBLE
                tvRule.text = "查看解析"
            }
            "0" -> {
                tvRule.visibility = View.GONE
            }
        }
    }
}
