/*
 * Creating the binding fills four of the fragment's view fields from the layout and wires the back
 * image to the fragment's onClick; unbind undoes both. The fragment's fields must be visible in
 * this package, because this class assigns them directly.
 */
package net.belrivo.cjr.android.study;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

/**
 * Binds AllSyllabusFragment's views and sends the title's back button to its onClick, the same
 * way AllExamFragment_ViewBinding does for the exam list.
 */
public class AllSyllabusFragment_ViewBinding implements Unbinder {
    private AllSyllabusFragment target;

    private View clickView;

    public AllSyllabusFragment_ViewBinding(final AllSyllabusFragment target, View source) {
        this.target = target;

        View view;
        // Throws, naming the field, if the id is absent or the view has another type.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_all_syllabus, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_all_syllabus, "field 'mSwipeRefreshLayout'", CustomRefreshLayout.class);
        target.mHeaderView = Utils.findRequiredView(source, R.id.relative_header, "field 'mHeaderView'");
        view = Utils.findRequiredView(source, R.id.image_title_left, "method 'onClick'");
        clickView = view;
        // Drops repeat clicks that arrive before the first one is handled, so a double tap calls
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AllSyllabusFragment target = this.target;
        // A second unbind fails fast instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mHeaderView = null;

        // Removing the listener drops the anonymous class's reference to the fragment, so the view
        // no longer keeps the fragment alive.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
