/*
 * One page of messages: a total count, plus the list key's entries parsed into MsgItemBean
 * objects.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class MsgData extends NoticePopContainer {

    @SerializedName("total")
    public String total;
    @SerializedName("list")
    public List<MsgItemBean> dataList;
}
