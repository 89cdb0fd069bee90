/*
 * One message entry whose filled fields vary with the payload. Any key missing from the JSON
 * leaves its field null.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

public class MsgItemBean {
    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public String msgType;
    @SerializedName("title")
    public String title;
    @SerializedName("cover")
    public String cover;
    @SerializedName("content")
    public String content;
    @SerializedName("url")
    public String url;
    /**
     * Creation time arrives under three separate keys (create_time, create_time_f and
     * create_time_t), each kept as its own String.
     */
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("create_time_f")
    public String createTimeF;
    @SerializedName("create_time_t")
    public String createTimeT;
    @SerializedName("notifier")
    public String notifier;

    @SerializedName("content_type")
    public String contentType;
    @SerializedName("action")
    public String action;
    @SerializedName("is_read")
    public String isRead;
    /**
     * reply_info nests a ReplyInfo, which may itself nest the reply it answers.
     */
    @SerializedName("reply_info")
    public ReplyInfo replyInfo;
    /**
     * with_user_info and follow_info both parse into UserInfoItem but land in separate fields.
     */
    @SerializedName("with_user_info")
    public UserInfoItem withUserInfo;
    /**
     * The send time uses the same three-key pattern as creation time: sendtime, sendtime_t and
     * sendtime_f.
     */
    @SerializedName("sendtime")
    public String sendTime;
    @SerializedName("sendtime_t")
    public String sendTimeT;
    @SerializedName("sendtime_f")
    public String sendTimeF;
    @SerializedName("withuid")
    public String withUserId;
    @SerializedName("unreadCount")
    public String unreadCount;
    @SerializedName("scheme")
    public String scheme;
    @SerializedName("newMsgCnt")
    public String newMsgCount;
    @SerializedName("follow_info")
    public UserInfoItem attentionInfo;
}
