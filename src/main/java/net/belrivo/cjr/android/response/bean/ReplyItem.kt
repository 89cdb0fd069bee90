/*
 * Holds one comment reply read from JSON, where toReply nests another ReplyItem for the reply it
 * answers, and expand and background carry view state.
 */
package net.belrivo.cjr.android.response.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import net.belrivo.cjr.android.base2.NoticePopContainer

/**
 * 评论回复
 */
class ReplyItem : NoticePopContainer() {
    @Expose
    var commentId: String? = null

    @Expose
    var parentPos = 0

    /**
     * Same type as this class, so replies can nest inside replies.
     */
    @SerializedName("to_reply")
    var toReply: ReplyItem? = null

    @SerializedName("reply_user_info")
    var userInfo: UserInfoItem? = null

    @SerializedName("reply_time")
    var replyTime: String? = null

    /**
     * Flags such as canDel and isOfficer stay strings as received.
     */
    @SerializedName("can_del")
    var canDel: String? = null

    @SerializedName("reply_id")
    var replyId: String? = null

    @SerializedName("is_officer")
    var isOfficer: String? = null

    @SerializedName("reply")
    var reply: String? = null

    // 视图展开状态
    var expand = false

    // 背景
    @Expose
    var background = 0
}
