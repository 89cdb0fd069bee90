/*
 * Fills LibraryKindFragment's title and two list fields by id with type checks, and gives the back
 * view a debounced click listener that calls OnViewClicked. unbind clears those fields and the
 * listener, and it can run only once.
 */
package net.belrivo.cjr.android.library;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class LibraryKindFragment_ViewBinding implements Unbinder {
  private LibraryKindFragment target;

  private View viewBack;

  public LibraryKindFragment_ViewBinding(final LibraryKindFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRvFirstTypeList = Utils.findRequiredViewAsType(source, R.id.rv_first_type_list, "field 'mRvFirstTypeList'", RecyclerView.class);
    target.mRvSecondTypeList = Utils.findRequiredViewAsType(source, R.id.rv_second_type_list, "field 'mRvSecondTypeList'", RecyclerView.class);
    // btn_back is only a click target, so it is kept in viewBack but gets no field.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LibraryKindFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRvFirstTypeList = null;
    target.mRvSecondTypeList = null;

    // Clearing the listener drops the view's reference to the fragment held by the anonymous
    // listener.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
