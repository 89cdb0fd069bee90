/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * the synced-document channel of a live room or a recording. There is no document service: join()
 * succeeds silently and no document event is ever reported; getActiveView() gives an empty
 * DocumentView. Only the members the app calls.
 */
package com.vhall.ops;

import android.content.Context;

import com.vhall.document.DocumentView;

import java.util.List;

public class VHOPS {
    public static final String KEY_OPERATE = "operate";
    public static final String TYPE_ACTIVE = "active";
    public static final String TYPE_SWITCHON = "switchon";
    public static final String TYPE_SWITCHOFF = "switchoff";

    public interface EventListener {
        void onEvent(String event, String type, String cid);

        void onError(int errorCode, int innerError, String msg);
    }

    private final Context context;
    private EventListener listener;
    private DocumentView activeView;
    private boolean joined;
    private long time;
    private int dealTime;
    private List<String> cuePoints;

    /** Document channel of a live room. */
    public VHOPS(Context context, String channelId, String roomId, String accessToken) {
        this.context = context;
    }

    /** Document channel of a recording. */
    public VHOPS(Context context, String recordId, String roomId) {
        this.context = context;
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public void join() {
        joined = true;
    }

    public void leave() {
        joined = false;
        listener = null;
    }

    /** Playback position (ms) the document follows. */
    public void setTime(long time) {
        // The time, cue points and delay stored here are never read, so no document follows
        // playback.
        this.time = time;
    }

    public void seekTo(long time) {
        this.time = time;
    }

    public void setCue_point(List<String> cuePoints) {
        this.cuePoints = cuePoints;
    }

    /** Delay (ms) of the live picture behind the document. */
    public void setDealTime(int dealTime) {
        this.dealTime = dealTime;
    }

    public DocumentView getActiveView() {
        if (activeView == null) {
            activeView = new DocumentView(context);
        }
        return activeView;
    }
}
