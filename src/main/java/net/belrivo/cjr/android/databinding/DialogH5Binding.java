/*
 * DialogH5Binding implements ViewBinding by returning the CardView held in rootView, typed as
 * CardView, not View.
 */
package net.belrivo.cjr.android.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class DialogH5Binding implements ViewBinding {
  private CardView rootView;

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
