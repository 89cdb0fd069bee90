/*
 * CjrLoadingLayoutBinding implements ViewBinding by returning the ProgressBar held in rootView,
 * typed as ProgressBar, not View.
 */
package net.belrivo.cjr.android.databinding;

import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

public final class CjrLoadingLayoutBinding implements ViewBinding {
  private ProgressBar rootView;

  @Override
  public ProgressBar getRoot() {
    return rootView;
  }
}
