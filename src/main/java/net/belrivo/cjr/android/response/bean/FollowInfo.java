/*
 * A user's info paired with their follow relation status, read from rel_status.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

public class FollowInfo {

    @SerializedName("user_info")
    public UserInfoItem userInfo;
    @SerializedName("rel_status")
    public String attentionStatus;
}
