/*
 * Fills TestingFragment's five view fields from the inflated layout. It also routes clicks on the
 * submit button and the exit icon to the fragment's onClick, through listeners that drop repeated
 * quick taps. The required-view lookups fail if an id is absent from the layout. unbind reverses
 * all of this by clearing the fragment's fields and both listeners, and calling it a second time
 * throws IllegalStateException.
 */
package net.belrivo.cjr.android.exam;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class TestingFragment_ViewBinding implements Unbinder {
    private TestingFragment target;

    /**
     * The listener views are kept here so unbind can detach them after the fragment's fields are
     * cleared.
     */
    private View submitView;

    /**
     * The exit icon has no field on the fragment, so this is its only reference.
     */
    private View exitView;

    public TestingFragment_ViewBinding(final TestingFragment target, View source) {
        this.target = target;

        View view;
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_testing_title, "field 'mTextTitle'", TextView.class);
        target.mTextPage = Utils.findRequiredViewAsType(source, R.id.text_testing_page, "field 'mTextPage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.text_testing_submit, "field 'mTextSubmit' and method 'onClick'");
        target.mTextSubmit = Utils.castView(view, R.id.text_testing_submit, "field 'mTextSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_testing, "field 'mRecyclerView'", RecyclerView.class);
        target.mView = Utils.findRequiredView(source, R.id.testing_view, "field 'mView'");
        view = Utils.findRequiredView(source, R.id.iv_exit_testing, "method 'onClick'");
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TestingFragment target = this.target;
        // A null target marks bindings already cleared, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mTextPage = null;
        target.mTextSubmit = null;
        target.mRecyclerView = null;
        target.mView = null;

        submitView.setOnClickListener(null);
        submitView = null;
        exitView.setOnClickListener(null);
        exitView = null;
    }
}
