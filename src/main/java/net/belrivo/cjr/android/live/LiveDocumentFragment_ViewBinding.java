/*
 * Connects LiveDocumentFragment's view fields to the views in its inflated layout and routes taps
 * on the full-screen button to onViewClicked. The constructor looks up each view by id and fails
 * at once if one is missing or has the wrong type. unbind reverses this by nulling the fields and
 * removing the listener, and it may run only once per binding.
 */
package net.belrivo.cjr.android.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.ZoomView;

import net.belrivo.cjr.android.R;

public class LiveDocumentFragment_ViewBinding implements Unbinder {
    private LiveDocumentFragment target;

    private View fullScreenView;

    public LiveDocumentFragment_ViewBinding(final LiveDocumentFragment target, View source) {
        this.target = target;

        View view;
        target.mRlDocContainer = Utils.findRequiredViewAsType(source, R.id.rl_doc_container, "field 'mRlDocContainer'", ZoomView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, 2131231279, "field 'mEmptyView'", TextView.class);
        // The button view is kept in fullScreenView so that unbind can later detach its click
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_doc_full_screen, "field 'mBtnDocFullScreen' and method 'onViewClicked'");
        target.mBtnDocFullScreen = Utils.castView(view, R.id.btn_doc_full_screen, "field 'mBtnDocFullScreen'", ImageView.class);
        fullScreenView = view;
        // Taps go through a debouncing listener, so rapid repeated taps do not each trigger
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LiveDocumentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind hit the check above and throw.
        this.target = null;

        target.mRlDocContainer = null;
        target.mEmptyView = null;
        target.mBtnDocFullScreen = null;

        fullScreenView.setOnClickListener(null);
        fullScreenView = null;
    }
}
