/*
 * ButterKnife binding for HomeSearchFragment: the constructor looks up the fragment's views in the
 * inflated layout, assigns them to its fields and routes clicks on the clear and cancel buttons to
 * onViewClicked. unbind reverses all of it. A missing or mistyped view makes the lookup fail at
 * bind time, and both click handlers are debounced.
 */
package net.belrivo.cjr.android.customization.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class HomeSearchFragment_ViewBinding implements Unbinder {
  private HomeSearchFragment target;

  /**
   * Both button views are kept so unbind can detach their listeners. The cancel button has no
   * fragment field of its own.
   */
  private View viewBtnClearText;

  private View viewBtnCancel;

  @UiThread
  public HomeSearchFragment_ViewBinding(final HomeSearchFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_clear_text, "field 'mBtnClearText' and method 'onViewClicked'");
    target.mBtnClearText = Utils.castView(view, R.id.btn_clear_text, "field 'mBtnClearText'", ImageView.class);
    viewBtnClearText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mExtSearch = Utils.findRequiredViewAsType(source, R.id.ext_search, "field 'mExtSearch'", EditText.class);
    target.mRvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'mRvSearchList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchFragment target = this.target;
    // A second unbind throws instead of working on bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.mBtnClearText = null;
    target.mExtSearch = null;
    target.mRvSearchList = null;

    viewBtnClearText.setOnClickListener(null);
    viewBtnClearText = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
