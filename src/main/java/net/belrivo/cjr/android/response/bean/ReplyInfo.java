/*
 * One reply that may point through to_reply to the reply it answers. This forms a chain that ends
 * where to_reply is absent or null.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

public class ReplyInfo {
    @SerializedName("reply_id")
    public String replyId;
    @SerializedName("comment_id")
    public String commentId;
    @SerializedName("reply")
    public String replyContent;
    @SerializedName("to_reply")
    public ReplyInfo toReply;
    @SerializedName("reply_type")
    public String replyType;
    @SerializedName("reply_user_info")
    public UserInfoItem replyUserInfo;
}
