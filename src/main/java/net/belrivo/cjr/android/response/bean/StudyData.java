/*
 * Paged course list response: total, size and page come as Strings, and list holds entries of the
 * nested CourseItemBean, which inside this file shadows the package-level class of the same name.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class StudyData extends NoticePopContainer {
    @SerializedName("total")
    public String total;
    @SerializedName("size")
    public String size;
    @SerializedName("page")
    public String page;
    @SerializedName("list")
    public List<CourseItemBean> list;

    public class CourseItemBean {
        @SerializedName("course_id")
        public String courseId;
        /**
         * The annotation reads the key spelled couser_name, so the JSON must use exactly that
         * spelling to fill courseName.
         */
        @SerializedName("couser_name")
        public String courseName;
        @SerializedName("course_rule")
        public String courseRule;
        @SerializedName("final_time")
        public String finalTime;
        @SerializedName("chapter_id")
        public String chapterId;
        @SerializedName("list_img_url")
        public String imgUrl;
        /**
         * type has no annotation, so Gson reads it from a key named type.
         */
        public String type;
        @SerializedName("rid")
        public String recordId;
        @SerializedName("section_id")
        public String sectionId;
    }
}
