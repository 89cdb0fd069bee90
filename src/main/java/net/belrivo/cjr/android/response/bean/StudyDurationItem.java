/*
 * Three study-time values, for all time, this week and today, read from the duration keys as
 * Strings, so callers parse or show them as given.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

public class StudyDurationItem {
    /**
     * 总共学习时长
     */
    @SerializedName(value = "total_duration")
    public String totalStudyDur;
    /**
     * 本周
     */
    @SerializedName(value = "week_duration")
    public String weekStudyDur;
    /**
     * 当天学习时长
     */
    @SerializedName(value = "today_duration")
    public String todayStudyDur;
}
