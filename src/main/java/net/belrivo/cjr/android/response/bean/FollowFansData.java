/*
 * JSON model of one page of follow or fan entries. Each row holds a user's id, name, avatar and
 * rel_status. Only rel_status has a setter, so a screen can update a row after a follow toggle
 * without reloading the page.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

/**
 * One page of a user's follow list or fan list (v1/attention/followList, v1/attention/fanList).
 */
public class FollowFansData extends NoticePopContainer {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String uid;
        private String nickname;
        private String avatar;
        /**
         * Relation to the signed-in user: "2" following, "4" following each other; following adds
         * one and unfollowing subtracts one.
         */
        private String rel_status;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getRel_status() {
            return rel_status;
        }

        /**
         * Changes only this in-memory row; the other fields keep the values the server sent.
         */
        public void setRel_status(String rel_status) {
            this.rel_status = rel_status;
        }
    }
}
