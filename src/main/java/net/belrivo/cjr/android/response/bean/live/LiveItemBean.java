/*
 * Holds one live session entry, used by the recommendation, living, playback and preview lists,
 * with every value a string mapped by Gson.
 */
package net.belrivo.cjr.android.response.bean.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 直播单节课class
 */

public class LiveItemBean {

    @SerializedName("id")
    public String id;
    @SerializedName("coverImg")
    public String imgUrl;
    @SerializedName("title")
    public String liveTitle;
    @SerializedName("subscribe")
    public String isSubscribe;
    @SerializedName("duration")
    public String duration;
    @SerializedName("playNum")
    public String playNum;
    @SerializedName("chatNum")
    public String chatNum;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("scheme")
    public String scheme;
    @SerializedName("statusName")
    public String statusName;
    @SerializedName("subscribeNum")
    public String subscribeNum;
    @SerializedName("liveId")
    public String liveId;
    @SerializedName("webinarId")
    public String watchId;
    @SerializedName("liveStatus")
    public String liveStatus;
    @SerializedName("onlineNum")
    public String onlineNum;

    /**
     * These initializers run through the implicit no-arg constructor, so an entry whose JSON lacks
     * these keys keeps the line shown and the top hidden. If the keys were present, they would be
     * the field names themselves.
     */
    @Expose
    public boolean isShowLine = true;
    @Expose
    public boolean isShowTop = false;
}
