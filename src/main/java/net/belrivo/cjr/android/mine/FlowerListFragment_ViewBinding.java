/*
 * Binds FlowerListFragment's title text, refresh layout and recycler view from the source layout,
 * and sends back-image clicks through a debouncing listener to the fragment's onClick. unbind may
 * run only once: it nulls the three fields, detaches the back listener and throws
 * IllegalStateException on a second call.
 */
package net.belrivo.cjr.android.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

public class FlowerListFragment_ViewBinding implements Unbinder {
    private FlowerListFragment target;

    private View viewImageBack;

    /**
     * Each lookup throws IllegalStateException, naming the field or method, when source lacks the
     * id or the view has the wrong type, so the layout must hold all four ids.
     */
    public FlowerListFragment_ViewBinding(final FlowerListFragment target, View source) {
        this.target = target;

        View view;
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTextTitle'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_flower_list, "field 'mSwipeRefreshLayout'", CustomRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_flower_list, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.image_back, "method 'onClick'");
        // Kept only so unbind can detach the listener later.
        viewImageBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FlowerListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;

        viewImageBack.setOnClickListener(null);
        viewImageBack = null;
    }
}
