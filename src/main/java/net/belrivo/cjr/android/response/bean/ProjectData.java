/*
 * Holds a project's detail response and its course list. Nothing is renamed, so every field is
 * mapped by its exact name, and signup_end_time must keep its underscores.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class ProjectData extends NoticePopContainer {
    public String name;
    public String totalCourse;
    public String signUpNum;
    public String coverImageUrl;
    public String status;
    public String signup_end_time;
    public String projectId;
    public String projectDesc;
    public String projectStatus;
    public List<CourseListBean> courseList;

    /**
     * Each course entry carries its own signUpNum, separate from the project-level signUpNum.
     */
    public static class CourseListBean {
        public String listImgUrl;
        public String courseName;
        public String shortDesc;
        public String type;
        public String courseId;
        public String teacherName;
        public String signUpNum;
    }
}
