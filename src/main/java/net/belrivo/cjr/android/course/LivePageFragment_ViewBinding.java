/*
 * Looks up the live page fragment's title, recycler view and refresh layout in the source layout,
 * and sends clicks on the back button to OnViewClicked. The back button has no field of its own;
 * it is kept here only so unbind can remove its listener. unbind clears the three fields and that
 * listener, and throws if called a second time.
 */
package net.belrivo.cjr.android.course;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.adsorbent.ParentRecyclerView;

public class LivePageFragment_ViewBinding implements Unbinder {
  private LivePageFragment target;

  private View backView;

  public LivePageFragment_ViewBinding(final LivePageFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mTitleView'", TextView.class);
    target.mRvLivePage = Utils.findRequiredViewAsType(source, R.id.rv_live_page, "field 'mRvLivePage'", ParentRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    // Lookup fails at binding time if the layout has no back button, even though it is bound only
    // to the click method.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LivePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRvLivePage = null;
    target.mRefreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
