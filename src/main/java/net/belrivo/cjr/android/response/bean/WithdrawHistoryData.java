/*
 * Paged withdrawal history: total, size and page are Strings and list holds WithdrawHistoryItem
 * rows, alongside whatever NoticePopContainer declares.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class WithdrawHistoryData extends NoticePopContainer {

    @SerializedName("total")
    public String total;
    @SerializedName("size")
    public String size;
    @SerializedName("page")
    public String page;
    @SerializedName("list")
    public List<WithdrawHistoryItem> list;

}
