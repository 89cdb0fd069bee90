/*
 * Feedback panel for the controller's swipe gestures. onStartSlide() hides the controller and
 * shows the center panel. The position, brightness and volume callbacks fill its icon, text and
 * progress bar, and onStopSlide() fades it out over 300 ms. The whole view is hidden for play
 * states 0, 8, 1, 2, -1 and 5 and shown for any other. The three constructors repeat the same
 * inflation and view lookups, each starting hidden.
 */
package net.belrivo.lib_video.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IGestureComponent;

import net.belrivo.lib_video.R;

/**
 * Panel for seek, brightness and volume gestures; the controller must be attached before onStartSlide() is
 * called.
 */
public class GestureView extends FrameLayout implements IGestureComponent {

    /**
     * Set by attach(); used only in onStartSlide() to hide the other controls.
     */
    private ControlWrapper controller;

    /**
     * The icon, bar and text are shared by all three change callbacks; each callback sets the icon
     * and text again, so the most recent gesture type decides what is shown.
     */
    private ImageView icon;
    private ProgressBar percentBar;
    private TextView percentText;

    //快进快退控制面板
    private LinearLayout centerContainer;

    public GestureView(@NonNull Context context) {
        super(context);
        // Starts hidden; onPlayStateChanged shows it for play states outside its hidden list.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gesture_control_view, this, true);
        icon = findViewById(R.id.iv_icon);
        percentBar = findViewById(R.id.pro_percent);
        percentText = findViewById(R.id.tv_percent);

        centerContainer = findViewById(R.id.center_container);
    }

    public GestureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gesture_control_view, this, true);
        icon = findViewById(R.id.iv_icon);
        percentBar = findViewById(R.id.pro_percent);
        percentText = findViewById(R.id.tv_percent);

        centerContainer = findViewById(R.id.center_container);
    }

    public GestureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gesture_control_view, this, true);
        icon = findViewById(R.id.iv_icon);
        percentBar = findViewById(R.id.pro_percent);
        percentText = findViewById(R.id.tv_percent);

        centerContainer = findViewById(R.id.center_container);
    }

    @Override
    public void attach(@NonNull ControlWrapper controller) {
        this.controller = controller;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Alpha is reset to 1 because onStopSlide() fades it to 0; without this, a second gesture would show an
     * invisible panel.
     */
    @Override
    public void onStartSlide() {
        controller.hide();
        centerContainer.setVisibility(VISIBLE);
        centerContainer.setAlpha(1f);
    }

    @Override
    public void onStopSlide() {
        //隐藏手势调节面板
        centerContainer.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            // GONE is set only once the 300 ms fade has finished, so the panel stays laid out
            // while it fades.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                centerContainer.setVisibility(GONE);
            }
        }).start();
    }

    @Override
    public void onPositionChange(int position, int currentPositionWhenPlaying, int duration) {
        // Seeking shows only the time text, so the bar left visible by a brightness or volume
        // gesture is hidden.
        percentBar.setVisibility(GONE);
        // The icon compares the target with the playing position: 90000 against 60000 picks
        // fast-forward, and equal values pick rewind.
        if (position > currentPositionWhenPlaying) {
            icon.setImageResource(R.drawable.player_fast_forward_icon);
        } else {
            icon.setImageResource(R.drawable.player_fast_rewind_icon);
        }

        // The text reads target/duration, with each value formatted by PlayerUtils.stringForTime.
        percentText.setText(String.format("%s/%s", com.dueeeke.videoplayer.util.PlayerUtils.stringForTime(position), com.dueeeke.videoplayer.util.PlayerUtils.stringForTime(duration)));
    }

    @Override
    public void onBrightnessChange(int percent) {
        percentBar.setVisibility(VISIBLE);
        icon.setImageResource(R.drawable.player_brightness_icon);
        // The percent goes unchanged into both the text and the bar progress; no clamping is done
        // here.
        percentText.setText((percent + "%"));
        percentBar.setProgress(percent);
    }


    @Override
    public void onVolumeChange(int percent) {
        percentBar.setVisibility(VISIBLE);
        // Zero or a negative value picks the volume-off icon: 0 shows off, 1 shows up.
        if (percent <= 0) {
            icon.setImageResource(R.drawable.player_volume_off_icon);
        } else {
            icon.setImageResource(R.drawable.player_volume_up_icon);

        }
        percentText.setText(percent + "%");
        percentBar.setProgress(percent);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Any play state not listed here falls to the default branch and shows the view.
        switch (playState) {
            case 0:
            case 8:
            case 1:
            case 2:
            case -1:
            case 5:
                setVisibility(GONE);
                break;
            default:
                setVisibility(VISIBLE);
        }
    }

    /**
     * Player state, progress, lock and visibility callbacks are not used by this panel.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {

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
}
