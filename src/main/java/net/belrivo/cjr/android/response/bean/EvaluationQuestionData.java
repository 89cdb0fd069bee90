/*
 * State of an evaluation in progress: total and answered question counts, time left, a user id and
 * the current question.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class EvaluationQuestionData extends NoticePopContainer {

    @SerializedName("questionTotal")
    public String totalNum;
    @SerializedName("ruid")
    public String userId;
    @SerializedName("question")
    public EvaluationQuestionItem questionItem;
    @SerializedName("questionConfirm")
    public String currentNum;
    /**
     * restOfTime arrives as a string, so any countdown arithmetic must parse it first.
     */
    @SerializedName("restOfTime")
    public String residueTime;
}
