/*
 * Exposes a layout's root ConstraintLayout through ViewBinding: getRoot returns it as a plain View
 * via getRootView, which returns the rootView field.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemStudyTitleBinding implements ViewBinding {
    private ConstraintLayout rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }
}
