/*
 * Binds KindFragment's five view fields to views found by id in the inflated layout, and sets them
 * back to null on unbind.
 */
package net.belrivo.cjr.android.customization.kind;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

public class KindFragment_ViewBinding implements Unbinder {
    private KindFragment target;

    public KindFragment_ViewBinding(KindFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name appears in that error.
        target.mRvFirstTypeList = Utils.findRequiredViewAsType(source, R.id.rv_first_type_list, "field 'mRvFirstTypeList'", RecyclerView.class);
        target.mRvSecondTypeList = Utils.findRequiredViewAsType(source, R.id.rv_second_type_list, "field 'mRvSecondTypeList'", RecyclerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mBtnBack'", ImageView.class);
        target.mKindRefreshLayout = Utils.findRequiredViewAsType(source, R.id.kind_refresh_layout, "field 'mKindRefreshLayout'", CustomRefreshLayout.class);
    }

    @Override
    public void unbind() {
        KindFragment target = this.target;
        // target is cleared before the fields, so a second unbind call ends here with an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvFirstTypeList = null;
        target.mRvSecondTypeList = null;
        target.mTitle = null;
        target.mBtnBack = null;
        target.mKindRefreshLayout = null;
    }
}
