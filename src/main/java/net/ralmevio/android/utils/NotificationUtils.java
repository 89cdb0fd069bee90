package net.ralmevio.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;

import net.belrivo.cjr.android.dialog.NotifyDialog;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;

/**
 * Whether this app may post notifications, and the way to its notification settings.
 */
public class NotificationUtils {

    private NotificationUtils() {
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens this app's notification settings (the app's details page before Android O).
     */
    public static void openNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * When notifications are off, shows the NotifyDialog guide; its open button leads to the
     * notification settings. Nothing shows while no activity is resumed.
     */
    public static void showGuideDialog(FragmentManager fragmentManager) {
        final Activity activity = NavigationUtils.getCurrentActivity();
        if (activity == null || areNotificationsEnabled(activity)) {
            return;
        }
        NotifyDialog dialog = new NotifyDialog(new OnConfirmClickListener() {
            @Override
            public void onConfirmClick(int type) {
                if (type == 1) {
                    openNotificationSettings(activity);
                }
            }
        });
        dialog.show(fragmentManager, NotifyDialog.class.getSimpleName());
    }
}
