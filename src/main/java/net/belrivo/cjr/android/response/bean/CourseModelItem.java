/*
 * Gson model for one course column entry, holding its ids, image and play URLs, and title.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

public class CourseModelItem {

    @SerializedName("columnId")
    public String columnId;
    @SerializedName("columnType")
    public String columnType;
    @SerializedName("listImgUrl")
    public String listImgUrl;
    @SerializedName("playUrl")
    public String playUrl;
    @SerializedName("title")
    public String title;
    /**
     * The JSON keys height and width fill videoHeight and videoWidth as strings, so a JSON number
     * such as 720 arrives as "720".
     */
    @SerializedName("height")
    public String videoHeight;
    @SerializedName("width")
    public String videoWidth;


}
