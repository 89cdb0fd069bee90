/*
 * Implements ViewBinding with a NestedScrollView root held in rootLayout, which getRoot returns as
 * that type.
 */
package net.belrivo.cjr.android.databinding;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class FragmentCourseIntroduceBinding implements ViewBinding {
  private NestedScrollView rootLayout;

  @Override
  public NestedScrollView getRoot() {
    return rootLayout;
  }
}
