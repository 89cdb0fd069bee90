/*
 * Renders an answer detail screen as one mixed list, and bindItem picks each row's kind from the
 * item type of a CommentEntity that carries the data for every kind. The kinds are a question
 * header, the answer itself, an ad row that also holds the comment count, comment rows, an empty
 * hint and a review-status row. Three pieces of state outlive a single bind. expandedStates is
 * shared by all comment rows. commentTotalView keeps the count view from the last bound ad row, so
 * setCommentTotal can change it later without a rebind. listener is called when the set-best icon
 * in the answer text is tapped.
 */
package net.belrivo.cjr.android.consult.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.SparseBooleanArray
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zenlenix.utils.GlideUtils
import com.zenlenix.weight.CenteredImageSpan
import com.zenlenix.weight.ExpandableTextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.qa.android.consult.adapter.CommentEntity
import net.belrivo.cjr.android.response.bean.SuperRec
import net.belrivo.cjr.android.response.bean.comment.CommentItem
import net.belrivo.cjr.android.response.bean.consult.AnswerDetailData
import net.belrivo.cjr.android.response.bean.consult.QuestionItem
import net.ralmevio.android.utils.StringUtils

class AnswerDetailAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    
    /**
     * One array shared by all comment rows and handed to each ExpandableTextView together with the
     * row's layout position, so its keys follow positions rather than comments; inserting or
     * removing rows above a comment shifts the key that comment uses.
     */
    private val expandedStates by lazy {
        SparseBooleanArray()
    }

    init {
        addItemType(
            1,
            R.layout.item_answer_detail_question
        )
        addItemType(2, R.layout.item_answer_detail_result)
        addItemType(3, R.layout.item_answer_detail_ad_title)
        addItemType(4, R.layout.item_comment_layout)
        addItemType(5, R.layout.item_comment_more_layout)
        addItemType(6, R.layout.item_empty_layout)
        addItemType(7, R.layout.item_answer_status_exception)
        // Clicks on these views, in any item type, go to the child click listener set on the
        // adapter, not to code in this class.
        addChildClickViewIds(
            R.id.btn_more_answer,
            R.id.btn_write_answer,
            R.id.btn_attention,
            R.id.img_ad,
            R.id.img_avatar,
            R.id.txt_praise,
            R.id.txt_nick_name,
            R.id.txt_user_tag,
            R.id.btn_comment_delete,
            R.id.expandable_text,
            R.id.cl_comment_root,
            R.id.btn_look_all_comment
        )
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Every item must be a CommentEntity or null; the cast throws for any other
        // MultiItemEntity.
        bindItem(helper, item as CommentEntity?)
    }

    private fun bindItem(helper: BaseViewHolder, entity: CommentEntity?) {
        entity ?: return
        val answerDetail = entity.answerDetail
        val question = answerDetail?.question
        val userStatus = answerDetail?.user_status
        val adRec = entity.superRec
        val commentTotal = entity.commentTotal
        val commentItem = entity.commentItem
        when (entity.itemType) {
            1 -> {
                bindQuestion(helper, question, userStatus)
            }
            2 -> {
                bindAnswer(helper, answerDetail)
            }
            3 -> {
                bindAd(helper, adRec, commentTotal)
            }
            4 -> {
                bindComment(helper, commentItem)
            }
            6 -> {
                // answerCount is used as the drawable resource id for the icon above the hint
                // text, not as a count; when it is null the row is left unbound.
                val strId = entity.answerCount ?: return
                val tvHint = helper.getView<TextView>(R.id.tv_empty_text)
                tvHint.text = entity.emptyStr
                tvHint.setCompoundDrawablesWithIntrinsicBounds(0, strId, 0, 0)
            }
            7 -> {
                bindStatus(helper, entity.answerStatus,
                    entity.answerJump)
            }
        }
    }

    private fun bindQuestion(
        helper: BaseViewHolder,
        question: QuestionItem?,
        userStatus: String?
    ) {
        question ?: return
        helper.setText(R.id.txt_question_title, question.title)
        val userInfo = question.user_info
        if (userInfo != null) {
            val userImg = helper.getView<AppCompatImageView>(R.id.img_avatar)
            GlideUtils.loadCircle(
                context,
                R.mipmap.icon_logout_avatar,
                userInfo.avatar,
                userImg
            )
            helper.setText(R.id.txt_nick_name, userInfo.nickName)
        }
        helper.setText(
            R.id.btn_more_answer,
            context.getString(R.string.str_question_answer_num, question.answer_num)
        )
        // setGone with true hides the group, so the block is shown only for user status "3" or
        // "4"; a null or any other status hides it.
        helper.setGone(
            R.id.group_question, !TextUtils.equals(
                userStatus,
                "3"
            ) && !TextUtils.equals(userStatus, "4")
        )
        val btnWriteAnswer = helper.getView<AppCompatTextView>(R.id.btn_write_answer)
        // Only statuses "3" and "4" set the button's text and left icon; for any other status the
        // group is hidden, and the button keeps what the layout or a previous bind gave it.
        if (userStatus == "3") {
            btnWriteAnswer.text = "查看我的答案"
            btnWriteAnswer.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.drawable_look_answer,
                0,
                0,
                0
            )
        } else if (userStatus == "4") {
            btnWriteAnswer.text = "写回答"
            btnWriteAnswer.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.drawable_write_answer,
                0,
                0,
                0
            )
        }
    }

    private fun bindAnswer(
        helper: BaseViewHolder,
        answerData: AnswerDetailData?
    ) {
        answerData ?: return
        val userInfo = answerData.user_info
        val relData = answerData.rel_data
        val answerStatus = answerData.answer_status
        val question = answerData.question
        val userStatus = answerData.user_status
        if (userInfo != null) {
            val userImg = helper.getView<AppCompatImageView>(R.id.img_avatar)
            GlideUtils.loadCircle(
                context,
                R.mipmap.icon_logout_avatar,
                userInfo.avatar,
                userImg
            )
            helper.setText(R.id.txt_nick_name, userInfo.nickName)
            helper.setText(R.id.txt_user_tag, userInfo.title)
        }
        val btnAttention = helper.getView<AppCompatImageView>(R.id.btn_attention)
        // For the user's own answer the button becomes the gray more icon unless answer_status is
        // "1", in which case it is hidden. For anyone else's answer it is always shown, with the
        // followed icon when rel_status is "2" or "4" and the follow icon otherwise.
        if (TextUtils.equals(relData.is_self, "1")) {
            if (!TextUtils.equals(answerStatus, "1")) {
                btnAttention.visibility = View.VISIBLE
                btnAttention.setImageResource(R.drawable.drawable_gray_more)
            } else {
                btnAttention.visibility = View.GONE
            }
        } else {
            btnAttention.visibility = View.VISIBLE
            btnAttention.setImageResource(
                if (TextUtils.equals(relData.rel_status, "2") || TextUtils.equals(
                        relData.rel_status,
                        "4"
                    )
                ) R.drawable.icon_attentioned else R.drawable.icon_attention
            )
        }
        val txtAnswer = helper.getView<AppCompatTextView>(R.id.txt_answer)
        // The set-best icon appears only when user status is "1" and the question reports has_best
        // "0". In every other case the answer shows the best badge when is_best is "1", or else
        // the plain content.
        if (TextUtils.equals(userStatus, "1")) {
            if (question != null && TextUtils.equals(question.has_best, "0")) {
                // 设置最佳答案
                val sb = SpannableString("  " + answerData.content)
                val centerImageSpan =
                    CenteredImageSpan(context, R.drawable.drawable_set_best)
                sb.setSpan(centerImageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                val clickSpan: ClickableSpan = object : ClickableSpan() {

                    override fun onClick(widget: View) {
                        // Passes this answer's id to the listener; if setOnTextResultListener was
                        // never called, the tap does nothing.
                        listener?.onTextResult(answerData.answer_id)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Replaces the default link style without calling super, so the tappable
                        // icon is neither underlined nor recoloured as a link.
                        ds.isUnderlineText = false
                    }
                }
                sb.setSpan(
                    clickSpan,
                    0,
                    1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                txtAnswer.text = sb
                // Without LinkMovementMethod a TextView does not pass touches to a ClickableSpan,
                // so the icon would not react to taps.
                txtAnswer.movementMethod = LinkMovementMethod.getInstance()
            } else {
                if (TextUtils.equals(answerData.is_best, "1")) {
                    val landSB = SpannableString("  " + answerData.content)
                    val bestDrawable =
                        CenteredImageSpan(context, R.drawable.drawable_answer_best)
                    landSB.setSpan(bestDrawable, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    txtAnswer.text = landSB
                } else {
                    txtAnswer.text = answerData.content
                }
            }
        } else {
            if (TextUtils.equals(answerData.is_best, "1")) {
                val landSB = SpannableString("  " + answerData.content)
                val bestDrawable =
                    CenteredImageSpan(context, R.drawable.drawable_answer_best)
                landSB.setSpan(bestDrawable, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                txtAnswer.text = landSB
            } else {
                txtAnswer.text = answerData.content
            }
        }
        helper.setText(R.id.txt_create_time, answerData.ceate_time)
    }

    /**
     * Points at the comment count view of the most recently bound ad row; it stays null until
     * bindAd runs, and until then setCommentTotal changes nothing.
     */
    private var commentTotalView: AppCompatTextView? = null

    private fun bindAd(
        helper: BaseViewHolder,
        adRec: SuperRec?,
        commentTotal: String?
    ) {
        val imgAd = helper.getView<AppCompatImageView>(R.id.img_ad)
        // The ad image is shown only for an ad with a non-empty schema, and it is hidden
        // otherwise.
        if (adRec != null && !TextUtils.isEmpty(adRec.schema)) {
            imgAd.visibility = View.VISIBLE
            GlideUtils.loadRoundedWithThumbnail(
                context,
                R.drawable.icon_course_holder,
                adRec.image,
                5,
                imgAd
            )
        } else {
            imgAd.visibility = View.GONE
        }
        val txtCommentTotal = helper.getView<AppCompatTextView>(R.id.txt_comment_total)
        // Stored before the count is written, because setCommentTotal reads this field; that fills
        // the row now and lets later calls update it in place.
        commentTotalView = txtCommentTotal
        setCommentTotal(commentTotal)
    }

    fun setCommentTotal(commentTotal: String?) {
        // Public, so the count text can be changed from outside without rebinding the row; it
        // writes through the str_comment_total_tips format to whichever view bindAd stored last.
        commentTotalView?.text = context.getString(R.string.str_comment_total_tips, commentTotal)
    }

    private fun bindComment(
        helper: BaseViewHolder,
        commentItem: CommentItem?
    ) {
        commentItem ?: return
        val txtComment = helper.getView<AppCompatTextView>(R.id.txt_praise)
        val userInfo = commentItem.user_info
        if (userInfo != null) {
            val userImg = helper.getView<AppCompatImageView>(R.id.img_avatar)
            GlideUtils.loadCircle(
                context,
                R.mipmap.icon_logout_avatar,
                userInfo.avatar,
                userImg
            )
            helper.setText(R.id.txt_nick_name, userInfo.nickName)
        }
        // Shows the like count only when StringUtils.safeParseInt gives more than zero; for
        // example "12" is shown as 12, while "0" shows the fixed label instead.
        if (StringUtils.safeParseInt(commentItem.like) > 0) txtComment.text =
            commentItem.like else txtComment.text = "赞"
        // islike "1" picks the praised icon on the right side, and any other value picks the plain
        // praise icon.
        if (TextUtils.equals(commentItem.islike, "1")) {
            txtComment.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.drawable_comment_praised,
                0
            )
        } else {
            txtComment.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.drawable_comment_praise,
                0
            )
        }
        val txtReply = helper.getView<ExpandableTextView>(R.id.expand_text_reply)
        txtReply.setText(commentItem.comment, expandedStates, helper.layoutPosition)
        txtReply.setMaxCollapsedLines(6)
        // A reply count above zero is put into the str_comment_reply_count text, so "3" shows that
        // text with 3; otherwise the fixed reply label is shown.
        val replyCount = if (StringUtils.safeParseInt(commentItem.reply_count) > 0) {
            String.format(
                context.getString(R.string.str_comment_reply_count, commentItem.reply_count)
            )
        } else {
            "回复"
        }
        helper.setText(R.id.txt_comment_reply, replyCount)
        helper.setText(R.id.txt_comment_time, commentItem.comment_time)
        // BaseViewHolder.setVisible hides with INVISIBLE, so the delete button keeps its space in
        // the row when can_del is not "1".
        helper.setVisible(
            R.id.btn_comment_delete, TextUtils.equals(
                commentItem.can_del,
                "1"
            )
        )
    }

    private fun bindStatus(
        helper: BaseViewHolder,
        answerStatus: String?,
        answerJump: String?
    ) {
        val txtStatus = helper.getView<AppCompatTextView>(R.id.txt_status)
        // Status "1" shows the first fixed message with the sand-clock icon and hides the reason
        // line. Status "2" shows the second message, and it shows answerJump as the reason only
        // when that is non-empty; otherwise the reason line keeps its earlier visibility. Any
        // other status leaves the row untouched.
        if (answerStatus == "1") {
            txtStatus.text = "您的回答正在审核中，请耐心等待审核结果…"
            txtStatus.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.drawable_sand_clock,
                0,
                0,
                0
            )
            helper.setGone(R.id.txt_reason, true)
        } else if (answerStatus == "2") {
            txtStatus.text = "您的回答被驳回，建议修改"
            txtStatus.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.drawable_question_reason,
                0,
                0,
                0
            )
            if (!TextUtils.isEmpty(answerJump)) {
                helper.setGone(R.id.txt_reason, false)
                helper.setText(R.id.txt_reason, answerJump)
            }
        }
    }

    /**
     * Receives the answer id when the set-best icon is tapped; each setOnTextResultListener call
     * replaces the previous listener.
     */
    private var listener: OnTextResultListener? = null

    fun setOnTextResultListener(listener: OnTextResultListener) {
        this.listener = listener
    }
}
