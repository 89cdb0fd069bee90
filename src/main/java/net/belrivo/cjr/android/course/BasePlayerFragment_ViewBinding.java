/*
 * Binds the views of an inflated layout to the fields of a BasePlayerFragment and sends clicks on
 * eleven of those views to the fragment's single btnClick method. The constructor looks up each
 * view by its id, checks its type and stores it on the target. For each clickable view it also
 * keeps the view in a private field of this binding, so that unbind can detach the listener later.
 * unbind may run only once. It clears every field it set on the target and every listener it
 * installed, then drops its own references.
 */
package net.belrivo.cjr.android.course;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenlenix.weight.CustomRefreshLayout;
import com.dueeeke.videoplayer.player.VideoView;

import net.belrivo.cjr.android.R;

/**
 * Holds the fragment being bound and each view that was given a click listener. Because unbind
 * nulls the fragment's fields first, it reaches those views through this binding instead.
 */
public class BasePlayerFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind. A null value means the bindings are
   * already cleared, so a second unbind throws.
   */
  private BasePlayerFragment target;

  /**
   * This field and the ten like it below keep the clickable views only so that unbind can remove
   * their listeners.
   */
  private View viewBtnBack;

  private View viewBtnShare;

  private View viewBtnCollect;

  private View viewBtnSendComment;

  private View viewBtnNextSection;

  private View viewBtnExam;

  private View viewBtnStudyOnline;

  private View viewBtnDownload;

  private View viewBtnPicDetail;

  private View viewClPraise;

  private View viewBtnComment;

  /**
   * source is the root view that is searched. Every lookup is required, so a missing id or a view
   * of the wrong type throws at once, with the quoted field description in the message.
   */
  public BasePlayerFragment_ViewBinding(final BasePlayerFragment target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    View view;
    // The view is found first and then cast, so the same object can be stored on the target, kept
    // here and given a listener.
    view = Utils.findRequiredView(source, 2131231575, "field 'mBtnBack' and method 'btnClick'");
    target.mBtnBack = Utils.castView(view, 2131231575, "field 'mBtnBack'", ImageView.class);
    viewBtnBack = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the current one
    // is handled. All eleven listeners call the same btnClick, so btnClick must tell the buttons
    // apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });

    view = Utils.findRequiredView(source, 2131231576, "field 'mBtnShare' and method 'btnClick'");
    target.mBtnShare = Utils.castView(view, 2131231576, "field 'mBtnShare'", ImageView.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_right_sec, "field 'mBtnCollect' and method 'btnClick'");
    target.mBtnCollect = Utils.castView(view, R.id.btn_right_sec, "field 'mBtnCollect'", ImageView.class);
    viewBtnCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });

    // Views that have no click handler are found and type-checked in one call and are not kept in
    // this binding.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", VideoView.class);
    target.mRvPlayerList = Utils.findRequiredViewAsType(source, R.id.rv_player_list, "field 'mRvPlayerList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131232104, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    target.mTxtCommentContentNum = Utils.findRequiredViewAsType(source, R.id.txt_comment_content_num, "field 'mTxtCommentContentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send_comment, "field 'mBtnSendComment' and method 'btnClick'");
    target.mBtnSendComment = Utils.castView(view, R.id.btn_send_comment, "field 'mBtnSendComment'", TextView.class);
    viewBtnSendComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });

    target.mEditCourseComment = Utils.findRequiredViewAsType(source, R.id.edit_course_comment, "field 'mEditCourseComment'", EditText.class);
    target.mCommentHintView = Utils.findRequiredViewAsType(source, R.id.tv_course_comment_hint, "field 'mCommentHintView'", TextView.class);
    // These two are stored as plain View, with no type check beyond being found.
    target.mCommentView = Utils.findRequiredView(source, R.id.comment_view, "field 'mCommentView'");
    target.mBtnSectionRoot = Utils.findRequiredView(source, R.id.btn_section, "field 'mBtnSectionRoot'");
    view = Utils.findRequiredView(source, R.id.btn_next_section, "field 'mBtnNextSection' and method 'btnClick'");
    target.mBtnNextSection = Utils.castView(view, R.id.btn_next_section, "field 'mBtnNextSection'", TextView.class);
    viewBtnNextSection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_exam, "field 'mBtnExam' and method 'btnClick'");
    target.mBtnExam = Utils.castView(view, R.id.btn_exam, "field 'mBtnExam'", TextView.class);
    viewBtnExam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });

    target.mPicAdjunctRoot = Utils.findRequiredViewAsType(source, R.id.cl_pic_adjunct_root, "field 'mPicAdjunctRoot'", ConstraintLayout.class);
    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.img_cover_view, "field 'mCoverView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_study_online, "field 'mBtnStudyOnline' and method 'btnClick'");
    target.mBtnStudyOnline = Utils.castView(view, R.id.btn_study_online, "field 'mBtnStudyOnline'", TextView.class);
    viewBtnStudyOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_download, "field 'mBtnDownload' and method 'btnClick'");
    target.mBtnDownload = Utils.castView(view, R.id.btn_download, "field 'mBtnDownload'", TextView.class);
    viewBtnDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_pic_detail, "field 'mBtnPicDetail' and method 'btnClick'");
    target.mBtnPicDetail = Utils.castView(view, R.id.btn_pic_detail, "field 'mBtnPicDetail'", TextView.class);
    viewBtnPicDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });

    target.mLoadAnimView = Utils.findRequiredViewAsType(source, R.id.load_anim_view, "field 'mLoadAnimView'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.cl_praise, "field 'mClPraise' and method 'btnClick'");
    target.mClPraise = Utils.castView(view, R.id.cl_praise, "field 'mClPraise'", ConstraintLayout.class);
    viewClPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });

    target.mIvPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'mIvPraise'", ImageView.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    // Unlike the other clickable views, mBtnComment is stored as a plain View with no cast.
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'mBtnComment' and method 'btnClick'");
    target.mBtnComment = view;
    viewBtnComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BasePlayerFragment target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so any later unbind sees null and throws. The local copy is
    // still used for the work below.
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after its layout is gone. Any code
    // that reads them after unbind gets null.
    target.mRootView = null;
    target.mBtnBack = null;
    target.mBtnShare = null;
    target.mBtnCollect = null;
    target.mPlayerView = null;
    target.mRvPlayerList = null;
    target.mRefreshLayout = null;
    target.mTxtCommentContentNum = null;
    target.mBtnSendComment = null;
    target.mEditCourseComment = null;
    target.mCommentHintView = null;
    target.mCommentView = null;
    target.mBtnSectionRoot = null;
    target.mBtnNextSection = null;
    target.mBtnExam = null;
    target.mPicAdjunctRoot = null;
    target.mCoverView = null;
    target.mBtnStudyOnline = null;
    target.mBtnDownload = null;
    target.mBtnPicDetail = null;
    target.mLoadAnimView = null;
    target.mClPraise = null;
    target.mIvPraise = null;
    target.mTvPraise = null;
    target.mBtnComment = null;

    // Each listener holds the target, so removing it breaks the link from the view back to the
    // fragment. The binding's own references are used here because the target's fields are already
    // null.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnCollect.setOnClickListener(null);
    viewBtnCollect = null;
    viewBtnSendComment.setOnClickListener(null);
    viewBtnSendComment = null;
    viewBtnNextSection.setOnClickListener(null);
    viewBtnNextSection = null;
    viewBtnExam.setOnClickListener(null);
    viewBtnExam = null;
    viewBtnStudyOnline.setOnClickListener(null);
    viewBtnStudyOnline = null;
    viewBtnDownload.setOnClickListener(null);
    viewBtnDownload = null;
    viewBtnPicDetail.setOnClickListener(null);
    viewBtnPicDetail = null;
    viewClPraise.setOnClickListener(null);
    viewClPraise = null;
    viewBtnComment.setOnClickListener(null);
    viewBtnComment = null;
  }
}
