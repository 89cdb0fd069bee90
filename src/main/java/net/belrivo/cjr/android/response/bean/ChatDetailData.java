/*
 * Private message detail reply: the other user's info, the friendship status string, a total count
 * and the message list, mapped from their keys by SerializedName.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class ChatDetailData extends NoticePopContainer {
    //with_user_info	用户信息
    //rel_status	好友关系
    //list	私信列表
    @SerializedName("with_user_info")
    public UserInfoItem userInfo;
    @SerializedName("rel_status")
    public String relStatus;
    @SerializedName("total")
    public String total;
    @SerializedName("list")
    public List<MsgItemBean> list;

}
