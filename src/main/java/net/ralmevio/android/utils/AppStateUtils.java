package net.ralmevio.android.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Whether this app already has a task with activities in it.
 */
public class AppStateUtils {

    private AppStateUtils() {
    }

    /**
     * @return true when one of this app's tasks has an activity of this app at its base
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        if (tasks == null) return false;
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info != null && info.baseActivity != null
                    && context.getPackageName().equals(info.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
