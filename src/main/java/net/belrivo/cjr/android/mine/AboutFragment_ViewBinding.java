/*
 * Wires AboutFragment to its inflated layout. The constructor looks up five views by id, assigns
 * them to the fragment's fields, and attaches debounced click listeners to three buttons. Each
 * listener forwards to onViewClicked. The button views are kept so that unbind can detach those
 * listeners. unbind then nulls the fields and may run only once per binding.
 */
package net.belrivo.cjr.android.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class AboutFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and used as the marker that the bindings were already cleared.
     */
    private AboutFragment target;

    /**
     * These views are held only so that unbind can remove their listeners.
     */
    private View viewBack;
    private View viewUserProtocol;
    private View viewPrivateProtocol;

    public AboutFragment_ViewBinding(final AboutFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the exception that ButterKnife throws when the
        // id is missing or the view has the wrong type.
        target.mTextTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name,
                "field 'mTextTitleName'", TextView.class);
        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'",
                ImageView.class);
        target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'",
                TextView.class);
        target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'",
                TextView.class);
        target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        viewBack = view;
        // ButterKnife's debouncing listener drops repeated clicks that arrive before the previous
        // one has been handled. All three buttons share the single onViewClicked switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_user_protocol, "method 'onViewClicked'");
        viewUserProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_private_protocol, "method 'onViewClicked'");
        viewPrivateProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AboutFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitleName = null;
        target.mIvLogo = null;
        target.mTvAppName = null;
        target.mTvVersionName = null;
        target.mTvEmail = null;

        // Removing the listeners drops the anonymous classes' references to the fragment.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewUserProtocol.setOnClickListener(null);
        viewUserProtocol = null;
        viewPrivateProtocol.setOnClickListener(null);
        viewPrivateProtocol = null;
    }
}
