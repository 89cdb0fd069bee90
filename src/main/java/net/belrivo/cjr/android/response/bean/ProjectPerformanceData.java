/*
 * Holds a project's performance response: a project name and grade, an offset string, and one
 * grade row per course. Gson fills the private fields directly by reflection, so the getters and
 * setters serve callers, not parsing.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class ProjectPerformanceData extends NoticePopContainer {

    private ProjectinfoBean projectinfo;
    private String offset;
    private List<ListBean> list;

    public ProjectinfoBean getProjectinfo() {
        return projectinfo;
    }

    public void setProjectinfo(ProjectinfoBean projectinfo) {
        this.projectinfo = projectinfo;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * The private fields keep the server's underscored names, so they match the JSON keys without
     * annotations.
     */
    public static class ProjectinfoBean {
        private String project_name;
        private String project_grade;

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getProject_grade() {
            return project_grade;
        }

        public void setProject_grade(String project_grade) {
            this.project_grade = project_grade;
        }
    }

    /**
     * Unlike ProjectinfoBean, this class exposes its fields publicly with no accessors.
     */
    public static class ListBean {
        public String course_id;
        public String course_grade;
        public String course_name;
        public String score_time;
    }
}
