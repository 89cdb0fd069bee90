/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served): one danmaku
 * (bullet comment): its text, look, time and the size the cache stuffer measured.
 */
package master.flame.danmaku.danmaku.model;

public abstract class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_SCROLL_LR = 6;

    public CharSequence text;
    /** Text lines, filled by the cache stuffer's measure. */
    public String[] lines;
    public int textColor;
    public int textShadowColor;
    /** Text size in pixels. */
    public float textSize = -1;
    public int padding = 0;
    public byte priority = 0;
    public boolean isLive;
    /** Measured size in pixels; -1 until measured. */
    public float paintWidth = -1;
    public float paintHeight = -1;
    /** Show time in ms on the view's timer. */
    private long time;

    public abstract int getType();

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Only the two sizes count here; the library also requires the danmaku's measure-reset flag to
     * match the current one, so a context change makes it measure again.
     */
    public boolean isMeasured() {
        return paintWidth >= 0 && paintHeight >= 0;
    }
}
