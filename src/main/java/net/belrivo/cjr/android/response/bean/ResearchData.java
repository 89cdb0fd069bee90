/*
 * One page of research records, with total, page and size as Strings and entries under list parsed
 * into ResearchItem.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class ResearchData extends NoticePopContainer {
    @SerializedName("total")
    public String total;
    @SerializedName("page")
    public String page;
    @SerializedName("size")
    public String size;
    @SerializedName("list")
    public List<ResearchItem> researchList;
}
