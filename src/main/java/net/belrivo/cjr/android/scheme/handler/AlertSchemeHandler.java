/*
 * Shows a message described by JSON parameters. An alert_type of 0 shows a toast, and an
 * alert_type of 1 shows a dialog with a single confirm button. When action_type is 1, it also
 * closes the current page by calling exitHost on the fragment held by the current
 * FragmentHolderActivity. A missing title or alert_type, an empty title, or any other alert_type
 * value ends the call with nothing shown.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import net.belrivo.cjr.android.base.BaseFragment;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NavigationUtils;
import com.zenlenix.utils.ToastUtils;

import org.json.JSONObject;

/**
 * description：提示弹窗
 */

public class AlertSchemeHandler implements SchemeHandler {

    @Override
    public void handle(Context context, JSONObject parameters) {
        try {
            // Every JSON read is inside one try block, so any JSON error is only logged and
            // nothing appears.
            if (parameters == null || !parameters.has("title"))return;
            String title = parameters.getString("title");
            if (!parameters.has("alert_type")||TextUtils.isEmpty(title)) return;
            String alertType = parameters.getString("alert_type");
            // 0.toast 1.二次确认框
            if (TextUtils.equals(alertType, "0")) {
                // 提示后是否需要退出当前页面
                if (parameters.has("action_type")) {
                    // action_type is optional for toasts; any value other than 1 only shows the
                    // toast.
                    String action = parameters.getString("action_type");
                    if (TextUtils.equals(action, "1")) {
                        // The page to close comes from the current activity, not from context. It
                        // is closed before the toast is shown, and the toast still uses context.
                        Activity currentActivity = NavigationUtils.getCurrentActivity();
                        if (currentActivity instanceof FragmentHolderActivity) {
                            FragmentHolderActivity holderActivity = (FragmentHolderActivity) currentActivity;
                            Fragment currentFragment = holderActivity.getCurrentFragment();
                            if (currentFragment instanceof BaseFragment) {
                                ((BaseFragment) currentFragment).exitHost();
                            }
                        }
                    }
                }
                ToastUtils.showToast(context, title);
            } else if (TextUtils.equals(alertType, "1")) {
                // For dialogs, action_type is required; without it no dialog appears.
                if(!parameters.has("action_type")) return;
                String action = parameters.getString("action_type");
                // A context that is not a FragmentActivity has no support fragment manager, so no
                // dialog is shown.
                if (context instanceof FragmentActivity) {
                    DialogManager.getInstance().showSimpleTipDialog(((FragmentActivity) context).getSupportFragmentManager(),
                            title,
                            null,
                            "确定",
                            new OnConfirmClickListener() {
                                @Override
                                public void onConfirmClick(int which) {
                                    // The page closes only on a click that reports which == 1
                                    // while action_type is 1. The current activity is looked up at
                                    // click time, not when the dialog opened.
                                    if (which == 1 && TextUtils.equals(action, "1")) {
                                        Activity currentActivity = NavigationUtils.getCurrentActivity();
                                        if (currentActivity instanceof FragmentHolderActivity) {
                                            FragmentHolderActivity holderActivity = (FragmentHolderActivity) currentActivity;
                                            Fragment currentFragment = holderActivity.getCurrentFragment();
                                            if (currentFragment instanceof BaseFragment) {
                                                ((BaseFragment) currentFragment).exitHost();
                                            }
                                        }
                                    }
                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
