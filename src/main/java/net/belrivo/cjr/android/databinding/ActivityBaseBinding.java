/*
 * ActivityBaseBinding implements ViewBinding by returning the FrameLayout held in rootView, typed
 * as FrameLayout, not View.
 */
package net.belrivo.cjr.android.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityBaseBinding implements ViewBinding {
  private FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
