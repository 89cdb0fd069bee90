/*
 * Holds a job picker response. The "current" key fills the already chosen items, and the "list"
 * key fills the job types, each carrying its own items.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class JobDataModel extends NoticePopContainer {
    @SerializedName("current")
    public List<JobItemModel> selectedList;
    @SerializedName("list")
    public List<JobTypeModel> jobList;
}
