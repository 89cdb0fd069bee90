/*
 * Connects a LibraryPageFragment to its inflated layout. The constructor looks up each view by id
 * and stores it in the fragment's fields, attaches click listeners that forward to onViewClicked,
 * and loads two colors and two drawables from the layout's context. It keeps its own reference to
 * every clickable view so that unbind can detach the listeners. unbind may run only once after
 * construction: it clears the fragment's view fields and the listeners, and a second call fails.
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

public class LibraryPageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private LibraryPageFragment target;

  /**
   * These references exist so unbind can remove the listeners. Back, category and search are held
   * only here, since the fragment has no field for them.
   */
  private View viewTextTitleOther;

  private View viewBtnDownloadNum;

  private View viewBtnLibraryNew;

  private View viewBtnLibraryLookNum;

  private View viewImgBack;

  private View viewBtnDataKind;

  private View viewTxtSearchTips;

  public LibraryPageFragment_ViewBinding(final LibraryPageFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field if the layout lacks the id, so a
    // missing view shows up at bind time and not later as a null.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_title_other, "field 'mBtnCollect' and method 'onViewClicked'");
    target.mBtnCollect = Utils.castView(view, R.id.text_title_other, "field 'mBtnCollect'", TextView.class);
    viewTextTitleOther = view;
    // The debouncing listener drops a rapid repeat tap, so one click gives one onViewClicked call
    // and one selectTab call or screen opening.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    target.mRvLibrary = Utils.findRequiredViewAsType(source, R.id.rv_library, "field 'mRvLibrary'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_download_num, "field 'mBtnDownloadNum' and method 'onViewClicked'");
    target.mBtnDownloadNum = Utils.castView(view, R.id.btn_download_num, "field 'mBtnDownloadNum'", TextView.class);
    viewBtnDownloadNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_library_new, "field 'mBtnLibraryNew' and method 'onViewClicked'");
    target.mBtnLibraryNew = Utils.castView(view, R.id.btn_library_new, "field 'mBtnLibraryNew'", TextView.class);
    viewBtnLibraryNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_library_look_num, "field 'mBtnLibraryLookNum' and method 'onViewClicked'");
    target.mBtnLibraryLookNum = Utils.castView(view, R.id.btn_library_look_num, "field 'mBtnLibraryLookNum'", TextView.class);
    viewBtnLibraryLookNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back, category and search are wired only to onViewClicked and are not stored in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_data_kind, "method 'onViewClicked'");
    viewBtnDataKind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_search_tips, "method 'onViewClicked'");
    viewTxtSearchTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The colors and drawables are resolved once here from the layout's context and stay fixed
    // afterwards.
    Context context = source.getContext();
    target.mSelectedColor = ContextCompat.getColor(context, R.color.colorMain);
    target.mUnSelectedColor = ContextCompat.getColor(context, R.color.color_666666);

    target.mSelectedBg = ContextCompat.getDrawable(context, R.drawable.drawable_color_1fcca9_8p_corner_bg);
    target.mUnSelectedBg = ContextCompat.getDrawable(context, R.drawable.drawable_gray_fa_seventeen_corner_bg);
  }

  @Override
  public void unbind() {
    LibraryPageFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the fragment's references into the view tree once its view is gone.
    target.mTitle = null;
    target.mBtnCollect = null;
    target.mRefreshLayout = null;
    target.mRvLibrary = null;
    target.mBtnDownloadNum = null;
    target.mBtnLibraryNew = null;
    target.mBtnLibraryLookNum = null;

    // Each listener is removed before its reference is dropped, so a later tap on these views no
    // longer reaches the fragment.
    viewTextTitleOther.setOnClickListener(null);
    viewTextTitleOther = null;
    viewBtnDownloadNum.setOnClickListener(null);
    viewBtnDownloadNum = null;
    viewBtnLibraryNew.setOnClickListener(null);
    viewBtnLibraryNew = null;
    viewBtnLibraryLookNum.setOnClickListener(null);
    viewBtnLibraryLookNum = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewBtnDataKind.setOnClickListener(null);
    viewBtnDataKind = null;
    viewTxtSearchTips.setOnClickListener(null);
    viewTxtSearchTips = null;
  }
}
