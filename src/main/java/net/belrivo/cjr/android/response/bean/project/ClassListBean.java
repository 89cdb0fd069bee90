/*
 * Gson model of one class row. @SerializedName maps the snake_case keys to camelCase fields;
 * status binds by its own name. The row carries two status strings: classStatus for the class's
 * progress and status for the user's sign-up state.
 */
package net.belrivo.cjr.android.response.bean.project;

import com.google.gson.annotations.SerializedName;

/**
 * 班级列表的一行，用于项目班级列表和我的班级。
 */
public class ClassListBean {

    @SerializedName("class_id")
    private String classId;

    @SerializedName("class_name")
    private String className;

    @SerializedName("cover_img")
    private String coverImg;

    @SerializedName("teacher_name")
    private String teacherName;

    /**
     * Sign-up count as a string; parse it before any arithmetic.
     */
    @SerializedName("signed_num")
    private String signedNum;

    @SerializedName("display_time")
    private String displayTime;

    /**
     * 班级进度（0 未开始 1 进行中 2 已结束），我的班级中显示
     */
    @SerializedName("class_status")
    private String classStatus;

    /**
     * 用户报名状态（1 已报名 2 可报名 3 已满 4 已开课 5 已结束）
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

    public String getClassStatus() {
        return classStatus;
    }

    public String getStatus() {
        return status;
    }
}
