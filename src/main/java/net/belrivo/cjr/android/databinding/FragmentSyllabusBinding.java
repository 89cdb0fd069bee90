/*
 * Implements ViewBinding with a CardView root, so getRoot returns the rootView field typed as
 * CardView.
 */
package net.belrivo.cjr.android.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class FragmentSyllabusBinding implements ViewBinding {
    private CardView rootView;

    @Override
    public CardView getRoot() {
        return this.rootView;
    }
}
