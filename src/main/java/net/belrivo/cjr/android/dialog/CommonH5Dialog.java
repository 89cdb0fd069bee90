/*
 * Centred modal dialog that shows a web page in a Tencent X5 WebView, with an optional title,
 * close button and confirm button. The constructor stores the text, the URL and the listener.
 * initView configures the WebView, sets which controls are visible, loads the URL and wires the
 * buttons. Both buttons report through the same listener, with code 0 for close and 1 for confirm,
 * and then dismiss the dialog.
 */
package net.belrivo.cjr.android.dialog;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseDialog;
import net.belrivo.cjr.android.base2.HeaderInterceptor;

public class CommonH5Dialog extends BaseDialog {
    /**
     * May be null; each click handler checks it before calling it.
     */
    private OnConfirmClickListener confirmListener;
    private boolean showCloseButton;
    private String title;
    private String url;
    private String confirmText;

    public CommonH5Dialog(boolean showCloseButton, String title, String url, String confirmText, OnConfirmClickListener confirmListener) {
        this.showCloseButton = showCloseButton;
        this.title = title;
        this.url = url;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
    }

    @Override
    public void initView(View view) {
        ImageView mCloseButton = view.findViewById(R.id.image_dialog_tips_close);
        TextView mTitleText = view.findViewById(R.id.text_dialog_tips_title);
        WebView mContentText = view.findViewById(R.id.web_view_dialog_tips_content);
        TextView mConfirmButton = view.findViewById(R.id.text_dialog_tips_confirm);

        //初始化H5
        WebSettings settings = mContentText.getSettings();
        // Setting the mixed-content mode needs API 21. On older devices the call is skipped.
        if (Build.VERSION.SDK_INT >= 21) {
            // Android 5.0以上默认不支持Mixed Content, 此处允许
            settings.setMixedContentMode(0);
        }
        // 启用地理定位
        settings.setGeolocationEnabled(true);
        // 可以和js互相调用
        settings.setJavaScriptEnabled(true);
        // 设置这个属性，能够把html中meta头的viewport属性的值考虑进来
        settings.setUseWideViewPort(true);
        // 将图片调整到适合屏幕的大小
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Renders page text at 90 percent of its normal size.
        settings.setTextZoom(90);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // Keeps the WebView's default user agent and appends the app's agent after one space, so
        // pages see both.
        settings.setUserAgentString(settings.getUserAgentString() + " " + HeaderInterceptor.getUserAgent());
        // 默认缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置可以访问文件
        settings.setAllowFileAccess(true);
        // 设置支持多窗体
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置启动时加载图片(true)不加载(false-默认)
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        // 启用数据库
        settings.setDatabaseEnabled(true);
        // The app-private directory from getDir("database") holds the WebView databases, and
        // getDir("cache") holds its app cache.
        settings.setDatabasePath(context.getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setAppCachePath(context.getDir("cache", Context.MODE_PRIVATE).getPath());
        // 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MB app-cache limit.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        //打开支持嵌入式的插件
        settings.setPluginState(WebSettings.PluginState.ON);

        // Shows the close button only when requested. GONE also removes its layout space.
        if (showCloseButton) {
            mCloseButton.setVisibility(View.VISIBLE);
        } else {
            mCloseButton.setVisibility(View.GONE);
        }
        // A null or empty title hides the title view.
        if (!TextUtils.isEmpty(title)) {
            mTitleText.setVisibility(View.VISIBLE);
        } else {
            mTitleText.setVisibility(View.GONE);
        }

        // A null or empty confirmText hides the confirm button, which leaves close as the only
        // action when it is shown.
        if (!TextUtils.isEmpty(confirmText)) {
            mConfirmButton.setVisibility(View.VISIBLE);
        } else {
            mConfirmButton.setVisibility(View.GONE);
        }
        // Text is still assigned to hidden views. A null value simply leaves them empty.
        mTitleText.setText(title);
        mConfirmButton.setText(confirmText);
        // Loading starts only after all settings above are applied, so the first request already
        // uses the custom user agent.
        mContentText.loadUrl(url);

        //关闭
        mCloseButton.setOnClickListener(v -> {
            // The listener is called before dismissing, so it runs while the dialog is still
            // attached.
            if (confirmListener != null) {
                confirmListener.onConfirmClick(0);
            }
            dismiss();
        });
        //确定
        mConfirmButton.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirmClick(1);
            }
            dismiss();
        });
    }

    @Override
    public int getTheme() {
        // themeDefault comes from BaseDialog; the icon and landscape share dialogs use
        // themeTransparent instead.
        return themeDefault;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_h5;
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
