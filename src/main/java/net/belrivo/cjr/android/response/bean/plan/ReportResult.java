/*
 * Maps study report counters from snake_case JSON keys; every count arrives as a string, not a
 * number.
 */
package net.belrivo.cjr.android.response.bean.plan;

import com.google.gson.annotations.SerializedName;

public class ReportResult {

    /** 坚持学习天数 **/
    @SerializedName("study_day_num")
    public String studyDayNum;

    /** 训练次数 **/
    @SerializedName("exam_num")
    public String examNum;

    @SerializedName("single_exam_num")
    public String singleExamNum;

    @SerializedName("course_num")
    public String courseNum;
}
