/*
 * Exposes a layout whose root is the app's own ListLayout through ViewBinding: getRoot returns it
 * as a View via getRootView.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import net.belrivo.cjr.android.views.ListLayout;

public final class ItemStudyRankTop10Binding implements ViewBinding {
    private ListLayout rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public ListLayout getRootView() {
        return rootView;
    }
}
