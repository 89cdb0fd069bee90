/*
 * Stand-in for the Vhall live SDK (com.vhall.* / vhall.com.vss.*, not served by any registry):
 * the live-stream player. There is no stream: start() reports START, pause() PAUSE, resume()
 * START, stop() STOP, and a definition change while playing reports event -260 with the new
 * definition. getState() changes at once; the listener hears each change posted on the main
 * thread, and nothing after release(). Only the members the app calls.
 */
package com.vhall.lss.play;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vhall.player.Constants;
import com.vhall.player.VHPlayerListener;
import com.vhall.player.stream.play.impl.VHVideoPlayerView;

public class VHLivePlayer {
    private static final int EVENT_DPI_CHANGED = -260;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final VHVideoPlayerView playerView;
    private VHPlayerListener listener;
    private Constants.State state = Constants.State.IDLE;
    private String dpi;
    private boolean released;

    private VHLivePlayer(Builder builder) {
        this.playerView = builder.playerView;
        this.listener = builder.listener;
    }

    public static class Builder {
        private VHVideoPlayerView playerView;
        private VHPlayerListener listener;

        public Builder() {
        }

        public Builder videoPlayer(VHVideoPlayerView playerView) {
            this.playerView = playerView;
            return this;
        }

        public Builder listener(VHPlayerListener listener) {
            this.listener = listener;
            return this;
        }

        public VHLivePlayer build() {
            return new VHLivePlayer(this);
        }
    }

    /** Definition: "same" (original), "480p" ... */
    public void setDPI(String dpi) {
        boolean changed = !TextUtils.equals(this.dpi, dpi);
        this.dpi = dpi;
        if (changed && state == Constants.State.START) {
            event(EVENT_DPI_CHANGED, dpi);
        }
    }

    /**
     * The roomId and accessToken are ignored, unlike the SDK player, which connects to the room
     * with them.
     */
    public void start(String roomId, String accessToken) {
        moveTo(Constants.State.START);
    }

    public void pause() {
        if (state == Constants.State.START || state == Constants.State.BUFFER) {
            moveTo(Constants.State.PAUSE);
        }
    }

    public void resume() {
        if (state == Constants.State.PAUSE) {
            moveTo(Constants.State.START);
        }
    }

    public void stop() {
        if (state != Constants.State.IDLE && state != Constants.State.STOP) {
            moveTo(Constants.State.STOP);
        }
    }

    public void release() {
        released = true;
        listener = null;
        state = Constants.State.NONE;
        main.removeCallbacksAndMessages(null);
    }

    public Constants.State getState() {
        return state;
    }

    /** Milliseconds of stream held in the buffer; there is none here. */
    public int getRealityBufferTime() {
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
        if (released) {
            return;
        }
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
