/*
 * ViewBinding for a layout whose root is a ConstraintLayout. It exposes only that root, through
 * getRoot, and no child views.
 */
package net.belrivo.cjr.android.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentResearchListBinding implements ViewBinding {
  private ConstraintLayout rootLayout;

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
