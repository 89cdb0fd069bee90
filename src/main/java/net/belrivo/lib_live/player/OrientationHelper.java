/*
 * Finds the Activity behind a Context, toggles immersive full screen on its window, and formats
 * durations and clock times as strings. Full-screen methods reach the window through getDecorView2
 * and do nothing when no Activity can be found. exitFullScreen clears the same two system UI flags
 * and FLAG_FULLSCREEN that enterFullScreen sets.
 */
package net.belrivo.lib_live.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrientationHelper {

    /**
     * Walks base contexts through ContextWrapper layers until an Activity appears; a chain ending
     * in a non-wrapper gives null.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    public static void enterFullScreen(Context context) {
        ViewGroup layout = getDecorView2(context);
        if (layout != null) {
            // Starts from the current flags so other system UI bits already set are kept.
            int uiOption = layout.getSystemUiVisibility();
            if (Build.VERSION.SDK_INT >= 16) {
                // 隐藏导航栏
                uiOption |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            if (Build.VERSION.SDK_INT >= 19) {
                uiOption |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            layout.setSystemUiVisibility(uiOption);
            // FLAG_FULLSCREEN hides the status bar; getHostActivity cannot return null here
            // because layout came from the same Activity.
            getHostActivity(context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private static Activity getHostActivity(Context context) {
        return getActivity(context);
    }

    private static ViewGroup getDecorView2(Context context) {
        Activity activity = getHostActivity(context);
        if (activity == null) {
            return null;
        }
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * 退出全面屏模式
     */
    public static void exitFullScreen(Context context) {
        ViewGroup layout = getDecorView2(context);
        if (layout != null) {
            // Only the two bits are removed; other system UI bits stay as they are.
            int uiOption = layout.getSystemUiVisibility();
            if (Build.VERSION.SDK_INT >= 16) {
                uiOption &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            if (Build.VERSION.SDK_INT >= 19) {
                uiOption &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            layout.setSystemUiVisibility(uiOption);
            getHostActivity(context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, each padded to two digits; e.g. 3725000
     * gives 3725 s, h=1, m=2, s=5, so "01:02:05", while 65000 gives "00:01:05". Negative input
     * counts as zero, and 100 or more hours print in full.
     */
    public static String formatDuration(final long duration) {
        long duration2 = duration;
        if (duration2 < 0) {
            duration2 = 0;
        }
        long duration3 = duration2 / 1000;
        long h = duration3 / 3600;
        long m = (duration3 - (3600 * h)) / 60;
        long s = duration3 - ((3600 * h) + (60 * m));
        String strH = h < 10 ? "0" + h : h + "";
        String strM = m < 10 ? "0" + m : m + "";
        String strS = s < 10 ? "0" + s : s + "";
        return h > 0 ? strH + ":" + strM + ":" + strS : "00:" + strM + ":" + strS;
    }

    /**
     * 获取当前时间
     * 毫秒为单位
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 格式化当前时间
     */
    public static String formatCurrentTime(String pattern) {
        return formatTime(currentTimeMillis(), pattern);
    }

    /**
     * @param time    传入参数单位为毫秒
     * @param pattern 格式，例如 yyyy-MM-dd HH:mm
     */
    public static String formatTime(long time, String pattern) {
        Date date = new Date(time);
        // A new formatter per call, using the default locale and time zone; an invalid pattern
        // makes the constructor throw IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    public static Window getWindow2(Context context) {
        // Prefers an AppCompatActivity found through androidx ContextThemeWrapper layers, else
        // uses getActivity.
        if (getAppCompatActivity(context) != null) return getAppCompatActivity(context).getWindow();
        return getActivity(context).getWindow();
    }

    /**
     * Unwraps only androidx.appcompat.view.ContextThemeWrapper layers, so an AppCompatActivity
     * behind any other wrapper gives null here, unlike getActivity.
     */
    public static AppCompatActivity getAppCompatActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getAppCompatActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }
}
