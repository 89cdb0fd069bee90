/*
 * Discover page config holding one string flag, read from the JSON key bonus.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class DiscoverConfigData extends NoticePopContainer {
    //是否显示发果实
    @SerializedName("bonus")
    public String bonusIsShow;
}
