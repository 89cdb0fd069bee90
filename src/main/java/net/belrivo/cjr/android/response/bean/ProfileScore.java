/*
 * Maps each profile key, such as avatar or identity_auth, onto a String whose name ends in Num. A
 * numeric JSON value arrives as its text, so 10 becomes "10".
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

public class ProfileScore {
    @SerializedName("avatar")
    public String avatarNum;
    @SerializedName("identity_auth")
    public String identityNum;
    @SerializedName("nickname")
    public String nicknameNum;
    @SerializedName("sex")
    public String sexNum;
    @SerializedName("job")
    public String jobNum;
    @SerializedName("company")
    public String companyNum;
    @SerializedName("province")
    public String provinceNum;
    @SerializedName("education")
    public String educationNum;
}
