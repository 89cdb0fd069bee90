/*
 * Implements ViewBinding with a FrameLayout root, so getRoot returns the rootView field typed as
 * FrameLayout.
 */
package net.belrivo.cjr.android.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentWeyCustomScanBinding implements ViewBinding {
    private FrameLayout rootView;

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
