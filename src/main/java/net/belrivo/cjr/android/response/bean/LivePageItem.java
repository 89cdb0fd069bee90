/*
 * One titled, typed section whose own list key holds the LiveItem entries it contains.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LivePageItem {
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;
    @SerializedName("list")
    public List<LiveItem> liveList;
}
