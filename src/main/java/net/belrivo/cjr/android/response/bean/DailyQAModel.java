/*
 * One daily question: its id from survey_id, its title from question, the user's chosen option,
 * and the answer options as CommonAnswerItem.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DailyQAModel {

    @SerializedName("user_option")
    public String userOption;
    @SerializedName("question")
    public String questionTitle;
    @SerializedName("survey_id")
    public String questionId;
    @SerializedName("option")
    public List<CommonAnswerItem> answerList;

}
