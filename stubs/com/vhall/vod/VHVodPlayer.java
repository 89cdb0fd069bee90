/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * the playback (VOD) player. There is no media: init() reports event -273 (player ready);
 * start()/resume() report START, pause() PAUSE. The position runs on the clock while playing
 * (times the speed) and follows seekto(); the duration is unknown (0), so playback never ends by
 * itself. getState() changes at once; the listener hears each change posted on the main thread,
 * and nothing after release(). Only the members the app calls.
 */
package com.vhall.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.vhall.player.Constants;
import com.vhall.player.VHPlayerListener;
import com.vhall.player.vod.VodPlayerView;

import java.util.ArrayList;
import java.util.List;

public class VHVodPlayer {
    private static final int EVENT_INIT_SUCCESS = -273;

    private final Handler main = new Handler(Looper.getMainLooper());
    private VodPlayerView display;
    private int drawMode;
    private VHPlayerListener listener;
    private Constants.State state = Constants.State.NONE;
    private boolean released;
    private float speed = 1f;
    /** Position in ms at playStartedAt; while playing the clock adds to it. */
    private long basePosition;
    private long playStartedAt;

    public VHVodPlayer(Context context) {
    }

    public void setDisplay(VodPlayerView display) {
        this.display = display;
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
    }

    public void setListener(VHPlayerListener listener) {
        this.listener = listener;
    }

    public void init(String recordId, String accessToken) {
        if (released) {
            return;
        }
        basePosition = 0;
        moveTo(Constants.State.IDLE);
        event(EVENT_INIT_SUCCESS, "");
    }

    public void start() {
        if (state != Constants.State.START) {
            playStartedAt = SystemClock.elapsedRealtime();
            moveTo(Constants.State.START);
        }
    }

    public void pause() {
        if (state == Constants.State.START) {
            basePosition = getPosition();
            moveTo(Constants.State.PAUSE);
        }
    }

    public void resume() {
        start();
    }

    public void release() {
        basePosition = getPosition();
        released = true;
        listener = null;
        state = Constants.State.NONE;
        main.removeCallbacksAndMessages(null);
    }

    public void seekto(long position) {
        basePosition = Math.max(0, position);
        playStartedAt = SystemClock.elapsedRealtime();
    }

    public long getPosition() {
        if (state == Constants.State.START) {
            return basePosition + (long) ((SystemClock.elapsedRealtime() - playStartedAt) * speed);
        }
        return basePosition;
    }

    /** Unknown without media: 0. */
    public long getDuration() {
        return 0;
    }

    public boolean isPlaying() {
        return state == Constants.State.START;
    }

    public Constants.State getState() {
        return state;
    }

    /** The document cue points of the recording; none without a recording. */
    public List<String> getCurePoint() {
        return new ArrayList<>();
    }

    public int setSpeed(float speed) {
        if (speed > 0) {
            basePosition = getPosition();
            playStartedAt = SystemClock.elapsedRealtime();
            this.speed = speed;
        }
        return 0;
    }

    private void moveTo(final Constants.State newState) {
        if (released) {
            return;
        }
        state = newState;
        main.post(new Runnable() {
            @Override
            public void run() {
                VHPlayerListener l = listener;
                if (!released && l != null) {
                    l.onStateChanged(newState);
                }
            }
        });
    }

    private void event(final int event, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                VHPlayerListener l = listener;
                if (!released && l != null) {
                    l.onEvent(event, msg);
                }
            }
        });
    }
}
