/*
 * One exam question as Gson reads it: id, title, type and status as Strings, the answer options as
 * CommonAnswerItem entries and an analysis text.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Appears as SingleExamData.examItemInfo; any key missing from the JSON leaves its field null.
 */
public class SingleExamItem {

    /**
     * 题目id
     */
    @SerializedName(value = "qid")
    public String questionId;

    /**
     * 题目标题
     */
    @SerializedName(value = "title")
    public String questionTitle;

    /**
     * 题目类型
     */
    @SerializedName(value = "question_type")
    public String questionType;

    /**
     * 当前题目的答题状态
     */
    @SerializedName("status")
    public String status;

    /**
     * 答案列表
     */
    @SerializedName(value = "option")
    public List<CommonAnswerItem> answerList;

    /**
     * 解析
     */
    @SerializedName(value = "analysis")
    public String analysis;
}
