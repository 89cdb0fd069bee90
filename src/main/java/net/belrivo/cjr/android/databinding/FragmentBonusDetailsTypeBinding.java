/*
 * Hands out the RecyclerView in rootView as the binding's root, so the list itself is the layout's
 * top view.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentBonusDetailsTypeBinding implements ViewBinding {
    private RecyclerView rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public RecyclerView getRootView() {
        return this.rootView;
    }
}
