/*
 * ActivitySplashBinding implements ViewBinding by returning the ConstraintLayout held in rootView,
 * so callers get that type without casting.
 */
package net.belrivo.cjr.android.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivitySplashBinding implements ViewBinding {
  private ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
