/*
 * Timed sign-in dialog for a live session. It shows a countdown of the remaining seconds and
 * closes itself when the time runs out. The sign button sends the stored code through
 * VssSignManger. On success it calls signCallback.onCancel() and closes. On error it calls
 * signCallback.onConfirm() with the error message and stays open. The timer is created in initView
 * and cancelled in onDismiss, so every way of closing the dialog also stops it.
 */
package net.belrivo.cjr.android.dialog;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseDialog;
import net.ralmevio.android.utils.StringUtils;

import vhall.com.vss.CallBack;
import vhall.com.vss.module.sign.VssSignManger;

public class LiveSignDialog extends BaseDialog {
    private ConfirmListener signCallback;
    /**
     * Set in startCountDown; it stays null until initView runs, which is why onDismiss checks it.
     */
    private CountDownTimer countDownTimer;
    private String signCode;
    private String duration;

    /**
     * @param signCode     签到码
     * @param duration     持续时间(秒)
     * @param signCallback 签到回调
     */
    public LiveSignDialog(String signCode, String duration, ConfirmListener signCallback) {
        this.signCode = signCode;
        this.duration = duration;
        this.signCallback = signCallback;
    }

    @Override
    public void initView(View view) {
        TextView countDown = view.findViewById(R.id.txt_sign_timer);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.btn_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null or empty signCode, the tap does nothing and the dialog stays open.
                if (!TextUtils.isEmpty(signCode)) {
                    VssSignManger.getInstance().signIn(signCode, new CallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            if (signCallback != null) {
                                // Success is reported through onCancel, not onConfirm. Callers
                                // must handle success in that method.
                                signCallback.onCancel();
                            }
                            dismiss();
                        }

                        @Override
                        public void onError(int i, String s) {
                            if (signCallback != null) {
                                // Passes the SDK's error text. The dialog is not dismissed, so the
                                // user can retry before the timer expires.
                                signCallback.onConfirm(s);
                            }
                        }
                    });
                }
            }
        });

        startCountDown(countDown);
    }

    private void startCountDown(TextView countDown) {
        // duration is in seconds. For example, "30" gives 30 × 1000 = 30,000 ms, with a tick every
        // 1,000 ms.
        countDownTimer = new CountDownTimer(StringUtils.safeParseLong(duration) * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction. For example, 29,999 ms left shows as "29".
                countDown.setText(String.valueOf(millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the dialog closes with no callback to signCallback.
                dismiss();
            }
        };
        countDownTimer.start();
    }

    @Override
    public int getTheme() {
        return themeDefault;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Cancelling here stops further ticks or a late onFinish from touching a dismissed dialog.
        // This applies whether it closed by the close icon, a successful sign-in or the timer.
        super.onDismiss(dialog);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_live_sign;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean isCancelableOnTouch() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}
