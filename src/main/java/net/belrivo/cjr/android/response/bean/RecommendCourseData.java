/*
 * Holds a list of recommended course entries mapped by exact field names, with counts such as
 * signUpNum kept as Strings.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class RecommendCourseData extends NoticePopContainer {
    public List<ListBean> list;

    public static class ListBean {
        public String courseName;
        public String shortDesc;
        public String teacherName;
        public String signUpNum;
        public String listImgUrl;
        public String courseId;
        public String certificateStatus;
        public String type;
    }
}
