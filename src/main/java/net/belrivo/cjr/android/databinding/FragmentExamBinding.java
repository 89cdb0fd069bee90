/*
 * Implements ViewBinding with a CardView root in rootLayout, which getRoot returns typed as
 * CardView.
 */
package net.belrivo.cjr.android.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class FragmentExamBinding implements ViewBinding {
  private CardView rootLayout;

  @Override
  public CardView getRoot() {
    return rootLayout;
  }
}
