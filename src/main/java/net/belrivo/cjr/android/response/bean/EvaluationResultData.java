/*
 * Outcome of a finished evaluation: score, time, job, level and name, plus the user's avatar,
 * nickname, a QR code value and a sketch text.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class EvaluationResultData extends NoticePopContainer {
    @SerializedName("score")
    public String score;
    @SerializedName("completeTime")
    public String completeTime;
    @SerializedName("jobs")
    public String jobs;
    @SerializedName("level")
    public String level;
    @SerializedName("ratingName")
    public String evaluationName;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("nickName")
    public String nickName;
    /**
     * The JSON key is Qr_code, with exactly this capitalisation.
     */
    @SerializedName("Qr_code")
    public String qrCode;
    @SerializedName("sketch")
    public String sketch;
}
