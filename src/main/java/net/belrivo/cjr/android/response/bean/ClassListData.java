/*
 * Class listing reply: a signup status plus one entry per class with dates, counts, location and
 * teacher details as strings.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class ClassListData extends NoticePopContainer {
    public String signupStatus;
    public List<ListBean> list;

    public static class ListBean {
        public String classId;
        public String totalClassNum;
        public String totalEnrolmentNum;
        public String startDate;
        public String endDate;
        public String classNum;
        /**
         * Gson matches this field to the key localtion exactly, since no SerializedName renames
         * it.
         */
        public String localtion;
        public String teacherName;
        public String teacherPhone;
        public String status;
        public String consult;
        public String teacherAvatar;
        public String teacherId;
    }
}
