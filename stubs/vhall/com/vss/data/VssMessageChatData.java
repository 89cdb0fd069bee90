/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * payload of a "service_im"/"service_custom" chat message. Only the members the app calls.
 */
package vhall.com.vss.data;

import java.io.Serializable;
import java.util.List;

public class VssMessageChatData implements Serializable {
    /** "msg" for a chat message. */
    public String event;
    private String type;
    private String avatar;
    private String nickname;
    private String userId;
    private String time;
    private String roleName;
    private String room_id;
    private String image_url;
    private List<String> image_urls;
    private String text_content;
    private boolean isMy;
    private List<ResponseChatInfo.ContextBean.AtListBean> atlist;

    public String getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }

    public String getTime() {
        return time;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public List<String> getImage_urls() {
        return image_urls;
    }

    public String getText_content() {
        return text_content;
    }

    /** True when the current user sent it. */
    public boolean isMy() {
        return isMy;
    }

    public List<ResponseChatInfo.ContextBean.AtListBean> getAtlist() {
        return atlist;
    }
}
