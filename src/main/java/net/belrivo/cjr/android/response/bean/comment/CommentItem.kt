/*
 * Describes one comment with its author, replies and related data.
 */
package net.belrivo.cjr.android.response.bean.comment

import net.belrivo.cjr.android.response.bean.UserInfoItem
import net.belrivo.cjr.android.response.bean.consult.RelData

/**
 * Counts and flags are strings; user_info, reply_list and rel_data are nullable, but ext is not.
 */
data class CommentItem(
    var comment_id: String,
    var comment: String,
    var comment_time: String,
    var user_info: UserInfoItem?,
    var like: String,
    var islike: String,
    var can_del: String,
    var reply_list: ArrayList<ReplyItem>?,
    var reply_count: String,
    val ext: ExtData,
    val rel_data: RelData?
)
