/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * the chat message model and the chat-history callback. Only the members the app uses.
 */
package com.vhall.business;

import java.util.List;

public class ChatServer {

    public interface ChatRecordCallback {
        void onDataLoaded(List<ChatInfo> list);

        void onFailed(int errorCode, String reason);
    }

    public static class ChatInfo {
        public String account_id;
        public String user_name;
        public String avatar;
        public String roleName;
        public String role;
        public String event;
        public String time;
        public List<AtListBean> atList;
        public ChatData msgData;

        /** A user mentioned (@) in the message. */
        public static class AtListBean {
        }

        /** The message body. */
        public static class ChatData {
            public String text;
        }
    }
}
