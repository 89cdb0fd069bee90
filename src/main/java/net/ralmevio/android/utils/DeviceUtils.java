package net.ralmevio.android.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

/**
 * Device and app facts sent with the push registration and the feedback, and the channel read
 * from the manifest meta-data.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * @return the app's versionName, or "" when it cannot be read
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @return the application meta-data value under key (the channel is under "chejieren"), or
     * "" when there is none
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    /**
     * @return the Android release, e.g. "10"
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * @return the Android API level, sent as push_sdk_version
     */
    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * @return the device maker, sent as device_brand
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * @return the device model, sent as device_model
     */
    public static String getProductName() {
        return Build.MODEL;
    }

    /**
     * @return this device's id in the push service, sent as device_id
     */
    public static String getCloudDeviceId() {
        return PushServiceFactory.getCloudPushService().getDeviceId();
    }

    /**
     * @return the ANDROID_ID of this device and signing key, sent as device_uuid
     */
    public static String getDeviceUuid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Draws the view, as laid out now, into a new bitmap of its size.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
