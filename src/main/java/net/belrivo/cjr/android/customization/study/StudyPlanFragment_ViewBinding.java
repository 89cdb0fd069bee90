/*
 * Connects StudyPlanFragment to its layout: it looks up the title, the add-course button and the
 * list by id into the fragment's fields. It also routes clicks on add-course, reminder and back to
 * the fragment's OnClick. unbind reverses this once, clearing the fields and the listeners.
 */
package net.belrivo.cjr.android.customization.study;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class StudyPlanFragment_ViewBinding implements Unbinder {
  private StudyPlanFragment target;

  /**
   * Each clickable view is kept so unbind can remove its listener, even though only some of them
   * are also fragment fields.
   */
  private View viewAddCourse;

  private View viewStudyRemind;

  private View viewBack;

  public StudyPlanFragment_ViewBinding(final StudyPlanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the field's name when the id is missing, so a layout without
    // these views cannot be bound.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_course, "field 'mBtnAddCourse' and method 'OnClick'");
    target.mBtnAddCourse = Utils.castView(view, R.id.btn_add_course, "field 'mBtnAddCourse'", TextView.class);
    viewAddCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mRvStudyPlan = Utils.findRequiredViewAsType(source, R.id.rv_study_plan, "field 'mRvStudyPlan'", RecyclerView.class);
    // The reminder text is bound only for clicks and has no field in the fragment.
    view = Utils.findRequiredView(source, R.id.txt_study_remind, "method 'OnClick'");
    viewStudyRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'OnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StudyPlanFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mBtnAddCourse = null;
    target.mRvStudyPlan = null;

    viewAddCourse.setOnClickListener(null);
    viewAddCourse = null;
    viewStudyRemind.setOnClickListener(null);
    viewStudyRemind = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
