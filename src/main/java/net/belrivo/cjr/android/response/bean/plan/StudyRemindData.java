/*
 * Wraps a response whose list key holds RemindItem entries, beside the fields inherited from
 * NoticePopContainer.
 */
package net.belrivo.cjr.android.response.bean.plan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class StudyRemindData extends NoticePopContainer {

    @SerializedName("list")
    public List<RemindItem> remindList;
}
