/*
 * Connects AuthFragment's view fields to the inflated layout and routes its clicks to
 * onViewClicked. The constructor looks up each required view by id in the source view, casts it to
 * the field's type and stores it on the target. The four clickable views (submit text, both clear
 * icons and back) also get a debouncing listener that forwards the clicked view. The constructor
 * then resolves the three colours from the source's context. unbind reverses all this once: it
 * nulls the target's fields, detaches the listeners and drops its own references, and a second
 * call throws IllegalStateException.
 */
package net.belrivo.cjr.android.mine;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class AuthFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private AuthFragment target;

    /**
     * References to the clickable views, kept only so unbind can remove their listeners.
     */
    private View textTitleOtherView;
    private View nameCloseView;
    private View cardCloseView;
    private View backView;

    public AuthFragment_ViewBinding(final AuthFragment target, View source) {
        this.target = target;

        target.mTextTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTextTitleName'", TextView.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'mEtCardNum'", EditText.class);
        // Looked up as a plain View so the same instance both receives the listener and is cast
        // into the TextView field. The description string names the field and method in the error
        // raised when the id is missing.
        textTitleOtherView = Utils.findRequiredView(source, R.id.text_title_other, "field 'mTextTitleOther' and method 'onViewClicked'");
        target.mTextTitleOther = Utils.castView(textTitleOtherView, R.id.text_title_other, "field 'mTextTitleOther'", TextView.class);
        // A debouncing listener drops rapid repeated clicks before they reach onViewClicked, so a
        // quick double tap does not submit twice.
        textTitleOtherView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        nameCloseView = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvNameClose' and method 'onViewClicked'");
        target.mIvNameClose = Utils.castView(nameCloseView, R.id.iv_close, "field 'mIvNameClose'", ImageView.class);
        nameCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        cardCloseView = Utils.findRequiredView(source, R.id.iv_close_card_num, "field 'mIvCardNum' and method 'onViewClicked'");
        target.mIvCardNum = Utils.castView(cardCloseView, R.id.iv_close_card_num, "field 'mIvCardNum'", ImageView.class);
        cardCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mDivideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'mDivideLine'");
        target.mDivideLine1 = Utils.findRequiredView(source, R.id.divide_line1, "field 'mDivideLine1'");
        target.mTvAuthTips = Utils.findRequiredViewAsType(source, R.id.tv_auth_tips, "field 'mTvAuthTips'", TextView.class);
        // The back button is bound for clicks only; no field on the target receives it.
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Colours are resolved once, at bind time, from the source view's context; initView later
        // reads these values.
        Context context = source.getContext();
        target.colorMain = ContextCompat.getColor(context, R.color.colorMain);
        target.disableColor = ContextCompat.getColor(context, R.color.colorGray9B);
        target.enableColor = ContextCompat.getColor(context, R.color.colorBlack4);
    }

    @Override
    public void unbind() {
        AuthFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitleName = null;
        target.mEtName = null;
        target.mEtCardNum = null;
        target.mTextTitleOther = null;
        target.mIvNameClose = null;
        target.mIvCardNum = null;
        target.mDivideLine = null;
        target.mDivideLine1 = null;
        target.mTvAuthTips = null;

        // Removing the listeners leaves the views with no reference to the target through this
        // binding.
        textTitleOtherView.setOnClickListener(null);
        textTitleOtherView = null;
        nameCloseView.setOnClickListener(null);
        nameCloseView = null;
        cardCloseView.setOnClickListener(null);
        cardCloseView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
