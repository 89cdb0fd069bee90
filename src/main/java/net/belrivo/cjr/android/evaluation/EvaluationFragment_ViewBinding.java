/*
 * Wires the fragment's four view fields and its two click handlers from the root view, and undoes
 * both in unbind. The title-other text and the back image each forward taps to target.onClick,
 * which tells them apart by view id. Taps pass through DebouncingOnClickListener, which drops taps
 * arriving in quick succession.
 */
package net.belrivo.cjr.android.evaluation;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

public class EvaluationFragment_ViewBinding implements Unbinder {
    private EvaluationFragment target;

    private View titleOtherView;

    private View clickView;

    public EvaluationFragment_ViewBinding(final EvaluationFragment target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_custom_title, "field 'mTvTitle'", TextView.class);
        View view;
        // One lookup serves both the mTvOther field and the click handler, so the view is found
        // once and cast afterwards.
        view = Utils.findRequiredView(source, R.id.text_title_other, "field 'mTvOther' and method 'onClick'");
        target.mTvOther = Utils.castView(view, R.id.text_title_other, "field 'mTvOther'", TextView.class);
        titleOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_evaluation, "field 'mSwipeRefreshLayout'", CustomRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_evaluation, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.image_title_back, "method 'onClick'");
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EvaluationFragment target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvOther = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;

        // Listeners are removed so the views stop referencing the fragment after unbinding.
        titleOtherView.setOnClickListener(null);
        titleOtherView = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
