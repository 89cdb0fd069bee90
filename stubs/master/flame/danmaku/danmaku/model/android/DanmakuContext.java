/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served): the settings a
 * DanmakuView draws with (style, speed, text scale, lines per type, overlap, margin, stuffer) and the
 * factory that makes new danmakus.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {

    public static final int DANMAKU_STYLE_DEFAULT = -1;
    public static final int DANMAKU_STYLE_NONE = 0;
    public static final int DANMAKU_STYLE_SHADOW = 1;
    public static final int DANMAKU_STYLE_STROKEN = 2;
    public static final int DANMAKU_STYLE_PROJECTION = 3;

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    private int mDanmakuStyle = DANMAKU_STYLE_DEFAULT;
    private float[] mDanmakuStyleValues = new float[0];
    private boolean mDuplicateMergingEnabled;
    private float mScrollSpeedFactor = 1f;
    private float mScaleTextSize = 1f;
    private BaseCacheStuffer mCacheStuffer = new SpannedCacheStuffer();
    private final Map<Integer, Integer> mMaximumLines = new HashMap<>();
    private final Map<Integer, Boolean> mPreventOverlapping = new HashMap<>();
    private int mDanmakuMargin = 0;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** Style 2 (stroke) takes the stroke width as its value, 1 (shadow) the shadow radius. */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        mDanmakuStyle = style;
        mDanmakuStyleValues = values == null ? new float[0] : values.clone();
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enable) {
        mDuplicateMergingEnabled = enable;
        return this;
    }

    /** Above 1 a scrolling danmaku stays longer on screen (slower). */
    public DanmakuContext setScrollSpeedFactor(float p) {
        mScrollSpeedFactor = p;
        return this;
    }

    public DanmakuContext setScaleTextSize(float p) {
        mScaleTextSize = p;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy cacheStufferAdapter) {
        if (cacheStuffer != null) {
            mCacheStuffer = cacheStuffer;
            mCacheStuffer.setProxy(cacheStufferAdapter);
        }
        return this;
    }

    /** Lines per danmaku type; a missing type (or a value of 0 or less) has no limit. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        mMaximumLines.clear();
        if (pairs != null) {
            mMaximumLines.putAll(pairs);
        }
        return this;
    }

    /** Types for which a new danmaku never overlaps one already on its line. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        mPreventOverlapping.clear();
        if (pairs != null) {
            mPreventOverlapping.putAll(pairs);
        }
        return this;
    }

    /** Vertical gap between lines, in pixels. */
    public DanmakuContext setDanmakuMargin(int m) {
        mDanmakuMargin = Math.max(0, m);
        return this;
    }

    public int getDanmakuStyle() {
        return mDanmakuStyle;
    }

    public float getDanmakuStyleValue() {
        return mDanmakuStyleValues.length > 0 ? mDanmakuStyleValues[0] : 0f;
    }

    public boolean isDuplicateMergingEnabled() {
        return mDuplicateMergingEnabled;
    }

    public float getScrollSpeedFactor() {
        return mScrollSpeedFactor;
    }

    public float getScaleTextSize() {
        return mScaleTextSize;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return mCacheStuffer;
    }

    public int getMaximumLines(int type) {
        Integer lines = mMaximumLines.get(type);
        return lines == null ? 0 : lines;
    }

    public boolean isPreventOverlapping(int type) {
        Boolean prevent = mPreventOverlapping.get(type);
        return prevent != null && prevent;
    }

    public int getDanmakuMargin() {
        return mDanmakuMargin;
    }
}
