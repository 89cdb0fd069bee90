/*
 * Wraps a response whose list key carries CourseItemBean entries, on top of what
 * NoticePopContainer declares.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class ShortListData extends NoticePopContainer {

    @SerializedName("list")
    public List<CourseItemBean> shortList;
}
