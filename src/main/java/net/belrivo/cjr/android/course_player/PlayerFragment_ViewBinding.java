/*
 * Binds the fragment's player and award text view from the inflated layout, and fails if either id
 * is missing or of the wrong type. unbind clears both fields.
 */
package net.belrivo.cjr.android.course_player;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.CustomVideoView;

import butterknife.internal.Utils;

public class PlayerFragment_ViewBinding implements Unbinder {
  private PlayerFragment target;

  public PlayerFragment_ViewBinding(PlayerFragment target, View source) {
    this.target = target;

    target.mCjrPlayer = Utils.findRequiredViewAsType(source, R.id.cjr_player, "field 'mCjrPlayer'", CustomVideoView.class);
    target.mTvFlowerAward = Utils.findRequiredViewAsType(source, R.id.tv_flower_award, "field 'mTvFlowerAward'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayerFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCjrPlayer = null;
    target.mTvFlowerAward = null;
  }
}
