/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served): the danmaku
 * view's clock (ms since start, not counting pauses).
 */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

    public long currMillisecond;

    public long update(long curr) {
        long last = currMillisecond;
        currMillisecond = curr;
        return curr - last;
    }
}
