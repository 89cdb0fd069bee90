/*
 * Implements ViewBinding with a RelativeLayout root, so getRoot returns the rootView field typed
 * as RelativeLayout.
 */
package net.belrivo.cjr.android.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemAllSyllabusBinding implements ViewBinding {
    private RelativeLayout rootView;

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
