/*
 * One job entry read from JSON by the keys in its annotations, with pid stored as typeId.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobItemModel {
    @SerializedName("jobId")
    public String id;
    @SerializedName("pid")
    public String typeId;
    @SerializedName("jobName")
    public String jobName;
    @SerializedName("current")
    public String current;
    @Expose
    public boolean isSelected;
}
