/*
 * Handles the result of a Tinker patch attempt. It logs the result, kills the patch service
 * process and posts a note to the main thread: on success an EventBus map asking to save the patch
 * version, otherwise a failure log. It then deletes the raw patch file. After a success that
 * checkIfNeedKill accepts, it kills its own process at once if the app is in the background;
 * otherwise ScreenOffWaiter registers a receiver that kills the process on the next screen-off
 * broadcast.
 */
package net.belrivo.cjr.android.tinker.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;

import java.io.File;
import java.util.HashMap;

import net.belrivo.cjr.android.MyApplicationLike;
import net.ralmevio.android.utils.LogUtils;

public class MyResultService extends DefaultTinkerResultService {
    @Override
    public void onPatchResult(final com.tencent.tinker.lib.service.PatchResult result) {
        // A null result returns here, so the patch process is not killed and no file is deleted.
        if (result == null) {
            LogUtils.logInfo(getClass().getSimpleName(), "MyResultService received null result!!!!");
            return;
        }
        LogUtils.logInfo(getClass().getSimpleName(), "MyResultService receive result: " + result.toString());
        // Runs before the main-thread post and the file deletion, for success and failure results
        // alike.
        com.tencent.tinker.lib.util.TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        // report the result on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccess) {
                    // Subscribers must pick this map out by its "action" value
                    // "save_patch_version"; the map carries no other data.
                    HashMap<String, String> newVersion = new HashMap<>();
                    newVersion.put("action", "save_patch_version");
                    org.greenrobot.eventbus.EventBus.getDefault().post(newVersion);
                    LogUtils.logInfo("tinker", "【Tinker】patch success, please restart process");
                } else {
                    LogUtils.logInfo("tinker", "【Tinker】patch fail, please check reason");
                }
            }
        });

        if (result.isSuccess) {
            File file = new File(result.rawPatchFilePath);
            // The patch file is handed to deleteRawPatchFile(file) on both the success and failure paths.
            deleteRawPatchFile(file);
            // When checkIfNeedKill(result) is false, the process stays alive and only a log line is written.
            if (checkIfNeedKill(result)) {
                // Chooses between killing the process now and deferring the kill until the screen
                // turns off.
                if (MyApplicationLike.isAppRunningInBackground()) {
                    LogUtils.logInfo(getClass().getSimpleName(), "it is in background, just restart process");
                    killProcessQuietly();
                } else {
                    LogUtils.logInfo(getClass().getSimpleName(), "tinker wait screen to restart process");
                    // kill the process once the screen turns off
                    new ScreenOffWaiter(getApplicationContext(), new ScreenOffWaiter.ScreenOffCallback() {
                        @Override
                        public void onScreenOff() {
                            killProcessQuietly();
                        }
                    });
                }
            } else {
                LogUtils.logInfo(getClass().getSimpleName(), "I have already install the newly patch version!");
            }
        } else {
            File file = new File(result.rawPatchFilePath);
            deleteRawPatchFile(file);
        }
    }

    private void killProcessQuietly() {
        LogUtils.logInfo(getClass().getSimpleName(), "app is background now, i can kill quietly");
        // Killing its own pid ends the process, so nothing after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * One-shot wrapper: the constructor registers a screen-off receiver that invokes the callback
     * once and then stops listening.
     */
    static class ScreenOffWaiter {

        ScreenOffWaiter(final Context context, final ScreenOffCallback callback) {

            final IntentFilter screenOff = new IntentFilter();
            screenOff.addAction(Intent.ACTION_SCREEN_OFF);

            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A null intent becomes an empty action, so the equals check below fails
                    // instead of dereferencing null.
                    String action = intent == null ? "" : intent.getAction();
                    LogUtils.logInfo(MyResultService.class.getSimpleName(), "ScreenReceiver action " + " " + action);
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        // Unregistering before the callback means later screen-off broadcasts
                        // never reach this receiver, so each waiter fires at most once.
                        context.unregisterReceiver(this);
                        if (callback != null) {
                            callback.onScreenOff();
                        }
                    }
                }
            }, screenOff);
        }

        interface ScreenOffCallback {

            void onScreenOff();
        }
    }


}
