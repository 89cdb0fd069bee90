/*
 * Carries one comment reply with its author, text, time and like state.
 */
package net.belrivo.cjr.android.response.bean.comment

import net.belrivo.cjr.android.response.bean.UserInfoItem

/**
 * Nullable to_reply nests another ReplyItem, so replies can chain.
 */
data class ReplyItem(val reply_id: String, var reply_user_info: UserInfoItem?, var reply: String,
                     var reply_time: String, var to_reply: ReplyItem?, var can_del: String,
                     var like: String, var islike: String)
