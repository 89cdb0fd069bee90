/*
 * Implements ViewBinding through its single rootLayout field; getRoot hands back that
 * ConstraintLayout reference as it stands.
 */
package net.belrivo.cjr.android.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentCourseDetailsBinding implements ViewBinding {
  private ConstraintLayout rootLayout;

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
