/*
 * Connects ProfileFragment's title and list fields to views in the inflated layout and sends
 * back-button taps to onViewClicked; unbind undoes all of this.
 */
package net.belrivo.cjr.android.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class ProfileFragment_ViewBinding implements Unbinder {

    private ProfileFragment target;
    private View imageBackView;

    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups fail with the quoted field names when a view is missing.
        target.mTextTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTextTitleName'", TextView.class);
        target.mRvProfileList = Utils.findRequiredViewAsType(source, R.id.rv_profile_list, "field 'mRvProfileList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
        imageBackView = view;
        // The debouncing listener drops rapid repeat taps before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        // Unbinding is allowed only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitleName = null;
        target.mRvProfileList = null;

        imageBackView.setOnClickListener(null);
        imageBackView = null;
    }
}
