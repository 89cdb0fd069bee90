/*
 * Response model for a course sub-page: a type string and a list of course summaries, each with
 * schedule count, image, id, descriptions and teacher.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class CourseSubpageListData extends NoticePopContainer {

    public String type;
    public List<CourseSubpageListBean> list;

    public static class CourseSubpageListBean {

        public String scheduleNum;
        public String listImgUrl;
        public String courseId;
        public String shortDesc;
        public String courseName;
        public String teacherName;
    }
}
