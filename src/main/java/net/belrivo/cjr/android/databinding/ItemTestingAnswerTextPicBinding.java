/*
 * Wraps a layout's root ConstraintLayout for ViewBinding; getRoot delegates to getRootView, so
 * both return the same rootView object under different static types.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemTestingAnswerTextPicBinding implements ViewBinding {
    private ConstraintLayout rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }
}
