/*
 * Base Activity whose onCreate inflates getLayoutId and registers with EventBus when
 * finishOnResume is set. It binds ButterKnife only if isAnimationEnabled returns true, then calls
 * initData and, for a non-null Intent, handleIntent. onDestroy unregisters from EventBus under the
 * same condition, and getContainerId returns 0.
 */
package net.belrivo.cjr.android.base;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * 纯净的Activity基类
 */
public abstract class PureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (finishOnResume && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (isAnimationEnabled()) {
            ButterKnife.bind(this);
        }
        initData(savedInstanceState);
        if (getIntent() != null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finishOnResume && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void handleIntent(Intent intent) {
    }

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected int getContainerId() {
        return 0;
    }
}
