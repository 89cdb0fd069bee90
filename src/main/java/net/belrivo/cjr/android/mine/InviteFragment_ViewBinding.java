/*
 * Connects InviteFragment to its inflated layout. The constructor looks up each view by id,
 * assigns it to the fragment's fields and attaches a debouncing click listener that forwards to
 * onViewClicked. Views that take clicks are also kept in fields here, so unbind can remove their
 * listeners after clearing the fragment's references. unbind may run only once per instance.
 */
package net.belrivo.cjr.android.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class InviteFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it is null after unbind, which is how a second unbind is detected.
   */
  private InviteFragment target;

  /**
   * Each clickable view is held here, not only on the fragment, because back, record and copy have
   * no fragment field of their own.
   */
  private View viewTitleOther;

  private View viewInviteFriend;

  private View viewInviteMoment;

  private View viewInviteQq;

  private View viewInviteWeiBo;

  private View viewTitleBack;

  private View viewInviteRecord;

  private View viewInviteCopy;

  /**
   * A lookup fails with its quoted description if a required view is missing or of another type,
   * so the layout must contain every id used here.
   */
  public InviteFragment_ViewBinding(final InviteFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTitle'", TextView.class);
    // The rule text view is both a fragment field and a click source, so it is found once, cast,
    // kept here and given a listener.
    view = Utils.findRequiredView(source, R.id.text_title_other, "field 'mBtnRule' and method 'onViewClicked'");
    target.mBtnRule = Utils.castView(view, R.id.text_title_other, "field 'mBtnRule'", TextView.class);
    viewTitleOther = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvInviteNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'mTvInviteNum'", TextView.class);
    target.mTvInviteReward = Utils.findRequiredViewAsType(source, R.id.tv_invite_reward, "field 'mTvInviteReward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_invite_friend, "field 'mBtnInviteFriend' and method 'onViewClicked'");
    target.mBtnInviteFriend = Utils.castView(view, R.id.btn_invite_friend, "field 'mBtnInviteFriend'", TextView.class);
    viewInviteFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invite_moment, "field 'mBtnInviteMoment' and method 'onViewClicked'");
    target.mBtnInviteMoment = Utils.castView(view, R.id.btn_invite_moment, "field 'mBtnInviteMoment'", TextView.class);
    viewInviteMoment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invite_qq, "field 'mBtnInviteQq' and method 'onViewClicked'");
    target.mBtnInviteQq = Utils.castView(view, R.id.btn_invite_qq, "field 'mBtnInviteQq'", TextView.class);
    viewInviteQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invite_wei_bo, "field 'mBtnInviteWeiBo' and method 'onViewClicked'");
    target.mBtnInviteWeiBo = Utils.castView(view, R.id.btn_invite_wei_bo, "field 'mBtnInviteWeiBo'", TextView.class);
    viewInviteWeiBo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mClBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'mClBottom'", ConstraintLayout.class);
    target.mClHow = Utils.findRequiredViewAsType(source, R.id.cl_how_invite, "field 'mClHow'", ConstraintLayout.class);
    target.mClInvite = Utils.findRequiredViewAsType(source, R.id.cl_invite_record, "field 'mClInvite'", ConstraintLayout.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mHeaderView'", ImageView.class);
    // Back, record and copy are click-only: a listener is attached, but no fragment field is set.
    view = Utils.findRequiredView(source, R.id.text_title_back, "method 'onViewClicked'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invite_record, "method 'onViewClicked'");
    viewInviteRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invite_copy, "method 'onViewClicked'");
    viewInviteCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteFragment target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call hits the check above.
    this.target = null;

    // Nulling the fragment's view fields lets the views be collected while the fragment object
    // lives on.
    target.mTitle = null;
    target.mBtnRule = null;
    target.mTvInviteNum = null;
    target.mTvInviteReward = null;
    target.mBtnInviteFriend = null;
    target.mBtnInviteMoment = null;
    target.mBtnInviteQq = null;
    target.mBtnInviteWeiBo = null;
    target.mClBottom = null;
    target.mClHow = null;
    target.mClInvite = null;
    target.mHeaderView = null;

    // Listeners are removed so the views no longer hold the fragment through the forwarding
    // listeners.
    viewTitleOther.setOnClickListener(null);
    viewTitleOther = null;
    viewInviteFriend.setOnClickListener(null);
    viewInviteFriend = null;
    viewInviteMoment.setOnClickListener(null);
    viewInviteMoment = null;
    viewInviteQq.setOnClickListener(null);
    viewInviteQq = null;
    viewInviteWeiBo.setOnClickListener(null);
    viewInviteWeiBo = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewInviteRecord.setOnClickListener(null);
    viewInviteRecord = null;
    viewInviteCopy.setOnClickListener(null);
    viewInviteCopy = null;
  }
}
