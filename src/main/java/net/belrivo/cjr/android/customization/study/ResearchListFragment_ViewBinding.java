/*
 * Connects a ResearchListFragment to its layout. The constructor stores the list, refresh layout
 * and title found by id in the fragment's fields, and forwards taps on the back view to
 * onBackClicked. unbind clears them and refuses a second call.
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

public class ResearchListFragment_ViewBinding implements Unbinder {
  private ResearchListFragment target;

  private View viewBack;

  public ResearchListFragment_ViewBinding(final ResearchListFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a mismatched view class makes these lookups fail at bind time.
    target.mRvResearchList = Utils.findRequiredViewAsType(source, R.id.rv_research_list, "field 'mRvResearchList'", RecyclerView.class);
    target.mResearchRefreshLayout = Utils.findRequiredViewAsType(source, R.id.research_refresh_layout, "field 'mResearchRefreshLayout'", CustomRefreshLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.counselor_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    viewBack = view;
    // Debounced, so a rapid double tap calls onBackClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ResearchListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvResearchList = null;
    target.mResearchRefreshLayout = null;
    target.mTitleView = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
