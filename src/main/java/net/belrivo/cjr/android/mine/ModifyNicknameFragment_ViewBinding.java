/*
 * Attaches ModifyNicknameFragment's title text, save label and nickname field to their views in
 * the inflated layout and sends clicks on the save label and back icon to onViewClicked, which
 * switches on the view id. unbind, allowed once, nulls the fields and detaches both listeners.
 */
package net.belrivo.cjr.android.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.CommonEditText;

public class ModifyNicknameFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees null and throws.
     */
    private ModifyNicknameFragment target;
    private View titleOtherView;
    /**
     * The back icon has no field in the fragment, so this reference is unbind's only way to remove
     * its listener.
     */
    private View backView;

    public ModifyNicknameFragment_ViewBinding(final ModifyNicknameFragment target, View source) {
        this.target = target;
        target.mTextTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTextTitleName'", TextView.class);
        // One lookup serves both the field and the click route; the description names both uses,
        // so a missing id reports them together.
        View clickView = Utils.findRequiredView(source, R.id.text_title_other, "field 'mTextTitleOther' and method 'onViewClicked'");
        target.mTextTitleOther = Utils.castView(clickView, R.id.text_title_other, "field 'mTextTitleOther'", TextView.class);
        this.titleOtherView = clickView;
        // Debouncing stops a double tap on save from calling onViewClicked twice and sending two
        // update requests.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", CommonEditText.class);
        clickView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        this.backView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyNicknameFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.mTextTitleName = null;
            target.mTextTitleOther = null;
            target.mEtNickname = null;
            // Removing the listeners drops the anonymous classes that hold target.
            this.titleOtherView.setOnClickListener(null);
            this.titleOtherView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
