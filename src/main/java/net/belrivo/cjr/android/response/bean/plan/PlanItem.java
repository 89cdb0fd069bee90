/*
 * Maps one plan entry from JSON; the keys eventId, viewUrl and intro land in planId, scheme and
 * planDesc.
 */
package net.belrivo.cjr.android.response.bean.plan;

import com.google.gson.annotations.SerializedName;

public class PlanItem {

    @SerializedName("eventId")
    public String planId;

    @SerializedName("title")
    public String planTitle;

    @SerializedName("imgUrl")
    public String planImgUrl;

    @SerializedName("viewUrl")
    public String scheme;

    @SerializedName("intro")
    public String planDesc;

}
