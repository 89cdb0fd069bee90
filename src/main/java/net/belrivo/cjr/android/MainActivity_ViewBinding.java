/*
 * Connects three views from a source view to MainActivity fields and clears them later: the
 * constructor looks each one up by id as a required view of the given type, and unbind nulls the
 * fields and drops the target reference.
 */
package net.belrivo.cjr.android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mIvUnreadTips = Utils.findRequiredViewAsType(source, R.id.iv_unread_tips, "field 'mIvUnreadTips'", ImageView.class);
    target.mImgMainShade = Utils.findRequiredViewAsType(source, R.id.img_main_shade, "field 'mImgMainShade'", ImageView.class);
    target.mFlTabContainer = Utils.findRequiredViewAsType(source, R.id.fl_tab_container, "field 'mFlTabContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUnreadTips = null;
    target.mImgMainShade = null;
    target.mFlTabContainer = null;
  }
}
