/*
 * Extends the X5 WebView so that the engine's touch, scroll and over-scroll events all go through
 * one callback object, which hands each event to the matching super_ method of this view and keeps
 * an atBottom flag along the way. Both constructors run setupWebView. It registers the callback as
 * the WebViewCallbackClient. When the X5 extension is present, it also hides the vertical scroll
 * bar and installs a client extension that forwards the same events to that callback. The flag is
 * set in overScrollBy, cleared on a cancelled touch, and can be set from outside through
 * setIsBottom.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewCallbackClient;

import net.ralmevio.android.utils.LogUtils;

public class CustomWebView extends WebView {
    /**
     * Created during field initialisation, before either constructor body calls setupWebView, so
     * it is non-null when registered; the callback client and the extension proxy share this
     * single instance.
     */
    private WebViewCallback callback = new WebViewCallback();

    /**
     * Written by the callback on over-scroll and on touch cancel, and by setIsBottom; only read
     * through isAtBottom.
     */
    private boolean atBottom = false;

    public CustomWebView(Context context) {
        super(context);
        setupWebView();
    }

    public CustomWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupWebView();
    }

    private void setupWebView() {
        // Remote debugging of page contents follows the LogUtils.debug flag.
        setWebContentsDebuggingEnabled(LogUtils.debug);
        setWebViewCallbackClient(callback);
        // When getX5WebViewExtension returns null, only the callback client above is registered,
        // and the scroll bar changes and the proxy below are skipped.
        if (getX5WebViewExtension() != null) {

            // Clearing the track drawable and disabling the vertical bar together hide the scroll
            // bar drawn by the X5 extension.
            getX5WebViewExtension().setVerticalTrackDrawable(null);
            getX5WebViewExtension().setVerticalScrollBarEnabled(false);
            // 修改滚动事件的处理
            getX5WebViewExtension().setWebViewClientExtension(new ProxyWebViewClientExtension() {
                @Override
                public boolean onInterceptTouchEvent(MotionEvent motionEvent, View view) {
                    // Every override in this proxy delegates to the same-named method of callback
                    // with the same arguments, so touch and scroll handling for the extension runs
                    // through the same code as the callback client.
                    return callback.onInterceptTouchEvent(motionEvent, view);
                }

                @Override
                public boolean onTouchEvent(MotionEvent motionEvent, View view) {
                    return callback.onTouchEvent(motionEvent, view);
                }

                @Override
                public boolean dispatchTouchEvent(MotionEvent motionEvent, View view) {
                    return callback.dispatchTouchEvent(motionEvent, view);
                }

                @Override
                public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
                    return callback.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, view);
                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
                    callback.onScrollChanged(l, t, oldl, oldt, view);
                }

                @Override
                public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
                    callback.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
                }

                @Override
                public void computeScroll(View view) {
                    callback.computeScroll(view);
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A finger-down while scrollY is 0 or negative first scrolls to y = 1, so the gesture
        // starts one pixel below the top. For example, scrollY 0 becomes 1, while scrollY 50 is
        // left alone. The event then goes to the WebView's own handling either way.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getScrollY() <= 0) {
            scrollTo(0, 1);
        }
        return super.onTouchEvent(event);
    }

    /*
     * @description 是否已经滑动到底部
     * @return boolean
     * */
    public boolean isAtBottom() {
        // Returns whatever was last stored by the callback or by setIsBottom; the page itself is
        // not queried here.
        return atBottom;
    }

    public void setIsBottom(boolean atBottom) {
        this.atBottom = atBottom;
    }


    /**
     * Non-static inner class, so it can write atBottom and reach the enclosing view's super_
     * methods. Each override passes its event to the super_ method of the same name on
     * CustomWebView.this and ignores the view argument.
     */
    class WebViewCallback implements WebViewCallbackClient {

        @Override
        public void invalidate() {

        }

        @Override
        public boolean onTouchEvent(MotionEvent event, View view) {
            // A cancelled gesture resets the flag before the event is passed on.
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                atBottom = false;
            }
            return CustomWebView.this.super_onTouchEvent(event);
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                    int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                    boolean isTouchEvent, View view) {
            // Logs all arguments under the tag "warner" on every over-scroll call.
            LogUtils.logInfo("warner",
                    "=========CallbackClient  overScrollBy==========deltaX = " + deltaX
                            + ", deltaY = " + deltaY
                            + ", scrollX = " + scrollX
                            + ", scrollY" + scrollY
                            + ", scrollRangeX = " + scrollRangeX
                            + ", scrollRangeY = " + scrollRangeY
                            + ", maxOverScrollX = " + maxOverScrollX
                            + ", maxOverScrollY = " + maxOverScrollY
                            + ", isTouchEvent = " + isTouchEvent);

            // The flag becomes whether the reported scrollY is exactly 0. For example, a call with
            // scrollY 0 stores true, and one with scrollY 240 stores false; the deltas and ranges
            // play no part.
            atBottom = (scrollY == 0);
            return CustomWebView.this.super_overScrollBy(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
                    isTouchEvent);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event, View view) {
            LogUtils.logInfo("warner", "=========CallbackClient  dispatchTouchEvent==========" + CustomWebView.this.super_dispatchTouchEvent(event));
            return CustomWebView.this.super_dispatchTouchEvent(event);
        }

        @Override
        public void computeScroll(View view) {
            // This method and the three below only pass through to the super_ methods and change
            // no state.
            CustomWebView.this.super_computeScroll();
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
            CustomWebView.this.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev, View view) {
            return CustomWebView.this.super_onInterceptTouchEvent(ev);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
            CustomWebView.this.super_onScrollChanged(l, t, oldl, oldt);
        }
    }
}
