/*
 * Binds CommonHelperFragment's views: the header title, right-hand text and list go into its
 * fields, and taps on the right-hand text and back button reach onViewClicked through debouncing
 * listeners. Those two views are kept so unbind can remove their listeners. unbind clears the
 * target first and throws if called again.
 */
package net.belrivo.cjr.android.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class CommonHelperFragment_ViewBinding implements Unbinder {
    private CommonHelperFragment target;

    private View viewTitleOther;
    private View viewBack;

    /**
     * Every lookup is required, so a layout missing any of the four ids throws here, naming the
     * quoted field or method in the error.
     */
    public CommonHelperFragment_ViewBinding(final CommonHelperFragment target, View source) {
        this.target = target;

        target.mTextTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTextTitleName'", TextView.class);
        // text_title_other is both a field and a click target, so it is found once as a View for
        // the listener and then cast to TextView for the field.
        View view = Utils.findRequiredView(source, R.id.text_title_other, "field 'mTextTitleOther' and method 'onViewClicked'");
        target.mTextTitleOther = Utils.castView(view, R.id.text_title_other, "field 'mTextTitleOther'", TextView.class);
        viewTitleOther = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRvCommonList = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'mRvCommonList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back_button, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CommonHelperFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTextTitleName = null;
        target.mTextTitleOther = null;
        target.mRvCommonList = null;

        // Removing each listener drops the captured fragment reference before the view field is
        // released.
        this.viewTitleOther.setOnClickListener(null);
        this.viewTitleOther = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
    }
}
