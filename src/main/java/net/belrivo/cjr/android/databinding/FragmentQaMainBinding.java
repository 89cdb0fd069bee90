/*
 * Finds a header NavigationView, a refresh layout and a RecyclerView inside an inflated layout,
 * and keeps them as final fields next to the ConstraintLayout root. The constructor is private, so
 * callers must go through bind. bind checks each lookup in turn and throws on the first view it
 * cannot find, so a returned binding never holds a null view.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.NavigationView;

public final class FragmentQaMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final NavigationView header;

  @NonNull
  public final CustomRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvQaMain;

  /**
   * Private, so only bind can build an instance, and only after all three lookups have succeeded.
   */
  private FragmentQaMainBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull NavigationView header, @NonNull CustomRefreshLayout refreshLayout,
      @NonNull RecyclerView rvQaMain) {
    this.rootLayout = rootLayout;
    this.header = header;
    this.refreshLayout = refreshLayout;
    this.rvQaMain = rvQaMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentQaMainBinding bind(@NonNull View rootView) {
    // idName holds the name reported when the view just looked up is missing.
    int id;
    String idName;
    // Lookup order is header, then refreshLayout, then rv_qa_main. The first null breaks out with
    // id and idName still set for that view.
    missingId: {
      id = R.id.header;
      idName = "header";
      NavigationView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      idName = "refreshLayout";
      CustomRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_qa_main;
      idName = "rvQaMain";
      RecyclerView rvQaMain = rootView.findViewById(id);
      if (rvQaMain == null) {
        break missingId;
      }

      // The cast assumes the root passed in is itself a ConstraintLayout. A different root type
      // throws ClassCastException here.
      return new FragmentQaMainBinding((ConstraintLayout) rootView, header, refreshLayout,
          rvQaMain);
    }
    // Reached only by a break. For example, if header is missing, the message names "header" and
    // the later views are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
