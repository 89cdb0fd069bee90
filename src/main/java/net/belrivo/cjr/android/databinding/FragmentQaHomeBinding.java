/*
 * Finds three child views inside an already inflated layout and holds them as final public fields,
 * alongside the root ConstraintLayout that getRoot returns. The constructor is private, so
 * instances come only from the static bind method. bind looks each view up by its resource id and
 * stores it, or throws if any one of them is absent.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.NavigationView;

public final class FragmentQaHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final NavigationView header;

  @NonNull
  public final ViewPager pageList;

  @NonNull
  public final SlidingTabLayout tabView;

  /**
   * Private, so every instance has passed the null checks in bind before its fields are set.
   */
  private FragmentQaHomeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull NavigationView header, @NonNull ViewPager pageList,
      @NonNull SlidingTabLayout tabView) {
    this.rootLayout = rootLayout;
    this.header = header;
    this.pageList = pageList;
    this.tabView = tabView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentQaHomeBinding bind(@NonNull View rootView) {
    // idName holds the name reported when the view just looked up is missing.
    int id;
    String idName;
    // Every lookup sets id and idName before searching, so a break leaves idName naming the view
    // that was not found. Lookups run in a fixed order, and the first missing view is the one
    // reported.
    missingId: {
      id = R.id.header;
      idName = "header";
      NavigationView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.page_list;
      idName = "pageList";
      ViewPager pageList = rootView.findViewById(id);
      if (pageList == null) {
        break missingId;
      }

      id = R.id.tab_view;
      idName = "tabView";
      SlidingTabLayout tabView = rootView.findViewById(id);
      if (tabView == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout. Any other root type fails here
      // with a ClassCastException, not with the missing-view exception.
      return new FragmentQaHomeBinding((ConstraintLayout) rootView, header, pageList, tabView);
    }
    // Reached only through a break. For example, if tab_view is absent, the message ends in
    // "tabView".
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
