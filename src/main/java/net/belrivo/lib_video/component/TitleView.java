/*
 * Builds its whole bar in code, a translucent row with a back icon and a single-line title, and
 * starts hidden. The player library drives it through IControlComponent: attach hands over the
 * ControlWrapper. The visibility, play-state, player-state and lock callbacks then show or hide
 * the bar. Showing always depends on the controller's full-screen state, and the back button calls
 * stopFullScreen after forcing portrait.
 */
package net.belrivo.lib_video.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;

import net.belrivo.lib_video.R;

/**
 * Title bar over the video in full screen: a back button that leaves full screen (portrait again)
 * and the title. It shows and hides with the other controls, only in full screen (player state
 * 11), and never while the controls are locked.
 */
public class TitleView extends FrameLayout implements IControlComponent {

    /**
     * Null until attach; every callback and the back button check it, so calls made before attach
     * only hide the bar or do nothing.
     */
    private ControlWrapper controller;
    private final LinearLayout titleContainer;
    private final TextView titleText;

    public TitleView(@NonNull Context context) {
        this(context, null);
    }

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts GONE; onVisibilityChanged compares against GONE and VISIBLE, so it animates only
        // on a real change.
        setVisibility(GONE);
        int padding = dp(12);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setGravity(Gravity.CENTER_VERTICAL);
        titleContainer.setPadding(padding, padding, padding, padding);
        titleContainer.setBackgroundColor(0x66000000);

        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.icon_player_back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // scanForActivity finds the Activity behind the context; the button does nothing
                // outside full screen or before attach.
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null && controller != null && controller.isFullScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    controller.stopFullScreen();
                }
            }
        });
        titleContainer.addView(back, new LinearLayout.LayoutParams(dp(24), dp(24)));

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleText.setSingleLine(true);
        // Zero width with weight 1 gives the title all the space after the back icon.
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        titleLp.setMarginStart(padding);
        titleContainer.addView(titleText, titleLp);

        // The bar fills the width and sits at the top of this frame.
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        titleText.setText(title);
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
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Only in full screen: the page's own title bar serves the normal screen.
        if (controller == null || !controller.isFullScreen()) {
            return;
        }
        if (isVisible) {
            // Acting only when the state really changes keeps the animation from replaying on
            // repeated calls.
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        } else if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (anim != null) {
                startAnimation(anim);
            }
        }
    }

    /**
     * States 0 (idle), 1 (preparing), 2 (prepared), -1 (error) and 5 (completed) hide the bar.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == 0 || playState == 1 || playState == 2 || playState == -1 || playState == 5) {
            setVisibility(GONE);
        }
    }

    /**
     * 11 (full screen) shows the bar while the controls show; 10 (normal) hides it.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        if (playerState == 11) {
            // Entering full screen shows the bar only if the controls are on screen at that
            // moment; otherwise onVisibilityChanged shows it later with them.
            if (controller != null && controller.isShowing()) {
                setVisibility(VISIBLE);
            }
        } else {
            // Any other player state, such as 10 (normal), hides the bar.
            setVisibility(GONE);
        }
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    /**
     * Locking the controls hides the bar; unlocking brings it back in full screen.
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
        if (isLocked) {
            setVisibility(GONE);
        } else if (controller != null && controller.isFullScreen()) {
            setVisibility(VISIBLE);
        }
    }
}
