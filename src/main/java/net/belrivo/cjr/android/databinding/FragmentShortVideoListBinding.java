/*
 * ViewBinding for a layout whose root is a LinearLayout, so getRoot returns that narrower type
 * instead of View.
 */
package net.belrivo.cjr.android.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentShortVideoListBinding implements ViewBinding {
  private LinearLayout rootLayout;

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
