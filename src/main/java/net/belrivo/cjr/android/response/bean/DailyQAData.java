/*
 * Wraps the daily question response, whose info object becomes a DailyQAModel.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class DailyQAData extends NoticePopContainer {

    @SerializedName("info")
    public DailyQAModel questionInfo;

}
