/*
 * Hides the soft keyboard when a touch begins outside the view that has focus in the hosting
 * Activity. dispatchTouchEvent checks each ACTION_DOWN, isTouchOutside tests the touch against the
 * focused view's screen bounds, and hideKeyboard closes the keyboard for that view's window.
 */
package com.zenlenix.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * 自动隐藏的软键盘的窗口
 * 全局监听点击事件，如果点击到当前焦点View以外的区域，就隐藏软键盘
 */

public class AutoHideIMEFrameLayout extends FrameLayout{

    public AutoHideIMEFrameLayout(Context context) {
        super(context);
    }

    public AutoHideIMEFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHideIMEFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重写点击事件的分发，点击的时候如果有点击其他部位，就隐藏软键盘
     * @param ev The motion event being dispatched down the hierarchy.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //这里只监听按下的事件
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取上下文
            Context context = getContext();
            //判断上下文是否为activity，如果不是，直接执行父类的事件分发
            if (!(context instanceof Activity)) {
                // A wrapped context, such as a ContextThemeWrapper, is not an Activity, so in that
                // case no focus lookup happens and the keyboard is left alone.
                return super.dispatchTouchEvent(ev);
            }

            //获取当前focus的View
            View focusedView = ((Activity) context).getCurrentFocus();

            //判断对应的点击事件的点击范围,如果在我们当前点击的焦点内则不需要隐藏，如果点击到别处，执行隐藏逻辑
            if (focusedView != null && isTouchOutside(focusedView, ev)) {
                hideKeyboard(focusedView);
            }
        }

        // Every path ends in the normal dispatch, including the ACTION_DOWN that hid the keyboard,
        // so hiding never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断点击是否在焦点View的范围之外
     *
     * @param v     焦点View
     * @param event 当前的触屏事件
     */
    private boolean isTouchOutside(View v, MotionEvent event) {
        //创建一个焦点View在屏幕上的点击范围
        Rect rect = new Rect();
        //获取当前焦点View在屏幕上的点击范围
        int[] location = new int[2];
        // getLocationOnScreen and getRawX/getRawY both use screen coordinates, so the comparison
        // holds even when the focused view sits inside offset or scrolled parents.
        v.getLocationOnScreen(location);
        // Rect.contains treats right and bottom as exclusive: a view at (100, 200) sized 300x80
        // gives (100, 200, 400, 280), so a touch at x = 400 counts as outside.
        rect.set(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
        //判断当前的点击事件是否在焦点View的点击范围,如果在焦点范围内则不隐藏键盘
        return !rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    private void hideKeyboard(View target) {
        if (target == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open; the window token
        // ties the request to the focused view's window.
        imm.hideSoftInputFromWindow(target.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
