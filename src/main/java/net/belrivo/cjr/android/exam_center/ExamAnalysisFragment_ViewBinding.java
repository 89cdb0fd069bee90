/*
 * Connects ExamAnalysisFragment's annotated fields and click handler to the views of an inflated
 * layout, and releases them again. The constructor finds each required view in source and casts it
 * into the fragment's field. It wraps both clickable views in ButterKnife's debouncing listener,
 * which forwards each click to onViewClicked. Those two views are also kept here so unbind can
 * remove their listeners.
 */
package net.belrivo.cjr.android.exam_center;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.NavigationView;

public class ExamAnalysisFragment_ViewBinding implements Unbinder {
  private ExamAnalysisFragment target;

  /**
   * Kept so unbind can clear its listener; the same view also fills mBtnNext.
   */
  private View viewTitleOther;

  private View view2131231575;

  public ExamAnalysisFragment_ViewBinding(final ExamAnalysisFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, 2131232626, "field 'mTitleView'", TextView.class);
    // One lookup serves both the mBtnNext field and the click binding, so the button text read in
    // onViewClicked belongs to the clicked view.
    view = Utils.findRequiredView(source, R.id.text_title_other, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.text_title_other, "field 'mBtnNext'", TextView.class);
    viewTitleOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'mTvCurrentNum'", TextView.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
    target.mTvQuestionType = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'mTvQuestionType'", TextView.class);
    target.mRvExamList = Utils.findRequiredViewAsType(source, R.id.rv_exam_list, "field 'mRvExamList'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, 2131231438, "field 'header'", NavigationView.class);
    // This view gets no field in the fragment; it is bound only for its click, which routes to
    // finishExam.
    view = Utils.findRequiredView(source, 2131231575, "method 'onViewClicked'");
    view2131231575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExamAnalysisFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any use of these fragment fields fails with a NullPointerException.
    target.mTitleView = null;
    target.mBtnNext = null;
    target.mTvCurrentNum = null;
    target.mTvTotalNum = null;
    target.mTvQuestionType = null;
    target.mRvExamList = null;
    target.header = null;

    viewTitleOther.setOnClickListener(null);
    viewTitleOther = null;
    view2131231575.setOnClickListener(null);
    view2131231575 = null;

  }
}
