/*
 * Butter Knife binding for the scan screen. It connects the back image to onClick through a
 * debouncing listener, and unbind removes that listener. A second unbind throws.
 */
package net.belrivo.cjr.android.discover;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class CustomScanActivity_ViewBinding implements Unbinder {
  private CustomScanActivity target;

  private View viewImageCustomScanBack;

  public CustomScanActivity_ViewBinding(final CustomScanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_custom_scan_back, "method 'onClick'");
    viewImageCustomScanBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes any later unbind fail with the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewImageCustomScanBack.setOnClickListener(null);
    viewImageCustomScanBack = null;
  }
}
