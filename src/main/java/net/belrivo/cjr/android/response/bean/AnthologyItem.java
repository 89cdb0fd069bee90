package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 集合课item
 */
public class AnthologyItem {
    /**
     * SerializedName maps the server keys sort, title, vid, sectionTime, recordLimit, cover,
     * visitors and fileId onto these fields, so for most of them the JSON key and the field name
     * differ.
     */
    @SerializedName("sort")
    public String anthologyNum;//集次
    @SerializedName("title")
    public String title;//标题
    @SerializedName("vid")
    public String videoId;//视频id
    @SerializedName("sectionTime")
    public String duration;//时长
    @SerializedName("recordLimit")
    public String recordLimit;//上报限制
    @SerializedName("cover")
    public String cover;//封面图
    @SerializedName("visitors")
    public String playNum;//播放量
    @SerializedName("fileId")
    public String anthologyId;//课件ID
    /**
     * Local selection state, starting false, that marks the chosen episode; it has no server key
     * of its own.
     */
    @Expose
    public boolean isPlaying=false;//是否选中
}
