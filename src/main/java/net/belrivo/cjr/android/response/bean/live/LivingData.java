/*
 * Holds a paged list of LiveItemBean entries read from list, with total, page and size kept as
 * strings.
 */
package net.belrivo.cjr.android.response.bean.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class LivingData extends NoticePopContainer {

    public String total;
    public String page;
    public String size;

    @SerializedName("list")
    public List<LiveItemBean> livingList;
}
