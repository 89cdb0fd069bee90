/*
 * Finds the detail fragment's video view, list and back button in the inflated layout, assigns
 * them to its fields and sends back-button clicks to OnClickView. unbind clears those fields and
 * the listener so the fragment no longer holds them.
 */
package net.belrivo.cjr.android.interact_class;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.CustomVideoView;

public class PlaybackDetailFragment_ViewBinding implements Unbinder {
    private PlaybackDetailFragment target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View btnBackView;

    public PlaybackDetailFragment_ViewBinding(final PlaybackDetailFragment target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookups throw if a view with this id is missing or has another
        // type.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", CustomVideoView.class);
        target.mRvPlaybackDetail = Utils.findRequiredViewAsType(source, R.id.rv_playback_detail, "field 'mRvPlaybackDetail'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back_button, "field 'mBtnBack' and method 'OnClickView'");
        target.mBtnBack = Utils.castView(view, R.id.back_button, "field 'mBtnBack'", ImageView.class);
        btnBackView = view;
        // Debounced, so fast repeated taps call exitHost only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickView();
            }
        });
    }

    @Override
    public void unbind() {
        PlaybackDetailFragment target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;
        target.mRvPlaybackDetail = null;
        target.mBtnBack = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
