/*
 * Connects TestRecordFragment to its inflated layout. The constructor looks up the three annotated
 * views by id, stores them in the fragment's fields and routes clicks on the back view to onClick.
 * unbind undoes all of this.
 */
package net.belrivo.cjr.android.exam;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

public class TestRecordFragment_ViewBinding implements Unbinder {
  private TestRecordFragment target;
  private View clickView;

  public TestRecordFragment_ViewBinding(final TestRecordFragment target, View source) {
     this.target = target;
     // findRequiredViewAsType throws if the id is absent or the view has a different type, and
     // names the field in the message.
     target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class); 
     target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.custom_refresh_layout_test_record, "field 'mRefreshLayout'", CustomRefreshLayout.class); 
     target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_test_record, "field 'mRecyclerView'", RecyclerView.class); 
      clickView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run
      // onClick twice.
      clickView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind() {
    TestRecordFragment target = this.target;
    // A second unbind fails here, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mTvTitle = null; 
    target.mRefreshLayout = null; 
    target.mRecyclerView = null; 
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
