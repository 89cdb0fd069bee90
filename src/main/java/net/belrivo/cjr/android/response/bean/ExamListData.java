/*
 * JSON model of one page of exam records. Each ListBean row carries the exam's ids, its state
 * strings and two nested objects: SectionInfoBean for a section test and CourseInfoBean for a
 * course exam. A screen reads the name from whichever one matches exam_type. Most fields are
 * private with getters only, so only the JSON parser sets them.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

/**
 * 考试记录列表 (v1/exam/listing), one page of the user's course exams. Fields use the snake_case
 * JSON keys as their names, like ExamData.
 */
public class ExamListData extends NoticePopContainer {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One exam record. course_rule is public and read directly; the other fields go through
     * getters.
     */
    public static class ListBean {
        /**
         * "0" means the user no longer has access to the course.
         */
        public String course_rule;
        private String rid;
        private String course_id;
        private String section_id;
        /**
         * "1" a section test, any other value a course exam.
         */
        private String exam_type;
        /**
         * "1" unfinished, any other value finished.
         */
        private String status;
        /**
         * progress, remaining_time and finish_time stay strings as sent, so a caller doing
         * arithmetic must parse them and handle null.
         */
        private String progress;
        private String remaining_time;
        private String finish_time;
        /**
         * "1" passed.
         */
        private String passed;
        private String score;
        /**
         * Either nested object may be null when the JSON omits it, so check it before reading its
         * name.
         */
        private SectionInfoBean section_info;
        private CourseInfoBean course_info;

        public String getRid() {
            return rid;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getSection_id() {
            return section_id;
        }

        public String getExam_type() {
            return exam_type;
        }

        public String getStatus() {
            return status;
        }

        public String getProgress() {
            return progress;
        }

        public String getRemaining_time() {
            return remaining_time;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public String getPassed() {
            return passed;
        }

        public String getScore() {
            return score;
        }

        public SectionInfoBean getSection_info() {
            return section_info;
        }

        public CourseInfoBean getCourse_info() {
            return course_info;
        }
    }

    /**
     * The section a test belongs to.
     */
    public static class SectionInfoBean {
        /**
         * Public and read directly, with no getter, unlike section_sort below.
         */
        public String course_name;
        private String section_sort;

        public String getSection_sort() {
            return section_sort;
        }
    }

    /**
     * The course an exam belongs to.
     */
    public static class CourseInfoBean {
        private String course_name;

        public String getCourse_name() {
            return course_name;
        }
    }
}
