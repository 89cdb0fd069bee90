/*
 * Holds one library resource's detail response. Several fields accept either of two JSON key
 * spellings, so the same class parses both payload shapes.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class LibraryDetailData extends NoticePopContainer {
    /**
     * Gson reads resourcesId or resource_id into this field; if both appear, the one read later in
     * the JSON wins. When serializing, the value name resourcesId is written.
     */
    @SerializedName(value = "resourcesId", alternate = {"resource_id"})
    public String libraryId;
    @SerializedName(value = "title", alternate = {"resource_name"})
    public String libraryTitle;
    @SerializedName(value = "format")
    public String libraryType;
    @SerializedName("description")
    public String libraryDesc;
    @SerializedName("size")
    public String librarySize;
    @SerializedName(value = "createTime", alternate = {"create_time"})
    public String createTime;
    @SerializedName(value = "previewType", alternate = {"if_preview"})
    public String previewType;
    @SerializedName("class_id")
    public String classId;
    @SerializedName("project_id")
    public String projectId;
    @Expose
    public String titleTips;
    @SerializedName("source")
    public String librarySource;
    @SerializedName("collect")
    public String collect;
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("downloadType")
    public String downloadType;
}
