/*
 * Hosts a single fragment chosen by intent extras, so fragments can be opened through
 * SchemeRouter. onCreate reads the intent first, because fitWindow from the nested "args" bundle
 * decides the status bar style applied at the end. The fragment named in "fragment_name" is built
 * with the same bundle as its arguments and is added only on a fresh start. The activity also
 * listens on the EventBus and finishes when a map with action "action_exit" is posted.
 */
package net.belrivo.cjr.android.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import java.util.HashMap;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.ralmevio.android.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：实现用SchemeRouter跳转fragment的功能
 */
public class FragmentHolderActivity extends BaseActivity {
    /**
     * The intent's extras, read in handleIntent and later consumed by createFragment.
     */
    private Bundle argsBundle;
    /**
     * Defaults to true. Only a "fit_window" boolean in the nested "args" bundle changes it.
     */
    private boolean fitWindow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Registered for the activity's whole life so onEvent can receive exit requests; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (isAnimationEnabled()) {
            ButterKnife.bind(this);
        }

        // Must run before createFragment and before the status bar setup, because it sets
        // argsBundle and fitWindow.
        if (getIntent() != null) {
            handleIntent(getIntent());
        }
        // On recreation the FragmentManager restores the previous fragment, so creating another
        // one here would duplicate it.
        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            if (fragment != null) replaceFragment(fragment);
        }

        // true gives a white status bar with dark icons; false makes the status bar transparent.
        if (fitWindow) {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.standardWhite));
            StatusBarUtils.setDarkIcons(this);
            StatusBarUtils.setStatusBarTranslucent(this);
        } else {
            StatusBarUtils.setStatusBarTransparent(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void handleIntent(Intent intent) {
        if (intent.getExtras() != null) {
            argsBundle = intent.getExtras();
            // A missing "args" bundle leaves fitWindow at its default of true.
            if (argsBundle.getBundle("args") != null) {
                fitWindow = argsBundle.getBundle("args").getBoolean("fit_window", true);
            }
        }

        if (intent.getData() != null) {
            // A data URI is passed whole, as a string, to SchemeRouter, alongside any extras
            // already read.
            SchemeRouter.route(this, intent.getData().toString());
        }
    }

    /**
     * Returns null when extras or "fragment_name" are missing or empty; onCreate then adds
     * nothing. The "args" bundle, possibly null, becomes the fragment's arguments.
     */
    protected Fragment createFragment() {
        if (argsBundle != null) {
            String fragmentName = argsBundle.getString("fragment_name");
            Bundle bundle = argsBundle.getBundle("args");
            //实例化Fragment
            if (!TextUtils.isEmpty(fragmentName)) {
                return Fragment.instantiate(this, fragmentName, bundle);
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public Fragment getCurrentFragment() {
        // Looks up whatever fragment currently sits in the container from getContainerId().
        return getSupportFragmentManager().findFragmentById(getContainerId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    protected int getContainerId() {
        return R.id.layout_fragment_container;
    }

    /**
     * Delivered on the main thread. Only a map whose "action" value is "action_exit" finishes the
     * activity; other maps, such as those HomeWatcherReceiver posts, are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, String> map) {
        if (map != null && map.containsKey("action")) {
            if (TextUtils.equals(map.get("action"), "action_exit")) {
                finish();
            }
        }
    }
}
