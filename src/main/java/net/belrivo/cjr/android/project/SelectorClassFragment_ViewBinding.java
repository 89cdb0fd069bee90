/*
 * Finds the fragment's title text and recycler view by id and sends clicks on the back image to
 * the fragment's onClick. unbind clears both fields and the back listener, and a second call
 * throws IllegalStateException.
 */
package net.belrivo.cjr.android.project;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class SelectorClassFragment_ViewBinding implements Unbinder {
  private SelectorClassFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewBack;

  public SelectorClassFragment_ViewBinding(final SelectorClassFragment target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_main_title, "field 'mTextTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_selector_class, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.image_main_title_back, "method 'onClick'");
    viewBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so fast taps on back reach onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectorClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mRecyclerView = null;

    // Removing the listener drops the back view's reference to the fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
