/*
 * Gson-mapped share payload; desc also accepts a liveDesc key and icon an img key, so two response
 * shapes fill one object.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

public class ShareItem {

    @SerializedName("title")
    public String title;
    @SerializedName(value = "desc", alternate = "liveDesc")
    public String desc;
    @SerializedName("url")
    public String shareUrl;
    @SerializedName(value = "icon", alternate = "img")
    public String icon;
}
