/*
 * Finds a text view used as a button, a FrameLayout and a CommonTabLayout inside an inflated
 * layout and holds them as final fields, with the root ConstraintLayout available through getRoot.
 * Instances come only from bind. bind throws when any of the three views is missing and otherwise
 * wraps them together.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.CommonTabLayout;

import net.belrivo.cjr.android.R;

public final class FragmentQaPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView btnAsk;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final CommonTabLayout tabLayout;

  /**
   * Private, so every instance comes from bind with all three views already checked as non-null.
   */
  private FragmentQaPageBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView btnAsk, @NonNull FrameLayout flContainer,
      @NonNull CommonTabLayout tabLayout) {
    this.rootLayout = rootLayout;
    this.btnAsk = btnAsk;
    this.flContainer = flContainer;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentQaPageBinding bind(@NonNull View rootView) {
    // idName holds the name reported when the view just looked up is missing.
    int id;
    String idName;
    // Views are looked up in the order btn_ask, fl_container, tab_layout. Because id and idName
    // are set before each search, a break reports the first view that is missing.
    missingId: {
      id = R.id.btn_ask;
      idName = "btnAsk";
      AppCompatTextView btnAsk = rootView.findViewById(id);
      if (btnAsk == null) {
        break missingId;
      }

      id = R.id.fl_container;
      idName = "flContainer";
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      idName = "tabLayout";
      CommonTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout. A root of another type causes a
      // ClassCastException instead of the missing-view error.
      return new FragmentQaPageBinding((ConstraintLayout) rootView, btnAsk, flContainer, tabLayout);
    }
    // Only reached by a break. For example, if fl_container is absent, the message ends in
    // "flContainer".
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
