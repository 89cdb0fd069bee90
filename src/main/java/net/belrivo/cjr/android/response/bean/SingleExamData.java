/*
 * Carries the state of a one-question-at-a-time exam: record and exam ids, progress counters,
 * remaining time, the current question and the result of the last submitted answer. Counters and
 * times arrive as Strings, so callers must parse them before doing arithmetic.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

/**
 * examItemInfo is filled from question_info or next_question, so either response shape lands in
 * the same field.
 */
public class SingleExamData extends NoticePopContainer {

    /**
     * 记录id
     */
    @SerializedName(value = "rid")
    public String recordId;

    /**
     * 问卷id
     */
    @SerializedName("exam_id")
    public String examId;

    /**
     * 当前答题状态
     */
    @SerializedName("status")
    public String status;

    /**
     * 问题总数
     */
    @SerializedName("question_count")
    public String totalNum;

    /**
     * 当前答题进度数目
     */
    @SerializedName("current_progress")
    public String currentNum;

    /**
     * 答题剩余时间
     */
    @SerializedName("remaining_time")
    public String residueTime;

    /**
     * 题目数据
     */
    @SerializedName(value = "question_info", alternate = "next_question")
    public SingleExamItem examItemInfo;

    /**
     * 提交答案结果
     */
    @SerializedName("is_correct")
    public String isCorrect;

    /**
     * 正确答案标识码，多选时有多个
     */
    @SerializedName("correct_answer")
    public List<String> correctAnswer;

}
