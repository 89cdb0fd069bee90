/*
 * JSON model of the user's schedule list. Each ListBean row is either a course or a project,
 * chosen by type. A row holds both the course fields and the project fields, so a caller branches
 * on type to know which set to read. Some fields are public and read directly; others are private
 * and read through getters.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

/**
 * 课程表 (v1/course/schedule/list): the user's courses (type "1") and projects (type "2"). The
 * keys are the ones CourseItemBean reads from the same endpoint.
 */
public class SyllabusListData extends NoticePopContainer {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * "0" means the user no longer has access to the course.
         */
        public String course_rule;
        /**
         * "1" a newly added course, "0" seen.
         */
        public String courseNew;
        /**
         * Progress as a string; a caller that needs a number parses it and must handle null.
         */
        public String processRate;
        public String isNew;
        public String projectId;
        public String projectName;
        public String statusName;
        /**
         * Private with a getter, unlike the public fields above; the JSON fills both kinds the
         * same way.
         */
        private String type;
        private String courseId;
        private String courseName;
        private String isFinish;
        private String signUpNum;
        private String listImgUrl;

        public String getType() {
            return type;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getIsFinish() {
            return isFinish;
        }

        public String getSignUpNum() {
            return signUpNum;
        }

        public String getListImgUrl() {
            return listImgUrl;
        }
    }
}
