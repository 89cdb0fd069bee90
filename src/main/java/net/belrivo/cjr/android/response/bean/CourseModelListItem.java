/*
 * Gson model for one section of a course page: banner images, banner link items, the course
 * entries, and the section's type, name, more and API values.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseModelListItem {
    /**
     * bannerList and bannerItemList come from separate JSON arrays, and nothing here keeps their
     * lengths or order in step.
     */
    @SerializedName("banner_list")
    public List<String> bannerList;
    @SerializedName("banner_scheme_list")
    public List<BannerItem> bannerItemList;
    @SerializedName("model_list")
    public List<CourseItemBean> modelList;
    @SerializedName("model_type")
    public String modelType;
    @SerializedName("model_more")
    public String modelMore;
    @SerializedName("model_name")
    public String modelName;
    @SerializedName("model_api")
    public String modelApi;

}
