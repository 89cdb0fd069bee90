/*
 * One page of library resources. total has no annotation and maps from the key total, while the
 * list key fills libraryList.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class LibraryListData extends NoticePopContainer {
    public String total;
    @SerializedName("size")
    public String size;
    @SerializedName("page")
    public String page;
    @SerializedName("list")
    public List<LibraryListItem> libraryList;
}
