/*
 * Brand picker reply: default brand, login flag, multi-brand flag, the current brand, and the
 * list, read from selectlist or brand_select.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrandSelect {
    public String selectDefault;//选择的品牌

    public String selectOption;//用户是否登录（0，1）

    public String hasMutliBrand;//是否>1个品牌

    @SerializedName(value = "selectlist", alternate = {"brand_select"})
    public List<BrandItem> selectList;//品牌列表
    public BrandItem brand_current;//当前品牌
}
