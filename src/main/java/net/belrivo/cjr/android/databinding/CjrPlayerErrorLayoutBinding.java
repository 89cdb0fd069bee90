/*
 * CjrPlayerErrorLayoutBinding implements ViewBinding by returning the RelativeLayout held in
 * rootView, so callers need no cast.
 */
package net.belrivo.cjr.android.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class CjrPlayerErrorLayoutBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
