/*
 * Result of a submitted exam: the record id, pass status, rule text, the user, total and pass
 * scores, and two reset values.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class ExamResultData extends NoticePopContainer {

    @SerializedName("rid")
    public String recordId;
    @SerializedName("examPass")
    public String passStatus;
    @SerializedName("examRule")
    public String examRule;
    @SerializedName("userScore")
    public String userScore;
    @SerializedName("totalScore")
    public String totalScore;
    @SerializedName("passScore")
    public String passScore;
    /**
     * Like the scores, both reset values arrive as strings even when the JSON sends numbers.
     */
    @SerializedName("resetExamLimit")
    public String resetExamLimit;
    @SerializedName("resetExam")
    public String resetExam;
}
