/*
 * Hands out the CardView in rootView as this binding's root, and getRoot delegates to the typed
 * getRootView accessor.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class DialogUpdaterBinding implements ViewBinding {
    private CardView rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public CardView getRootView() {
        return this.rootView;
    }
}
