/*
 * Wires WithdrawFragment to its inflated layout. The constructor finds each required view by id,
 * casts it into the fragment's fields, routes clicks on five views to onViewClicked and resolves
 * two colors from the layout's context. unbind reverses this once, clearing the fields and
 * detaching every click listener; a second call throws IllegalStateException.
 */
package net.belrivo.cjr.android.withdraw;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.CommonEditText;

public class WithdrawFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private WithdrawFragment target;

  /**
   * Clickable views are held here so unbind can remove their listeners. The back, rule and
   * withdraw-all views have no fragment field, so these are the only references to them.
   */
  private View viewTitleOther;

  private View viewSubmit;

  private View viewBack;

  private View viewWithdrawAll;

  private View viewWithdrawRule;

  public WithdrawFragment_ViewBinding(final WithdrawFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method in the error raised when the id is missing
    // or the view has the wrong type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_title_other, "field 'mTitleOther' and method 'onViewClicked'");
    target.mTitleOther = Utils.castView(view, R.id.text_title_other, "field 'mTitleOther'", TextView.class);
    viewTitleOther = view;
    // DebouncingOnClickListener drops rapid repeat clicks; each click that gets through goes to
    // onViewClicked, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", CommonEditText.class);
    target.mTvCanWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_can_withdraw_money, "field 'mTvCanWithdrawMoney'", TextView.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", CommonEditText.class);
    target.mEtAccountName = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'mEtAccountName'", CommonEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw_submit, "field 'mBtnWithdrawSubmit' and method 'onViewClicked'");
    target.mBtnWithdrawSubmit = Utils.castView(view, R.id.btn_withdraw_submit, "field 'mBtnWithdrawSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_base_title_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdraw_all, "method 'onViewClicked'");
    viewWithdrawAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdraw_rule, "method 'onViewClicked'");
    viewWithdrawRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Colors come from the root view's context, matching the @BindColor fields.
    Context context = source.getContext();
    target.errorColor = ContextCompat.getColor(context, R.color.colorRed3B);
    target.normalColor = ContextCompat.getColor(context, R.color.colorBlack4);
  }

  @Override
  public void unbind() {
    WithdrawFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTitleOther = null;
    target.mEtMoney = null;
    target.mTvCanWithdrawMoney = null;
    target.mEtAccount = null;
    target.mEtAccountName = null;
    target.mBtnWithdrawSubmit = null;

    // Removing the listeners stops the views from holding the fragment through the click
    // callbacks.
    viewTitleOther.setOnClickListener(null);
    viewTitleOther = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWithdrawAll.setOnClickListener(null);
    viewWithdrawAll = null;
    viewWithdrawRule.setOnClickListener(null);
    viewWithdrawRule = null;
  }
}
