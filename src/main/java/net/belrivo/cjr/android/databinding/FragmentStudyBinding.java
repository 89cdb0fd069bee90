/*
 * ViewBinding for a layout whose root is a CardView, returned with that type by getRoot.
 */
package net.belrivo.cjr.android.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class FragmentStudyBinding implements ViewBinding {
  private CardView rootLayout;

  @Override
  public CardView getRoot() {
    return rootLayout;
  }
}
