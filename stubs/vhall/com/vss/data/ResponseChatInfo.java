/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * a chat message from the chat list. Only the members the app calls.
 */
package vhall.com.vss.data;

import java.io.Serializable;
import java.util.List;

public class ResponseChatInfo implements Serializable {
    private DataBean data;
    private ContextBean context;
    private String third_party_user_id;
    private String nickname;
    private String avatar;
    private String role_name;
    private String date_time;

    public DataBean getData() {
        return data;
    }

    public ContextBean getContext() {
        return context;
    }

    public String getThird_party_user_id() {
        return third_party_user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getDate_time() {
        return date_time;
    }

    public static class DataBean implements Serializable {
        private String type;
        private List<String> image_urls;
        private String text_content;

        /** "text" or "image". */
        public String getType() {
            return type;
        }

        public List<String> getImage_urls() {
            return image_urls;
        }

        public String getText_content() {
            return text_content;
        }
    }

    public static class ContextBean implements Serializable {
        private List<AtListBean> atList;
        private ReplyMsgBean replyMsg;

        public List<AtListBean> getAtList() {
            return atList;
        }

        public ReplyMsgBean getReplyMsg() {
            return replyMsg;
        }

        /** A user mentioned (@) in the message. */
        public static class AtListBean implements Serializable {
            private String nickName;

            public String getNickName() {
                return nickName;
            }
        }

        /** The message replied to. */
        public static class ReplyMsgBean implements Serializable {
            private String nickName;

            public String getNickName() {
                return nickName;
            }
        }
    }
}
