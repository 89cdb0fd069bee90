/*
 * Changes the current page's status bar through its Window or through QMUIStatusBarHelper.
 * Background colour and icon colour are set separately, and the two style methods pair them up.
 * Layout mode is separate again: laid out under the bar, laid out below it, or full screen under
 * the display cutout. Each method only adds or clears what it needs, so calls can be combined.
 * setCutoutFullScreen is the exception, because it replaces all system UI flags.
 */
package net.ralmevio.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Status bar colour, icon colour and layout. Every member takes the page's Context and does
 * nothing unless it is an Activity. The status bar height is ScreenUtils2.getStatusBarHeight.
 */
public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * Returns null for any non-Activity Context, including null, and every public method then
     * returns early.
     */
    private static Activity activityOf(Context context) {
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Paints the status bar in the colour; the page layout is left as it is.
     */
    public static void setStatusBarColor(Context context, int color) {
        Activity activity = activityOf(context);
        if (activity == null) return;
        Window window = activity.getWindow();
        // The window only paints the colour when FLAG_TRANSLUCENT_STATUS is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set. Without both steps, setStatusBarColor has no
        // visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Dark status bar icons and text, for a light status bar.
     */
    public static void setDarkIcons(Context context) {
        Activity activity = activityOf(context);
        if (activity == null) return;
        // In QMUI naming, "light mode" means a light bar background, which is drawn with dark
        // icons.
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }

    /**
     * White status bar icons and text, for a dark status bar or a picture under it.
     */
    public static void setLightIcons(Context context) {
        Activity activity = activityOf(context);
        if (activity == null) return;
        // QMUI's "dark mode" is a dark bar background, which is drawn with light icons.
        QMUIStatusBarHelper.setStatusBarDarkMode(activity);
    }

    /**
     * Lays the page out under a transparent status bar; the page keeps the status bar height
     * clear itself where it needs to.
     */
    public static void setStatusBarTransparent(Context context) {
        Activity activity = activityOf(context);
        if (activity == null) return;
        // Leaves the status bar colour to QMUI; setStatusBarColor afterwards can still change it.
        QMUIStatusBarHelper.translucent(activity);
    }

    /**
     * Lays the page out below the status bar, which keeps its own colour (the fitting layout
     * FragmentHolderActivity uses unless its args say fit_window false).
     */
    public static void setStatusBarTranslucent(Context context) {
        Activity activity = activityOf(context);
        if (activity == null) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // Only the two layout flags are masked out, so the content moves back below the bar. Other
        // flags, such as the light-bar icon flag, keep their values.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
    }

    /**
     * The bar over a scrolled-up page: opaque white with dark icons.
     */
    public static void setOpaqueStyle(Context context) {
        // Colour first, then icons. The two calls touch independent settings, so either order
        // gives the same result.
        setStatusBarColor(context, Color.WHITE);
        setDarkIcons(context);
    }

    /**
     * The bar over the top of a page with a picture header: transparent with white icons.
     */
    public static void setTransparentStyle(Context context) {
        // Only the bar's colour becomes transparent. Whether the page shows through depends on it
        // already being laid out under the bar.
        setStatusBarColor(context, Color.TRANSPARENT);
        setLightIcons(context);
    }

    /**
     * Full screen under a transparent status bar and hidden navigation bar, drawing into the
     * display cutout on Android P and later.
     */
    public static void setCutoutFullScreen(Context context) {
        Activity activity = activityOf(context);
        if (activity == null) return;
        Window window = activity.getWindow();
        // layoutInDisplayCutoutMode exists from API 28. On older versions the page keeps out of
        // the cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
        // This replaces every system UI flag, so a light-icon flag set earlier is dropped.
        // IMMERSIVE_STICKY lets a swipe show the navigation bar for a moment before it hides
        // again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // The same clearing and adding as in setStatusBarColor, so the transparent colour actually
        // takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
