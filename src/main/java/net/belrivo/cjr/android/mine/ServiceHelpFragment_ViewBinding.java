/*
 * Connects ServiceHelpFragment's title views, list and colour to its layout. It also sends taps on
 * the right-hand title text and the back button to onViewClicked through debouncing listeners. The
 * constructor fills the fragment's fields, including standardWhite resolved from the source view's
 * context. unbind clears the fields and listeners, and a second call throws.
 */
package net.belrivo.cjr.android.mine;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class ServiceHelpFragment_ViewBinding implements Unbinder {
    private ServiceHelpFragment target;

    private View textTitleOtherView;

    private View backView;


    public ServiceHelpFragment_ViewBinding(ServiceHelpFragment target, View source) {
        this.target = target;
        target.mTextTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTextTitleName'", TextView.class);
        target.mRvCommonList = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'mRvCommonList'", RecyclerView.class);
        // This view is both a field and a click target, so it is looked up once, cast for the
        // field and kept for unbinding.
        View textTitleOther = Utils.findRequiredView(source, R.id.text_title_other, "field 'mTextTitleOther' and method 'onViewClicked'");
        target.mTextTitleOther = Utils.castView(textTitleOther, R.id.text_title_other, "field 'mTextTitleOther'", TextView.class);
        this.textTitleOtherView = textTitleOther;
        textTitleOther.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View back = Utils.findRequiredView(source, R.id.img_title_back, "method 'onViewClicked'");
        this.backView = back;
        // The back button has no field; its view is kept only so unbind can remove the listener.
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Resolved here so that initView can apply it to the title text.
        target.standardWhite = ContextCompat.getColor(source.getContext(), R.color.standardWhite);
    }

    @Override
    public void unbind() {
        ServiceHelpFragment target = this.target;
        if (target == null) {
            // target is nulled on the first unbind, so a repeat call ends here.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTextTitleName = null;
            target.mRvCommonList = null;
            target.mTextTitleOther = null;

            // Removing the listeners stops further taps from reaching the fragment.
            this.textTitleOtherView.setOnClickListener(null);
            this.textTitleOtherView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }
}
