/*
 * Sends the user to this app's page in the system settings, whatever kind of Context the caller
 * holds.
 */
package net.ralmevio.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings, where a permission denied for good can be
 * granted.
 */
public class PermissionSettingsUtils {

    private PermissionSettingsUtils() {
    }

    public static void openAppSettings(Context context) {
        if (context == null) return;
        // The "package" scheme with the app's own package name is what
        // ACTION_APPLICATION_DETAILS_SETTINGS needs to pick the page for this app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a Context that is not an Activity, such as the Application,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
