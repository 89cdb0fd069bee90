/*
 * Gson target for a sign-in response: the signin_ keys map to descriptively named fields, while
 * the unannotated fields are read under their own names.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class SignData extends NoticePopContainer {

    @SerializedName("project_name")
    public String projectName;

    @SerializedName("signin_h")
    public String signInFormat;

    @SerializedName("signin_w")
    public String signInWeek;

    @SerializedName("signin_time")
    public String signInTime;

    @SerializedName("signin_d")
    public String signInDate;

    public String position;

    /**
     * Kept as a String, so any first-time flag arrives as text, not as a boolean.
     */
    public String isFirst;
    public String sign_record_id;
    public String sign_create_time;
}
