/*
 * Connects SelectBrandFragment's fields and clicks to its layout. The constructor looks up each
 * required view in the source view, assigns it to the fragment, and routes confirm and back taps
 * to onViewClicked through debouncing listeners. unbind reverses this by nulling the fields and
 * listeners, and it can succeed only once.
 */
package net.belrivo.cjr.android.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class SelectBrandFragment_ViewBinding implements Unbinder {
    private SelectBrandFragment target;

    private View btnBrandSureView;

    private View backView;


    public SelectBrandFragment_ViewBinding(SelectBrandFragment target, View source) {
        this.target = target;
        // findRequiredView throws if the id is missing from the layout and uses the given
        // description in the message.
        View btnBrandSure = Utils.findRequiredView(source, R.id.btn_brand_sure, "field 'mBtnBrandSure' and method 'onViewClicked'");
        target.mBtnBrandSure = Utils.castView(btnBrandSure, R.id.btn_brand_sure, "field 'mBtnBrandSure'", TextView.class);
        this.btnBrandSureView = btnBrandSure;
        // The debouncing listener ignores rapid repeat taps, so the confirm action is not run
        // twice by one double tap.
        btnBrandSure.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mBrandListView = Utils.findRequiredViewAsType(source, R.id.brand_list, "field 'mBrandListView'", RecyclerView.class);
        target.mTxtBrandSwitchTips = Utils.findRequiredViewAsType(source, R.id.txt_brand_switch_tips, "field 'mTxtBrandSwitchTips'", TextView.class);
        target.mHeaderView = Utils.findRequiredView(source, R.id.header, "field 'mHeaderView'");
        // The back button has no field; it is only kept so its listener can be removed in unbind.
        View back = Utils.findRequiredView(source, R.id.img_title_back, "method 'onViewClicked'");
        this.backView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SelectBrandFragment target = this.target;
        if (target == null) {
            // A second unbind throws, because target was cleared by the first.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mBtnBrandSure = null;
            target.mBrandListView = null;
            target.mTxtBrandSwitchTips = null;
            target.mHeaderView = null;

            // Removing the listeners stops the views from calling back into the fragment after
            // unbinding.
            this.btnBrandSureView.setOnClickListener(null);
            this.btnBrandSureView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }
}
