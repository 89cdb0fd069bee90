/*
 * One page of live sessions, carrying an offset rather than a page number. The entries under list
 * are parsed into LiveItem objects.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class LiveListData extends NoticePopContainer {
    @SerializedName("list")
    public List<LiveItem> liveItemList;
    @SerializedName("total")
    public String total;
    @SerializedName("size")
    public String size;
    @SerializedName("offset")
    public String offset;
}
