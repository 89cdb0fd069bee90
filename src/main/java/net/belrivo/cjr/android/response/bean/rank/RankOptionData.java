/*
 * Holds two option lists, mapped from the type and cycle keys, each made of OptionItemBean name
 * and value pairs.
 */
package net.belrivo.cjr.android.response.bean.rank;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class RankOptionData extends NoticePopContainer {

    @SerializedName("type")
    public List<OptionItemBean> typeList;

    @SerializedName("cycle")
    public List<OptionItemBean> cycleList;
}
