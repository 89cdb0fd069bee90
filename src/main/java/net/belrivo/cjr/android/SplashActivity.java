/*
 * Launch screen that decides where the user goes next. Before the base onCreate it applies the
 * theme, the immersive window style and any stored API environment. initData then routes: a first
 * launch records itself and opens the guide page, while later launches show the ad logo and, when
 * the loader calls back, go to MainActivity if the user is logged in or to LoginFragment
 * otherwise. Every route finishes this activity, and it also finishes when an action_login_success
 * event arrives.
 */
package net.belrivo.cjr.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import java.util.Collections;
import java.util.HashMap;

import net.belrivo.cjr.android.helper.ThemeHelper;
import net.belrivo.cjr.android.base.PureActivity;
import net.belrivo.cjr.android.base2.UrlConfig;
import net.belrivo.cjr.android.guide.GuidePageActivity;
import net.belrivo.cjr.android.login.LoginFragment;
import net.ralmevio.android.utils.SpUtils;
import net.ralmevio.android.utils.StatusBarUtils;
import net.ralmevio.android.utils.UserDataUtils;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.AdLogoLoader;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 启动页
 */
public class SplashActivity extends PureActivity {


    /**
     * Bound by SplashActivity_ViewBinding; the ad logo is loaded into it.
     */
    @BindView(R.id.image_splash)
    ImageView mImageView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFinishOnResume();
        StatusBarUtils.setStatusBarTransparent(this);
        // 在App启动类中设置!!!否则第一个启动Activity有8.0设置全屏透明栏&虚拟键、9.0 刘海屏设置全屏不抽零的问题
        setTheme(R.style.AppThemeNotFullscreen);
        // Applied before super.onCreate, and applied again each time the window regains focus.
        applyWindowStyle();
        updateChannel();
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置全屏透明状态栏、虚拟键和9.0刘海屏沉浸式(全屏不抽零)<br/>
     * onWindowFocusChanged 时需要重新设置
     */
    private void applyWindowStyle() {
        final Window window = getWindow();
        //Android P  高于28
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // API 28 and above is handed to StatusBarUtils for the cutout full-screen mode; 21 to
            // 27 set layout flags that hide navigation with sticky immersion and a transparent
            // status bar; 19 and 20 only get a translucent status bar; older versions are left
            // unchanged.
            StatusBarUtils.setCutoutFullScreen(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4 状态栏透明
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 更新切换渠道时，替换环境
     */
    private void updateChannel() {
        String channel = SpUtils.getApiEnvironment(this);
        // The stored environment replaces UrlConfig.environment only when it is non-empty and
        // differs; for example, stored "test" with current "prod" sets "test", while an empty
        // stored value keeps the current one.
        if (!TextUtils.isEmpty(channel) && !TextUtils.equals(UrlConfig.environment, channel)) {
            UrlConfig.environment = channel;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 路由
        routeOnLaunch();
    }

    private void showAd() {
        // Navigation waits for the loader's onFinished callback, so if it never calls back the
        // splash stays on screen, because back is consumed here.
        AdLogoLoader.getInstance().loadAdLogo(this, mImageView, new AdLogoLoader.AdCallback() {
            @Override
            public void onFinished() {
                navigateToNext();
            }
        });
    }


    /**
     * 启动流程
     */
    private void routeOnLaunch() {
        // setFirstStart is called before leaving, so the next launch takes the ad path instead of
        // the guide.
        if (SpUtils.isFirstStart(this)) {
            SpUtils.setFirstStart(this);
            openGuidePage();
        } else {
            showAd();
        }
    }

    /**
     * 打开引导页
     */
    private void openGuidePage() {
        // Reuses the launch intent, so its extras and data carry over to the guide page.
        Intent intent = getIntent();
        intent.setClass(this, GuidePageActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转登录页或者首页
     */
    private void navigateToNext() {
        //通知返回主页
        HashMap<String, String> hashMap = new HashMap<>();
        // Posted before either route; this activity's own onEvent ignores it, since it only reacts
        // to action_login_success.
        hashMap.put("action", "action_to_main");
        EventBus.getDefault().post(hashMap);

        if (LoginUtils.isLoggedIn()) {
            Intent intent = getIntent();
            if (intent.hasExtra("extraMap")) {
                intent.putExtra("extraMap", intent.getStringExtra("extraMap"));
            }
            //设置皮肤
            if (UserDataUtils.getUserDBData() != null) {
                // The theme is switched from the stored brand type before MainActivity starts, and
                // the same value is passed along as type_brand_type.
                String brandType = UserDataUtils.getUserDBData().brandType;
                ThemeHelper.setThemeByValue(brandType);
                intent.putExtra("type_brand_type", brandType);
            }
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            Intent intent = getIntent();
            LogUtils.logInfo("warner", intent.getDataString() + "");

            if (!TextUtils.isEmpty(intent.getDataString())) {
                // A deep-link data string is wrapped as JSON under extraMap; for example, the data
                // myapp:page becomes {"scheme":"myapp:page"}.
                bundle.putString("extraMap", new JSONObject(Collections.singletonMap("scheme", intent.getDataString())).toString());
            }
            NavigationUtils.openFragment(this, LoginFragment.class.getName(), bundle);

        }
        // Both branches end here, so the splash is not left behind in the back stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the ad loader's current subscription, if there is one, when this screen is
        // destroyed.
        if (AdLogoLoader.getInstance().getSubscription() != null) {
            AdLogoLoader.getInstance().getSubscription().dispose();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applyWindowStyle();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and does nothing, so the user can't leave the splash with it; other
        // keys fall through to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, String> params) {
        // Any map without an action key, or with another action, is ignored.
        if (params != null && params.containsKey("action")) {
            if (TextUtils.equals(params.get("action"), "action_login_success")) {
                finish();
            }
        }
    }
}
