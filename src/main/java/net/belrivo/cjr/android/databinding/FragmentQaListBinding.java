/*
 * Finds a refresh layout and a RecyclerView inside an inflated layout and keeps them as final
 * fields, beside the ConstraintLayout root that getRoot returns. Instances come only from the
 * static bind method, which throws when either view is missing.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

public final class FragmentQaListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final CustomRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvQaList;

  /**
   * Private, so fields are only ever set from views that bind has already checked are non-null.
   */
  private FragmentQaListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull CustomRefreshLayout refreshLayout, @NonNull RecyclerView rvQaList) {
    this.rootLayout = rootLayout;
    this.refreshLayout = refreshLayout;
    this.rvQaList = rvQaList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentQaListBinding bind(@NonNull View rootView) {
    // idName holds the name reported when the view just looked up is missing.
    int id;
    String idName;
    // refreshLayout is looked up before rv_qa_list. If both are absent, only "refreshLayout" is
    // reported.
    missingId: {
      id = R.id.refreshLayout;
      idName = "refreshLayout";
      CustomRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_qa_list;
      idName = "rvQaList";
      RecyclerView rvQaList = rootView.findViewById(id);
      if (rvQaList == null) {
        break missingId;
      }

      // The cast succeeds only when the root view passed in is a ConstraintLayout; otherwise a
      // ClassCastException is thrown.
      return new FragmentQaListBinding((ConstraintLayout) rootView, refreshLayout, rvQaList);
    }
    // Runs only after a break. idName still holds the name set just before the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
