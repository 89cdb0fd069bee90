/*
 * Latest-history response nested three levels deep: the last studied course record, its course
 * info and that course's teacher. No field is annotated, so Gson matches each JSON key to the
 * field name exactly, and renaming a field changes the key it reads.
 */
package net.belrivo.cjr.android.response.bean;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class StudyRecordData extends NoticePopContainer {

    public LatestHistoryBean latest_history;

    public static class LatestHistoryBean {
        public String course_id;
        public String course_rule;
        public String section_id;
        public String type;
        /*
        字段：learning_duration
        描述：学习时长
         */
        public String learning_duration;

        /*
        字段：learning_percent
        描述：进度
         */
        public String learning_percent;

        /*
          字段：learning_count
        描述：学习次数
         */
        public String learning_count;

        /**
         * Stays null when the response omits course_info; teacher_info inside it follows the same
         * rule.
         */
        public CourseInfoBean course_info;

        public static class CourseInfoBean {
            public String course_name;
            public String is_finish;
            public String section_num;
            public TeacherInfoBean teacher_info;


            /**
             * teacherId here is camelCase while the surrounding keys are snake_case, because each
             * key is simply the field name.
             */
            public static class TeacherInfoBean {
                public String teacherId;
                public String name;
                public String avatar;
                public String desc;
                public String score;

            }
        }
    }
}
