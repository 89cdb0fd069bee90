/*
 * Pre-playback overlay with a thumbnail, an optional start button and duration text, a loading bar
 * and a mobile-network warning; onPlayStateChanged switches these parts by play state. State 0
 * restores the thumbnail view. State 1 keeps the overlay in front and, when the start button is
 * enabled, swaps the button and duration for the loading bar. State 8 raises the warning, -1 and 3
 * to 7 hide the overlay, and other values change nothing. The warning's retry button hides the
 * warning, allows mobile-network playback through VideoViewManager and starts the attached
 * controller.
 */
package net.belrivo.lib_video.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoViewManager;

import net.belrivo.lib_video.R;

public class PrepareView extends FrameLayout implements IControlComponent {

    private ControlWrapper controller;
    private ImageView thumbImage;
    private ImageView startPlayButton;
    private ProgressBar loadingBar;
    private FrameLayout netWarningLayout;
    private TextView durationText;
    /**
     * False by default, so states 0 and 1 leave the start button and duration text as the layout
     * or the last setStartPlayEnabled call set them.
     */
    private boolean startPlayEnabled = false;

    public PrepareView(@NonNull Context context) {
        super(context);
        // Unlike the other overlays, this one is not hidden in its constructor, so it is visible
        // as soon as it is inflated.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_prepare_view, this, true);
        thumbImage = findViewById(R.id.thumb);
        startPlayButton = findViewById(R.id.start_play);
        loadingBar = findViewById(R.id.loading);
        netWarningLayout = findViewById(R.id.net_warning_layout);
        durationText = findViewById(R.id.txt_duration);
        // The retry button hides the warning first, then calls VideoViewManager.instance().setPlayOnMobileNetwork(true) and controller.start() in
        // that order.
        findViewById(R.id.status_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netWarningLayout.setVisibility(GONE);
                VideoViewManager.instance().setPlayOnMobileNetwork(true);
                controller.start();
            }
        });
    }

    /**
     * Same setup as the one-argument constructor; the three constructors have to be kept in step.
     */
    public PrepareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_prepare_view, this, true);
        thumbImage = findViewById(R.id.thumb);
        startPlayButton = findViewById(R.id.start_play);
        loadingBar = findViewById(R.id.loading);
        netWarningLayout = findViewById(R.id.net_warning_layout);
        durationText = findViewById(R.id.txt_duration);
        findViewById(R.id.status_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netWarningLayout.setVisibility(GONE);
                VideoViewManager.instance().setPlayOnMobileNetwork(true);
                controller.start();
            }
        });
    }

    public PrepareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_prepare_view, this, true);
        thumbImage = findViewById(R.id.thumb);
        startPlayButton = findViewById(R.id.start_play);
        loadingBar = findViewById(R.id.loading);
        netWarningLayout = findViewById(R.id.net_warning_layout);
        durationText = findViewById(R.id.txt_duration);
        findViewById(R.id.status_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netWarningLayout.setVisibility(GONE);
                VideoViewManager.instance().setPlayOnMobileNetwork(true);
                controller.start();
            }
        });
    }

    @Override
    public void attach(@NonNull ControlWrapper controller) {
        this.controller = controller;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case 0:
                // Restores the idle look: loading bar and warning hidden, thumbnail shown, and
                // start button and duration shown again only when startPlayEnabled is set.
                setVisibility(VISIBLE);
                bringToFront();
                loadingBar.setVisibility(GONE);
                netWarningLayout.setVisibility(GONE);
                if (startPlayEnabled) {
                    startPlayButton.setVisibility(VISIBLE);
                    durationText.setVisibility(VISIBLE);
                }
                thumbImage.setVisibility(VISIBLE);
                break;
            case 1:
                bringToFront();
                setVisibility(VISIBLE);
                netWarningLayout.setVisibility(GONE);
                // Without startPlayEnabled the loading bar is not shown here; showLoading() can
                // show it directly.
                if (startPlayEnabled) {
                    startPlayButton.setVisibility(GONE);
                    durationText.setVisibility(GONE);
                    loadingBar.setVisibility(VISIBLE);
                }
                break;
            case -1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // Hiding the overlay leaves its children's own visibility untouched, so they
                // reappear as they were when a later state shows it.
                setVisibility(GONE);
                break;
            case 8:
                setVisibility(VISIBLE);
                // Only the warning is changed; the thumbnail and button keep their state beneath
                // it, and bringToFront lifts the warning above them.
                netWarningLayout.setVisibility(VISIBLE);
                netWarningLayout.bringToFront();
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }


    /**
     * 显示加载中
     */
    public void showLoading() {
        // Shows the bar whatever startPlayEnabled is; it stays until play state 0 hides it or the
        // whole overlay is hidden.
        loadingBar.setVisibility(VISIBLE);
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    /**
     * 设置是否显示开始播放按钮和时长
     *
     * @param enable 是否开启
     */
    public void setStartPlayEnabled(boolean enable) {
        // The flag is recorded and applied at once, so calling this before play state 0 already
        // shows or hides both views.
        this.startPlayEnabled = enable;
        if (enable) {
            startPlayButton.setVisibility(VISIBLE);
            durationText.setVisibility(VISIBLE);
        } else {
            startPlayButton.setVisibility(GONE);
            durationText.setVisibility(GONE);
        }
    }

}
