/*
 * One page of categories, with page and size kept as Strings and entries parsed into
 * PrimaryKindItem.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class PrimaryKindModel extends NoticePopContainer {
    @SerializedName("page")
    public String page;
    @SerializedName("size")
    public String size;
    @SerializedName("list")
    public List<PrimaryKindItem> list;
}
