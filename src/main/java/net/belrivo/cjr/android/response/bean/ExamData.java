/*
 * Exam state returned for one step of an exam: the current question, section and course context,
 * progress, score and ranking figures, and a flower reward block. Gson fills it from JSON, mostly
 * by field name. Most fields sit behind plain getters and setters, while a few are public and can
 * be set directly. The class and every nested bean implement Serializable, so the whole graph can
 * be passed with Java serialization. Numbers and flags are all kept as strings, and no method here
 * parses or derives anything.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

/**
 * Java serialization walks every non-transient field. Any object type added here must itself be
 * Serializable, or writing the object throws NotSerializableException.
 */
public class ExamData extends NoticePopContainer implements Serializable {

    /**
     * Private fields need no accessor for Gson, which sets them by reflection; the getters and
     * setters are for app code.
     */
    private String rid;

    /**
     * Public fields such as analysis and is_correct can be read directly or through their getters,
     * and both touch the same value.
     */
    public String analysis;
    public String is_correct;
    public String course_complete; //后台那边课程是否学完
    /**
     * The field name matches the JSON key Qr_code as written, capital Q included.
     */
    public String Qr_code;
    public String share_content;

    public String examRule;
    /**
     * Holds the correct answers as strings. It is null when the response omits the key, not an
     * empty list.
     */
    private List<String> correct_answer;
    private String status;
    private String exam_type;
    private String section_id;
    private SectionInfoBean section_info;
    private String current_progress; //答题进度
    private String question_count;
    /**
     * On reading, a value under either question_info or next_question lands here. On writing, Gson
     * emits only question_info.
     */
    @SerializedName(value ="question_info",alternate = "next_question")
    private QuestionInfoBean question_info;
    /**
     * A JSON number is accepted too: Gson's string adapter turns 85 into "85".
     */
    private String exam_score;//当前成绩
    private String exam_passed;//是否通过考试
    private String exam_accuracy;//准确率
    private String exam_elapsed_time;
    /**
     * Null unless the response carries ranking_info, so callers must check it before reading its
     * sub-beans.
     */
    private RankingInfoBean ranking_info;
    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getIs_correct() {
        return is_correct;
    }

    public void setIs_correct(String is_correct) {
        this.is_correct = is_correct;
    }

    /**
     * These four fields sit between accessor groups, but their position does not change how Gson
     * or Java serialization map them.
     */
    private String remaining_time;
    private String first_section_id;
    /**
     * The course name, cover and has_exam flag for the exam's course, held as a nested
     * CourseInfoBean.
     */
    private CourseInfoBean course_info;
    private String course_id;

    public String getRemaining_time() {
        return remaining_time;
    }

    public void setRemaining_time(String remaining_time) {
        this.remaining_time = remaining_time;
    }

    public String getFirst_section_id() {
        return first_section_id;
    }

    public void setFirst_section_id(String first_section_id) {
        this.first_section_id = first_section_id;
    }

    public CourseInfoBean getCourse_info() {
        return course_info;
    }

    public void setCourse_info(CourseInfoBean course_info) {
        this.course_info = course_info;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }


    /**
     * A static nested bean, so Gson can build it without an ExamData instance. It is Serializable
     * because ExamData's fields reach it.
     */
    public static class CourseInfoBean implements Serializable {

        private String course_name;
        private String cover_image_url;
        /**
         * A string flag whose values are not interpreted in this class.
         */
        private String has_exam;

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getHas_exam() {
            return has_exam;
        }

        public void setHas_exam(String has_exam) {
            this.has_exam = has_exam;
        }

        public String getCover_image_url() {
            return cover_image_url;
        }

        public void setCover_image_url(String cover_image_url) {
            this.cover_image_url = cover_image_url;
        }
    }

    public String getExam_score() {
        return exam_score;
    }

    public void setExam_score(String exam_score) {
        this.exam_score = exam_score;
    }

    public String getExam_passed() {
        return exam_passed;
    }

    public void setExam_passed(String exam_passed) {
        this.exam_passed = exam_passed;
    }

    public String getExam_accuracy() {
        return exam_accuracy;
    }

    public void setExam_accuracy(String exam_accuracy) {
        this.exam_accuracy = exam_accuracy;
    }

    public String getExam_elapsed_time() {
        return exam_elapsed_time;
    }

    public void setExam_elapsed_time(String exam_elapsed_time) {
        this.exam_elapsed_time = exam_elapsed_time;
    }

    public RankingInfoBean getRanking_info() {
        return ranking_info;
    }

