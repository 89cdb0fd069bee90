/*
 * Shows, hides and toggles the soft keyboard through InputMethodManager and reports changes in
 * keyboard height for one activity. The height is the gap between the bottom of the content root
 * view and the bottom of the visible window frame. registerKeyboardListener rechecks it on every
 * global layout and calls the listener only when it differs from the last value. Listener, layout
 * callback and last height are static, so only one registration is tracked;
 * unregisterKeyboardListener detaches it from the activity passed in.
 */
package net.ralmevio.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * 监听输入法键盘的打开关闭
 */
public class KeyboardUtils {

    // 纪录上一次的软键盘高度
    private static int lastKeyboardHeight;
    /**
     * Set to null on unregister, so the layout callback then reports nothing.
     */
    private static OnSoftInputChangedListener softInputListener;
    /**
     * Kept so unregister can remove the exact instance that was added.
     */
    private static  ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity){
        // Without a focused view there is no window token, and nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    /**
     * 显示键盘
     */
    public static void showKeyboard(Context context, View targetView) {
        // The keyboard is requested only if the view accepted focus.
        if(targetView.requestFocus()){
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(targetView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 底部弹出软键盘
     */
    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard if hidden and hides it if shown; HIDE_NOT_ALWAYS limits when the hide
        // takes effect.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /** 获取软件盘的高度
     * @return 返回0，说明没有弹出软键盘
     */
    private static int getKeyboardHeight(Activity context) {
        // 应用可以显示的区域。此处包括应用占用的区域，以及ActionBar和状态栏，但不包含底部导航栏
        FrameLayout contentView = context.findViewById(android.R.id.content);
        // Example: root view bottom 2000 and visible frame bottom 1200 give 800; with no keyboard
        // both are equal and the result is 0.
        Rect r = new Rect();
        contentView.getChildAt(0).getWindowVisibleDisplayFrame(r);
        // 获取屏幕的高度
        int screenHeight = contentView.getChildAt(0).getBottom();
        // 计算上部和下部之间的差异
        return screenHeight - r.bottom;
    }

    public static void registerKeyboardListener(Activity activity, OnSoftInputChangedListener listener){
        // Clearing FLAG_LAYOUT_NO_LIMITS changes the activity's window for its whole life, not
        // only while listening.
        if((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0){
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        FrameLayout contentView = activity.findViewById(android.R.id.content);
        // Baseline height, so the first layout pass with an unchanged height reports nothing.
        lastKeyboardHeight = getKeyboardHeight(activity);
        softInputListener  = listener;
        globalLayoutListener =  new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(softInputListener != null){
                    int keyboardHeight = getKeyboardHeight(activity);
                    // Reports only changes: opening gives 0 to 800 and reports 800, closing
                    // reports 0.
                    if(lastKeyboardHeight != keyboardHeight){
                        softInputListener.onSoftInputChanged(keyboardHeight);
                        lastKeyboardHeight = keyboardHeight;
                    }
                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Does nothing if nothing is registered; lastKeyboardHeight is left as it was.
     */
    public static void unregisterKeyboardListener(Activity activity){
        if(globalLayoutListener != null){
            View contentView = activity.findViewById(android.R.id.content);
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            softInputListener = null;
            globalLayoutListener = null;
        }
    }


    public interface OnSoftInputChangedListener{
        void onSoftInputChanged(int height);
    }
}
