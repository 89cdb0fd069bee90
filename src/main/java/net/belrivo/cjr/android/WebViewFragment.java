/*
 * Hosts an H5 page inside an X5 WebView. initArguments reads the address and options from the
 * fragment arguments. initView then issues the start load, installs the settings, a WebViewClient
 * and a WebChromeClient, and hooks pull-to-refresh to onRefresh. The start address is loaded as
 * given, or, when extraType is set and not "0", extended with query parameters fetched from the
 * server first. Taps on links go to SchemeRouter for the app scheme or load in place. File
 * choosers pass through a storage-permission request and the system picker, and full-screen video
 * swaps the WebView for a container and flips the orientation.
 */
package net.belrivo.cjr.android;

import io.reactivex.disposables.Disposable;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.weight.CustomRefreshLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import net.belrivo.cjr.android.base.BaseFragment;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.HeaderInterceptor;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.UserApi;
import net.belrivo.cjr.android.event.DevicePushEvent;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.ralmevio.android.utils.LogUtils;
import net.belrivo.cjr.android.views.CustomWebView;
import net.belrivo.lib_live.player.OrientationHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件描述：web页面容器
 */

public class WebViewFragment extends BaseFragment implements OnRefreshListener {
    /**
     * Assigned by WebViewFragment_ViewBinding from the inflated view and set back to null on
     * unbind, so code that can run after unbind has to check for null.
     */
    @BindView(R.id.web_view)
    CustomWebView mWebView;
    /**
     * Holds the full-screen view passed to onShowCustomView while the WebView is hidden, and is
     * emptied again in onHideCustomView.
     */
    @BindView(R.id.fl_video_container)
    FrameLayout mFlContainer;
    @BindView(R.id.web_refresh_layout)
    CustomRefreshLayout mWebRefreshLayout;
    @BindView(R.id.loading_progress)
    ProgressBar mLoadingProgress;
    @BindView(R.id.text_title_name)
    TextView mTextTitleName;

    /**
     * Start address; when fromScheme is true, it is loaded only if its scheme is http or https.
     */
    private String url;
    private boolean fromScheme = false;
    private String source;
    private String mid;
    //为空或"0"时直接加载url,否则先请求参数再拼接到url后加载
    private String extraType;
    /**
     * 客户端直接设置标题
     */
    private String title;
    /**
     * 客户端禁止下拉刷新
     */
    private String disableRefresh;

