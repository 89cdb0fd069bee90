/*
 * Overlay shown on play state -1 and hidden on play state 0, with a retry button that hides it and
 * asks the attached controller to replay. dispatchTouchEvent stops the parent from intercepting a
 * touch until it moves beyond the system touch slop. Taps therefore stay with the overlay, while
 * larger drags are handed back to the parent. attach() must supply the controller before the retry
 * button is pressed.
 */
package net.belrivo.lib_video.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

import net.belrivo.lib_video.R;

public class ErrorView extends LinearLayout implements IControlComponent {

    private ControlWrapper controller;
    private float downX;
    private float downY;

    /**
     * Delegates to the two-argument constructor; the three-argument constructor repeats the same
     * setup by hand.
     */
    public ErrorView(@NonNull Context context) {
        this(context, null);
    }

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_error_view, this, true);

        // The overlay is hidden before controller.replay(false) runs, so a new state can show it again.
        findViewById(R.id.status_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                controller.replay(false);
            }
        });
        // Clickable, so taps on the overlay's background are consumed here.
        setClickable(true);
    }

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_error_view, this, true);
        findViewById(R.id.status_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                controller.replay(false);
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
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Brought to front before it becomes visible, so it sits above sibling components; play
        // states other than -1 and 0 leave its visibility unchanged.
        if (playState == -1) {
            bringToFront();
            setVisibility(VISIBLE);
        } else if (playState == 0) {
            setVisibility(GONE);
        }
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // On touch down the parent is told not to intercept, so at first this view
                // receives the whole gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float tempX = Math.abs(ev.getX() - downX);
                float tempY = Math.abs(ev.getY() - downY);
                // Scaled touch slop in pixels for this device: with a slop of 16, a 20-pixel move
                // on either axis hands interception back to the parent, while a 10-pixel move does
                // not.
                int moveSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (tempX > moveSlop || tempY > moveSlop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // The event is still dispatched normally in every case, so the retry button keeps
        // receiving its clicks.
        return super.dispatchTouchEvent(ev);
    }
}
