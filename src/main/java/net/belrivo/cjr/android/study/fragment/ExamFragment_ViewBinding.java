/*
 * Connects the exam fragment's views to its fields and sends taps on the all-exams link and the
 * no-data button to its onClick, which tells them apart by view id. Both taps go through
 * ButterKnife's DebouncingOnClickListener, which drops taps that follow too closely on an accepted
 * one. unbind clears the fields and removes both listeners, and may run only once.
 */
package net.belrivo.cjr.android.study.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class ExamFragment_ViewBinding implements Unbinder {
  private ExamFragment target;

  /**
   * Kept only so unbind can remove the listener it installs.
   */
  private View allExamView;

  private View noDataNextView;

  public ExamFragment_ViewBinding(final ExamFragment target, View source) {
    this.target = target;

    View view;
    target.mConstraintNoData = Utils.findRequiredViewAsType(source, R.id.constraint_layout_no_data, "field 'mConstraintNoData'", ConstraintLayout.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_layout_exam, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mTextNoData = Utils.findRequiredViewAsType(source, R.id.text_no_data, "field 'mTextNoData'", TextView.class);
    // The all-exams link is both a field and a tap target, so it is found once, then cast to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.text_all_exam, "field 'mTextAllExam' and method 'onClick'");
    target.mTextAllExam = Utils.castView(view, R.id.text_all_exam, "field 'mTextAllExam'", TextView.class);
    allExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_exam, "field 'mRecyclerView'", RecyclerView.class);
    // The no-data button has no field and only a tap handler, so noDataNextView is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.text_no_data_next, "method 'onClick'");
    noDataNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExamFragment target = this.target;
    // A second unbind on the same binding throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConstraintNoData = null;
    target.mConstraintLayout = null;
    target.mTextNoData = null;
    target.mTextAllExam = null;
    target.mRecyclerView = null;

    // Removing the listeners stops both views from holding the anonymous handlers, which refer to
    // the fragment.
    allExamView.setOnClickListener(null);
    allExamView = null;
    noDataNextView.setOnClickListener(null);
    noDataNextView = null;
  }
}
