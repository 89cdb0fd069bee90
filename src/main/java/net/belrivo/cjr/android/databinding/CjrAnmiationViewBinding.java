/*
 * CjrAnmiationViewBinding implements ViewBinding by returning the LottieAnimationView held in
 * rootView, so callers get that type without casting.
 */
package net.belrivo.cjr.android.databinding;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class CjrAnmiationViewBinding implements ViewBinding {
  private LottieAnimationView rootView;

  @Override
  public LottieAnimationView getRoot() {
    return rootView;
  }
}
