/*
 * Binds MedalItemBean rows for a choose-medal grid: title, centre-cropped image, a size and
 * margins that depend on the item's column, and a checked or unchecked marker. Column placement
 * comes entirely from itemPos, which must be set before binding.
 */
package net.belrivo.cjr.android.medal.adapter

import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.zenlenix.utils.DimensionUtils
import com.zenlenix.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.skin.QMUISkinHelper
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder

import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.medal.MedalItemBean

class ChooseMedalAdapter(layoutResId: Int) :
    BaseQuickAdapter<MedalItemBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: MedalItemBean) {
        convertMedal(helper, item)
    }

    protected fun convertMedal(helper: BaseViewHolder, medalItem: MedalItemBean?) {
        medalItem?.run {
            helper.setText(R.id.txt_medal_name, medalItem.medalTitle)
            val medalImg = helper.getView<ImageView>(R.id.img_medal)
            GlideUtils.loadCenterCrop(context, medalItem.medalImg, medalImg)
            val root =
                helper.getView<ConstraintLayout>(R.id.cl_medal_dialog_root).layoutParams as GridLayoutManager.LayoutParams
            val params = medalImg.layoutParams as ConstraintLayout.LayoutParams
            // The image width is a third of the screen after 96dp is removed. For example, with a
            // 1080px screen and a density of 3, 96dp is 288px and the width is (1080 - 288) / 3 =
            // 264px.
            params.width =
                ((DimensionUtils.getScreenWidth(context) - DimensionUtils.dpToPx(96f)) / 3).toInt()
            // Only column 0 gets a 12dp left margin and only column 2 a 12dp right margin; the
            // others are set to 0 so recycled holders don't keep an old margin.
            root.leftMargin =
                if (medalItem.itemPos == 0) DimensionUtils.dpToPx(12f)
                    .toInt() else DimensionUtils.dpToPx(0f).toInt()
            root.rightMargin =
                if (medalItem.itemPos == 2) DimensionUtils.dpToPx(12f)
                    .toInt() else DimensionUtils.dpToPx(0f).toInt()
            val imgChoose = helper.getView<ImageView>(R.id.img_choose_icon)
            val builder = QMUISkinValueBuilder.acquire()
            // A checked item takes its marker background from the skin attribute, so it follows
            // the active theme; an unchecked item always gets the fixed drawable.
            if (medalItem.isChecked) {
                builder.background(R.attr.app_skin_medal_selected)
                QMUISkinHelper.setSkinValue(imgChoose, builder)
                builder.release()
            } else {
                imgChoose.background = ContextCompat.getDrawable(context,R.drawable.drawable_uncheck)
            }
        }
    }

}
