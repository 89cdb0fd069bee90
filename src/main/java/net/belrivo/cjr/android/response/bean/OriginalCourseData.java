/*
 * Holds a course column's detail response, including its episode list parsed into AnthologyItem
 * objects and its share data. Several keys are renamed: total to totalNum, visitors to playNum,
 * currentVid to currentPlayId and currentTime to currentPlayTime.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class OriginalCourseData extends NoticePopContainer {
    @SerializedName("columnId")
    public String columnId;
    @SerializedName("title")
    public String title;
    @SerializedName("cover")
    public String cover;
    @SerializedName("desc")
    public String desc;
    @SerializedName("columnType")
    public String columnType;
    @SerializedName("favorite")
    public String favorite;
    /**
     * Counts are Strings, so a JSON number like 1200 arrives as "1200".
     */
    @SerializedName("total")
    public String totalNum;
    @SerializedName("visitors")
    public String playNum;
    @SerializedName("currentId")
    public String currentId;
    @SerializedName("currentVid")
    public String currentPlayId;
    @SerializedName("currentTime")
    public String currentPlayTime;
    @SerializedName("renewStatus")
    public String renewStatus;
    @SerializedName("renewStatusName")
    public String renewStatusName;
    @SerializedName("sortDesc")
    public String sortDesc;
    @SerializedName("list")
    public List<AnthologyItem> anthologyList;
    @SerializedName("share")
    public ShareItem shareItem;
}
