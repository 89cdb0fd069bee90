/*
 * Holds one chat message for display, built from either of two SDK message shapes: fromChatInfo
 * takes a ChatServer.ChatInfo and fromResponse takes a ResponseChatInfo, each copying sender,
 * role, time, mention list and text or image into the same fields. Each factory also sets the mine
 * flag by comparing the sender id with VhallSDK.getUserId(). setRoleName keeps role in step with
 * the role name, so the order in which setRoleName and setRole are called decides which role value
 * stays.
 */
package net.belrivo.lib_live.chat;

import android.text.TextUtils;

import com.vhall.business.ChatServer;
import com.vhall.business.VhallSDK;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import vhall.com.vss.data.ResponseChatInfo;

public class ChatMessage implements Serializable {
    private String text;
    private String type;
    private String roomId;
    private String nickname;
    private String avatar;
    private String userId;
    private String time;
    //消息id
    private String id;
    //url地址
    private String url;
    //聊天消息是否是本人
    private boolean mine;
    //事件
    public String event = "msg";
    //当前消息的图片集合
    private List<String> imageUrls;
    //当前消息的图片
    private String imageUrl;
    // 角色名
    private String roleName;
    //角色
    private String role;
    //回复人的昵称
    private String replyName;
    /**
     * Mentions as carried by ResponseChatInfo; only fromResponse fills it, and only when the
     * response has a context.
     */
    private List<ResponseChatInfo.ContextBean.AtListBean> atListResponse;
    /**
     * Mentions as carried by ChatServer.ChatInfo; only fromChatInfo fills it.
     */
    private List<ChatServer.ChatInfo.AtListBean> atListChat;

    /**
     * 获取回复消息的用户昵称
     */
    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setRoomId(String room_id) {
        this.roomId = room_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Both factories compare this same sender id with VhallSDK.getUserId() when they set mine.
     */
    public void setUserId(String account_id) {
        this.userId = account_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAtListResponse(List<ResponseChatInfo.ContextBean.AtListBean> atList) {
        this.atListResponse = atList;
    }

    public List<ResponseChatInfo.ContextBean.AtListBean> getAtListResponse() {
        return atListResponse;
    }

    public void setAtListChat(List<ChatServer.ChatInfo.AtListBean> atList) {
        this.atListChat = atList;
    }

    public List<ChatServer.ChatInfo.AtListBean> getAtListChat() {
        return atListChat;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * Numeric codes and names map to the same role, e.g. "2" and "user" both give "user". Any other
     * value, null included, leaves role unchanged.
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
        // A null name is switched on as the empty string, which matches no case, because a switch
        // on a null String would throw a NullPointerException.
        switch (roleName == null ? "" : roleName) {
            case "1":
            case "host":
                role = "host";
                break;
            case "2":
            case "user":
                role = "user";
                break;
            case "3":
            case "assistant":
                role = "assistant";
                break;
            case "4":
            case "guest":
                role = "guest";
                break;
        }
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * "host", "user", "assistant" or "guest" as setRoleName derives it, or the value setRole gave.
     */
    public String getRole() {
        return role;
    }

    /**
     * 转换聊天消息为本地的聊天消息
     */
    public static ChatMessage fromChatInfo(ChatServer.ChatInfo data) {
        // Rejects a null input and a message whose msgData is present but has empty text; a
        // ChatInfo with no msgData at all still becomes a message, with its text left null.
        if (data != null && (data.msgData == null || !TextUtils.isEmpty(data.msgData.text))) {
            ChatMessage message = new ChatMessage();
            message.setUserId(data.account_id);
            message.setNickname(data.user_name);
            message.setAvatar(data.avatar);
            //角色名
            message.setRoleName(data.roleName);
            // Runs after setRoleName, so data.role, even when null, replaces the role derived from
            // the role name.
            message.setRole(data.role);
            message.setType("text");
            // Replaces the default event "msg" with the SDK's event, which may be null.
            message.event = data.event;
            message.setTime(data.time);
            message.setAtListChat(data.atList);
            if (data.msgData != null) {
                message.setText(data.msgData.text + "");
            }
            // Stays false when the SDK has no current user id; otherwise it is true only when that
            // id exactly equals the sender's account_id.
            message.setMine(false);
            if (!TextUtils.isEmpty(VhallSDK.getUserId())) {
                String userId = VhallSDK.getUserId();
                message.setMine(Objects.equals(data.account_id, userId));
            }
            return message;
        } else {
            return null;
        }
    }

    /**
     * 转换 ResponseChatInfo 为本地的聊天消息
     */
    public static ChatMessage fromResponse(ResponseChatInfo responseChatInfo) {
        // responseChatInfo itself must be non-null; only a null data part yields a null result.
        ResponseChatInfo.DataBean data = responseChatInfo.getData();
        if (data == null) {
            return null;
        }
        String type = data.getType();
        ChatMessage message = new ChatMessage();
        message.setUserId(responseChatInfo.getThird_party_user_id());
        message.setNickname(responseChatInfo.getNickname());
        message.setAvatar(responseChatInfo.getAvatar());
        //角色名
        message.setRoleName(responseChatInfo.getRole_name());
        message.setType(type);
        if (responseChatInfo.getContext() != null) {
            message.setAtListResponse(responseChatInfo.getContext().getAtList());
        }
        // For images only the first URL is kept, in imageUrl; imageUrls is not set, and a null or
        // empty list leaves imageUrl null.
        if (TextUtils.equals(type, "image")) {
            List<String> imageUrls = data.getImage_urls();
            if (imageUrls != null && imageUrls.size() > 0) {
                message.setImageUrl(imageUrls.get(0));
            }
        } else {
            // A null text content leaves text null. When the context carries a reply, its nickname
            // is prefixed and kept as replyName, e.g. nickname "Ann" and text "hi" give "@Ann hi".
            if (data.getText_content() != null) {
                String s = "";
                if (responseChatInfo.getContext() != null && responseChatInfo.getContext().getReplyMsg() != null) {
                    s = "@" + responseChatInfo.getContext().getReplyMsg().getNickName() + " ";
                    message.setReplyName(responseChatInfo.getContext().getReplyMsg().getNickName());
                }
                message.setText(s + responseChatInfo.getData().getText_content() + "");
            }
        }
        // date_time is copied as the server sent it, without parsing.
        message.setTime(responseChatInfo.getDate_time());
        message.setMine(false);
        if (!TextUtils.isEmpty(VhallSDK.getUserId())) {
            String userId = VhallSDK.getUserId();
            message.setMine(Objects.equals(responseChatInfo.getThird_party_user_id(), userId));
        }
        return message;
    }

    @Override
    public String toString() {
        // Uses its own labels for some fields, e.g. mine prints as isMy and text as text_content.
        return "MessageChatData{" +
                "text_content='" + text + '\'' +
                ", type='" + type + '\'' +
                ", room_id='" + roomId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", userId='" + userId + '\'' +
                ", time='" + time + '\'' +
                ", id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", isMy=" + mine +
                ", event='" + event + '\'' +
                ", image_urls=" + imageUrls +
                ", image_url='" + imageUrl + '\'' +
                ", roleName='" + roleName + '\'' +
                ", role='" + role + '\'' +
                '}';
    }
}
