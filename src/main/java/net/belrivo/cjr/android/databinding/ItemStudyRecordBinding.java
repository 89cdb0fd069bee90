/*
 * Exposes a layout whose root is a SwipeMenuLayout through ViewBinding: getRoot returns it as a
 * plain View via getRootView.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.zenlenix.weight.SwipeMenuLayout;

public final class ItemStudyRecordBinding implements ViewBinding {
    private SwipeMenuLayout rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public SwipeMenuLayout getRootView() {
        return rootView;
    }
}
