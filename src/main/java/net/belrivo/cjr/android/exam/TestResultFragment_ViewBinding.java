/*
 * Connects a results fragment's layout to its fields and click handling, and later disconnects it.
 * The constructor looks up each view under the given root by id and stores it in the matching
 * field of the target fragment. It routes clicks on the toolbar's share and back icons to the
 * fragment's single onClick. The binder keeps the target and both clickable views so that unbind
 * can clear every field and detach both listeners. Call unbind at most once; a second call throws.
 */
package net.belrivo.cjr.android.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class TestResultFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the fragment's fields; set to null by unbind, which marks the
     * bindings as cleared.
     */
    private TestResultFragment target;
    /**
     * Held only so unbind can remove the back icon's listener.
     */
    private View backView;
    /**
     * Held only so unbind can remove the share icon's listener.
     */
    private View shareView;

    /**
     * Every lookup is required: a missing id or a view of the wrong type throws, with the quoted
     * field description in the message. So the layout under source must contain all of these ids.
     */
    public TestResultFragment_ViewBinding(final TestResultFragment target, View source) {
        this.target = target;
        target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_test_result_root, "field 'mConstraintLayout'", ConstraintLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_test_result, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_view_toolbar_title, "field 'mTvTitle'", TextView.class);
        // Looked up as a plain View first because the same view is both the mIvShare field and a
        // click target. It is then cast for the field and kept in shareView for unbinding.
        View view = Utils.findRequiredView(source, R.id.image_view_toolbar_right, "field 'mIvShare' and method 'onClick'");
        target.mIvShare = Utils.castView(view, R.id.image_view_toolbar_right, "field 'mIvShare'", ImageView.class);
        this.shareView = view;
        // The debouncing listener ignores a click that follows too soon after one already handled.
        // Both icons call the same onClick, which has to tell them apart by the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.shareRoot = Utils.findRequiredViewAsType(source, R.id.constraint_share_root, "field 'shareRoot'", ConstraintLayout.class);
        target.mIvShareTitle = Utils.findRequiredViewAsType(source, R.id.image_share_title, "field 'mIvShareTitle'", ImageView.class);
        target.mIvPeople = Utils.findRequiredViewAsType(source, R.id.image_share_people, "field 'mIvPeople'", ImageView.class);
        target.mIvShareCup = Utils.findRequiredViewAsType(source, R.id.image_share_cup, "field 'mIvShareCup'", ImageView.class);
        target.mTvShareRank = Utils.findRequiredViewAsType(source, R.id.text_share_rank, "field 'mTvShareRank'", TextView.class);
        target.mIvUserAva = Utils.findRequiredViewAsType(source, R.id.image_share_user_avatar, "field 'mIvUserAva'", ImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.text_share_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvShareNum = Utils.findRequiredViewAsType(source, R.id.text_share_num, "field 'mTvShareNum'", TextView.class);
        target.mTvShareAcc = Utils.findRequiredViewAsType(source, R.id.text_share_accuracy, "field 'mTvShareAcc'", TextView.class);
        target.mGroupAccuracy = Utils.findRequiredViewAsType(source, R.id.group_share_accuracy, "field 'mGroupAccuracy'", Group.class);
        target.mTvShareTestName = Utils.findRequiredViewAsType(source, R.id.text_share_test_name, "field 'mTvShareTestName'", TextView.class);
        target.mTvShareTestContent = Utils.findRequiredViewAsType(source, R.id.text_share_test_content, "field 'mTvShareTestContent'", TextView.class);
        target.mIvShareQr = Utils.findRequiredViewAsType(source, R.id.image_share_qr, "field 'mIvShareQr'", ImageView.class);
        // The back icon gets a listener but no field, so it is reachable later only through
        // backView.
        View view2 = Utils.findRequiredView(source, R.id.image_view_toolbar_back, "method 'onClick'");
        this.backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        TestResultFragment target = this.target;
        // Guards against a second unbind, when target and the stored views are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mConstraintLayout = null;
        target.mRecyclerView = null;
        target.mTvTitle = null;
        target.mIvShare = null;
        target.shareRoot = null;
        target.mIvShareTitle = null;
        target.mIvPeople = null;
        target.mIvShareCup = null;
        target.mTvShareRank = null;
        target.mIvUserAva = null;
        target.mTvUserName = null;
        target.mTvShareNum = null;
        target.mTvShareAcc = null;
        target.mGroupAccuracy = null;
        target.mTvShareTestName = null;
        target.mTvShareTestContent = null;
        target.mIvShareQr = null;
        // Removing the listeners stops both views from keeping the fragment reachable through the
        // anonymous listeners after unbinding.
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
