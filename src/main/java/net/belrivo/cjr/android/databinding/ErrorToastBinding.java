/*
 * Hands out the TextView in rootView as the binding's root, so the root itself is the only view
 * this binding exposes.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ErrorToastBinding implements ViewBinding {
    private TextView rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public TextView getRootView() {
        return this.rootView;
    }
}
