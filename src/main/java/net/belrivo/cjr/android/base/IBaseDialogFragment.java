/*
 * Presenter-backed bottom sheet dialog fragment. onAttach saves the context and activity,
 * onCreateDialog builds a BottomSheetDialog from that context, and onViewCreated calls initViews()
 * and registers the view with the QMUI skin manager. onStart sizes the sheet: the height comes
 * from getDialogHeight(), minus the status bar height when hasNavigationBar() is true. After
 * layout, the sheet's BottomSheetBehavior gets that peek height and the isHideable() flag.
 * EventBus registration happens in onCreate only if enableEventBus() was called before it.
 */
package net.belrivo.cjr.android.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Objects;

import net.belrivo.cjr.android.R;
import net.ralmevio.android.utils.ScreenUtils2;

import org.greenrobot.eventbus.EventBus;

public abstract class IBaseDialogFragment<T extends BasePresenter> extends BottomSheetDialogFragment implements BaseView<T> {

    protected T presenter;
    /**
     * Set in onAttach. onCreateDialog, onStart and getDialogHeight all depend on it being
     * non-null.
     */
    protected Context context;
    private QMUISkinManager layoutHelper;
    protected FragmentActivity activity;
    private boolean useEventBus;
    private VisibilityCallback visibilityCallback;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    /**
     * 初始化视图
     */
    protected abstract void initViews();

    /**
     * @return 为true时弹窗高度减去状态栏高度
     */
    protected abstract boolean hasNavigationBar();

    /**
     * @return 默认可隐藏 true
     */
    protected boolean isHideable() {
        return true;
    }

    /**
     * @return 默认透明度 0f
     */
    protected float getDimAmount() {
        return 0f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // enableEventBus() must be called before this runs; unlike BaseFragment's, it does not
        // register by itself afterwards.
        if (useEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter field is handed over as it stands here, so it must be assigned before
        // onCreate to be non-null.
        setPresenter(presenter);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireNonNull throws if called before onAttach has stored the context.
        return new BottomSheetDialog(Objects.requireNonNull(context));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @NonNull
    @Override
    public <X> AutoDisposeConverter<X> getAutoDisposeScope() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (visibilityCallback != null) {
            visibilityCallback.onVisibilityChanged(true);
        }
        Dialog dialog = getDialog();
        int peekHeight;
        // Example: with a dialog height of 1733 px and a status bar of 80 px, true gives a peek
        // height of 1653, and false gives 1733.
        if (hasNavigationBar()) {
            peekHeight = getDialogHeight() - ScreenUtils2.getStatusBarHeight(context);
        } else {
            peekHeight = getDialogHeight();
        }

        //设置Dialog的背景暗度和内容高度
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                if (params != null) {
                    // getDimAmount() defaults to 0, so by default the area behind the sheet is not
                    // dimmed.
                    params.dimAmount = getDimAmount();
                    window.setAttributes(params);
                }
            }
            // design_bottom_sheet is the sheet container inside the Material BottomSheetDialog;
            // setting its height fixes the sheet to peekHeight.
            FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = peekHeight;
        }

        final int rPeekHeight = peekHeight;
        View view = getView();
        // Posted so it runs after layout, when the view's parent is the sheet container whose
        // LayoutParams are CoordinatorLayout params with the BottomSheetBehavior attached.
        view.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
                if (behavior != null) {
                    behavior.setHideable(isHideable());
                    behavior.setPeekHeight(rPeekHeight);
                }
                // Makes the container transparent so only the fragment's own view background
                // shows.
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        if (visibilityCallback != null) {
            visibilityCallback.onVisibilityChanged(false);
        }
    }

    /**
     * 弹窗高度：屏幕真实高度减去屏幕宽度/1.78
     */
    protected int getDialogHeight() {
        double rHigh = ScreenUtils2.getRealScreenHeight(context);
        double sWidth = ScreenUtils2.getScreenWidth(context);
        // Example: with a real height of 2340 px and a width of 1080 px, 2340 - 1080 / 1.78 =
        // 1733.26, truncated to 1733.
        return (int) (rHigh - sWidth / 1.78);
    }

    /**
     * Only sets the flag; it must be called before onCreate, for example from the constructor, to
     * take effect.
     */
    protected void enableEventBus() {
        useEventBus = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Views are registered with the default skin manager for this context after initViews()
        // has set them up.
        layoutHelper = QMUISkinManager.defaultInstance(context);
        layoutHelper.register(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (layoutHelper != null) {
            layoutHelper.unRegister(this);
        }
    }

    /**
     * 监听Dialog的显示隐藏状态
     */
    public interface VisibilityCallback {
        void onVisibilityChanged(boolean visible);
    }
}
