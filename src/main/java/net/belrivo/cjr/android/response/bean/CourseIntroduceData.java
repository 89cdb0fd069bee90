/*
 * JSON model of a course introduction. Public fields are filled straight from the response, and
 * some also have getters, so screens read either way. TeachersBean rows carry the teacher list and
 * ChampionBean the exam champion. Any key the server omits leaves its field null, lists included.
 * Flags and counts are strings, so callers compare them with string literals such as "1", not with
 * numbers.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

/**
 * Course introduction (v1/course/view/detailDesc): course info, teachers, the exam champion and
 * the html description. No annotations, so each field name is its JSON key; counts, flags and the
 * score stay strings as the server sends them.
 */
public class CourseIntroduceData extends NoticePopContainer {
    public String name;
    public String coverImageUrl;
    /**
     * 在学人数
     */
    public String peoples;
    /**
     * 文件数
     */
    public String files;
    /**
     * 课程时长（分钟）
     */
    public String times;
    /**
     * "1": the course has an exam
     */
    public String hasExam;
    /**
     * "1": the course is finished (no more updates)
     */
    public String isFinish;
    /**
     * 评分, as "a.b"; the screens round it to half stars and write it back
     */
    public String reviewNumber;
    /**
     * 证书状态: "2" and "3" show a certificate tip
     */
    public String certificate_status;
    /**
     * "0" not studied yet (commenting and rating are blocked)
     */
    public String studyStatus;
    /**
     * 0购买 1学习 2考试 3再考一遍
     */
    public String courseStatus;
    /**
     * "1": in the learning plan
     */
    public String isSubscribePlan;
    /**
     * "1": collected
     */
    public String favorite;
    /**
     * 课程简介 (html)
     */
    public String courseDesc;
    /**
     * Share data for the course; null when the response carries no share object.
     */
    public ShareItem share;
    /**
     * One entry per teacher in the order sent; null, not empty, when the key is missing.
     */
    public List<TeachersBean> teachers;
    /**
     * Null when the response has no champion, so callers check it before reading its fields.
     */
    public ChampionBean champion;

    public String getName() {
        return name;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getPeoples() {
        return peoples;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public String getIsSubscribePlan() {
        return isSubscribePlan;
    }

    public String getFavorite() {
        return favorite;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public List<TeachersBean> getTeachers() {
        return teachers;
    }

    /**
     * 讲师
     */
    public static class TeachersBean {
        public String teacherId;
        public String name;
        public String avatar;
        public String desc;

        public String getTeacherId() {
            return teacherId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * 考试冠军; accuracy ends with its unit ("%") and examTime reads "x分y秒"
     */
    public static class ChampionBean {
        /**
         * Champion fields have no getters and are read directly; accuracy and examTime are shown
         * as the strings arrive.
         */
        public String uid;
        public String name;
        public String avatar;
        public String accuracy;
        public String examTime;
    }
}
