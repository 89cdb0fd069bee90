/*
 * Groups live sessions into sections, each a LivePageItem read from the list key.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class LivePageData extends NoticePopContainer {
    @SerializedName("list")
    public List<LivePageItem> livePageList;
}
