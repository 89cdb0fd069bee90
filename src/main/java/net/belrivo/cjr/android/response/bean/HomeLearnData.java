/*
 * Paged learning list for the home page: ModelItem entries plus total, pageSize and offset, all as
 * strings.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class HomeLearnData extends NoticePopContainer {

    @SerializedName("list")
    public List<ModelItem> homeList;
    @SerializedName("total")
    public String total;
    @SerializedName("pageSize")
    public String pageSize;
    @SerializedName("offset")
    public String offset;


}
