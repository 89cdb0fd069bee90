/*
 * One home page section with its name, type, display type, roll time and ModelItem entries, mapped
 * from snake_case JSON keys.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeModelItem {

    @SerializedName("model_name")
    public String modelName;
    @SerializedName("model_type")
    public String modelType;
    @SerializedName("display_type")
    public String displayType;
    @SerializedName("roll_time")
    public String rollTime;
    @SerializedName("model_list")
    public List<ModelItem> modelList;
}
