/*
 * Shows a four-page swipeable guide, then hands off to MainActivity. initData builds the pager
 * from the four guide fragments in order. A page listener keeps the four radio buttons and the
 * pass button in step with the selected page, and the pass button is shown only on the last page.
 * Tapping it runs a login check, and the callback forwards this activity's own intent to
 * MainActivity with the user's brand type added. onCreate sets the theme and a transparent status
 * bar before the base onCreate runs, and an EventBus subscriber closes the guide when an event's
 * action is action_to_main.
 */
package net.belrivo.cjr.android.guide;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragmentPageAdapter;
import net.belrivo.cjr.android.base.PureActivity;
import net.belrivo.cjr.android.helper.ThemeHelper;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.StatusBarUtils;
import net.ralmevio.android.utils.UserDataUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 引导页
 */
public class GuidePageActivity extends PureActivity {

    /**
     * Pager holding the four guide fragments; its selected position drives the indicator buttons
     * and the pass button.
     */
    @BindView(R.id.vp_guide)
    ViewPager mPagerGuide;
    /**
     * Indicator buttons, one per page, each checked only while its page (0 to 3) is selected.
     */
    @BindView(R.id.rb_fir)
    RadioButton mRbFir;
    @BindView(R.id.rb_sec)
    RadioButton mRbSec;
    @BindView(R.id.rb_third)
    RadioButton mRbThird;
    @BindView(R.id.rb_four)
    RadioButton mRbFour;

    /**
     * Shown on page index 3 and hidden on the others once a page change happens. Before the first
     * change its state comes from the layout, since onPageSelected does not fire for the initial
     * page.
     */
    @BindView(R.id.btn_guide_pass)
    TextView mBtnPass;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        //初始化viewPager
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Insertion order sets the page index: GuideFirFragment is 0 and GuideFourFragment is 3,
        // and the listener's position checks depend on this.
        fragments.add(new GuideFirFragment());
        fragments.add(new GuideSecFragment());
        fragments.add(new GuideThirdFragment());
        fragments.add(new GuideFourFragment());
        BaseFragmentPageAdapter pageAdapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), fragments);
        mPagerGuide.setAdapter(pageAdapter);
        mPagerGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one indicator ends up checked; for example, position 2 checks mRbThird
                // and clears the other three.
                mRbFir.setChecked(position == 0);
                mRbSec.setChecked(position == 1);
                mRbThird.setChecked(position == 2);
                mRbFour.setChecked(position == 3);
                // Index 3 is hard-wired as the last page, so adding or removing a fragment means
                // changing this number and the indicator checks.
                if (position == 3) {
                    mBtnPass.setVisibility(View.VISIBLE);
                } else {
                    mBtnPass.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Empty override that does not call super, so the back key does nothing; the guide is left
     * only through the pass button or the action_to_main event.
     */
    @Override
    public void onBackPressed() {
        //不允许点击手机返回键
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setFinishOnResume();
        StatusBarUtils.setStatusBarTransparent(this);
        // setTheme must come before super.onCreate to apply to the views the activity creates.
        setTheme(R.style.AppThemeNotFullscreen);
        setStatusBarTransparent();
        super.onCreate(savedInstanceState);

    }

    @SuppressLint("ObsoleteSdkInt")
    private void setStatusBarTransparent() {
        Window window = getWindow();
        // On API 21+, content is laid out under the status and navigation bars, the navigation bar
        // is hidden with sticky immersive mode and the status bar is painted transparent. API 19
        // and 20 get a translucent status bar instead, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }


    /**
     * Click handler for the pass button, wired up by GuidePageActivity_ViewBinding.
     */
    @OnClick(R.id.btn_guide_pass)
    public void OnViewClick() {
        jumpToMain();
    }

    private void jumpToMain() {
        // Navigation happens inside afterLogin, so MainActivity is started only if LoginUtils
        // invokes the callback.
        LoginUtils.requireLogin(this, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                // Reuses the intent that launched the guide, so any extras it carried pass on to
                // MainActivity.
                Intent intent = getIntent();
                if (intent.hasExtra("extraMap")) {
                    intent.putExtra("extraMap", intent.getStringExtra("extraMap"));
                }
                // When stored user data exists, its brandType sets the app theme and is passed as
                // type_brand_type; otherwise the intent goes without that extra.
                if (UserDataUtils.getUserDBData() != null) {
                    String brandType = UserDataUtils.getUserDBData().brandType;
                    ThemeHelper.setThemeByValue(brandType);
                    intent.putExtra("type_brand_type", brandType);
                }
                // Retargets the reused intent from this activity to MainActivity.
                intent.setClass(GuidePageActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        // finish runs as soon as requireLogin returns, independent of when afterLogin is called.
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, String> event) {
        // Ignores null events and maps without an action key; TextUtils.equals also copes with a
        // null action value.
        if (event != null && event.containsKey("action") && TextUtils.equals(event.get("action"), "action_to_main")) {
            finish();
        }
    }
}