    /**
     * Callback from the single-file openFileChooser path, answered in onActivityResult or on
     * permission denial.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Callback from onShowFileChooser, which takes an array of URIs, answered in the same places
     * as filePathCallback.
     */
    private ValueCallback<Uri[]> filePathCallbacks;
    /**
     * Request code for the picker; onActivityResult compares results against it.
     */
    private int requestCode = 0;
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Set by onRefresh. While it is true, loads started by loadStartUrl or loadUrlWithParams leave
     * the progress bar hidden.
     */
    private boolean refreshing = false;
    /**
     * Subscription of the extra-parameter request, disposed in onDestroy; each loadUrlWithParams
     * call overwrites it.
     */
    private Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initArguments() {
        // With no arguments every option stays null or false, and loadStartUrl then does nothing
        // because url is empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 网页加载地址
            url = bundle.getString("h5_url");
            // Defaults to false when the key is absent.
            fromScheme = bundle.getBoolean("h5_from_scheme", false);
            //跳转来源
            source = bundle.getString("h5_source");
            //跳转来源ID
            mid = bundle.getString("h5_mid");
            //拼接参数的类型
            extraType = bundle.getString("h5_extra_type");
            //客户端自己设置的标题
            title = bundle.getString("h5_title");
            //是否禁止下拉刷新 "1"：禁止  "0"或者其他:不禁止
            disableRefresh = bundle.getString("h5_disable_refresh");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    /**
     * Nothing is fetched here; the first page load happens from initView through loadStartUrl.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(View view) {
        loadStartUrl();
        configureWebSettings();
        setupWebViewClient();
        setupChromeClient();
        mWebRefreshLayout.setOnRefreshListener(this);
        // Gates the pull gesture: refresh is allowed only when the WebView reports isAtBottom and
        // disableRefresh is not "1". Load-more is always refused.
        mWebRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                // mWebView is null after unbind, so this check keeps a late gesture from throwing.
                return mWebView != null && mWebView.isAtBottom() && !TextUtils.equals(disableRefresh, "1");
            }

            @Override
            public boolean canLoadMore(View content) {
                return false;
            }
        });
    }

    /**
     * 加载开始的页面
     */
    private void loadStartUrl() {
        if (!TextUtils.isEmpty(url)) {
            if (fromScheme && !isWebUrl(url)) {
                return;
            }
            if (TextUtils.isEmpty(extraType) || TextUtils.equals("0", extraType)) {
                //启动webView加载页面
                mWebView.loadUrl(url);
                if (!refreshing) {
                    mLoadingProgress.setVisibility(View.VISIBLE);
                }
            } else {
                loadUrlWithParams();
            }
        }
    }

    /**
     * 加载链接-代入参数
     */
    private void loadUrlWithParams() {
        // The request carries only the type; the response data is parsed below as a JSON object
        // whose entries become query parameters.
        Map<String, String> params = new HashMap<>();
        params.put("type", extraType);
        UserApi service = RetrofitClient.createService(UserApi.class);
        // Bound to the host activity's auto-dispose scope, and also stored for onDestroy.
        disposable = (Disposable) service.fetchWebExtra(params)
                .compose(RxTransformers.checkTransformer())
                .as(getBaseActivity().autoDisposeScope())
                .subscribeWith(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess2(CommonResponse commonResponse) {
                        // A missing response or missing data leaves the page unloaded.
                        if (commonResponse == null || commonResponse.getData() == null) {
                            return;
                        }
                        LogUtils.logInfo("devlog", "======commonResponse========" + commonResponse.getData().toString());
                        // data is turned back into text with toString and parsed by Gson into a
                        // Map. A parse error is caught below, and the page is then not loaded.
                        String s = commonResponse.getData().toString();
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                Gson gson = new Gson();
                                Map map = gson.fromJson(s, Map.class);
                                // An empty map also means nothing is loaded.
                                if (map != null && map.size() > 0) {
                                    // A "?" is added, or "&" when url already has a query
                                    // string; keys and values are appended URL encoded.
                                    StringBuilder stringBuilder = new StringBuilder(url);
                                    stringBuilder.append(url.contains("?") ? "&" : "?");
                                    int index = 0;
                                    int size = map.keySet().size();
                                    for (Object key : map.keySet()) {
                                        Object value = map.get(key);
                                        // Entries with null values are skipped but still counted
                                        // by index.
                                        if (value != null) {
                                            stringBuilder.append(Uri.encode(key.toString()));
                                            stringBuilder.append("=");
                                            stringBuilder.append(Uri.encode(value.toString()));
                                        }
                                        index++;
                                        if (index < size) {
                                            stringBuilder.append("&");
                                        }
                                    }
                                    String load_url = stringBuilder.toString();
                                    LogUtils.logInfo("devlog", "==========url===========" + load_url);
                                    mWebView.loadUrl(load_url);
                                    if (!refreshing) {
                                        mLoadingProgress.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 配置WebSettings
     */
    private void configureWebSettings() {
        // Applied once, from initView, to the same WebView the start load was issued on.
        WebSettings webSettings = mWebView.getSettings();
        // android 5.0以上默认不支持Mixed Content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);
        }
        //设置定位的支持
        webSettings.setGeolocationEnabled(true);
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        // 支持viewport
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // 使用单一列方式来显示
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 启用内置缩放装置
        webSettings.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        // 自定义UA
        String userAgent = webSettings.getUserAgentString() + " " + HeaderInterceptor.getUserAgent();
        // The app's own agent string from HeaderInterceptor is appended after a space, so the
        // WebView's default tokens stay first.
        webSettings.setUserAgentString(userAgent);
        // 不使用缓存
        webSettings.setCacheMode(2);
        // 设置可访问文件
        webSettings.setAllowFileAccess(true);
        // 可否允许在WebView中使用javascript打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setDomStorageEnabled(true);
        // A cap of 8 MiB: 1024 * 1024 * 8 = 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        // getContext() is expected to be non-null here because initView runs while the fragment
        // is attached.
        String databasePath = getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // Context.getDir creates app-private directories prefixed "app_" if they are absent; their
        // paths back web database and app-cache storage.
        String appCachePath = getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(databasePath);
        webSettings.setAppCachePath(appCachePath);
        // Fixed at 100 percent, so the system font-size setting does not scale page text.
        webSettings.setTextZoom(100);
        webSettings.setPluginState(WebSettings.PluginState.ON);
    }

    /**
     * ================================================
     * Webview的客户端处理设置,WebViewClient是专门处理渲染以及其他请求的类
     * <p>
     * ================================================
     */

    private void setupWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            // 页面的重定向拦截
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String weburl;
                // On API 21 and later the request's URI is used; below that, the request object's
                // toString is used instead.
                if (Build.VERSION.SDK_INT >= 21) {
                    weburl = request.getUrl().toString();
                } else {
                    weburl = request.toString();
                }
                handleUrl(view, weburl);
                // Always returns true, so the WebView never navigates on its own and handleUrl
                // decides every link, including loading ordinary ones itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Ends any running pull-to-refresh and hides the progress bar, whichever path
                // started the load.
                mWebRefreshLayout.finishRefresh();
                mLoadingProgress.setVisibility(View.GONE);
            }

        });
    }

    private void handleUrl(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.toLowerCase().startsWith("bqzkcjr://")) {
            SchemeRouter.route(getContext(), url);
        } else if (!isFileUrl(url)) {
            view.loadUrl(url);
        }
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private static boolean isFileUrl(String url) {
        return "file".equalsIgnoreCase(Uri.parse(url.trim()).getScheme());
    }

    /**
     * 处理WebChromeClient, WebChromeClient是辅助WebView去处理Dialog、javascript的警告框等事件
     */
    private void setupChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            /**
             * 收到网页标题,客户端设置了标题时优先使用客户端的标题
             */
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                LogUtils.logInfo("devlog", "==========title=========" + s);
                // A title from the arguments always wins. Otherwise the page title is shown unless
                // it is empty or starts with "https", which skips titles that are really an
                // address.
                if (title != null && !TextUtils.isEmpty(title)) {
                    mTextTitleName.setText(title);
                } else if (mTextTitleName != null && !TextUtils.isEmpty(s)) {
                    if (!s.startsWith("https")) {
                        mTextTitleName.setText(s);
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                LogUtils.logInfo("devlog", "===========onShowCustomView==========" + view.toString());
                // Orientation is flipped on both show and hide, so the two calls must stay paired.
                // Entering from landscape switches the screen to portrait.
                toggleOrientation();
                mWebView.setVisibility(View.GONE);
                mFlContainer.setVisibility(View.VISIBLE);
                mFlContainer.addView(view);
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                LogUtils.logInfo("devlog", "===========onHideCustomView==========");
                toggleOrientation();
                mWebView.setVisibility(View.VISIBLE);
                mFlContainer.setVisibility(View.GONE);
                mFlContainer.removeAllViews();
                super.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                //文件上传
                LogUtils.logInfo("devlog", "========文件上传===========");
                // Stored for onActivityResult or the denial path. Returning true tells the WebView
                // the chooser is handled and the callback will be answered.
                filePathCallbacks = valueCallback;
                requestFileChooser();
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                filePathCallback = uploadFile;
                requestFileChooser();
            }

            //进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100 for each load.
                mLoadingProgress.setProgress(newProgress);
            }
        });
    }

    /**
     * Only when read-storage permission is granted is the system picker opened, for any MIME type
     * and limited to openable content. On denial, both pending callbacks get null so the page is
     * not left waiting.
     */
    private void requestFileChooser() {
        requestPermissions(permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onDenied(boolean permanently) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                if (filePathCallbacks != null) {
                    filePathCallbacks.onReceiveValue(null);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a null intent such as after a cancel, answers both callbacks
        // with null. A matching result that carries a null URI answers neither.
        if (requestCode == this.requestCode && data != null) {
            Uri uri = data.getData();
            LogUtils.logInfo("devlog", "============uri=============" + uri);
            if (uri != null) {
                if (filePathCallbacks != null) {
                    // Only the single URI from getData is read, so the multi-file callback gets a
                    // one-element array.
                    Uri[] uris = new Uri[1];
                    uris[0] = uri;
                    filePathCallbacks.onReceiveValue(uris);
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(uri);
                }
            }
        } else {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
            }
        }
    }

    /**
     * In portrait this enters full screen and requests landscape. Any other orientation exits full
     * screen and requests portrait.
     */
    private void toggleOrientation() {
        if (getBaseActivity().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            //横屏
            OrientationHelper.enterFullScreen(getBaseActivity());
            getBaseActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            LogUtils.logInfo("devlog", "=========横屏============");
        } else {
            //竖屏
            OrientationHelper.exitFullScreen(getBaseActivity());
            getBaseActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LogUtils.logInfo("devlog", "=========竖屏============");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 销毁Webview
        if (mWebView != null) {
            // The WebView is detached from its parent first. Loading is stopped, JavaScript
            // disabled and history cleared before destroy, and an exception from destroy is caught
            // so the rest of teardown continues.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The request may still be running; disposing it ends delivery to onSuccess2 once the
        // fragment is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * The back button in the title bar, wired through the view binding with click debouncing.
     */
    @OnClick(R.id.img_title_back)
    public void onClick() {
        exitHost();
    }

    /**
     * 收到设备推送事件后重新加载页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postDevicePush(DevicePushEvent event) {
        // Re-runs the whole start sequence, including a new parameter request when extraType calls
        // for one.
        loadStartUrl();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mWebView != null) {
            refreshing = true;
            // reload repeats the current page rather than calling loadStartUrl, so parameters
            // already appended stay in the address. setIsBottom(false) resets the flag that
            // canRefresh reads.
            mWebView.reload();
            mWebView.setIsBottom(false);
        }
    }
}
