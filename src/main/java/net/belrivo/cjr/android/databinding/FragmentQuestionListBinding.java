/*
 * Finds a ChildRecyclerView list and a refresh layout inside an inflated layout and keeps them as
 * final fields, beside the ConstraintLayout root returned by getRoot. Instances come only from the
 * static bind method, which throws when either view is missing.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.adsorbent.ChildRecyclerView;

public final class FragmentQuestionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ChildRecyclerView questionList;

  @NonNull
  public final CustomRefreshLayout refreshView;

  /**
   * Private, so both views have already been checked for null by bind before they are stored.
   */
  private FragmentQuestionListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ChildRecyclerView questionList, @NonNull CustomRefreshLayout refreshView) {
    this.rootLayout = rootLayout;
    this.questionList = questionList;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentQuestionListBinding bind(@NonNull View rootView) {
    // idName holds the name reported when the view just looked up is missing.
    int id;
    String idName;
    // question_list is looked up before refresh_view. If both are absent, only "questionList"
    // appears in the exception.
    missingId: {
      id = R.id.question_list;
      idName = "questionList";
      ChildRecyclerView questionList = rootView.findViewById(id);
      if (questionList == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      idName = "refreshView";
      CustomRefreshLayout refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      // The cast succeeds only when rootView is a ConstraintLayout; a different root throws
      // ClassCastException instead of the missing-view error.
      return new FragmentQuestionListBinding((ConstraintLayout) rootView, questionList, refreshView);
    }
    // Reached only by a break, with idName still holding the name of the view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
