/*
 * One answer option of an evaluation question, mapped from short JSON keys such as oid and qid.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EvaluationAnswerItem {

    @SerializedName("oid")
    public String optionId;
    @SerializedName("qid")
    public String questionId;
    @SerializedName("attribute")
    public String attribute;
    @SerializedName("content")
    public String content;
    @SerializedName("answer")
    public String answer;
    @Expose
    public boolean isChecked;
}
