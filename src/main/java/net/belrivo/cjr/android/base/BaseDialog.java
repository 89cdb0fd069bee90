/*
 * Base dialog fragment whose subclasses supply the layout, view setup, gravity, theme, cancel
 * rules and width mode. The lifecycle drives the setup: onCreate sets a no-title style with the
 * subclass theme, onCreateView inflates the layout, and onViewCreated runs initView and then
 * registers the view for skinning. onActivityCreated then applies cancel flags and gravity, and
 * onStart sizes the window. show commits with state loss allowed and silently drops an
 * IllegalStateException.
 */
package net.belrivo.cjr.android.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.qmuiteam.qmui.skin.QMUISkinManager;

import net.belrivo.cjr.android.R;
import net.ralmevio.android.utils.ScreenUtils2;

public abstract class BaseDialog extends DialogFragment {
    /**
     * Style ids that subclasses can return from getTheme.
     */
    protected static int themeDefault = R.style.DialogTheme;
    protected static int themeTransparent = R.style.DialogThemeTrans;
    /**
     * Set in onAttach and null before it; used for the skin manager and screen sizes.
     */
    protected Context context;
    private QMUISkinManager skinHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getTheme is abstract, so each subclass picks the style used here.
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclass setup runs first, then the whole inflated tree is registered for skinning.
        initView(view);
        //换肤
        skinHelper = QMUISkinManager.defaultInstance(context);
        skinHelper.register(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here because the dialog exists by this point, so getDialog() returns it.
        applyWindowParams();
    }

    /**
     * Back-key cancel follows isCancelableOnBack and outside taps follow isCancelableOnTouch;
     * getGravity sets the window's position.
     */
    private void applyWindowParams() {
        //点击返回可以取消
        setCancelable(isCancelableOnBack());
        //点击空白处消失
        getDialog().setCanceledOnTouchOutside(isCancelableOnTouch());
        //开始布置位置效果
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = getGravity();
        window.setAttributes(params);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            // An already added dialog is only shown again instead of being added a second time.
            if (isAdded()) {
                transaction.show(this).commitAllowingStateLoss();
            } else {
                transaction.add(this, tag);
                transaction.commitAllowingStateLoss();
            }
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the view was never created.
        if (skinHelper != null) {
            skinHelper.unRegister(this);
        }
    }

    /**
     * 设置dialog显示尺寸,
     * 竖屏时宽度取屏幕宽度的0.8，横屏时宽度取屏幕高度的0.8
     */
    @Override
    public void onStart() {
        super.onStart();
        // Full-screen dialogs match the parent's width. Otherwise, a portrait lock takes 0.8 of
        // the screen width (1080 gives 864) and a landscape lock takes 0.8 of the screen height;
        // any other orientation keeps the theme's size.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            if (isFullScreen()) {
                //铺满全屏
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                if (getActivity() != null) {
                    if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        //强制竖屏
                        window.setLayout((int) (ScreenUtils2.getScreenWidth(context)*0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        //强制横屏
                        window.setLayout((int) (ScreenUtils2.getScreenHeight(context)*0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
            }
        }
    }

    /**
     * 必须实现的功能
     */
    public abstract int getLayoutId();
    public abstract void initView(View view);
    /**
     * Gravity value written into the dialog window's layout params.
     */
    public abstract int getGravity();
    @Override
    public abstract int getTheme();
    public abstract boolean isCancelableOnTouch();
    /**
     * Whether the back key closes the dialog; by default the same as isCancelableOnTouch.
     */
    public boolean isCancelableOnBack() {
        // Subclasses override this to treat the back key apart from outside taps.
        return isCancelableOnTouch();
    }
    /**
     * 是否是宽度铺满屏幕的dialog
     */
    public abstract boolean isFullScreen();
}
