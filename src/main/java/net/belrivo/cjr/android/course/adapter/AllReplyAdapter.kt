/*
 * Binds a list that mixes one top-level comment row with its reply rows, choosing a layout per
 * CommentReplyItem type and loading more through LoadMoreModule. convert hands each row to
 * convertItem, which dispatches on itemType to bindCommentItem or bindReplyItem. Any other type
 * binds nothing. Both binders put their text into an ExpandableTextView, passing one adapter-wide
 * SparseBooleanArray together with the holder's layout position, so rows of both kinds share that
 * one array. The registered child views send their clicks to the adapter's child-click listener.
 */
package net.belrivo.cjr.android.course.adapter

import android.text.TextUtils
import android.util.SparseBooleanArray
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zenlenix.utils.GlideUtils
import com.zenlenix.weight.ExpandableTextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.course.item.CommentReplyItem
import net.belrivo.cjr.android.response.bean.CommentItem
import net.belrivo.cjr.android.response.bean.ReplyItem
import net.ralmevio.android.utils.SpanUtils

class AllReplyAdapter(list:ArrayList<CommentReplyItem>?) : BaseMultiItemQuickAdapter<CommentReplyItem, BaseViewHolder>(list),
  LoadMoreModule {

  /**
   * Created on first access. Both binders reach it only through checkedItems, so every row passes
   * this same array along with its own layout position.
   */
  private val checkedStates by lazy { SparseBooleanArray() }

  override fun convert(holder: BaseViewHolder, item: CommentReplyItem) {
    convertItem(holder,item)
  }

  init {
    addItemType(CommentReplyItem.TYPE_COMMENT, R.layout.item_reply_comment)
    addItemType(CommentReplyItem.TYPE_REPLY,R.layout.item_reply)
    // Clicks on the two avatars, the expandable body and the delete view go to the child-click
    // listener instead of the row click.
    addChildClickViewIds(R.id.iv_reply_comment_cover,R.id.expandable_text,R.id.tv_reply_del,R.id.iv_reply_cover)
  }


  protected fun convertItem(helper:BaseViewHolder, item: CommentReplyItem?) {
    if (item == null) return
    when (item.itemType) {
      CommentReplyItem.TYPE_COMMENT -> {
        bindCommentItem(helper, item.commentItem)
      }
      CommentReplyItem.TYPE_REPLY -> bindReplyItem(helper, item.replyItem)
    }

  }

  private fun bindCommentItem(holder: BaseViewHolder, item: CommentItem?) {
    if (item == null) return
    val expandableTextView = holder.getView<ExpandableTextView>(R.id.tv_reply_comment_content)
    // The top comment gets Int.MAX_VALUE as its collapsed-line limit, while reply rows keep
    // whatever limit the view already has.
    expandableTextView.setMaxCollapsedLines(Int.MAX_VALUE)
    val userInfo = item.userInfo
    if (userInfo != null) {
      val coverView = holder.getView<ImageView>(R.id.iv_reply_comment_cover)
      GlideUtils.loadCircle(context, R.mipmap.icon_circle_small_hold, userInfo.avatar, coverView)
      holder.setText(R.id.tv_reply_comment_nickname, userInfo.nickName)
    }
    holder.setText(R.id.tv_reply_comment_time, item.commentTime)
    // The chapter and section label is set only when both sort values are non-empty; otherwise
    // this view's text is left untouched.
    if ((!TextUtils.isEmpty(item.chapterSort)) && (!TextUtils.isEmpty(item.sectionSort))) {
      holder.setText(
        R.id.tv_reply_comment_section,
        "第" + item.chapterSort + "章" + "第" + item.sectionSort + "节"
      )
    }
    expandableTextView.setContent(item.commentContent, checkedItems, holder.layoutPosition)
  }

  private fun bindReplyItem(
    holder: BaseViewHolder,
    item: ReplyItem?
  ) {
    if (item == null) return
    val expandableTextView =
      holder.getView<ExpandableTextView>(R.id.tv_reply_content)
    val userInfo = item.userInfo
    val toReply = item.toReply
    val officer = item.isOfficer
    if (userInfo != null) {
      val coverView = holder.getView<ImageView>(R.id.iv_reply_cover)
      GlideUtils.loadCircle(
        context,
        R.mipmap.icon_circle_small_hold,
        userInfo.replyAvatar,
        coverView
      )

      val nicknameView = holder.getView<TextView>(R.id.tv_reply_nickname)
      nicknameView.setText(userInfo.replyNickname)
      // Officer replies get color_ffa500 and all others get colorBlack4. Both branches set a color
      // because a recycled holder would otherwise keep the previous row's color.
      if (TextUtils.equals(officer, "1")) {
        nicknameView.setTextColor(
          ContextCompat
            .getColor(
              context,
              R.color.color_ffa500
            )
        )
      } else {
        nicknameView.setTextColor(
          ContextCompat
            .getColor(context, R.color.colorBlack4)
        )
      }
    }
    if (toReply == null || TextUtils.isEmpty(item.reply)) {
      expandableTextView.setContent(item.reply, checkedItems, holder.layoutPosition)
    } else {
      // A quoted reply renders as the reply text, a newline, a //@nickname prefix and then the
      // quoted text. start skips the reply and the newline so that only the prefix is colored.
      // Example: for reply "ok" (length 2), start is 3, and the color runs from 3 to 3 plus the
      // prefix length.
      if (toReply.userInfo != null) {
        val replyToUserInfo = toReply.userInfo
        val replyToName: String = "//@" + replyToUserInfo!!.replyNickname + "："
        val content: String = item.reply + "\n" + replyToName + toReply.reply
        val start: Int = item.reply.toString().length + 1
        expandableTextView.setContent(
          SpanUtils.createColoredText(
            content,
            ContextCompat.getColor(context, R.color.color_read_more),
            start,
            start + replyToName.length
          ),
          checkedItems, holder.layoutPosition
        )
      } else {
        expandableTextView.setContent(item.reply, checkedItems, holder.layoutPosition)
      }

    }


    holder.setText(R.id.tv_reply_time, item.replyTime)
    holder.setBackgroundResource(R.id.cl_reply_root, item.background)
    // The delete view is shown only when canDel is "1".
    holder.setVisible(R.id.tv_reply_del, TextUtils.equals(item.canDel, "1"))


  }

  private val checkedItems: SparseBooleanArray
    private get() = checkedStates
}
