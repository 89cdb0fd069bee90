/*
 * One job type and its nested items; the JSON array under sectionList is parsed into JobItemModel
 * objects.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JobTypeModel {
    @SerializedName("jobId")
    public String id;
    @SerializedName("jobName")
    public String typeName;
    @SerializedName("current")
    public String current;
    @SerializedName("sectionList")
    public List<JobItemModel> itemList;
    @Expose
    public boolean isSelected;
}
