/*
 * Binds LiveIntroFragment's RecyclerView field to its view by id and fails if the view is missing
 * or not a RecyclerView. unbind nulls the field again, and a second unbind throws because the
 * target is already cleared.
 */
package net.belrivo.cjr.android.live;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class LiveIntroFragment_ViewBinding implements Unbinder {
  private LiveIntroFragment target;

  public LiveIntroFragment_ViewBinding(LiveIntroFragment target, View source) {
    this.target = target;

    target.mRvLiveIntro = Utils.findRequiredViewAsType(source, R.id.rv_live_intro, "field 'mRvLiveIntro'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLiveIntro = null;
  }
}
