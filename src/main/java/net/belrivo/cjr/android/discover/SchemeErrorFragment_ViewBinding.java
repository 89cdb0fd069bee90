/*
 * Connects SchemeErrorFragment to its inflated layout: the constructor finds the two text views
 * and stores them in the fragment, then routes taps on the close and scan-again views to
 * onViewClicked. unbind reverses all of this. The two clickable views are kept here so that unbind
 * can detach their listeners after the fragment's fields are cleared.
 */
package net.belrivo.cjr.android.discover;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class SchemeErrorFragment_ViewBinding implements Unbinder {
    private SchemeErrorFragment target;

    private View closeView;

    private View againScanView;

    public SchemeErrorFragment_ViewBinding(final SchemeErrorFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws at once if the id is missing from the layout or has the wrong type;
        // the quoted string names the field in that error.
        target.mTextQrCoedErrorTips =  Utils.findRequiredViewAsType(source, R.id.text_qr_coed_error_tips, "field 'mTextQrCoedErrorTips'", TextView.class);
        target.mTextTitleName =  Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTextTitleName'", TextView.class);
        view =  Utils.findRequiredView(source, R.id.text_qr_code_error_again_scan, "method 'onViewClicked'");
        againScanView = view;
        // The debouncing listener drops repeat taps made in quick succession, so a fast double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view =  Utils.findRequiredView(source, R.id.image_close_scan_error, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SchemeErrorFragment target = this.target;
        // A second call throws, so unbind must run exactly once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextQrCoedErrorTips = null;
        target.mTextTitleName = null;

        againScanView.setOnClickListener(null);
        againScanView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
