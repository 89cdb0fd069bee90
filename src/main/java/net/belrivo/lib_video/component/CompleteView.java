/*
 * Overlay that appears when play state 5 reaches onPlayStateChanged and hides for every other play
 * state. It offers a replay button and, in full screen, a button that requests portrait and leaves
 * full screen. Each of the three constructors inflates the same layout, starts hidden and wires
 * the same two click handlers. The controller stored by attach() is shared by the handlers and the
 * state callbacks. onPlayerStateChanged toggles the leave-full-screen button for player states 11
 * and 10, then offsets it by the cutout height according to the requested activity orientation.
 */
package net.belrivo.lib_video.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

import net.belrivo.lib_video.R;

/**
 * Overlay shown when play state 5 arrives. attach(controller) must run before any click or state
 * callback, since they all dereference controller.
 */
public class CompleteView extends FrameLayout implements IControlComponent {

    /**
     * Set by attach(); read by the click handlers and the state callbacks.
     */
    private ControlWrapper controller;
    /**
     * Kept as a field because both state callbacks change its visibility, and onPlayerStateChanged
     * also changes its margins.
     */
    private ImageView stopFullscreenButton;

    public CompleteView(@NonNull Context context) {
        super(context);
        // Starts hidden, so nothing covers the video until play state 5 arrives.
        setVisibility(GONE);
        // Inflated with attachToRoot true, so the layout's views become children of this
        // FrameLayout and the findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_complete_view, this, true);
        findViewById(R.id.btn_replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true to replay, unlike ErrorView's retry button, which passes false.
                controller.replay(true);
            }
        });
        stopFullscreenButton = findViewById(R.id.stop_fullscreen);
        stopFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Portrait is requested before controller.stopFullScreen() runs; nothing happens when the
                // activity is null or already finishing.
                if (controller.isFullScreen()) {
                    Activity activity = com.dueeeke.videoplayer.util.PlayerUtils.scanForActivity(getContext());
                    if (activity == null || activity.isFinishing()) return;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    controller.stopFullScreen();
                }
            }
        });
        // Clickable, so taps on the overlay's empty area are consumed here instead of reaching
        // views beneath it.
        setClickable(true);
    }

    /**
     * Same setup as the one-argument constructor, with attrs passed to FrameLayout; a change to
     * one constructor has to be repeated in the other two.
     */
    public CompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_complete_view, this, true);
        findViewById(R.id.btn_replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.replay(true);
            }
        });
        stopFullscreenButton = findViewById(R.id.stop_fullscreen);
        stopFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller.isFullScreen()) {
                    Activity activity = com.dueeeke.videoplayer.util.PlayerUtils.scanForActivity(getContext());
                    if (activity == null || activity.isFinishing()) return;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    controller.stopFullScreen();
                }
            }
        });
        setClickable(true);
    }

    /**
     * Same setup again, also passing defStyleAttr to FrameLayout.
     */
    public CompleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_complete_view, this, true);
        findViewById(R.id.btn_replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.replay(true);
            }
        });
        stopFullscreenButton = findViewById(R.id.stop_fullscreen);
        stopFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller.isFullScreen()) {
                    Activity activity = com.dueeeke.videoplayer.util.PlayerUtils.scanForActivity(getContext());
                    if (activity == null || activity.isFinishing()) return;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    controller.stopFullScreen();
                }
            }
        });
        setClickable(true);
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
        if (playState == 5) {
            setVisibility(VISIBLE);
            // The button's visibility follows controller.isFullScreen() at the moment state 5 arrives;
            // bringToFront then keeps the overlay above its siblings.
            stopFullscreenButton.setVisibility(controller.isFullScreen() ? VISIBLE : GONE);
            bringToFront();
        } else {
            // Every play state other than 5 hides the whole overlay.
            setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Player state 11 shows the button and 10 hides it, whether or not the overlay itself is
        // visible; other player states leave its visibility as it is.
        if (playerState == 11) {
            stopFullscreenButton.setVisibility(VISIBLE);
        } else if (playerState == 10) {
            stopFullscreenButton.setVisibility(GONE);
        }

        Activity activity = com.dueeeke.videoplayer.util.PlayerUtils.scanForActivity(getContext());
        // Margins are left untouched when there is no activity or controller.hasCutout() is false.
        if (activity == null || !controller.hasCutout()) return;
        // The requested orientation is read, for example the PORTRAIT set by the stop-full-screen
        // handler. Any value other than the three checked below, such as unspecified, matches no
        // branch and leaves the margins as they were.
        int orientation = activity.getRequestedOrientation();
        int cutoutHeight = controller.getCutoutHeight();
        LayoutParams lp = (LayoutParams) stopFullscreenButton.getLayoutParams();
        // Keeps the button clear of the cutout: with a cutout height of 80, portrait gives a top
        // margin of 80 only for a portrait video while controller.isFullScreen() holds, landscape a left
        // margin of 80, and reverse landscape none.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (controller.isFullScreen() && isPortraitVideo()) {
                lp.setMargins(0, cutoutHeight, 0, 0);
            } else {
                lp.setMargins(0, 0, 0, 0);
            }
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            lp.setMargins(cutoutHeight, 0, 0, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            lp.setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Counts as portrait when the first size entry is below the second: {720, 1280} is portrait,
     * while {1280, 720} and {1080, 1080} are not. A missing controller or an empty size array
     * gives false.
     */
    private boolean isPortraitVideo() {
        if (controller != null) {
            int[] videoSize = controller.getVideoSize();
            if (videoSize != null && videoSize.length > 0) {
                return videoSize[0] < videoSize[1];
            }
        }
        return false;
    }

    /**
     * Progress, lock and visibility callbacks are not used by this overlay.
     */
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
