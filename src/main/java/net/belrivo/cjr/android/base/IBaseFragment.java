/*
 * Presenter-backed version of BaseFragment. After BaseFragment's onCreate, it passes the presenter
 * field to setPresenter, and it exposes an AutoDispose scope that ends at ON_DESTROY. That scope
 * outlives the view, which is destroyed earlier.
 */
package net.belrivo.cjr.android.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import net.ralmevio.android.utils.LogUtils;

public abstract class IBaseFragment<T extends BasePresenter> extends BaseFragment implements BaseView<T> {

    protected T presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after initArguments() inside super.onCreate, so a subclass can assign presenter
        // there from its arguments.
        setPresenter(presenter);
    }

    @NonNull
    @Override
    public <X> AutoDisposeConverter<X> getAutoDisposeScope() {
        // Scoped to the fragment's lifecycle, not the view's, so subscriptions survive
        // onDestroyView until ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.logInfo("devtrace","==========页面销毁========="+this.getClass().getSimpleName());
        if (presenter != null) {
            presenter.start();
        }
    }
}
