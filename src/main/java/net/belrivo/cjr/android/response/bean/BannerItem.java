/*
 * Banner entry parsed from the img and scheme keys: the image address and the jump target.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Banner 数据实体
 */
public class BannerItem {
    public BannerItem() {
    }

    @SerializedName("img")
    public String bannerImg;//Banner图片地址
    @SerializedName("scheme")
    public String scheme;//跳转地址
}
