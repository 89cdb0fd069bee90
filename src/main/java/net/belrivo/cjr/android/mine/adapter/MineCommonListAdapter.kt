/*
 * Binds a two-kind list of CommonListItem rows. Type 1 shows a course card with its cover, section
 * count and learning progress, and type 2 shows a topic row with an attention button and counts.
 * Each row's CommonItem goes to the bind method chosen by itemType; other types bind nothing.
 */
package net.belrivo.cjr.android.mine.adapter

import android.text.TextUtils
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.zenlenix.utils.GlideUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.mine.common.CommonListItem
import net.belrivo.cjr.android.response.bean.mine.CommonItem
import net.ralmevio.android.utils.NumberUtils
import net.ralmevio.android.utils.ProgressBarUtils

class MineCommonListAdapter : BaseMultiItemQuickAdapter<CommonListItem, BaseViewHolder>() {

    init {
        addItemType(1, R.layout.item_collect_course_layout)
        addItemType(2, R.layout.item_mine_common_topic_layout)
        // Taps on the attention button and on the content area go to the owner's child-click
        // listener.
        addChildClickViewIds(R.id.btn_attention,R.id.cl_content)
    }

    override fun convert(helper: BaseViewHolder, item: CommonListItem) {
        if (item != null) {
            when (item.itemType) {
                1 -> {
                    bindCourseItem(helper,item.getCommonItem())
                }
                2 -> {
                    bindTopicItem(helper, item.getCommonItem())
                }
            }
        }
    }

    private fun bindCourseItem(holder: BaseViewHolder, item: CommonItem) {
        val imgCover = holder.getView<AppCompatImageView>(R.id.img_cover)
        GlideUtils.loadRoundedWithThumbnail(context,R.mipmap.icon_course_holder,item.listImgUrl,5,imgCover)
        holder.setText(R.id.txt_title,item.courseName)
        // The subtitle view is hidden when the text is null or empty.
        holder.setVisible(R.id.txt_sub_title,!TextUtils.isEmpty(item.subtitle))
        holder.setText(R.id.txt_sub_title,item.subtitle)
        // isFinish "1" shows the full section count, and any other value shows the count updated
        // so far. For sectionNum 12 that gives 共12节 or 已更新12节.
        holder.setText(R.id.txt_common_tips, if (TextUtils.equals(item.isFinish, "1")) "共" + item.sectionNum + "节" else "已更新" + item.sectionNum + "节")
        // progress
        val progress =  (NumberUtils.parseFloatSafe(item.processRate)*100).toInt()
        // The whole progress group is hidden when progress is zero or below, so the bar is only
        // set up for rows that have progress.
        holder.setGone(R.id.group_progress,progress<=0)
        if(progress>0){
            val progressBar = holder.getView<ProgressBar>(R.id.progress_learn)
            val progress_rate: String = context.getString(R.string.str_home_learn_progress_rate)
            val text: String = String.format(progress_rate, progress)
            holder.setText(R.id.tv_progress_rate,text)
            progressBar.max=100
            progressBar.progress=progress
            ProgressBarUtils.applyProgressStyle(context,progressBar)
        }
    }

    private fun bindTopicItem(holder: BaseViewHolder, item: CommonItem) {
        holder.setText(R.id.txt_topic_title,item.title)
        // has_attention picks between the followed and the unfollowed drawable.
        holder.setImageResource(R.id.btn_attention, if(item.has_attention) R.drawable.drawable_topic_attentioned else R.drawable.drawable_topic_attention)
        holder.setText(R.id.txt_tips,item.question_nums+"条问题  "+item.attention_nums+"人关注")
    }

}
