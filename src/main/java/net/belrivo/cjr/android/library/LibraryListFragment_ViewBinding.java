/*
 * Connects LibraryListFragment to its layout. The constructor looks up each view by id into the
 * fragment's fields, routes clicks on the back button and the three tabs to onViewClicked, and
 * resolves the tab colors and drawables from the layout's context. unbind reverses this by nulling
 * the view fields and detaching the listeners, and it can succeed only once.
 */
package net.belrivo.cjr.android.library;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

public class LibraryListFragment_ViewBinding implements Unbinder {
  private LibraryListFragment target;

  /**
   * The clickable views are kept in these fields so unbind can remove their listeners.
   */
  private View backView;

  private View downloadNumView;

  private View libraryNewView;

  private View libraryLookNumView;

  public LibraryListFragment_ViewBinding(final LibraryListFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from the layout or the view has the wrong
    // type; the description string names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_download_num, "field 'mBtnDownloadNum' and method 'onViewClicked'");
    target.mBtnDownloadNum = Utils.castView(view, R.id.btn_download_num, "field 'mBtnDownloadNum'", TextView.class);
    downloadNumView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before passing them on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_library_new, "field 'mBtnLibraryNew' and method 'onViewClicked'");
    target.mBtnLibraryNew = Utils.castView(view, R.id.btn_library_new, "field 'mBtnLibraryNew'", TextView.class);
    libraryNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_library_look_num, "field 'mBtnLibraryLookNum' and method 'onViewClicked'");
    target.mBtnLibraryLookNum = Utils.castView(view, R.id.btn_library_look_num, "field 'mBtnLibraryLookNum'", TextView.class);
    libraryLookNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvLibraryList = Utils.findRequiredViewAsType(source, R.id.rv_library_list, "field 'mRvLibraryList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    target.mTabView = Utils.findRequiredView(source, R.id.cl_library_tab, "field 'mTabView'");
    // The back button has no field in the fragment; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // The colors and drawables are resolved once here from the root view's context.
    Context context = source.getContext();
    target.mSelectedColor = ContextCompat.getColor(context, R.color.colorMain);
    target.mUnSelectedColor = ContextCompat.getColor(context, R.color.color_666666);
    target.mSelectedBg = ContextCompat.getDrawable(context, R.drawable.drawable_color_1fcca9_8p_corner_bg);
    target.mUnSelectedBg = ContextCompat.getDrawable(context, R.drawable.drawable_gray_fa_seventeen_corner_bg);
  }

  @Override
  public void unbind() {
    LibraryListFragment target = this.target;
    // target is nulled first, so a second unbind fails on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBtnDownloadNum = null;
    target.mBtnLibraryNew = null;
    target.mBtnLibraryLookNum = null;
    target.mRvLibraryList = null;
    target.mRefreshLayout = null;
    target.mTabView = null;

    // Detaching the listeners stops the kept views from holding the fragment, which the listeners
    // capture.
    downloadNumView.setOnClickListener(null);
    downloadNumView = null;
    libraryNewView.setOnClickListener(null);
    libraryNewView = null;
    libraryLookNumView.setOnClickListener(null);
    libraryLookNumView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
