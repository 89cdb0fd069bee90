/*
 * One row in a library list. It shares key spellings with LibraryDetailData, so the id, title and
 * creation time parse from either naming style.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

public class LibraryListItem {
    @SerializedName("class_id")
    public String classId;
    @SerializedName("project_id")
    public String projectId;
    @SerializedName(value = "createTime", alternate = {"create_time"})
    public String createTime;
    @SerializedName(value = "title", alternate = {"resource_name"})
    public String libraryTitle;
    @SerializedName(value = "resourcesId", alternate = {"resource_id"})
    public String libraryId;

    @SerializedName("format")
    public String libraryType;
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("size")
    public String librarySize;
    /**
     * Here if_preview is the only key for this field, unlike LibraryDetailData, where it is just
     * an alternate for previewType.
     */
    @SerializedName("if_preview")
    public String ifPreview;
    @SerializedName("url_preview")
    public String urlPreview;
    /**
     * The reviewNum key fills lookNum, and downloadNum keeps its own name.
     */
    @SerializedName("reviewNum")
    public String lookNum;
    @SerializedName("downloadNum")
    public String downloadNum;
}
