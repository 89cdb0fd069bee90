/*
 * ButterKnife binding for WatchFragment. The constructor assigns the player, tab strip, pager,
 * input, document and image preview views from the inflated layout, throwing if a required view is
 * missing or of another type. Six views get debounced click listeners, all calling the single
 * onViewClicked(View), so that method has to tell them apart by the clicked view. Three of the six
 * are also fragment fields, while btn_send, btn_real_send_danmu and img_doc_shadow_bg are
 * clickable only. unbind nulls every field, removes all six listeners and throws on a second call.
 */
package net.belrivo.cjr.android.live;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.ZoomView;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;
import net.belrivo.lib_live.LivePlayView;
import net.belrivo.lib_live.TinyPlayerView;

public class WatchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private WatchFragment target;

  /**
   * The six private View fields hold each clickable view so unbind can remove its listener,
   * including the three the fragment has no field for.
   */
  private View viewRoot;

  private View viewTxtSend;

  private View viewBtnRealSendDanmu;

  private View viewImgDocShadowBg;

  private View viewBtnDocSmallScreen;

  private View viewBtnSend;

  public WatchFragment_ViewBinding(final WatchFragment target, View source) {
    this.target = target;

    View view;
    // The root view is both a field and a click target, so a tap on the background reaches
    // onViewClicked with the root view. castView type-checks the view already found rather than
    // looking it up again.
    view = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView' and method 'onViewClicked'");
    target.mRootView = Utils.castView(view, R.id.root_view, "field 'mRootView'", ConstraintLayout.class);
    viewRoot = view;
    // Debouncing drops further clicks on any bound view until the main thread runs a posted
    // re-enable, so rapid taps are handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.live_player_view, "field 'mPlayerView'", LivePlayView.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mPagerWatch = Utils.findRequiredViewAsType(source, R.id.pager_watch, "field 'mPagerWatch'", ViewPager.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ProgressBar.class);
    // Bound as a plain View without a type check, as are mInputView and mPreviewImgRoot.
    target.mCommentView = Utils.findRequiredView(source, R.id.layout_comment, "field 'mCommentView'");
    target.mEtSendComment = Utils.findRequiredViewAsType(source, R.id.et_send_comment, "field 'mEtSendComment'", EditText.class);
    // The send text view gets its own field and also reports clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.txt_send_view, "field 'mTxtSendView' and method 'onViewClicked'");
    target.mTxtSendView = Utils.castView(view, R.id.txt_send_view, "field 'mTxtSendView'", TextView.class);
    viewTxtSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mInputView = Utils.findRequiredView(source, R.id.layout_input_view, "field 'mInputView'");
    // A ConstraintLayout Group, which sets the visibility of the views it references together.
    target.mGroupDocGuide = Utils.findRequiredViewAsType(source, R.id.group_doc_guide, "field 'mGroupDocGuide'", Group.class);
    target.mFullScreenInputView = Utils.findRequiredViewAsType(source, R.id.layout_full_screen_input_view, "field 'mFullScreenInputView'", ConstraintLayout.class);
    target.mEtDanmuView = Utils.findRequiredViewAsType(source, R.id.et_danmu, "field 'mEtDanmuView'", EditText.class);
    // Bound as a ConstraintLayout; the full-screen document root below is a ZoomView.
    target.mGroupDocRoot = Utils.findRequiredViewAsType(source, R.id.group_full_screen_doc, "field 'mGroupDocRoot'", ConstraintLayout.class);
    target.mDocRoot = Utils.findRequiredViewAsType(source, R.id.full_screen_doc_root, "field 'mDocRoot'", ZoomView.class);
    target.mTinyPlayerView = Utils.findRequiredViewAsType(source, R.id.tiny_play_view, "field 'mTinyPlayerView'", TinyPlayerView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.img_root_avatar, "field 'mAvatarView'", ImageView.class);
    target.mAvatarViewInput = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mAvatarViewInput'", ImageView.class);
    // The small-screen button is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.btn_doc_small_screen, "field 'mBtnDocSmallScreen' and method 'onViewClicked'");
    target.mBtnDocSmallScreen = Utils.castView(view, R.id.btn_doc_small_screen, "field 'mBtnDocSmallScreen'", ImageView.class);
    viewBtnDocSmallScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPreviewImgRoot = Utils.findRequiredView(source, R.id.cl_live_img_preview, "field 'mPreviewImgRoot'");
    // Two preview image views: a PhotoView and a SubsamplingScaleImageView, which decodes large
    // images in tiles.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    target.mLongPhotoView = Utils.findRequiredViewAsType(source, R.id.long_photo_view, "field 'mLongPhotoView'", SubsamplingScaleImageView.class);
    // From here on the views are click-only: no fragment field, just a listener and the private
    // handle kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_real_send_danmu, "method 'onViewClicked'");
    viewBtnRealSendDanmu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_doc_shadow_bg, "method 'onViewClicked'");
    viewImgDocShadowBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * After this the fragment's view fields are all null, so fragment code that runs later must not
   * touch them.
   */
  @Override
  public void unbind() {
    WatchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mPlayerView = null;
    target.mTabStrip = null;
    target.mPagerWatch = null;
    target.mLoadingView = null;
    target.mCommentView = null;
    target.mEtSendComment = null;
    target.mTxtSendView = null;
    target.mInputView = null;
    target.mGroupDocGuide = null;
    target.mFullScreenInputView = null;
    target.mEtDanmuView = null;
    target.mGroupDocRoot = null;
    target.mDocRoot = null;
    target.mTinyPlayerView = null;
    target.mAvatarView = null;
    target.mAvatarViewInput = null;
    target.mBtnDocSmallScreen = null;
    target.mPreviewImgRoot = null;
    target.mPhotoView = null;
    target.mLongPhotoView = null;

    // Each listener is removed through its stored handle, and then the handle is dropped.
    viewRoot.setOnClickListener(null);
    viewRoot = null;
    viewTxtSend.setOnClickListener(null);
    viewTxtSend = null;
    viewBtnDocSmallScreen.setOnClickListener(null);
    viewBtnDocSmallScreen = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewBtnRealSendDanmu.setOnClickListener(null);
    viewBtnRealSendDanmu = null;
    viewImgDocShadowBg.setOnClickListener(null);
    viewImgDocShadowBg = null;
  }
}
