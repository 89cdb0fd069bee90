/*
 * Implements ViewBinding with a FrameLayout root held in rootLayout; getRoot returns that
 * reference typed as FrameLayout.
 */
package net.belrivo.cjr.android.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentCustomScanBinding implements ViewBinding {
  private FrameLayout rootLayout;

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }
}
