/*
 * Binds comment replies into rows: avatar, nickname (orange and bold for official accounts), time,
 * background, an expandable body, and a delete button when allowed. When a reply answers another
 * reply, the body is the reply, a newline, then "//@nickname：" and the quoted reply. Only the
 * "//@nickname：" part is tinted. One checkedPositions array is passed with the row's layout
 * position to every ExpandableTextView, so all rows share the state it holds across binds.
 */
package net.belrivo.cjr.android.course.adapter

import android.text.TextUtils
import android.util.SparseBooleanArray
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenlenix.utils.GlideUtils
import com.zenlenix.weight.ExpandableTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.ReplyItem
import net.belrivo.cjr.android.response.bean.UserInfoItem
import net.ralmevio.android.utils.SpanUtils

/**
 * @描述 评论列表适配器
 **/
class ReplyListAdapter(layoutResId: Int) :
    BaseQuickAdapter<ReplyItem, BaseViewHolder>(layoutResId) {
    /**
     * Created on first use and kept for the adapter's lifetime. It is handed to each setContent
     * call together with the row's layout position.
     */
    private val checkedPositions: SparseBooleanArray by lazy(::SparseBooleanArray)

    init {
        // Taps on the avatar, nickname, expandable text and delete icon reach the child click
        // listener instead of counting as row clicks.
        addChildClickViewIds(
            R.id.iv_reply_cover,
            R.id.tv_reply_nickname,
            R.id.expandable_text,
            R.id.iv_reply_del
        )
    }

    override fun convert(holder: BaseViewHolder, item: ReplyItem) {
        bindReplyItem(holder, item)
    }

    protected fun bindReplyItem(helper: BaseViewHolder, bean: ReplyItem?) {
        bean?.run {
            val tvContext = helper.getView<ExpandableTextView>(R.id.tv_reply_content)
            val userInfo: UserInfoItem? = bean.userInfo
            val toReply = bean.toReply
            val isOfficer = bean.isOfficer
            val nickNameTv = helper.getView<TextView>(R.id.tv_reply_nickname)
            // With no userInfo the avatar, nickname and its colour are reset to defaults, so a
            // recycled row does not keep the previous user's values.
            userInfo?.let {
                val ivAva = helper.getView<ImageView>(R.id.iv_reply_cover)
                GlideUtils.loadCircle(
                    context,
                    R.mipmap.icon_circle_small_hold,
                    it.replyAvatar,
                    ivAva
                )
                helper.setText(R.id.tv_reply_nickname, it.replyNickname)
                if (TextUtils.equals(isOfficer, "1")) {
                    helper.setTextColor(
                        R.id.tv_reply_nickname,
                        ContextCompat.getColor(context, R.color.color_ffa500)
                    )
                    nickNameTv.paint.isFakeBoldText = true
                } else {
                    helper.setTextColor(
                        R.id.tv_reply_nickname,
                        ContextCompat.getColor(context, R.color.colorBlack4)
                    )
                    nickNameTv.paint.isFakeBoldText = false
                }
            } ?: run {
                helper.setImageResource(R.id.iv_reply_cover, R.mipmap.icon_circle_small_hold)
                helper.setText(R.id.tv_reply_nickname, "")
                helper.setTextColor(
                    R.id.tv_reply_nickname,
                    ContextCompat.getColor(context, R.color.colorBlack4)
                )
                nickNameTv.paint.isFakeBoldText = false
            }

            // The quoted form needs a toReply and a non-empty reply. Otherwise the reply text is
            // shown alone, and the same happens when toReply has no userInfo.
            if (toReply != null &&
                !TextUtils.isEmpty(bean.reply) &&
                bean.reply != null
            ) {
                if (toReply.userInfo != null) {
                    val replyNickName = toReply.userInfo!!.replyNickname
                    // Example: reply "Thanks" answering toReply nickname "abc" with reply "Hi"
                    // gives "Thanks\n//@abc：Hi". startIndex is 7, which skips the reply and the
                    // newline. endIndex is 7 + 7 = 14, which ends just after the colon, so only
                    // "//@abc：" is coloured.
                    val replyString = "//@$replyNickName："
                    val wholeString = "${bean.reply}\n$replyString${toReply.reply}"
                    val startIndex = bean.reply?.length?.plus(1)
                    val endIndex =
                        startIndex!!.plus(replyString.length)
                    tvContext.setContent(
                        SpanUtils.createColoredText(
                            wholeString,
                            ContextCompat.getColor(context, R.color.color_read_more),
                            startIndex,
                            endIndex
                        ), checkedPositions, helper.layoutPosition
                    )
                } else {
                    tvContext.setContent(
                        bean.reply,
                        checkedPositions,
                        helper.layoutPosition
                    )
                }
            } else {
                tvContext.setContent(
                    bean.reply,
                    checkedPositions,
                    helper.layoutPosition
                )
            }
            // Background, time and delete visibility are set on every bind. The delete icon shows
            // only when canDel is "1".
            helper.setBackgroundResource(R.id.cl_reply_root, bean.background)
            helper.setText(R.id.tv_reply_time, bean.replyTime)
            helper.setVisible(R.id.iv_reply_del, TextUtils.equals(bean.canDel, "1"))
        }
    }

}
