/*
 * Dialog base class for the presenter pattern. onCreate passes the presenter field to
 * setPresenter, and the Rx scope ends at ON_DESTROY.
 */
package net.belrivo.cjr.android.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public abstract class IBaseDialog<T extends BasePresenter> extends BaseDialog implements BaseView<T> {

    protected T presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes whatever the field holds at this point; it stays null unless a subclass assigned
        // it before onCreate.
        setPresenter(presenter);
    }

    @NonNull
    @Override
    public <X> AutoDisposeConverter<X> getAutoDisposeScope() {
        // Streams converted with this scope are disposed when the dialog's lifecycle reaches
        // ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }
}
