/*
 * A list item that several payloads parse into. Either cover or imgUrl fills courseCover, and
 * either scheme or viewUrl fills scheme, so one class covers both key spellings.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelItem {
    @SerializedName("item_id")
    public String itemId;
    /**
     * isComplete has no annotation, so only the exact key isComplete fills it.
     */
    public String isComplete;
    @SerializedName("title")
    public String itemTitle;
    @SerializedName(value = "cover", alternate = {"imgUrl"})
    public String courseCover;
    @SerializedName("teacher")
    public String teacherName;
    /**
     * The num key fills duration, while date fills durationData.
     */
    @SerializedName("num")
    public String duration;
    @SerializedName("icon")
    public String itemUrl;
    @SerializedName("scheduleNum")
    public String studyNum;
    @SerializedName("isRequired")
    public String isRequired;
    @SerializedName("date")
    public String durationData;
    @SerializedName(value = "scheme", alternate = {"viewUrl"})
    public String scheme;
    /**
     * The id key fills systemId, separate from itemId, which comes from item_id.
     */
    @SerializedName("id")
    public String systemId;
    @SerializedName("certificateStatus")
    public String certificateStatus;
    @SerializedName("isFinish")
    public String isFinish;
    @SerializedName("processRate")
    public String processRate;
    @SerializedName("liveId")
    public String liveId;
    @SerializedName("liveStatus")
    public String liveStatus;
    @SerializedName("startTime")
    public String startTime;
    @Expose
    public boolean isLeft;
    @SerializedName("course_name")
    public String courseName;
    @SerializedName("courseId")
    public String courseId;
}
