/*
 * Binds teacher cards. Each card is resized to the screen width minus 26dp, then filled with the
 * teacher's circular avatar, name and description.
 */
package net.belrivo.cjr.android.course.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.zenlenix.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.CourseIntroduceData
import net.ralmevio.android.utils.ScreenUtils2

/**
 * @描述 讲师列表适配器
 **/
class TeacherListAdapter(private val layoutResId: Int) :
    BaseQuickAdapter<CourseIntroduceData.TeachersBean, BaseViewHolder>(layoutResId) {


    override fun convert(holder: BaseViewHolder, item: CourseIntroduceData.TeachersBean) {
        bindTeacher(holder, item)
    }

    protected fun bindTeacher(helper: BaseViewHolder, bean: CourseIntroduceData.TeachersBean?) {
        bean?.run {
            val cardWrapTeacher = helper.getView<CardView>(R.id.card_teacher_info)
            val imageAva = helper.getView<ImageView>(R.id.image_teacher_info_avatar)

            // The width is recomputed on every bind. For example, if dpToPx(26f) gives 78px, a
            // 1080px screen yields a 1002px card, with the fraction dropped by toInt.
            val mSW = ScreenUtils2.getScreenWidth(context)
            // The cast needs the card's parent to be a FrameLayout. Any other parent type throws
            // ClassCastException here.
            val lp1 = cardWrapTeacher.layoutParams as FrameLayout.LayoutParams
            val currentCardW = (mSW - ScreenUtils2.dpToPx(26f)).toInt()
            lp1.width = currentCardW
            // Assigning layoutParams back makes the card request a new layout with the changed
            // width. Changing the width field alone would not do this.
            cardWrapTeacher.layoutParams = lp1
            GlideUtils.loadCircle(
                context,
                R.mipmap.icon_circle_big_hold,
                bean.avatar,
                imageAva
            )
            helper.setText(R.id.text_teacher_info_name, bean.name)
            helper.setText(R.id.text_teacher_info_awards, bean.desc)
        }
    }

}
