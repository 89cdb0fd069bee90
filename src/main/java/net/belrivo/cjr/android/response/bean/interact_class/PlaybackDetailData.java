/*
 * Holds one playback's detail as parsed by Gson, with each value kept as a string. Fields are
 * renamed from the server keys, for example intro becomes classDesc and playRecord becomes
 * seekPos.
 */
package net.belrivo.cjr.android.response.bean.interact_class;

import com.google.gson.annotations.SerializedName;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class PlaybackDetailData extends NoticePopContainer {

    @SerializedName("startTime")
    public String startTime;

    @SerializedName("title")
    public String classTitle;

    @SerializedName("intro")
    public String classDesc;

    @SerializedName("videoDuration")
    public String duration;

    @SerializedName("playNum")
    public String playNum;

    @SerializedName("playRecord")
    public String seekPos;

    @SerializedName("recordLimit")
    public String recordLimit;
}
