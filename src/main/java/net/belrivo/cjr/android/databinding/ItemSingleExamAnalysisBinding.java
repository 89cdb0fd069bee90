/*
 * Exposes a layout's root NestedScrollView through ViewBinding: getRoot returns it as a plain View
 * via getRootView, which returns the rootView field.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ItemSingleExamAnalysisBinding implements ViewBinding {
    private NestedScrollView rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public NestedScrollView getRootView() {
        return rootView;
    }
}
