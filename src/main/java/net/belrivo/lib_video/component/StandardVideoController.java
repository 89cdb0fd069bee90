/*
 * Video controller built on GestureVideoController. It supplies its own layout and shows a loading
 * bar during play states 1 and 6, hiding it for -1, 0, 2, 3, 4, 5 and 7. A back press in full
 * screen leaves full screen; otherwise the base class handles it. Progress updates from the base
 * class are also passed to an optional ProgressListener.
 */
package net.belrivo.lib_video.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.GestureVideoController;

import net.belrivo.lib_video.R;

public class StandardVideoController extends GestureVideoController {

    /**
     * Protected so subclasses can reach it; looked up in initView() from the standard controller
     * layout.
     */
    protected ProgressBar loadingBar;
    private ProgressListener progressListener;

    public StandardVideoController(@NonNull Context context) {
        this(context, null);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_standard_controller;
    }

    /**
     * loadingBar is looked up only after super.initView() has run; onPlayStateChanged(int) relies on it being set by then.
     */
    @Override
    protected void initView() {
        super.initView();
        loadingBar = findViewById(R.id.loading);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        // The base class handles the state first; play states not listed below, such as 8, leave
        // the loading bar unchanged.
        super.onPlayStateChanged(playState);
        switch (playState) {
            case -1:
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
                loadingBar.setVisibility(GONE);
                break;
            case 1:
            case 6:
                loadingBar.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // In full screen the back press only leaves full screen and returns the result of
        // stopFullScreen(); otherwise the base class decides.
        if (mControlWrapper.isFullScreen()) {
            return stopFullScreen();
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * 播放进度监听器
     */
    public interface ProgressListener {
        void onProgressChanged(int duration, int position);
    }

    @Override
    protected void setProgress(int duration, int position) {
        // The listener is called after the base class has handled the same values; with none set,
        // only the base class runs.
        super.setProgress(duration, position);
        if (progressListener != null) {
            progressListener.onProgressChanged(duration, position);
        }
    }

    /**
     * Only one listener is held; passing null removes it.
     */
    public void setOnProgressChangeListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
