/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served): the danmaku view. It keeps the
 * danmakus it is given, runs its own clock once started (stopped while paused), and draws each
 * danmaku's text through the context's cache stuffer when its time comes: scrolling ones
 * (types 1 and 6) cross the view on their line in 3.8 s times the scroll speed factor, fixed ones
 * (5 top, 4 bottom) stay centred for 3.8 s. Lines per type and overlap prevention follow the
 * DanmakuContext. It reports prepared, updateTimer, danmakuShown and drawingFinished to its callback
 * on the main thread. No drawing cache or hardware layer is used.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {

    private static final long BASE_DURATION = 3800;
    private static final long FRAME_INTERVAL = 16;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFpsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer mTimer = new DanmakuTimer();
    /** Added and not yet on screen, in time order. */
    private final Danmakus mPending = new Danmakus();
    private final List<Shown> mOnScreen = new ArrayList<>();

    private DrawHandler.Callback mCallback;
    private DanmakuContext mContext;
    private BaseDanmakuParser mParser;
    private boolean mPrepared;
    private boolean mStarted;
    private boolean mPaused;
    private boolean mShowDanmaku = true;
    private boolean mShowFps;
    private boolean mDrawingCacheEnabled;
    private boolean mFrameScheduled;
    private boolean mHadDanmaku;
    /** Clock value at the last start or resume, and the uptime it was taken at. */
    private long mBaseTime;
    private long mResumedAt;
    private float mSlotHeight;
    private long mLastFrameAt;
    private float mFps;

    private final IDisplayer mDisplayer = new IDisplayer() {
        @Override
        public float getDensity() {
            return getResources().getDisplayMetrics().density;
        }

        @Override
        public int getWidth() {
            return DanmakuView.this.getWidth();
        }

        @Override
        public int getHeight() {
            return DanmakuView.this.getHeight();
        }
    };

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            mFrameScheduled = false;
            if (!mStarted || mPaused) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            if (mLastFrameAt > 0 && now > mLastFrameAt) {
                mFps = 1000f / (now - mLastFrameAt);
            }
            mLastFrameAt = now;
            mTimer.update(getCurrentTime());
            if (mCallback != null) {
                mCallback.updateTimer(mTimer);
            }
            advance();
            invalidate();
            if (!mPending.isEmpty() || !mOnScreen.isEmpty()) {
                scheduleFrame();
            }
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    /** Takes the parser's danmakus and the context; reports prepared() on the main thread. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        mParser = parser;
        mContext = config != null ? config : DanmakuContext.create();
        if (parser != null) {
            parser.setConfig(mContext);
            parser.setDisplayer(mDisplayer);
            IDanmakus initial = parser.getDanmakus();
            if (initial != null) {
                for (BaseDanmaku danmaku : initial.toList()) {
                    mPending.addItem(danmaku);
                }
            }
        }
        mPrepared = true;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (mPrepared && mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public void showFPS(boolean show) {
        mShowFps = show;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        mDrawingCacheEnabled = enable;
    }

    public boolean isDanmakuDrawingCacheEnabled() {
        return mDrawingCacheEnabled;
    }

    public void addDanmaku(BaseDanmaku item) {
        if (item == null) {
            return;
        }
        mPending.addItem(item);
        mHadDanmaku = true;
        scheduleFrame();
    }

    /** Starts the clock from 0. */
    public void start() {
        mStarted = true;
        mPaused = false;
        mBaseTime = 0;
        mResumedAt = SystemClock.uptimeMillis();
        scheduleFrame();
    }

    public void pause() {
        if (mStarted && !mPaused) {
            mBaseTime = getCurrentTime();
            mPaused = true;
            mMain.removeCallbacks(mFrame);
            mFrameScheduled = false;
        }
    }

    public void resume() {
        if (mStarted && mPaused) {
            mPaused = false;
            mResumedAt = SystemClock.uptimeMillis();
            scheduleFrame();
        }
    }

    public boolean isPaused() {
        return mPaused;
    }

    /** Draws the danmakus again (the clock runs on while hidden). */
    public void show() {
        mShowDanmaku = true;
        invalidate();
    }

    public void hide() {
        mShowDanmaku = false;
        invalidate();
    }

    /** Drops every danmaku, on screen and waiting. */
    public void clear() {
        mPending.clear();
        mOnScreen.clear();
        invalidate();
    }

    /** Stops, drops everything and is no longer prepared. */
    public void release() {
        mMain.removeCallbacksAndMessages(null);
        mFrameScheduled = false;
        mStarted = false;
        mPaused = false;
        mPrepared = false;
        mPending.clear();
        mOnScreen.clear();
        mBaseTime = 0;
        invalidate();
    }

    /** The clock in ms: 0 before start, frozen while paused. */
    public long getCurrentTime() {
        if (!mStarted) {
            return 0;
        }
        if (mPaused) {
            return mBaseTime;
        }
        return mBaseTime + (SystemClock.uptimeMillis() - mResumedAt);
    }

    private void scheduleFrame() {
        if (mFrameScheduled || !mStarted || mPaused) {
            return;
        }
        mFrameScheduled = true;
        mMain.postDelayed(mFrame, FRAME_INTERVAL);
    }

    // ---- layout of danmakus ----

    private static final class Shown {
        final BaseDanmaku danmaku;
        final long start;
        final long duration;
        final int line;

        Shown(BaseDanmaku danmaku, long start, long duration, int line) {
            this.danmaku = danmaku;
            this.start = start;
            this.duration = duration;
            this.line = line;
        }
    }

    private boolean isScroll(BaseDanmaku d) {
        return d.getType() == BaseDanmaku.TYPE_SCROLL_RL || d.getType() == BaseDanmaku.TYPE_SCROLL_LR;
    }

    private long durationOf(BaseDanmaku d) {
        return isScroll(d) ? (long) (BASE_DURATION * mContext.getScrollSpeedFactor()) : BASE_DURATION;
    }

    private void setUpPaint(BaseDanmaku d) {
        float density = getResources().getDisplayMetrics().density;
        float size = d.textSize > 0 ? d.textSize : 18f * density;
        mPaint.setTextSize(size * mContext.getScaleTextSize());
        mPaint.setColor(d.textColor == 0 ? Color.WHITE : d.textColor);
        mPaint.setStyle(Paint.Style.FILL);
        if (mContext.getDanmakuStyle() == DanmakuContext.DANMAKU_STYLE_SHADOW && d.textShadowColor != 0) {
            mPaint.setShadowLayer(Math.max(1f, mContext.getDanmakuStyleValue()), 0, 0, d.textShadowColor);
        } else {
            mPaint.clearShadowLayer();
        }
    }

    private void measureIfNeeded(BaseDanmaku d) {
        if (d.isMeasured()) {
            return;
        }
        setUpPaint(d);
        mContext.getCacheStuffer().measure(d, mPaint, false);
        mSlotHeight = Math.max(mSlotHeight, d.paintHeight);
    }

    private int lineCount(int type) {
        int max = mContext.getMaximumLines(type);
        float slot = mSlotHeight + mContext.getDanmakuMargin();
        int fit = slot > 0 ? Math.max(1, (int) (getHeight() / slot)) : 1;
        return max > 0 ? Math.min(max, fit) : fit;
    }

    /** Screen x of a danmaku at the given clock time. */
    private float xAt(Shown s, long now) {
        float width = getWidth();
        float progress = s.duration > 0 ? (now - s.start) / (float) s.duration : 1f;
        float travel = width + s.danmaku.paintWidth;
        if (s.danmaku.getType() == BaseDanmaku.TYPE_SCROLL_RL) {
            return width - progress * travel;
        }
        if (s.danmaku.getType() == BaseDanmaku.TYPE_SCROLL_LR) {
            return -s.danmaku.paintWidth + progress * travel;
        }
        return (width - s.danmaku.paintWidth) / 2f;
    }

    /** A free line for a new danmaku at time now, or -1. */
    private int findLine(BaseDanmaku d, long now, long duration) {
        int type = d.getType();
        int lines = lineCount(type);
        boolean prevent = mContext.isPreventOverlapping(type);
        int fallback = 0;
        long fallbackStart = Long.MAX_VALUE;
        for (int line = 0; line < lines; line++) {
            Shown last = null;
            for (Shown s : mOnScreen) {
                if (s.line == line && s.danmaku.getType() == type && (last == null || s.start > last.start)) {
                    last = s;
                }
            }
            if (last == null) {
                return line;
            }
            boolean free;
            if (isScroll(d)) {
                float width = getWidth();
                float lastX = xAt(last, now);
                boolean entered = type == BaseDanmaku.TYPE_SCROLL_RL
                        ? lastX + last.danmaku.paintWidth < width
                        : lastX > 0;
                // The new one must not catch up with the last before the last has left.
                float newSpeed = (width + d.paintWidth) / Math.max(1f, duration);
                long lastLeaves = last.start + last.duration;
                long newArrives = now + (long) (width / Math.max(1e-3f, newSpeed));
                free = entered && newArrives >= lastLeaves;
            } else {
                free = false;
            }
            if (free) {
                return line;
            }
            if (last.start < fallbackStart) {
                fallbackStart = last.start;
                fallback = line;
            }
        }
        return prevent ? -1 : fallback;
    }

    /** Moves due danmakus on screen and drops finished ones. */
    private void advance() {
        if (mContext == null) {
            return;
        }
        long now = getCurrentTime();
        boolean hadOnScreen = !mOnScreen.isEmpty();
        Iterator<Shown> it = mOnScreen.iterator();
        while (it.hasNext()) {
            Shown s = it.next();
            if (now - s.start >= s.duration) {
                it.remove();
            }
        }
        if (getWidth() > 0 && getHeight() > 0) {
            for (BaseDanmaku d : mPending.toList()) {
                if (d.getTime() > now) {
                    break;
                }
                long duration = durationOf(d);
                if (!d.isLive && now - d.getTime() >= duration) {
                    mPending.removeItem(d);
                    continue;
                }
                measureIfNeeded(d);
                int line = findLine(d, now, duration);
                if (line < 0) {
                    // No room yet; a live danmaku waits at most its own duration.
                    if (now - d.getTime() >= duration) {
                        mPending.removeItem(d);
                    }
                    continue;
                }
                mPending.removeItem(d);
                long start = d.isLive ? now : d.getTime();
                mOnScreen.add(new Shown(d, start, duration, line));
                if (mCallback != null) {
                    mCallback.danmakuShown(d);
                }
            }
        }
        if (hadOnScreen && mOnScreen.isEmpty() && mPending.isEmpty() && mHadDanmaku) {
            if (mCallback != null) {
                mCallback.drawingFinished();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mContext == null) {
            return;
        }
        if (mShowDanmaku) {
            long now = getCurrentTime();
            BaseCacheStuffer stuffer = mContext.getCacheStuffer();
            float slot = mSlotHeight + mContext.getDanmakuMargin();
            for (Shown s : new ArrayList<>(mOnScreen)) {
                BaseDanmaku d = s.danmaku;
                float x = xAt(s, now);
                float y = d.getType() == BaseDanmaku.TYPE_FIX_BOTTOM
                        ? getHeight() - (s.line + 1) * slot
                        : s.line * slot;
                setUpPaint(d);
                stuffer.drawDanmaku(d, canvas, x, y, mPaint, mContext);
            }
        }
        if (mShowFps) {
            mFpsPaint.setColor(Color.RED);
            mFpsPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
            canvas.drawText(String.format(java.util.Locale.US, "%.1f fps", mFps), 10, getHeight() - 10, mFpsPaint);
        }
    }
}
