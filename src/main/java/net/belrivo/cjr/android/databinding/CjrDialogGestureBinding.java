/*
 * CjrDialogGestureBinding implements ViewBinding by returning the LinearLayout held in rootView,
 * so callers need no cast.
 */
package net.belrivo.cjr.android.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class CjrDialogGestureBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
