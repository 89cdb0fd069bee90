/*
 * JSON model of a system message detail. The entries come as a list of ListBean rows, read-only
 * through getters; any field may be null if its key is absent.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

/**
 * System message detail (v1/message/sysdetail): the message entries to show, each with its
 * title, content, creation time and sender.
 */
public class MessageDetailData extends NoticePopContainer {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private String content;
        /**
         * Sender name as sent; it may be null when the message has no notifier key.
         */
        private String notifier;
        /**
         * Creation time as display text.
         */
        private String create_time_t;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getNotifier() {
            return notifier;
        }

        public String getCreate_time_t() {
            return create_time_t;
        }
    }
}
