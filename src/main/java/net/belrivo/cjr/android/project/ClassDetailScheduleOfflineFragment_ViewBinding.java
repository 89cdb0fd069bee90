/*
 * Connects ClassDetailScheduleOfflineFragment to its layout: the constructor finds the required
 * recycler view in the given root and assigns it to the fragment, and unbind clears that
 * reference.
 */
package net.belrivo.cjr.android.project;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.belrivo.cjr.android.R;

public class ClassDetailScheduleOfflineFragment_ViewBinding implements Unbinder {
  private ClassDetailScheduleOfflineFragment target;

  public ClassDetailScheduleOfflineFragment_ViewBinding(
      ClassDetailScheduleOfflineFragment target, View source) {
    this.target = target;

    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassDetailScheduleOfflineFragment target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
