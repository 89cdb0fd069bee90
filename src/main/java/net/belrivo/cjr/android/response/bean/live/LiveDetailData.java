/*
 * Holds the detail of a live session as parsed by Gson, with its layout flags kept as strings.
 */
package net.belrivo.cjr.android.response.bean.live;

import com.google.gson.annotations.SerializedName;

import net.belrivo.cjr.android.base2.NoticePopContainer;
import net.belrivo.cjr.android.response.bean.ShareItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;

/**
 * 直播详情Data类
 */

public class LiveDetailData extends NoticePopContainer {

    public String coverImg;
    public String startTime;
    public String onlineNum;
    public String liveStatus;
    public String liveDesc;
    public UserInfoItem userInfo;
    public String liveId;
    @SerializedName("webinarId")
    public String watchId;
    @SerializedName("title")
    public String liveTitle;
    /**
     * The showType key lands in isLandscape and fileLayout in fileOrientation, both as strings, so
     * their values must be compared as text.
     */
    @SerializedName("showType")
    public String isLandscape;
    @SerializedName("fileLayout")
    public String fileOrientation;
    public ShareItem share;
}
