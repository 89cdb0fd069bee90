/*
 * Connects SubscribeDetailFragment's fields and back button to the inflated layout. The
 * constructor looks up the recycler and title by id and gives the back button a debounced click
 * that calls OnClickView, and unbind releases all three.
 */
package net.belrivo.cjr.android.interact_class;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class SubscribeDetailFragment_ViewBinding  implements Unbinder {
  private SubscribeDetailFragment target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View clickView;

  public SubscribeDetailFragment_ViewBinding(final SubscribeDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout change fails at bind time.
    target.mRvSubscribeDetail = Utils.findRequiredViewAsType(source, R.id.rv_subscribe_detail, "field 'mRvSubscribeDetail'", RecyclerView.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.tv_resume_course_title, "field 'mTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_course_back, "method 'OnClickView'");
    clickView = view;
    // DebouncingOnClickListener drops repeated taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView();
      }
    });
  }

  @Override
  public void unbind() {
    SubscribeDetailFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSubscribeDetail = null;
    target.mTitleName = null;

    // Detaches the listener so the view no longer holds the fragment.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
