/*
 * Holds the detail of one upcoming live session as parsed by Gson. Keys are renamed where the
 * field names differ, so webinarId lands in watchId, title in liveTitle, share in shareItem and
 * subscribe in isSubscribe.
 */
package net.belrivo.cjr.android.response.bean.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;
import net.belrivo.cjr.android.response.bean.ShareItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;

/**
 * 直播预告详情Data类
 */

public class LiveAdvanceDetailData extends NoticePopContainer {

    public String coverImg;
    public String startTime;
    public String subscribeNum;
    public String liveStatus;
    public String liveDesc;
    /**
     * This annotation repeats the field name, so it leaves the mapping unchanged.
     */
    @SerializedName("liveId")
    public String liveId;
    @SerializedName("webinarId")
    public String watchId;
    @SerializedName("title")
    public String liveTitle;
    @SerializedName("share")
    public ShareItem shareItem;
    @SerializedName("subscribe")
    public String isSubscribe;
    public String statusName;
    @SerializedName("subscribeUser")
    public List<UserInfoItem> advanceUserList;
}
