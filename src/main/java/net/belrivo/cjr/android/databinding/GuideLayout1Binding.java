/*
 * Implements ViewBinding with a LinearLayout root, so getRoot returns the rootView field typed as
 * LinearLayout.
 */
package net.belrivo.cjr.android.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class GuideLayout1Binding implements ViewBinding {
    private LinearLayout rootView;

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
