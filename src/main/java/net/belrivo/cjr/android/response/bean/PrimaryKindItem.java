/*
 * One category entry that accepts two key styles, such as cateId or channel_id for kindId.
 * isSelected and isPrimary match only keys of their own names.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrimaryKindItem {
    @SerializedName(value = "cateId", alternate = {"channel_id"})
    public String kindId;
    @SerializedName(value = "name", alternate = {"title"})
    public String kindName;
    @SerializedName(value = "secondCateId", alternate = {"topics_id"})
    public String secKindId;
    @Expose
    public boolean isSelected;
    @Expose
    public boolean isPrimary;
}
