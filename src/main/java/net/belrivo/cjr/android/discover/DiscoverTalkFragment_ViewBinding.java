/*
 * Connects DiscoverTalkFragment's fields to views found by id in the root view, sends taps on four
 * views to its onClick, and loads two colors into int fields. Every lookup is required, so a
 * missing id or wrong view type fails in the constructor. The four clicked views are kept so
 * unbind can detach their listeners. unbind runs once: it clears target before anything else and
 * throws if called again.
 */
package net.belrivo.cjr.android.discover;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class DiscoverTalkFragment_ViewBinding implements Unbinder {
    private DiscoverTalkFragment target;

    /**
     * Held only so unbind can remove the click listeners. textCommit shares its view with
     * viewInputComment.
     */
    private View viewInputComment;

    private View viewBack;

    private View viewSubmitLook;

    private View viewAgainScan;

    /**
     * Each quoted description names the field or method in the error raised for a missing or
     * mistyped view.
     */
    public DiscoverTalkFragment_ViewBinding(final DiscoverTalkFragment target, View source) {
        this.target = target;

        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mConstraintInput = Utils.findRequiredViewAsType(source, R.id.constraint_layout_discover_talk_input, "field 'mConstraintInput'", ConstraintLayout.class);
        target.mLinearResult = Utils.findRequiredViewAsType(source, R.id.lin_discover_talk_result, "field 'mLinearResult'", ConstraintLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_discover_talk, "field 'mRecyclerView'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.text_discover_talk_title, "field 'title'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_discover_talk_input, "field 'editText'", EditText.class);
        target.textNum = Utils.findRequiredViewAsType(source, R.id.text_discover_talk_input_num, "field 'textNum'", TextView.class);
        View view;
        // This view is both a field and a click source, so it is fetched untyped first and then
        // cast, letting one lookup serve both.
        view = Utils.findRequiredView(source, R.id.text_discover_talk_input_comment, "field 'textCommit' and method 'onClick'");
        target.textCommit = Utils.castView(view, R.id.text_discover_talk_input_comment, "field 'textCommit'", TextView.class);
        viewInputComment = view;
        // DebouncingOnClickListener collapses rapid repeated taps into a single onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mQrError = Utils.findRequiredViewAsType(source, R.id.lin_qr_error, "field 'mQrError'", ConstraintLayout.class);
        target.mTextErrorView = Utils.findRequiredViewAsType(source, R.id.text_qr_coed_error_tips, "field 'mTextErrorView'", TextView.class);
        // The back, view-result and rescan views are only click sources, so no field is assigned
        // for them.
        view = Utils.findRequiredView(source, R.id.text_item_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_discover_submit_look, "method 'onClick'");
        viewSubmitLook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_qr_code_error_again_scan, "method 'onClick'");
        viewAgainScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Colors are resolved through the source view's Context and stored as ints for
        // updateInputCount.
        Context context = source.getContext();
        target.colorBlack = ContextCompat.getColor(context, R.color.colorBlack4);
        target.colorRed = ContextCompat.getColor(context, R.color.colorRed2B);
    }

    @Override
    public void unbind() {
        DiscoverTalkFragment target = this.target;
        // A null target marks a finished unbind. Clearing it first makes a second call throw
        // instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mConstraintInput = null;
        target.mLinearResult = null;
        target.mRecyclerView = null;
        target.title = null;
        target.editText = null;
        target.textNum = null;
        target.textCommit = null;
        target.mQrError = null;
        target.mTextErrorView = null;

        // Listeners are detached so these views stop calling into the fragment after unbind.
        viewInputComment.setOnClickListener(null);
        viewInputComment = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSubmitLook.setOnClickListener(null);
        viewSubmitLook = null;
        viewAgainScan.setOnClickListener(null);
        viewAgainScan = null;
    }
}
