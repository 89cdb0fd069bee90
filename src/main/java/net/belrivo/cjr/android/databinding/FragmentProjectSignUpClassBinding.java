/*
 * ViewBinding for a layout whose root is a RelativeLayout, so getRoot returns that narrower type
 * instead of View.
 */
package net.belrivo.cjr.android.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentProjectSignUpClassBinding implements ViewBinding {
  private RelativeLayout rootLayout;

  @Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }
}
