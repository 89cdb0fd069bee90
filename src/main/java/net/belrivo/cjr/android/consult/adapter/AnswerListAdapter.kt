/*
 * Binds a paged answer list, with LoadMoreModule giving the adapter the library's load-more
 * support. Type 1 rows show one answer with its author, text, counts and avatar, and type 2 rows
 * show an empty hint. Taps on the author fields, the answer text and the count line are registered
 * as child clicks for the adapter's listener.
 */
package net.belrivo.cjr.android.consult.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zenlenix.utils.GlideUtils
import com.zenlenix.weight.CenteredImageSpan
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.qa.android.consult.adapter.AnswerItemEntity

class AnswerListAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null),
    LoadMoreModule {
    
    init {
        addItemType(1, R.layout.item_answer_list)
        addItemType(2, R.layout.item_empty_layout)
        addChildClickViewIds(
            R.id.txt_nick_name, R.id.txt_user_tag, R.id.img_avatar, R.id.txt_answer, R.id.txt_praise_comment_num
        )
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Every item must be an AnswerItemEntity or null; the cast throws for any other
        // MultiItemEntity.
        bindItem(helper, item as AnswerItemEntity?)
    }

    private fun bindItem(helper: BaseViewHolder, entity: AnswerItemEntity?) {
        entity ?: return
        when (entity.itemType) {
            1 -> {
                // Fields are cleared and the default avatar set first, because the returns below
                // leave a recycled row blank, rather than showing the previous answer, when
                // answerData or user_info is null.
                helper.setText(R.id.txt_nick_name, "")
                helper.setText(R.id.txt_user_tag, "")
                helper.setText(R.id.txt_answer, "")
                helper.setText(R.id.txt_praise_comment_num, "")
                helper.setImageResource(R.id.img_avatar, R.mipmap.icon_logout_avatar)
                val answerData = entity.answerData ?: return
                val userInfo = answerData.user_info ?: return
                helper.setText(R.id.txt_nick_name, userInfo.nickName)
                helper.setText(R.id.txt_user_tag, userInfo.title)
                val txtAnswer = helper.getView<AppCompatTextView>(R.id.txt_answer)
                // An is_best of "1" puts the best badge over the first of two leading spaces, and
                // the second space stays as a gap before the content.
                if (TextUtils.equals(answerData.is_best, "1")) {
                    val landSB = SpannableString("  " + answerData.content)
                    val bestDrawable =
                        CenteredImageSpan(context, R.drawable.drawable_answer_best)
                    landSB.setSpan(bestDrawable, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    txtAnswer.text = landSB
                } else {
                    txtAnswer.text = answerData.content
                }
                // Kotlin templates print null fields as "null"; for example likeNum 3 and
                // commentNum 5 give 3 and 5, each followed by its fixed label, and then the create
                // time.
                helper.setText(
                    R.id.txt_praise_comment_num,
                    "${answerData.likeNum}赞同  ${answerData.commentNum}评论  ${answerData.ceate_time}"
                )
                val userImg = helper.getView<AppCompatImageView>(R.id.img_avatar)
                GlideUtils.loadCircle(
                    context,
                    R.mipmap.icon_logout_avatar,
                    userInfo.avatar,
                    userImg
                )
            }
            2 -> {
                // answerNum is used as the drawable resource id for the icon above answerTip; a
                // null value leaves the row unbound.
                val strId = entity.answerNum ?: return
                val tvHint = helper.getView<TextView>(R.id.tv_empty_text)
                tvHint.text = entity.answerTip
                tvHint.setCompoundDrawablesWithIntrinsicBounds(0, strId, 0, 0)
            }
        }
    }
}
