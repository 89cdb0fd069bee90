/*
 * Hands out the LinearLayout in rootView as this binding's root, and getRoot delegates to the
 * LinearLayout-typed getRootView accessor.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class FootViewCoursePlayerCommentEmptyBinding implements ViewBinding {
    private LinearLayout rootView;

    @Override
    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }
}
