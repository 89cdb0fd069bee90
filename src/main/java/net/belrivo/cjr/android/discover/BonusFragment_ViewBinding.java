/*
 * Connects a BonusFragment to its layout. The constructor looks up each required view by id into
 * the fragment's fields and gives the back and share images click listeners that forward to the
 * fragment's onClick, which dispatches on view id. unbind detaches those listeners and nulls the
 * fields, and it may run only once.
 */
package net.belrivo.cjr.android.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.NavigationView;

public class BonusFragment_ViewBinding implements Unbinder {
    private BonusFragment target;
    /**
     * backView and shareView are kept so unbind can detach the listeners without relying on the
     * fragment fields it nulls.
     */
    private View backView;
    private View shareView;

    public BonusFragment_ViewBinding(final BonusFragment target, View source) {
        this.target = target;

        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.title_bonus, "field 'mNavigationView'", NavigationView.class);
        // The description only appears in the exception thrown when the id is missing from the
        // layout.
        View view = Utils.findRequiredView(source, R.id.image_headline_back, "field 'mImageBack' and method 'onClick'");
        target.mImageBack = Utils.castView(view, R.id.image_headline_back, "field 'mImageBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.image_headline_share, "field 'mImageShare' and method 'onClick'");
        target.mImageShare = Utils.castView(view2, R.id.image_headline_share, "field 'mImageShare'", ImageView.class);
        shareView = view2;
        // Debounced like the back listener, so repeat clicks that arrive before the first one has
        // been handled are dropped.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_view_headline_title, "field 'mTextTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_bonus, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BonusFragment target = this.target;
        if (target == null) {
            // A second unbind fails here, since the first one nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNavigationView = null;
        target.mImageBack = null;
        target.mImageShare = null;
        target.mTextTitle = null;
        target.mRecyclerView = null;
        backView.setOnClickListener(null);
        this.backView = null;
        shareView.setOnClickListener(null);
        this.shareView = null;
    }
}
