/*
 * One evaluation question with its evaluation id, type, title, question id and CommonAnswerItem
 * options, mapped from short JSON keys.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EvaluationQuestionItem {

    @SerializedName("rid")
    public String evaluationId;
    @SerializedName("type")
    public String questionType;
    @SerializedName("title")
    public String question;
    @SerializedName("qid")
    public String questionId;
    @SerializedName("option")
    public List<CommonAnswerItem> answerList;
}
