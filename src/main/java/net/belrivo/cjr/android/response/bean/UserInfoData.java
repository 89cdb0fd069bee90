/*
 * User response: userInfo accepts both userInfo and userinfo keys, alongside score, image, token,
 * a task notice and brand choices.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class UserInfoData extends NoticePopContainer {

    @SerializedName(value = "userInfo", alternate = "userinfo")
    public UserInfoItem userInfo;
    @SerializedName("score")
    public ProfileScore score;

    public String image;

    public String token;

    @SerializedName("taskNotice")
    public String taskNotice;

    @SerializedName("brand_select")
    public BrandSelect brandSelect;


}
