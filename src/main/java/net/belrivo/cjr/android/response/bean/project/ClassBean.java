/*
 * Gson model of the class a user holds in a project. @SerializedName maps the snake_case keys to
 * camelCase fields, while status has no annotation and binds to the key "status". All values are
 * read-only strings.
 */
package net.belrivo.cjr.android.response.bean.project;

import com.google.gson.annotations.SerializedName;

/**
 * 用户在该项目中已报名的班级（班级分类和班级列表响应里的 "class"）；没有时 classId 为空。
 */
public class ClassBean {

    @SerializedName("class_id")
    private String classId;

    @SerializedName("class_name")
    private String className;

    @SerializedName("cover_img")
    private String coverImg;

    @SerializedName("teacher_name")
    private String teacherName;

    /**
     * Count as a string; parse it before comparing it with a limit.
     */
    @SerializedName("signed_num")
    private String signedNum;

    @SerializedName("display_time")
    private String displayTime;

    /**
     * 报名状态（1 已报名 4 已开课 5 已结束）
     */
    private String status;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getSignedNum() {
        return signedNum;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public String getStatus() {
        return status;
    }
}
