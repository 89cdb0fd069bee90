/*
 * One live session entry. The viewUrl key is stored as scheme and title as liveTitle; the other
 * fields keep their key names.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

public class LiveItem {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String liveTitle;
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("liveId")
    public String liveId;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("liveStatus")
    public String liveStatus;
    @SerializedName("viewUrl")
    public String scheme;
}
