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

import com.dueeeke.videoplayer.controller.a_2;
import com.dueeeke.videoplayer.controller.b_2;

import net.belrivo.lib_video.R;

/**
 * Overlay shown when play state 5 arrives. a(controller) must run before any click or state
 * callback, since they all dereference controller.
 */
public class CompleteView extends FrameLayout implements b_2 {

    private a_2 controller;
    private ImageView stopFullscreenButton;

    public CompleteView(@NonNull Context context) {
        super(context);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_complete_view, this, true);
        findViewById(R.id.btn_replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The replay and stop-fullscreen listeners are repeated in all three constructors,
                // so a change has to be made three times.
                controller.a(true);
            }
        });
        stopFullscreenButton = findViewById(R.id.stop_fullscreen);
        stopFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Portrait is requested before controller.n() runs; nothing happens when the
                // activity is null or already finishing.
                if (controller.o()) {
                    Activity activity = com.dueeeke.videoplayer.a.c_2.d(getContext());
                    if (activity == null || activity.isFinishing()) return;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    controller.n();
                }
            }
        });
        setClickable(true);
    }

    public CompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_complete_view, this, true);
        findViewById(R.id.btn_replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.a(true);
            }
        });
        stopFullscreenButton = findViewById(R.id.stop_fullscreen);
        stopFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller.o()) {
                    Activity activity = com.dueeeke.videoplayer.a.c_2.d(getContext());
                    if (activity == null || activity.isFinishing()) return;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    controller.n();
                }
            }
        });
        setClickable(true);
    }

    public CompleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_complete_view, this, true);
        findViewById(R.id.btn_replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.a(true);
            }
        });
        stopFullscreenButton = findViewById(R.id.stop_fullscreen);
        stopFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller.o()) {
                    Activity activity = com.dueeeke.videoplayer.a.c_2.d(getContext());
                    if (activity == null || activity.isFinishing()) return;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    controller.n();
                }
            }
        });
        setClickable(true);
    }

    @Override
    public void a(@NonNull a_2 controller) {
        this.controller = controller;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Any state other than 5 hides the whole overlay.
     */
    @Override
    public void a(int playState) {
        if (playState == 5) {
            setVisibility(VISIBLE);
            // The button's visibility follows controller.o() at the moment state 5 arrives;
            // bringToFront then keeps the overlay above its siblings.
            stopFullscreenButton.setVisibility(controller.o() ? VISIBLE : GONE);
            bringToFront();
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * State 11 shows the button and 10 hides it; other values leave it as is but still run the
     * margin step below.
     */
    @Override
    public void b(int playerState) {
        if (playerState == 11) {
            stopFullscreenButton.setVisibility(VISIBLE);
        } else if (playerState == 10) {
            stopFullscreenButton.setVisibility(GONE);
        }

        Activity activity = com.dueeeke.videoplayer.a.c_2.d(getContext());
        // Margins are left untouched when there is no activity or controller.k() is false.
        if (activity == null || !controller.k()) return;
        int orientation = activity.getRequestedOrientation();
        int cutoutHeight = controller.getCutoutHeight();
        LayoutParams lp = (LayoutParams) stopFullscreenButton.getLayoutParams();
        // Keeps the button clear of the cutout: with a cutout height of 80, portrait gives a top
        // margin of 80 only for a portrait video while controller.o() holds, landscape a left
        // margin of 80, and reverse landscape none.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (controller.o() && isPortraitVideo()) {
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
     * True when the first size entry is smaller than the second; square sizes, a null size and a
     * missing controller all give false.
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

    @Override
    public void a(int duration, int position) {

    }

    @Override
    public void a(boolean isLocked) {

    }

    @Override
    public void a(boolean isVisible, Animation anim) {

    }
}
