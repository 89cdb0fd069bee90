/*
 * Finds seven child views inside an inflated layout and keeps them as final public fields, next to
 * the ConstraintLayout root that getRoot returns. They are a nested ConstraintLayout, three text
 * views, a header, a RecyclerView and a refresh layout. The only way to get an instance is the
 * static bind method, since the constructor is private. bind looks each view up by resource id in
 * a fixed order and throws on the first one it cannot find, so a returned binding never holds a
 * null field.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.NavigationView;

public final class FragmentQuestionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * A ConstraintLayout found by id inside the root, and separate from rootLayout, even though both
   * have the same type.
   */
  @NonNull
  public final ConstraintLayout bottomBtn;

  @NonNull
  public final AppCompatTextView btnCollect;

  @NonNull
  public final AppCompatTextView btnModifyAnswer;

  @NonNull
  public final AppCompatTextView btnShare;

  @NonNull
  public final NavigationView header;

  @NonNull
  public final RecyclerView questionDetail;

  @NonNull
  public final CustomRefreshLayout refreshView;

  /**
   * Private, so fields are only assigned from views bind has already checked. The argument order
   * must match the call in bind, because the three text views share a type and a swap would still
   * compile.
   */
  private FragmentQuestionDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout bottomBtn, @NonNull AppCompatTextView btnCollect,
      @NonNull AppCompatTextView btnModifyAnswer, @NonNull AppCompatTextView btnShare,
      @NonNull NavigationView header, @NonNull RecyclerView questionDetail,
      @NonNull CustomRefreshLayout refreshView) {
    this.rootLayout = rootLayout;
    this.bottomBtn = bottomBtn;
    this.btnCollect = btnCollect;
    this.btnModifyAnswer = btnModifyAnswer;
    this.btnShare = btnShare;
    this.header = header;
    this.questionDetail = questionDetail;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentQuestionDetailBinding bind(@NonNull View rootView) {
    // idName holds the name reported when the view just looked up is missing.
    int id;
    String idName;
    // Seven lookups run in this order: bottom_btn, btn_collect, btn_modify_answer, btn_share,
    // header, question_detail, refresh_view. id and idName are updated before each search, so a
    // break always reports the view that was just missed.
    missingId: {
      id = R.id.bottom_btn;
      idName = "bottomBtn";
      ConstraintLayout bottomBtn = rootView.findViewById(id);
      if (bottomBtn == null) {
        break missingId;
      }

      id = R.id.btn_collect;
      idName = "btnCollect";
      AppCompatTextView btnCollect = rootView.findViewById(id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.btn_modify_answer;
      idName = "btnModifyAnswer";
      AppCompatTextView btnModifyAnswer = rootView.findViewById(id);
      if (btnModifyAnswer == null) {
        break missingId;
      }

      id = R.id.btn_share;
      idName = "btnShare";
      AppCompatTextView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.header;
      idName = "header";
      NavigationView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.question_detail;
      idName = "questionDetail";
      RecyclerView questionDetail = rootView.findViewById(id);
      if (questionDetail == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      idName = "refreshView";
      CustomRefreshLayout refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all seven lookups have succeeded.
      return new FragmentQuestionDetailBinding((ConstraintLayout) rootView, bottomBtn, btnCollect,
          btnModifyAnswer, btnShare, header, questionDetail, refreshView);
    }
    // Reached only through a break. For example, if btn_collect and header are both absent, the
    // message names only "btnCollect", because the search stops at the first miss.
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
