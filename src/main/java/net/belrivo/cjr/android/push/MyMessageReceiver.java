/*
 * Handles callbacks from the push SDK's MessageReceiver. Custom messages, plain clicks, in-app
 * receipt and removal are ignored, and arriving notifications are only logged. When a notification
 * is opened while MainActivity reports itself resumed, the JSON extra string is parsed into
 * PushData and its scheme is passed to SchemeRouter.
 */
package net.belrivo.cjr.android.push;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Map;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.response.bean.PushData;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.ralmevio.android.utils.LogUtils;

public class MyMessageReceiver extends MessageReceiver {

    /**
     * Custom (non-notification) push messages are dropped without any handling.
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {

    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        LogUtils.logInfo("warner", "onNotificationOpened, title: " + title + ", content: " + summary + ", extMap: " + extraMap);

        // Taps that arrive while the main screen is not resumed are only logged, and no routing
        // happens.
        if (MainActivity.isMainResumed()) {
            // A null or non-JSON extra string makes Gson return null or throw, so such a tap is
            // only logged.
            PushData pushData = null;
            try {
                pushData = new Gson().fromJson(extraMap, PushData.class);
            } catch (JsonParseException e) {
                LogUtils.logInfo("warner", "onNotificationOpened, unparsable extMap: " + extraMap);
            }
            if (pushData != null) {
                // Gson leaves scheme null when the JSON has no such field, and that null is passed
                // to the router unchanged.
                SchemeRouter.route(context, pushData.scheme);
            }
        }
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {

    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {

    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {

    }

    @Override
    public void onNotification(Context context, String title, String content, Map<String, String> extMap) {
        // Arriving notifications only produce log lines, together with whether the main screen is
        // resumed at that moment.
        LogUtils.logInfo("warner", "onNotification, title: " + title + ", content: " + content + ", extMap: " + extMap);
        LogUtils.logInfo("warner", "==========isRunning===========" + MainActivity.isMainResumed());
    }
}
