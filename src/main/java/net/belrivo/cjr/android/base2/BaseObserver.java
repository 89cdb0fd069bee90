/*
 * Base subscriber for request streams that turns each item, an empty completion or an error into
 * overridable callbacks. The received flag links onNext and onComplete, so onSuccess(null) fires
 * only when no item came. onError runs every failure through ApiException.from and reports user
 * status codes. That report goes through the static MyApplicationLike flag and
 * UserStatusListenerHolder before handleError is called. Toasts and listener calls go through
 * runOnMainThread, since an error may arrive on any thread.
 */
package net.belrivo.cjr.android.base2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import io.reactivex.observers.DisposableObserver;

import net.belrivo.cjr.android.MyApplicationLike;
import net.ralmevio.android.utils.UserStatusListenerHolder;

/**
 * 请求结果回调
 * <p>
 * T is what the stream carries: the data after unwrapTransformer, the whole CommonResponse after
 * checkTransformer. Override onSuccess2 (or onSuccess; by default onSuccess calls onSuccess2) and,
 * where needed, handleError. The observer is a Disposable, so subscribeWith returns it.
 * <ul>
 * <li>Each item goes to onSuccess. A stream that completes without an item (unwrapTransformer
 * with a success that has no data) calls onSuccess(null) once.</li>
 * <li>A failure becomes an ApiException: the server's code and msg, or a local code
 * (ApiException.NETWORK_ERROR ...) with a message to show. A user status code (2xxxx) goes
 * first to the status listener that the resumed BaseActivity installs in
 * UserStatusListenerHolder (a dialog; any code but 20004 logs out, and after such a code later
 * status errors are dropped until the next login).
 * Then handleError runs; by default it shows the message as a toast (not for status codes,
 * whose message the dialog shows).</li>
 * </ul>
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {

    private static final String TAG = "BaseObserver";

    /**
     * 用户状态提示后仅关闭弹窗的状态码
     */
    private static final int CODE_STATUS_NOTICE_ONLY = 20004;

    /**
     * Set by the first item, so a stream that did emit doesn't also get onSuccess(null); set again
     * in onComplete so the null call happens only once.
     */
    private boolean received;

    @Override
    public void onNext(T t) {
        received = true;
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Logged before it is wrapped, so the raw throwable and its stack are kept.
        Log.w(TAG, "request failed", e);
        ApiException exception = ApiException.from(e);
        if (exception.isUserStatusError()) {
            // Reported before handleError, so the dialog appears even if an override of
            // handleError shows nothing.
            reportUserStatus(exception);
        }
        // Still runs for status codes; the default simply returns for them.
        handleError(exception);
    }

    @Override
    public void onComplete() {
        if (!received) {
            received = true;
            try {
                onSuccess(null);
            } catch (NullPointerException e) {
                // A callback written for non-null data (a Kotlin non-null parameter, say) gets
                // nothing rather than crashing the app.
                Log.w(TAG, "onSuccess(null) failed", e);
            }
        }
    }

    /**
     * 请求成功; calls onSuccess2 unless overridden
     */
    public void onSuccess(T t) {
        // Subclasses that override onSuccess replace this delegation, and onSuccess2 is then not
        // called unless they call super.
        onSuccess2(t);
    }

    /**
     * 请求成功
     */
    public void onSuccess2(T t) {
    }

    /**
     * 请求失败; by default shows the message as a toast, except for user status codes
     */
    public void handleError(ApiException e) {
        // A null argument can only come from a direct call, since onError always passes a non-null
        // ApiException.
        if (e == null || e.isUserStatusError()) {
            return;
        }
        showToast(e.getMessage());
    }

    /**
     * Hands a user status error to the listener that the resumed BaseActivity installed. After a
     * code that logs out, later status errors are dropped until login or brand selection clears
     * MyApplicationLike.isUserStatusError.
     */
    private static void reportUserStatus(final ApiException e) {
        // The flag is static and shared by all observers, so when several requests fail with a
        // logout code at once, only the first reaches the listener.
        if (MyApplicationLike.isUserStatusError) {
            return;
        }
        // 20004 leaves the flag unset, so later status errors are still shown.
        if (e.getCode() != CODE_STATUS_NOTICE_ONLY) {
            MyApplicationLike.isUserStatusError = true;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the runnable runs on the main thread, so whichever
                // activity is resumed then gets it; with none installed, the error is dropped.
                UserStatusListenerHolder.OnUserStatusListener listener = UserStatusListenerHolder.listener;
                if (listener != null) {
                    listener.onUserStatus(e.getCode(), e.getMessage());
                }
            }
        });
    }

    private static void showToast(final String message) {
        // No toast before the application context is set, or for an empty message.
        final Context context = MyApplicationLike.mContext;
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once; otherwise it is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
