package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is a ConstraintLayout; no child views are exposed, only the root view.
 */
public final class FragmentAllSyllabusBinding implements ViewBinding {
    private ConstraintLayout rootView;

    /**
     * Satisfies the ViewBinding contract by returning the same object as getRootView.
     */
    @Override
    public View getRoot() {
        return getRootView();
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
