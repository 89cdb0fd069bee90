/*
 * Listens for the system broadcast that closes system dialogs and turns it into an EventBus event.
 * The broadcast's "reason" extra is checked against four values: home key, recent apps, lock and
 * assist. Any of the four posts a map holding "action" = "action_comment_jump", and any other
 * reason only logs. Subscribers receive the same HashMap type that FragmentHolderActivity and
 * IBaseListFragment use for their actions.
 */
package net.belrivo.cjr.android.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import net.ralmevio.android.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class HomeWatcherReceiver extends BroadcastReceiver {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
    private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
    private static final String TAG = "HomeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.logInfo(TAG, "onReceive: action: " + action);
        // Only ACTION_CLOSE_SYSTEM_DIALOGS is handled; other actions are logged and otherwise
        // ignored.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // android.intent.action.CLOSE_SYSTEM_DIALOGS
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            LogUtils.logInfo(TAG, "reason: " + reason);

            // Each of the four reasons posts an identical event, and the branches differ only in
            // their log text. A null or unknown reason posts nothing.
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                // 短按Home键
                LogUtils.logInfo(TAG, "homekey");
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "action_comment_jump");
                EventBus.getDefault().post(map);
            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                // 长按Home键 或者 activity切换键
                LogUtils.logInfo(TAG, "long press home key or activity switch");
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "action_comment_jump");
                EventBus.getDefault().post(map);
            } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                // 锁屏
                LogUtils.logInfo(TAG, "lock");
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "action_comment_jump");
                EventBus.getDefault().post(map);
            } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                // assist
                LogUtils.logInfo(TAG, "assist");
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "action_comment_jump");
                EventBus.getDefault().post(map);
            }
        }
    }
}
