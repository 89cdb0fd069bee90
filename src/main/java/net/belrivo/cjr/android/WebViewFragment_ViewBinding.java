/*
 * Connects WebViewFragment's view fields to views found under the given root, and forwards
 * debounced clicks on the title back button to target.onClick. unbind reverses this exactly once:
 * it nulls the fields and the listener, and a second call throws IllegalStateException.
 */
package net.belrivo.cjr.android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.views.CustomWebView;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  private View backView;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type; the quoted strings
   * name the field or method in that error.
   */
  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    this.target = target;

    View view;
    target.mTextTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTextTitleName'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'mFlContainer'", FrameLayout.class);
    target.mWebRefreshLayout = Utils.findRequiredViewAsType(source, R.id.web_refresh_layout, "field 'mWebRefreshLayout'", CustomRefreshLayout.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mLoadingProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onClick'");
    // Kept so unbind can remove the click listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    // target doubles as the bound flag; clearing it first makes any repeat call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitleName = null;
    target.mWebView = null;
    target.mFlContainer = null;
    target.mWebRefreshLayout = null;
    target.mLoadingProgress = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
