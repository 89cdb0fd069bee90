/*
 * Screen metrics and notch detection. Sizes come from the default display of WindowManager.
 * getRealScreenHeight calls Display.getRealMetrics by reflection. hasNotch ORs four
 * device-specific probes, each reading a system class, system feature or system property, and each
 * returns false when its source is missing.
 */
package net.ralmevio.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenUtils2
{
    public static float dpToPx(float dp)
    {
        // Uses the system resources' density: 16 dp at density 3 gives 48 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static  void setViewsAlpha(float alpha, View... args) {
        for (View view : args) {
            if (view.getBackground() != null) {
                // mutate keeps the change from reaching other views that share the drawable's
                // state; alpha 0.5 gives 127.
                view.getBackground().mutate().setAlpha((int) (alpha * 255));
            }
        }
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // Display.getSize gives the area available to the app, which can be smaller than the full
        // panel that getRealScreenHeight reports.
        return getScreenSize(context).y;
    }

    private static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return getScreenSize(context).x;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimension by name; 0 when the resource is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Returns 0 for a non-Activity context, a null WindowManager or a failed reflective call.
     */
    public static int getRealScreenHeight(Context context) {
        int realHeight =0;

        if(context instanceof Activity){
            Activity activity = (Activity)context;
            WindowManager windowManager = activity.getWindowManager();
            activity.getWindow();
            if (windowManager != null) {
                android.view.Display display = windowManager.getDefaultDisplay();
                DisplayMetrics realDisplayMetrics = new DisplayMetrics();
                try {
                    // Calls getRealMetrics reflectively; any exception leaves realHeight at 0.
                    Class<?> displayClass = Class.forName("android.view.Display");
                    Method method = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
                    method.invoke(display, realDisplayMetrics);
                    realHeight = realDisplayMetrics.heightPixels;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }



        return realHeight;
    }

    /**
     * hw---------------------------------------------
     */
    private static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Static method, so the class passed as receiver is ignored.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            // Returning from finally makes the method return ret in every case, false after any
            // logged exception.
            return ret;
        }

    }

    /**
     * oppo---------------------------------------------
     */
    private static boolean hasOppoNotch(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * vivo---------------------------------------------
     */
    private static boolean hasVivoNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            // The feature flag is passed exactly as written; a missing class or method returns
            // false.
            ret = (boolean) method.invoke(FtFeature, 0x00000020);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }

    }

    /**
     * xiaomi---------------------------------------------
     */
    private static boolean hasMiuiNotch(Context context) {
        // Only the value "1" counts; the default "0" is used when the property cannot be read.
        String ret = getSystemProperty("ro.miui.notch", "0");
        if (TextUtils.equals(ret, "1")) {
            return true;
        } else {
            return false;
        }

    }

    //================外部调用==================================
    public static boolean hasNotch(Context context) {
        // Probes run in this order and stop at the first true.
        return hasMiuiNotch(context) || hasHuaweiNotch(context) || hasOppoNotch(context) || hasVivoNotch(context);
    }

    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            // Reads android.os.SystemProperties.get by reflection; any failure returns
            // defaultValue.
            return (String) get.invoke(clz, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }



}
