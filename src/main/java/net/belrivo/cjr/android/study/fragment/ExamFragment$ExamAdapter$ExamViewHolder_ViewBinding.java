/*
 * Connects each exam-list row's views and colors to its view holder, and disconnects them again.
 * The constructor looks up every view by id in the inflated row, checks its type through
 * ButterKnife's Utils (which throws if a view is missing or of another type), then reads three
 * colors from the row's context. The holder's fields are usable only between construction and
 * unbind, and unbind may run once.
 */
package net.belrivo.cjr.android.study.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class ExamFragment$ExamAdapter$ExamViewHolder_ViewBinding implements Unbinder {
  private ExamFragment.ExamAdapter.ExamViewHolder target;

  public ExamFragment$ExamAdapter$ExamViewHolder_ViewBinding(
      ExamFragment.ExamAdapter.ExamViewHolder target, View source) {
    this.target = target;

    // The quoted field names only appear in the exception message when a lookup fails; the ids
    // must exist in the row layout.
    target.root = Utils.findRequiredViewAsType(source, R.id.constraint_item_exam, "field 'root'", ConstraintLayout.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_exam_title, "field 'mTextTitle'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_exam_time, "field 'mTextTime'", TextView.class);
    target.mTextFinish = Utils.findRequiredViewAsType(source, R.id.text_exam_finish, "field 'mTextFinish'", TextView.class);
    target.mImageNext = Utils.findRequiredViewAsType(source, R.id.image_exam_next, "field 'mImageNext'", ImageView.class);
    target.mTextNoPermission = Utils.findRequiredViewAsType(source, R.id.text_exam_no_permission, "field 'mTextNoPermission'", TextView.class);
    target.mTextFinishTime = Utils.findRequiredViewAsType(source, R.id.text_exam_finish_time, "field 'mTextFinishTime'", TextView.class);
    target.mTextStatus = Utils.findRequiredViewAsType(source, R.id.text_exam_status, "field 'mTextStatus'", TextView.class);
    target.mTextPerformance = Utils.findRequiredViewAsType(source, R.id.text_exam_performance, "field 'mTextPerformance'", TextView.class);
    target.mImagePerformance = Utils.findRequiredViewAsType(source, R.id.image_exam_performance, "field 'mImagePerformance'", ImageView.class);
    target.mGroupExaming = Utils.findRequiredViewAsType(source, R.id.group_exam_ing, "field 'mGroupExaming'", Group.class);
    target.mGroupExamResult = Utils.findRequiredViewAsType(source, R.id.group_exam_result, "field 'mGroupExamResult'", Group.class);
    // The colors are resolved once per holder from the row view's own context, so they follow that
    // context's resources and theme.
    Context context = source.getContext();
    target.colorGreen = ContextCompat.getColor(context, R.color.colorMain);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed3B);
    target.colorGray = ContextCompat.getColor(context, R.color.colorGray9B);
  }

  /**
   * The three color fields are plain ints, so unbind nulls only the view references.
   */
  @Override
  public void unbind() {
    ExamFragment.ExamAdapter.ExamViewHolder target = this.target;
    // A second unbind on the same binding ends here with an exception, since the target was
    // cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields, so this binding can no longer reach the
    // holder.
    this.target = null;

    target.root = null;
    target.mTextTitle = null;
    target.mTextTime = null;
    target.mTextFinish = null;
    target.mImageNext = null;
    target.mTextNoPermission = null;
    target.mTextFinishTime = null;
    target.mTextStatus = null;
    target.mTextPerformance = null;
    target.mImagePerformance = null;
    target.mGroupExaming = null;
    target.mGroupExamResult = null;
  }
}
