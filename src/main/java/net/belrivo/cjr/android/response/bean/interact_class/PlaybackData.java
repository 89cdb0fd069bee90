/*
 * Wraps the playback list of interactive classes read from the JSON key list, reusing GroupItem
 * for each entry.
 */
package net.belrivo.cjr.android.response.bean.interact_class;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class PlaybackData extends NoticePopContainer {
    @SerializedName("list")
    public List<GroupItem> playbackList;
}
