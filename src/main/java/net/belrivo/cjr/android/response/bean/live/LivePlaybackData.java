/*
 * Wraps the live playback list read from the JSON key list, with each entry a LiveItemBean.
 */
package net.belrivo.cjr.android.response.bean.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

/**
 * 直播中的直播回放列表
 */

public class LivePlaybackData extends NoticePopContainer {
    @SerializedName("list")
    public List<LiveItemBean> playbackList;
}
