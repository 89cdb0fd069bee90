/*
 * Base activity that hosts page fragments in one container and adds shared behaviour: back presses
 * go first to BaseFragment children, back-stack pops wait while state is saved, user status errors
 * get a blocking dialog, touches outside a focused EditText can hide the keyboard, runtime
 * permissions are requested, and skins are switched. onSaveInstanceState sets stateSaved and
 * onResume clears it. While it is set, backOrFinish queues its pop in pendingRunnables, and
 * onPostResume runs that queue. onResume passes a listener bound to this activity to the user
 * status holder. The callback scans the fragments and then shows the dialog. onCreate must install
 * the skin inflater factory before calling super.onCreate.
 */
package net.belrivo.cjr.android.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.LayoutInflaterCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.qmuiteam.qmui.skin.QMUISkinLayoutInflaterFactory;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import net.belrivo.cjr.android.MyApplicationLike;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.event.UserStatusEvent;
import net.belrivo.cjr.android.login.LoginFragment;
import net.belrivo.cjr.android.statistics.StatisticsAgent;
import net.ralmevio.android.utils.KeyboardUtils;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.UserStatusListenerHolder;

/**
 * @描述 基类activity
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * True from onSaveInstanceState until the next onResume; while true, backOrFinish queues its
     * pop instead of running it.
     */
    protected boolean stateSaved;
    protected boolean finishOnResume;
    /**
     * Actions queued while state is saved; onPostResume runs each one once, in the order added,
     * then empties the list.
     */
    private List<Runnable> pendingRunnables = new ArrayList<>();
    protected abstract int getLayoutId();
    /**
     * View id of the container that replaceFragment puts every page into.
     */
    protected abstract int getContainerId();

    /**
     * Defaults to false; when true, dispatchTouchEvent hides the keyboard on a press outside the
     * focused EditText.
     */
    private boolean touchHidesKeyboard;
    /**
     * Null until onCreate has run; onStart and onStop rely on it being set.
     */
    private QMUISkinManager skinHelper;

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (pendingRunnables != null && !pendingRunnables.isEmpty()) {
            for (Runnable action : pendingRunnables) {
                action.run();
            }
            // Cleared after the loop so no queued action runs a second time on a later resume.
            pendingRunnables.clear();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Process-wide AppCompat switch that lets vector drawables load from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        stateSaved = true;
    }

    /**
     * Public so NavigationUtils.replaceFragment can replace the page inside this activity.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragment != null && fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Enter and pop-exit animations slide from the bottom; the exit and pop-enter slots
            // use 0, meaning no animation.
            fragmentTransaction.setCustomAnimations(R.anim.push_bottom_in, 0, 0, R.anim.push_bottom_out);
            // The simple class name is both the tag and the back-stack name. Allowing state loss
            // lets the replace run even after state is saved, at the cost that it may not survive
            // a restore.
            fragmentTransaction.replace(getContainerId(), fragment, fragment.getClass().getSimpleName())
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The first page added through replaceFragment is also on the back stack, so with a count of 2
     * a pop shows that first page, while a count of 1 finishes the activity instead of leaving the
     * container empty.
     */
    protected void backOrFinish() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // Popping after state is saved can throw, so the pop is queued for onPostResume.
            if (stateSaved) {
                pendingRunnables.add(new Runnable() {
                    public void run() {
                        getSupportFragmentManager().popBackStack();
                    }
                });
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } else {
            finish();
        }
    }

    protected void setFinishOnResume() {
        finishOnResume = true;
    }

    public void setTouchHidesKeyboard(boolean touchHidesKeyboard) {
        this.touchHidesKeyboard = touchHidesKeyboard;
    }

    /**
     * Fragments are asked in list order, and the first BaseFragment whose handleBackPressed
     * returns true consumes the press. Otherwise super runs and finish() follows regardless, so an
     * unhandled back always closes the activity.
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                // 将 back 事件抛给上层父Fragment
                if (fragment instanceof BaseFragment) {
                    if (((BaseFragment) fragment).handleBackPressed()) {
                        return;
                    }
                }
            }
        }
        super.onBackPressed();
        finish();
    }

    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call so the statistics agent sees both ends of each visible
        // period.
        StatisticsAgent.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once resumed, fragment transactions are allowed again, so backOrFinish may pop right
        // away.
        stateSaved = false;
        StatisticsAgent.getInstance().onResume(this);
        // The listener created here is handed to the holder on every resume and is bound to this
        // activity.
        UserStatusListenerHolder.setListener(new UserStatusListenerHolder.OnUserStatusListener() {
            @Override
            public void onUserStatus(int code, String msg) {
                // 记录当前是否已显示登录页
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                // The flag tells whether a LoginFragment is there for this error, so each scan
                // starts from false.
                loginFragmentVisible = false;
                // Any LoginFragment in the list marks the login page as shown, so the confirm
                // button will not open a second one.
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof LoginFragment) {
                        loginFragmentVisible = true;
                    }
                }
                showUserStatusError(code, msg);
                // Hook runs after the dialog step, even when a dialog was already open and nothing
                // new was shown.
                onUserStatusChecked();
            }
        });



    }


    /**
     * Empty by default; subclasses override it to react after each user status callback.
     */
    protected void onUserStatusChecked() {

    }

    /**
     * Non-null while a status dialog exists. The confirm click resets it, so errors arriving in
     * the meantime are dropped.
     */
    public AlertDialog dialog;
    private boolean loginFragmentVisible = false;
    /**
     * Builds and shows the dialog only when none exists. Code 20004 just closes it; any other code
     * logs out, opens the login page unless one was found, and posts a sticky UserStatusEvent.
     */
    private void showUserStatusError(int code, String msg) {
        if (dialog == null) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_user_status_error, null);
            // Registered so the dialog follows the current skin; the dismiss listener unregisters
            // it.
            if (getSkinHelper() != null) {
                getSkinHelper().register(dialogView);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.DialogTip);
            builder.setView(dialogView);
            // Back and outside taps cannot close it, so only the confirm button does.
            builder.setCancelable(false);
            dialog = builder.create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            // A finishing activity cannot take a new window, so showing is skipped, but the dialog
            // is still kept in the field.
            if (!isFinishing()) {
                dialog.show();
            }

            // Size is set after show(); for example, a 1080-pixel-wide screen gives a dialog 864
            // pixels wide, with height fitting the content.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            //宽高值
            params.width = (int) (ScreenUtils2.getScreenWidth(this) * 0.8f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            TextView title = dialogView.findViewById(R.id.text_default_dialog_title);
            TextView confirm = dialogView.findViewById(R.id.text_default_dialog_confirm);

            title.setText(msg);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // For any code other than 20004 the session is ended; with 20004 the dialog
                    // only closes.
                    if (code != 20004) {
                        LoginUtils.logout(MyApplicationLike.mContext);

                        LogUtils.logInfo("warner", "==========showUserStatusErrorDialog=======");
                        // Opens the login page only when the scan found none. The flag is then
                        // reset, so the next error scans afresh.
                        if (!loginFragmentVisible) {
                            loginFragmentVisible = true;
                            LoginUtils.launchLoginPage(MyApplicationLike.mContext, true);
                        }
                        loginFragmentVisible = false;
                        // Sticky, so subscribers that register later still receive the latest
                        // status change.
                        EventBus.getDefault().postSticky(new UserStatusEvent());
                    }
                    // Releasing the reference lets the next status error build a fresh dialog.
                    dialog = null;
                }
            });

            // Runs on every dismissal, pairing with the register call above.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (getSkinHelper() != null) {
                        getSkinHelper().unRegister(dialogView);
                    }
                }
            });
        }
    }

    /**
     * The check runs before super, so the keyboard hides whether or not a child view consumes the
     * touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchHidesKeyboard) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {  // 触摸事件
                View v = getCurrentFocus(); // 获取当前的焦点控件
                // 判断触摸的坐标是否在当前控件的范围外
                if (isTouchOutsideEditText(v, event)) {
                    KeyboardUtils.hideKeyboard(this);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 判断触摸位置是否在获得焦点的EditText之外
     *
     * @param view 目标view
     * @param event 触摸事件
     * @return true 目标是EditText且触摸在其范围之外
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // Only a focused EditText counts; null or any other view returns false, so the keyboard
        // stays. Edges are strict: at left 100, top 200, size 300×50, only 100 < x < 400 and 200 <
        // y < 250 is inside.
        if (view != null && view instanceof EditText) {
            int[] lineCords = {0, 0}; // 设置一个长度为2的一位数组
            view.getLocationInWindow(lineCords); // 获取当前控件的left 和 top
            int left = lineCords[0]; // x轴左边坐标
            int top = lineCords[1]; // y轴上边坐标
            int bottom = top + view.getHeight(); // y轴下边坐标
            int right = left + view.getWidth(); // x轴右边坐标
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    //============RXJAVA2.0====需要手动取消订阅，可以通过disposable统一管理
    private Disposable disposable;
    /**
     * Converter for use with `as(...)` that disposes the stream at ON_DESTROY of this activity.
     */
    public <X> AutoDisposeConverter<X> autoDisposeScope(){
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    //=======rxPermission===
    protected void requestPermissions(String[] permissions, final PermissionCallback callback) {
        // requestEach emits one result per permission name, so the callback runs once per
        // permission and onGranted may fire several times. The field keeps only the latest
        // subscription for onDestroy to dispose.
        RxPermissions rxPermissions = new RxPermissions(this);
        disposable = rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (callback!=null) {
                    if (permission.granted) {
                        // `permission.name` is granted !
                        callback.onGranted();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        callback.onDenied(false);
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                        callback.onDenied(true);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    /**
     * 权限请求后的回调监听
     *
     */
    public interface PermissionCallback {
        /**
         * 在这个方法中处理请求权限的业务
         */
        void onGranted();

        /**
         * 请求权限被拒绝
         * @param withAskNeverAgain true ：拒绝时勾选不在询问，接下来再次请求会自动触发该回调 ；
         *                          false ：拒绝了本次请求
         */
        void onDenied(boolean withAskNeverAgain);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate: a LayoutInflater takes only one factory, and AppCompat
        // installs its own during super.onCreate.
        LayoutInflater fromInflater = LayoutInflater.from(this);
        LayoutInflaterCompat.setFactory2(fromInflater, new QMUISkinLayoutInflaterFactory(this, fromInflater));
        super.onCreate(savedInstanceState);
        // Created after super.onCreate and before onStart, which registers with it.
        skinHelper = QMUISkinManager.defaultInstance(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so only started activities follow skin
        // changes.
        skinHelper.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        skinHelper.unRegister(this);
    }

    public QMUISkinManager getSkinHelper() {
        return skinHelper;
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // Always passes true, so the task moves back even when this activity is not the task root.
        return super.moveTaskToBack(true);
    }
}
