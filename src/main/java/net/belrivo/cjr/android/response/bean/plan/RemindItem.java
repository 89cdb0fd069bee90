/*
 * Maps one reminder: rid and remindWeeks fill remindId and remindCycle, and the other fields map
 * by field name.
 */
package net.belrivo.cjr.android.response.bean.plan;

import com.google.gson.annotations.SerializedName;

public class RemindItem {

    @SerializedName("rid")
    public String remindId;

    @SerializedName("remindWeeks")
    public String remindCycle;

    public String name;

    public String remindHour;

    public String remindMinute;

    public String status;
}
