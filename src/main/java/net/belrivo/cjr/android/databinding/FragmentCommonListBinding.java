/*
 * Binds a ConstraintLayout root to three children: a list, a navigation header and a refresh
 * layout. The static bind method is the only way to construct it, because the constructor is
 * private. bind fails fast on the first view it cannot find.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.NavigationView;

public final class FragmentCommonListBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final RecyclerView commonList;

  public final NavigationView header;

  public final CustomRefreshLayout refreshView;

  private FragmentCommonListBinding(ConstraintLayout rootLayout,
      RecyclerView commonList, NavigationView header,
      CustomRefreshLayout refreshView) {
    this.rootLayout = rootLayout;
    this.commonList = commonList;
    this.header = header;
    this.refreshView = refreshView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static FragmentCommonListBinding bind(View rootView) {
    // Holds the name of the first required view that is not found.
    String missingId;
    // Lookups run in the order commonList, header, refreshView. When one returns null, the break
    // skips the rest and leaves missingId naming it.
    missing: {
      missingId = "commonList";
      RecyclerView commonList = rootView.findViewById(R.id.common_list);
      if (commonList == null) {
        break missing;
      }

      missingId = "header";
      NavigationView header = rootView.findViewById(net.belrivo.cjr.android.R.id.header);
      if (header == null) {
        break missing;
      }

      missingId = "refreshView";
      CustomRefreshLayout refreshView = rootView.findViewById(R.id.refresh_view);
      if (refreshView == null) {
        break missing;
      }

      return new FragmentCommonListBinding((ConstraintLayout) rootView, commonList, header,
          refreshView);
    }
    // Reached only through a break. For example, a missing refresh_view gives the message "Missing
    // required view with ID: refreshView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
