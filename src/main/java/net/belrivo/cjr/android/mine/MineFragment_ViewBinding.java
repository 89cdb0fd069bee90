/*
 * Wires MineFragment to its inflated layout: the constructor finds the list, title group,
 * message-count text and three icons in the source view, stores them in the fragment's fields and
 * routes clicks on the settings, scan and message icons to the fragment's single onClick, which
 * tells them apart by view id. unbind releases all of this and may be called only once.
 */
package net.belrivo.cjr.android.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class MineFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which uses it to tell whether bindings were already released.
     */
    private MineFragment target;
    /**
     * Kept so unbind can detach the listener; mBtnSetting in the fragment points to the same view.
     */
    private View settingView;
    private View scanView;
    private View msgView;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;
        // Throws an IllegalStateException naming this field when source has no view with this id,
        // so a mismatched layout fails at bind time instead of later with a null field.
        target.mRvMine = Utils.findRequiredViewAsType(source, R.id.rv_mine, "field 'mRvMine'", RecyclerView.class);
        target.mTitleGroup = Utils.findRequiredViewAsType(source, R.id.mine_title_group, "field 'mTitleGroup'", ConstraintLayout.class);
        target.mTvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'mTvMsgNum'", TextView.class);
        View clickView = Utils.findRequiredView(source, R.id.image_mine_setting, "field 'mBtnSetting' and method 'onClick'");
        target.mBtnSetting = Utils.castView(clickView, R.id.image_mine_setting, "field 'mBtnSetting'", ImageView.class);
        this.settingView = clickView;
        // The debouncing listener drops a second tap that arrives before the first is handled, so
        // a quick double tap calls onClick once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The scan and message icons have no field, only a click route, so the local clickView is
        // reused for each.
        clickView = Utils.findRequiredView(source, R.id.image_mine_scan, "method 'onClick'");
        this.scanView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        clickView = Utils.findRequiredView(source, R.id.image_mine_msg, "method 'onClick'");
        this.msgView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Read through the source view's context once, at bind time.
        target.statusBarColor = ContextCompat.getColor(source.getContext(), R.color.transparent);
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.mRvMine = null;
            target.mTitleGroup = null;
            target.mTvMsgNum = null;
            target.mBtnSetting = null;
            // The anonymous listeners hold target, so removing them stops these views from keeping
            // the fragment reachable after unbinding.
            this.settingView.setOnClickListener(null);
            this.settingView = null;
            this.scanView.setOnClickListener(null);
            this.scanView = null;
            this.msgView.setOnClickListener(null);
            this.msgView = null;
            return;
        }
        // Reached on a second unbind, because target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
