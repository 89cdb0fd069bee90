/*
 * Binds the CompanyFragment views and click handlers that its annotations declare, and undoes this
 * in unbind. The constructor looks up each required view by id in source and stores it in the
 * fragment's fields. Clicks on the title save text and the back image are routed to onViewClicked
 * through DebouncingOnClickListener, and colorMain is resolved from source's context. unbind
 * clears the fields and listeners, and a second call throws IllegalStateException.
 */
package net.belrivo.cjr.android.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.CommonEditText;

public class CompanyFragment_ViewBinding implements Unbinder {
  private CompanyFragment target;

  /**
   * Same view as mTextTitleOther, kept so unbind can remove its click listener.
   */
  private View titleOtherView;

  /**
   * The back image has no field in the fragment, so it is held only here for unbind.
   */
  private View backView;

  public CompanyFragment_ViewBinding(final CompanyFragment target, View source) {
    this.target = target;

    View view;
    target.mTextTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTextTitleName'", TextView.class);
    // One lookup serves both the field and the click listener, because text_title_other is
    // declared for both.
    view = Utils.findRequiredView(source, R.id.text_title_other, "field 'mTextTitleOther' and method 'onViewClicked'");
    target.mTextTitleOther = Utils.castView(view, R.id.text_title_other, "field 'mTextTitleOther'", TextView.class);
    titleOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'mEtCompany'", CommonEditText.class);
    target.mRvCompanyList = Utils.findRequiredViewAsType(source, R.id.rv_company_list, "field 'mRvCompanyList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Context context = source.getContext();
    target.colorMain = ContextCompat.getColor(context, R.color.colorMain);
  }

  @Override
  public void unbind() {
    CompanyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call fail at the check above
    // instead of clearing fields twice.
    this.target = null;

    target.mTextTitleName = null;
    target.mTextTitleOther = null;
    target.mEtCompany = null;
    target.mRvCompanyList = null;

    titleOtherView.setOnClickListener(null);
    titleOtherView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
