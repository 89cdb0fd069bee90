/*
 * Connects FeedPlayerFragment to its layout. It assigns the RecyclerView field and sends clicks on
 * the back button to the fragment's OnClick through a debouncing listener that drops rapid repeat
 * clicks. unbind clears the field and the click listener and drops the target, so a second call
 * throws IllegalStateException.
 */
package net.belrivo.cjr.android.feed_player;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class FeedPlayerFragment_ViewBinding implements Unbinder {
    private FeedPlayerFragment target;

    private View btnBackView;

    @UiThread
    public FeedPlayerFragment_ViewBinding(final FeedPlayerFragment target, View source) {
        this.target = target;

        // The findRequired calls throw, naming the field or method, if the view is missing from
        // the layout.
        target.mRvVideoList = Utils.findRequiredViewAsType(source, R.id.rv_video_list, "field 'mRvVideoList'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnClick'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FeedPlayerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mRvVideoList = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
