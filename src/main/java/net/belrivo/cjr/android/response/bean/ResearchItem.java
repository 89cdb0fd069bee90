/*
 * One research record. The id key fills recordId and uid fills userId, while research_id fills a
 * separate researchId, so the two ids come from different keys.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

public class ResearchItem {

    @SerializedName("id")
    public String recordId;
    @SerializedName("uid")
    public String userId;
    @SerializedName("research_id")
    public String researchId;
    @SerializedName("research_title")
    public String researchTitle;
    @SerializedName("is_survey")
    public String isSurvey;
    @SerializedName("is_survey_explain")
    public String isSurveyExplain;
    @SerializedName("end_time")
    public String endTime;
    /**
     * end_time and end_time_stamp arrive as separate Strings, and both are kept.
     */
    @SerializedName("end_time_stamp")
    public String endTimeStamp;
    @SerializedName("scheme")
    public String scheme;
}
