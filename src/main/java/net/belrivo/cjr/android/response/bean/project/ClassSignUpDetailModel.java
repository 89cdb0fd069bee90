/*
 * Gson model of one page of people signed up for a class. Each ListBean row is one person, with
 * id, nickname, avatar, sign-up time and a status string, all read-only.
 */
package net.belrivo.cjr.android.response.bean.project;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

/**
 * 班级报名人员，一页 (v1/project/2.0/classSignDetail).
 */
public class ClassSignUpDetailModel extends NoticePopContainer {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一位报名人员
     */
    public static class ListBean {
        private String uid;
        /**
         * Maps "nick_name"; uid and avatar bind by their own names.
         */
        @SerializedName("nick_name")
        private String nickName;
        private String avatar;
        /**
         * Sign-up time as sent, not parsed into a date.
         */
        @SerializedName("sign_time")
        private String signTime;
        /**
         * 1 报名成功 2 申请取消 其他 取消报名
         */
        private String status;

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSignTime() {
            return signTime;
        }

        public String getStatus() {
            return status;
        }
    }
}
