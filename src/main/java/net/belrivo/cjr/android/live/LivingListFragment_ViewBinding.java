/*
 * ButterKnife binding for LivingListFragment. It assigns the title view, list and refresh layout
 * from the inflated layout, throwing if any is missing or of another type, and routes debounced
 * clicks on the back area to onBack. unbind nulls those fields, removes the click listener and
 * throws if called a second time.
 */
package net.belrivo.cjr.android.live;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

public class LivingListFragment_ViewBinding implements Unbinder {
  private LivingListFragment target;

  /**
   * The back area has no field in the fragment, so it is held here only to clear its listener in
   * unbind.
   */
  private View viewBack;

  public LivingListFragment_ViewBinding(final LivingListFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_normal_title, "field 'mTitleView'", TextView.class);
    target.mRvLivingList = Utils.findRequiredViewAsType(source, R.id.rv_living_list, "field 'mRvLivingList'", RecyclerView.class);
    target.mRefreshLiving = Utils.findRequiredViewAsType(source, R.id.refresh_living, "field 'mRefreshLiving'", CustomRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    LivingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRvLivingList = null;
    target.mRefreshLiving = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
