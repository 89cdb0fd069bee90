/*
 * Holds one invite-page response parsed by Gson. Each field is filled from the JSON key named in
 * its @SerializedName annotation, not from the field name.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class InviteHomeData extends NoticePopContainer {
    @SerializedName("title")
    public String mTitle;
    @SerializedName("desc")
    public String mContent;
    @SerializedName("icon")
    public String mImageUrl;
    @SerializedName("ruleUrl")
    public String mRuleUrl;
    @SerializedName("peopleTotal")
    public String mInviteNum;
    /**
     * The count and reward fields are Strings, so a JSON number such as 12 arrives as the text
     * "12" and callers must parse it.
     */
    @SerializedName("integralTotal")
    public String mInviteReward;
    @SerializedName("url")
    public String mShareUrl;
}
