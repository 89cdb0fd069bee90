/*
 * Exposes a layout's root RelativeLayout through ViewBinding: getRoot returns it as a plain View
 * via getRootView, which returns the rootView field.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemTestResultExamRecommendBinding implements ViewBinding {
    private RelativeLayout rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return rootView;
    }
}
