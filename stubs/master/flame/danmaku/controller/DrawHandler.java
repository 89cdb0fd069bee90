/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served): only the
 * callback a DanmakuView reports to (the drawing itself is done by the view).
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public final class DrawHandler {

    /**
     * The library's DrawHandler is a Handler that drives drawing and can be made; here it cannot
     * be instantiated and only holds Callback.
     */
    private DrawHandler() {
    }

    public interface Callback {

        /** The view is prepared; it may be started. */
        void prepared();

        /** Each frame while started, with the view's clock. */
        void updateTimer(DanmakuTimer timer);

        /** A danmaku came on screen. */
        void danmakuShown(BaseDanmaku danmaku);

        /** The last danmaku on screen has gone. */
        void drawingFinished();
    }
}