    public void setRanking_info(RankingInfoBean ranking_info) {
        this.ranking_info = ranking_info;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's state.
     */
    public List<String> getCorrect_answer() {
        return correct_answer;
    }

    public void setCorrect_answer(List<String> correct_answer) {
        this.correct_answer = correct_answer;
    }


    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExam_type() {
        return exam_type;
    }

    public void setExam_type(String exam_type) {
        this.exam_type = exam_type;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public SectionInfoBean getSection_info() {
        return section_info;
    }

    public void setSection_info(SectionInfoBean section_info) {
        this.section_info = section_info;
    }

    public String getCurrent_progress() {
        return current_progress;
    }

    public void setCurrent_progress(String current_progress) {
        this.current_progress = current_progress;
    }

    public String getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(String question_count) {
        this.question_count = question_count;
    }

    public QuestionInfoBean getQuestion_info() {
        return question_info;
    }

    public void setQuestion_info(QuestionInfoBean question_info) {
        this.question_info = question_info;
    }

    /**
     * Section and chapter names and sort values, plus next_section_id.
     */
    public static class SectionInfoBean implements Serializable {

        private String next_section_id;
        private String section_name;
        private String section_sort;
        private String chapter_name;
        private String chapter_sort;

        public String getNext_section_id() {
            return next_section_id;
        }

        public void setNext_section_id(String next_section_id) {
            this.next_section_id = next_section_id;
        }

        public String getSection_name() {
            return section_name;
        }

        public void setSection_name(String section_name) {
            this.section_name = section_name;
        }

        public String getSection_sort() {
            return section_sort;
        }

        public void setSection_sort(String section_sort) {
            this.section_sort = section_sort;
        }

        public String getChapter_name() {
            return chapter_name;
        }

        public void setChapter_name(String chapter_name) {
            this.chapter_name = chapter_name;
        }

        public String getChapter_sort() {
            return chapter_sort;
        }

        public void setChapter_sort(String chapter_sort) {
            this.chapter_sort = chapter_sort;
        }
    }

    /**
     * The question being asked: its id, title, type and options.
     */
    public static class QuestionInfoBean implements Serializable {

        private String qid;
        private String title;
        private String question_type;
        /**
         * Null when the JSON omits option; an empty JSON array gives an empty list.
         */
        private List<OptionBean> option;

        public String getQid() {
            return qid;
        }

        public void setQid(String qid) {
            this.qid = qid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getQuestion_type() {
            return question_type;
        }

        public void setQuestion_type(String question_type) {
            this.question_type = question_type;
        }

        public List<OptionBean> getOption() {
            return option;
        }

        public void setOption(List<OptionBean> option) {
            this.option = option;
        }

        /**
         * One answer option of a question. oid, qid, option_type and content come from JSON
         * through private fields.
         */
        public static class OptionBean implements Serializable{

            private String oid;
            private String qid;
            private String option_type;
            private String content;
            /**
             * desc is public with no accessor and is matched by the JSON key desc.
             */
            public String desc;
            @Expose
            public boolean isChecked;
            @Expose
            public String optionOrder;
            public String getOid() {
                return oid;
            }

            public void setOid(String oid) {
                this.oid = oid;
            }

            public String getQid() {
                return qid;
            }

            public void setQid(String qid) {
                this.qid = qid;
            }

            public String getOption_type() {
                return option_type;
            }

            public void setOption_type(String option_type) {
                this.option_type = option_type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }


        }
    }
    /**
     * An overall ranking plus four breakdowns by speed, area, correctness and job. Each breakdown
     * has beyond, ranking and count, and area and job also add a name.
     */
    public static class RankingInfoBean implements Serializable{

        private String ranking;
        public SpeedBean speed;
        public AreaBean area;
        public CorrectBean correct;
        public JobBean job;

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public static class SpeedBean implements Serializable{

            public String beyond;
            public String ranking;
            public String count;
        }

        public static class AreaBean implements Serializable{

            public String beyond;
            public String ranking;
            public String name;
            public String count;
        }

        public static class CorrectBean implements Serializable{

            public String beyond;
            public String ranking;
            public String count;
        }

        public static class JobBean implements Serializable{

            public String beyond;
            public String ranking;
            public String name;
            public String count;

        }
    }

    /**
     * Accessors for exam_flower, whose field is declared just below; Java allows this use before
     * the declaration inside a class body.
     */
    public ExamFLower getExam_flower() {
        return exam_flower;
    }

    public void setExam_flower(ExamFLower exam_flower) {
        this.exam_flower = exam_flower;
    }

    private ExamFLower exam_flower;

    /**
     * Holds the free, flower and flower_count strings for the flower part of the result, and is
     * Serializable like the other nested beans.
     */
    public static class ExamFLower implements Serializable{

        private String free;
        private String flower;

        private String flower_count;

        public String getFree() {
            return free;
        }

        public void setFree(String free) {
            this.free = free;
        }

        public String getFlower() {
            return flower;
        }

        public void setFlower(String flower) {
            this.flower = flower;
        }

        public String getFlower_count() {
            return flower_count;
        }

        public void setFlower_count(String flower_count) {
            this.flower_count = flower_count;
        }
    }
}
