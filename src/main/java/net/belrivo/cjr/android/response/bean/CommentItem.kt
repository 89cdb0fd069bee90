/*
 * Gson-mapped comment record: each key named in @SerializedName fills a nullable field, nested
 * user, medal and reply objects map to their own classes, and isAdd and expand start from Kotlin
 * default values.
 */
package net.belrivo.cjr.android.response.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CommentItem {

    /**
     * 消息id
     */
    @SerializedName("comment_id")
    var commentId: String? = null

    /**
     * Sort positions and the count and flag fields below stay as strings, not numbers or booleans.
     */
    @SerializedName("section_sort")
    var sectionSort: String? = null

    @SerializedName("chapter_sort")
    var chapterSort: String? = null

    /**
     * 消息
     */
    @SerializedName("comment")
    var commentContent: String? = null

    /**
     * 消息创建时间
     */
    @SerializedName("comment_time")
    var commentTime: String? = null

    /**
     * 是否可以删除
     */
    @SerializedName("can_del")
    var canDel: String? = null

    /**
     * 用户信息
     */
    @SerializedName("user_info")
    var userInfo: UserInfoItem? = null

    /**
     * 勋章信息
     */
    @SerializedName("medal")
    var medalItem: MineMedalItem? = null

    /**
     * 回复条数
     */
    @SerializedName("reply_count")
    var replyCount: String? = null

    /**
     * 回复列表
     */
    @SerializedName("reply_list")
    var replyList: List<ReplyItem>? = null

    @SerializedName("is_top")
    var isTop: String? = null

    /**
     * With no SerializedName, Gson looks for a key named isAdd; it keeps true when that key is
     * absent.
     */
    @Expose
    var isAdd: Boolean = true

    /**
     * Starts false unless the parsed JSON has an "expand" key.
     */
    var expand = false
}
