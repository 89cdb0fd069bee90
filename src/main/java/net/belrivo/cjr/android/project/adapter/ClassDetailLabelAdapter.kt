/*
 * Binds class-detail label rows. Each label's type code picks its icon and badge image. Types 3
 * and 5 always hide the unread badge. For types 1, 2 and 4, the badge's visibility and text come
 * from unreadNum.
 */
package net.belrivo.cjr.android.project.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.zenlenix.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.project.ClassDetailModel

class ClassDetailLabelAdapter(data: MutableList<ClassDetailModel.LabelBean>) :
    BaseQuickAdapter<ClassDetailModel.LabelBean, BaseViewHolder>(
        R.layout.item_class_detail_label, data
    ) {
    override fun convert(holder: BaseViewHolder, item: ClassDetailModel.LabelBean) {
        bindLabel(holder, item)
    }

    protected fun bindLabel(helper: BaseViewHolder, bean: ClassDetailModel.LabelBean?) {
        if (bean != null) {
            helper.setText(R.id.tv_name, bean.name)
            val imgView = helper.getView<ImageView>(R.id.iv_img);
            // Types outside 1 to 5 set no icon or badge image, so a recycled view keeps whatever
            // it showed before.
            when (bean.type) {
                "1" -> {
                    helper.setImageResource(R.id.iv_msg_num, R.drawable.icon_exam_msg_num)
                    GlideUtils.loadResourceBitmap(context, R.drawable.icon_class_exam, imgView)
                }
                "2" -> {
                    helper.setImageResource(
                        R.id.iv_msg_num,
                        R.drawable.icon_questionnaire_msg_num
                    )
                    GlideUtils.loadResourceBitmap(context, R.drawable.icon_class_questionnaire, imgView)
                }
                "3" -> {
                    helper.setGone(R.id.iv_msg_num,true)
                    helper.setGone(R.id.tv_msg_num,true)
                    GlideUtils.loadResourceBitmap(context, R.drawable.icon_class_style, imgView)
                }
                "4" -> {
                    helper.setImageResource(R.id.iv_msg_num, R.drawable.icon_learn_data_msg_num)
                    GlideUtils.loadResourceBitmap(context, R.drawable.icon_class_study_data, imgView)
                }
                "5" -> {
                    helper.setGone(R.id.iv_msg_num,true)
                    helper.setGone(R.id.tv_msg_num,true)
                    GlideUtils.loadResourceBitmap(context, R.drawable.icon_class_sign_record, imgView)
                }
            }

            // This is a substring match against the literal "1,2,4". The codes "1", "2" and "4"
            // pass, as would any other substring of that text.
            if("1,2,4".contains(bean.type)){
                // The badge is hidden when unreadNum is empty or parses to 0. A non-numeric value
                // throws NumberFormatException from toInt.
                helper.setGone(R.id.iv_msg_num,if(!TextUtils.isEmpty(bean.unreadNum)&&bean.unreadNum!!.toInt() != 0)false else true)
                helper.setGone(R.id.tv_msg_num,if(!TextUtils.isEmpty(bean.unreadNum)&& bean.unreadNum!!.toInt() != 0)false else true)
                // Counts above 99 show as "99+". For example, "150" becomes "99+" and "7" stays
                // "7".
                helper.setText(R.id.tv_msg_num,if (!TextUtils.isEmpty(bean.unreadNum)&& bean.unreadNum!!.toInt() > 99)"99+" else bean.unreadNum)

            }

        }
    }
}
