/*
 * Base class for bottom-sheet dialog fragments that act as the view half of a presenter pair. On
 * attach it caches the context and host activity, and during onCreate it hands the presenter to
 * setPresenter. Subclasses build their UI in initViews once the view exists. On each start it dims
 * the background and sizes the sheet to 1.22 times the screen width, using the same value as the
 * peek height. The view is registered with the QMUI skin manager after creation and unregistered
 * when the view is destroyed. getAutoDisposeScope ends subscriptions at ON_DESTROY.
 */
package net.belrivo.cjr.android.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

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

/**
 * 普通的dialogfragment基类--抽象类
 *
 * @param <T> Presenter类型
 */
public abstract class IBaseNorDialogFragment<T extends BasePresenter> extends BottomSheetDialogFragment
        implements BaseView<T> {

    /**
     * Set in onAttach. onCreateDialog and onStart both read it, so neither can work before
     * attachment.
     */
    protected Context context;
    protected FragmentActivity activity;
    /** Presenter */
    protected T presenter;

    /**
     * Created in onViewCreated; it stays null if the view was never created, which onDestroyView
     * checks.
     */
    private QMUISkinManager lifecycleHelper;

    /**
     * 初始化View
     */
    protected abstract void initViews();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes whatever presenter holds at this point. It is null unless a subclass assigned it
        // earlier, for example in a field initializer or before calling super.onCreate.
        setPresenter(presenter);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = 0.3f;
                window.setAttributes(params);
            }
        }
        // Worked example: a 1080 px wide screen gives 1.22 × 1080 = 1317.6, which the int cast
        // truncates to 1317 px.
        int newHeight = (int) (1.22d * ScreenUtils2.getScreenWidth(context));
        if (dialog != null) {
            // 设置高度
            View bottomSheetView = dialog.findViewById(R.id.design_bottom_sheet);
            bottomSheetView.getLayoutParams().height = newHeight;
        }
        final int finalNewHeight = newHeight;
        final View rootView = getView();
        // The peek height is set in a posted Runnable that runs after onStart returns. The root
        // view's parent is the sheet container, whose CoordinatorLayout params hold the
        // BottomSheetBehavior. A peek height equal to the sheet height makes the collapsed state
        // show the whole sheet.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                View view_bottom = (View) rootView.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view_bottom.getLayoutParams();
                BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
                if (behavior != null) {
                    behavior.setPeekHeight(finalNewHeight);
                }
            }
        });
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireNonNull throws if onAttach has not yet stored a context.
        return new BottomSheetDialog(Objects.requireNonNull(context));
    }

    @Override
    public <X> AutoDisposeConverter<X> getAutoDisposeScope() {
        // Subscriptions converted with this are disposed when this fragment's own lifecycle
        // reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before skin registration, so anything it adds to the view tree is already
        // present when the tree is registered.
        initViews();

        lifecycleHelper = QMUISkinManager.defaultInstance(getContext());
        lifecycleHelper.register(view);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because lifecycleHelper is only assigned once onViewCreated has run.
        if (lifecycleHelper != null) {
            lifecycleHelper.unRegister(this);
        }
    }
}
