/*
 * Holds a paged plan list response: the item list plus total, offset and size, all kept as
 * strings.
 */
package net.belrivo.cjr.android.response.bean.plan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class PlanData extends NoticePopContainer {

    @SerializedName("list")
    public List<PlanItem> planList;

    @SerializedName("total")
    public String total;

    @SerializedName("offset")
    public String offset;

    @SerializedName("size")
    public String size;
}
