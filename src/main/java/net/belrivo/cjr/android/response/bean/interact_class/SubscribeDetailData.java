/*
 * Holds the detail of one bookable interactive class, parsed by Gson with server keys renamed,
 * such as status into classStatus and subscribe into isSubscribe. Every value is a string except
 * subscribeUser, a list of UserInfoItem entries that stays null when the key is missing.
 */
package net.belrivo.cjr.android.response.bean.interact_class;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;
import net.belrivo.cjr.android.response.bean.UserInfoItem;

public class SubscribeDetailData extends NoticePopContainer {
    @SerializedName("loginUrl")
    public String classAddress;
    @SerializedName("title")
    public String classTitle;
    @SerializedName("coverImg")
    public String coverImg;
    @SerializedName("intro")
    public String classDesc;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("subscribeNum")
    public String subscribeNum;
    @SerializedName("status")
    public String classStatus;
    @SerializedName("subscribe")
    public String isSubscribe;
    @SerializedName("subscribeUser")
    public List<UserInfoItem> subscribeUser;
}
