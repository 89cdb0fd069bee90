/*
 * Binds the fragment's title, refresh layout and grid fields from the root view, and sends taps on
 * the back image to the fragment's onClick. unbind undoes all of this. The constructor must run
 * before the fragment reads those fields. unbind works once; a second call finds target null and
 * throws.
 */
package net.belrivo.cjr.android.course;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

public class ShortVideoListFragment_ViewBinding implements Unbinder {
    private ShortVideoListFragment target;

    /**
     * Kept so that unbind can detach the click listener from the back image.
     */
    private View backView;

    public ShortVideoListFragment_ViewBinding(final ShortVideoListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted
        // text names the field in that error.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_short_title, "field 'mTextTitle'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_short_video_list, "field 'mSwipeRefreshLayout'", CustomRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_short_video_list, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.image_short_back, "method 'onClick'");
        backView = view;
        // DebouncingOnClickListener drops rapid repeat taps before it calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ShortVideoListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind hits the check above.
        this.target = null;

        target.mTextTitle = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
