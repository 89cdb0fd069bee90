/*
 * Attaches a CourseStudyFragment to its layout. The constructor fills the fragment's refresh
 * layout, list and title fields from views found by id, and sends taps on the back view to
 * onBackClick. unbind clears those fields and the click listener, and throws if called a second
 * time.
 */
package net.belrivo.cjr.android.customization.study;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

public class CourseStudyFragment_ViewBinding implements Unbinder {
  private CourseStudyFragment target;

  private View viewBack;

  public CourseStudyFragment_ViewBinding(final CourseStudyFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view is not of the expected class.
    target.mCourseRefresh = Utils.findRequiredViewAsType(source, R.id.course_refresh, "field 'mCourseRefresh'", CustomRefreshLayout.class);
    target.mCourseList = Utils.findRequiredViewAsType(source, R.id.rv_course_list, "field 'mCourseList'", RecyclerView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.counselor_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    viewBack = view;
    // Debounced, so quick repeated taps trigger onBackClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    CourseStudyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseRefresh = null;
    target.mCourseList = null;
    target.mTitleView = null;

    // The listener is removed too, so the back view no longer holds a reference to the fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
