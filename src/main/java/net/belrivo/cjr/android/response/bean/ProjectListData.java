/*
 * JSON model of one page of the user's signed-up projects. Each row holds the project's id, name,
 * image and status codes as strings. Only is_new has a setter, so a caller can change a row's
 * new-project flag in place without refetching.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

/**
 * 我报名的项目，一页 (v1/user/project). Field names are the JSON keys, as in ProjectPerformanceData.
 */
public class ProjectListData extends NoticePopContainer {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String project_id;
        private String project_name;
        private String list_img_url;
        /**
         * 0 报名中 1 截止报名 2 授课中 3 已结束
         */
        private String status;
        /**
         * "0" 时不显示新项目小红点
         */
        private String is_new;
        private String project_grade;
        /**
         * "0" 时不能查看成绩
         */
        private String project_course_grade;

        public String getProject_id() {
            return project_id;
        }

        public String getProject_name() {
            return project_name;
        }

        public String getList_img_url() {
            return list_img_url;
        }

        public String getStatus() {
            return status;
        }

        public String getIs_new() {
            return is_new;
        }

        /**
         * Updates only this in-memory row; nothing here sends the change anywhere.
         */
        public void setIs_new(String is_new) {
            this.is_new = is_new;
        }

        public String getProject_grade() {
            return project_grade;
        }

        public String getProject_course_grade() {
            return project_course_grade;
        }
    }
}
