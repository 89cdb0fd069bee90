/*
 * Binds the micro list layout. inflate turns fragment_micro_list into views, optionally adds the
 * root to a parent, and hands the root to bind. bind looks up the header, recycler and refresh
 * views by id and stores them in final fields, and getRoot returns the ConstraintLayout root.
 */
package net.belrivo.cjr.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.NavigationView;

/**
 * Typed handles to the micro list layout's views (fragment_micro_list), built only through bind so
 * every field is non-null.
 */
public final class FragmentMicroListBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final NavigationView header;

  public final RecyclerView microRecycler;

  public final CustomRefreshLayout refreshView;

  private FragmentMicroListBinding(ConstraintLayout rootLayout, NavigationView header,
      RecyclerView microRecycler, CustomRefreshLayout refreshView) {
    this.rootLayout = rootLayout;
    this.header = header;
    this.microRecycler = microRecycler;
    this.refreshView = refreshView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static FragmentMicroListBinding inflate(LayoutInflater inflater) {
    // With no parent, the root is inflated unattached, and its layout_ attributes are not applied
    // against any parent.
    return inflate(inflater, null, false);
  }

  public static FragmentMicroListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here; the root is added by hand instead, so the view handed to bind
    // is the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_micro_list, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the header, list and refresh views in that order and throws for the first missing one.
   * The root must be a ConstraintLayout or the cast fails with ClassCastException.
   */
  public static FragmentMicroListBinding bind(View rootView) {
    // Holds the name of the first required view that is not found.
    String missingId;
    // The labelled block lets each failed lookup break straight to the throw below, skipping the
    // return.
    missing: {
      missingId = "header";
      NavigationView header = rootView.findViewById(R.id.header);
      if (header == null) {
        break missing;
      }

      missingId = "microRecycler";
      RecyclerView microRecycler = rootView.findViewById(R.id.micro_recycler);
      if (microRecycler == null) {
        break missing;
      }

      missingId = "refreshView";
      CustomRefreshLayout refreshView = rootView.findViewById(R.id.refresh_view);
      if (refreshView == null) {
        break missing;
      }

      return new FragmentMicroListBinding((ConstraintLayout) rootView, header, microRecycler,
          refreshView);
    }
    // Reached only through a break; a successful bind always returns from inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
