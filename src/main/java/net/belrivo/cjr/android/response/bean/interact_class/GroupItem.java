/*
 * Holds one class in the interactive live lists, mapped by Gson with every server value kept as a
 * string.
 */
package net.belrivo.cjr.android.response.bean.interact_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 互动直播的单节课类
 */

public class GroupItem {

    /**
     * Gson fills classId from either the classId key or the pid key, so both response shapes land
     * in the same field.
     */
    @SerializedName(value = "classId", alternate = {"pid"})
    public String classId;
    @SerializedName("title")
    public String classTitle;
    @SerializedName("coverImg")
    public String coverImg;
    @SerializedName("vid")
    public String videoId;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("duration")
    public String duration;
    @SerializedName("status")
    public String status;
    @SerializedName("statusName")
    public String statusName;
    @SerializedName("subscribe")
    public String isSubscribe;
    @SerializedName("playNum")
    public String playNum;
    @SerializedName("subscribeNum")
    public String subscribeNum;

    /**
     * These initializers run through the implicit no-arg constructor, so an item whose JSON lacks
     * these keys starts with the line shown and the top hidden.
     */
    @Expose
    public boolean isShowLine = true;
    @Expose
    public boolean isShowTop = false;
}
