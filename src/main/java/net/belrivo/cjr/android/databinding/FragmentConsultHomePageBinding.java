/*
 * Gives typed access to a ConstraintLayout root and five children: two image buttons, a
 * ParentRecyclerView list, a refresh layout and a title text view. Instances come only from the
 * static bind method, since the constructor is private and just stores the references. bind
 * resolves every child by ID and returns a binding only when all of them exist. Otherwise it
 * throws a NullPointerException that names the first gap it found.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.adsorbent.ParentRecyclerView;

public final class FragmentConsultHomePageBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final AppCompatImageView questionButton;

  public final AppCompatImageView searchButton;

  public final ParentRecyclerView pageList;

  public final CustomRefreshLayout refreshView;

  public final AppCompatTextView consultTitle;

  private FragmentConsultHomePageBinding(ConstraintLayout rootLayout,
      AppCompatImageView questionButton, AppCompatImageView searchButton,
      ParentRecyclerView pageList, CustomRefreshLayout refreshView,
      AppCompatTextView consultTitle) {
    this.rootLayout = rootLayout;
    this.questionButton = questionButton;
    this.searchButton = searchButton;
    this.pageList = pageList;
    this.refreshView = refreshView;
    this.consultTitle = consultTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static FragmentConsultHomePageBinding bind(View rootView) {
    // Holds the name of the first required view that is not found.
    String missingId;
    // Each lookup first sets missingId and then breaks out on null, so later lookups are skipped.
    // The message therefore names only the earliest absent view, even if several are missing.
    missing: {
      missingId = "btnQuestion";
      AppCompatImageView questionButton = rootView.findViewById(R.id.btn_question);
      if (questionButton == null) {
        break missing;
      }

      missingId = "btnSearch";
      AppCompatImageView searchButton = rootView.findViewById(R.id.btn_search);
      if (searchButton == null) {
        break missing;
      }

      missingId = "pageList";
      ParentRecyclerView pageList = rootView.findViewById(R.id.page_list);
      if (pageList == null) {
        break missing;
      }

      missingId = "refreshView";
      CustomRefreshLayout refreshView = rootView.findViewById(R.id.refresh_view);
      if (refreshView == null) {
        break missing;
      }

      missingId = "txtConsultTitle";
      AppCompatTextView consultTitle = rootView.findViewById(R.id.txt_consult_title);
      if (consultTitle == null) {
        break missing;
      }

      // rootView is cast unchecked, so a root that is not a ConstraintLayout raises
      // ClassCastException here, after all five lookups have succeeded.
      return new FragmentConsultHomePageBinding((ConstraintLayout) rootView, questionButton,
          searchButton, pageList, refreshView, consultTitle);
    }
    // Example: when btn_search is missing, missingId is still "btnSearch", because the page_list
    // and later lookups never ran.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
