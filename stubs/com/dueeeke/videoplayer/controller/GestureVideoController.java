/*
 * Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer, not served; this app used a fork): a
 * controller that also reads touch gestures while the video is playing or paused: a tap shows or
 * hides the controls, a double tap toggles play, a horizontal slide seeks (when position changes
 * are allowed), a vertical slide on the left half sets the window brightness and on the right half
 * the music volume. IGestureComponents are told about each slide.
 */
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class GestureVideoController extends BaseVideoController {

    private GestureDetector mGestureDetector;
    private AudioManager mAudioManager;
    private final List<IGestureComponent> mGestureComponents = new ArrayList<>();

    private boolean mCanChangePosition = true;
    private boolean mFirstTouch;
    private boolean mChangePosition;
    private boolean mChangeBrightness;
    private boolean mChangeVolume;
    private boolean mSliding;
    private int mStreamVolume;
    private float mBrightness;
    private int mSeekPosition = -1;

    public GestureVideoController(Context context) {
        this(context, null);
    }

    public GestureVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mGestureDetector = new GestureDetector(getContext(), new Listener());
    }

    @Override
    public void addControlComponent(IControlComponent component, boolean isDissociate) {
        super.addControlComponent(component, isDissociate);
        if (component instanceof IGestureComponent && !mGestureComponents.contains(component)) {
            mGestureComponents.add((IGestureComponent) component);
        }
    }

    /** Whether a horizontal slide may seek. */
    public void setCanChangePosition(boolean canChangePosition) {
        mCanChangePosition = canChangePosition;
    }

    /**
     * The library can also switch gestures off or limit them to full screen. There is no such
     * switch here, so these four play states alone decide whether gestures work.
     */
    private boolean gesturesEnabled() {
        if (mControlWrapper == null) {
            return false;
        }
        switch (mCurrentPlayState) {
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_BUFFERED:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stopSlide();
            if (mSeekPosition >= 0 && mControlWrapper != null) {
                mControlWrapper.seekTo(mSeekPosition);
            }
            mSeekPosition = -1;
        }
        return handled || super.onTouchEvent(event);
    }

    private void startSlide() {
        mSliding = true;
        for (IGestureComponent component : new ArrayList<>(mGestureComponents)) {
            component.onStartSlide();
        }
    }

    private void stopSlide() {
        if (!mSliding) {
            return;
        }
        mSliding = false;
        for (IGestureComponent component : new ArrayList<>(mGestureComponents)) {
            component.onStopSlide();
        }
    }

    private void slideToChangePosition(float deltaX) {
        int width = Math.max(1, getMeasuredWidth());
        int duration = (int) mControlWrapper.getDuration();
        int currentPosition = (int) mControlWrapper.getCurrentPosition();
        int position = (int) (-deltaX / width * 120000 + currentPosition);
        if (position > duration) {
            position = duration;
        }
        if (position < 0) {
            position = 0;
        }
        for (IGestureComponent component : new ArrayList<>(mGestureComponents)) {
            component.onPositionChange(position, currentPosition, duration);
        }
        mSeekPosition = position;
    }

    private void slideToChangeBrightness(float deltaY) {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int height = Math.max(1, getMeasuredHeight());
        if (mBrightness == -1.0f) {
            mBrightness = 0.5f;
        }
        float brightness = deltaY * 2 / height + mBrightness;
        if (brightness < 0) {
            brightness = 0f;
        }
        if (brightness > 1.0f) {
            brightness = 1.0f;
        }
        attributes.screenBrightness = brightness;
        window.setAttributes(attributes);
        int percent = (int) (brightness * 100);
        for (IGestureComponent component : new ArrayList<>(mGestureComponents)) {
            component.onBrightnessChange(percent);
        }
    }

    private void slideToChangeVolume(float deltaY) {
        if (mAudioManager == null) {
            return;
        }
        int streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (streamMaxVolume <= 0) {
            return;
        }
        int height = Math.max(1, getMeasuredHeight());
        float deltaV = deltaY * 2 / height * streamMaxVolume;
        float index = mStreamVolume + deltaV;
        if (index > streamMaxVolume) {
            index = streamMaxVolume;
        }
        if (index < 0) {
            index = 0;
        }
        int percent = (int) (index / streamMaxVolume * 100);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) index, 0);
        for (IGestureComponent component : new ArrayList<>(mGestureComponents)) {
            component.onVolumeChange(percent);
        }
    }

    private class Listener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            mFirstTouch = true;
            mChangePosition = false;
            mChangeBrightness = false;
            mChangeVolume = false;
            mStreamVolume = mAudioManager == null ? 0 : mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            Activity activity = PlayerUtils.scanForActivity(getContext());
            mBrightness = activity == null ? 0.5f : activity.getWindow().getAttributes().screenBrightness;
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (gesturesEnabled()) {
                toggleShowState();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (gesturesEnabled()) {
                mControlWrapper.togglePlay();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!gesturesEnabled() || e1 == null || e2 == null) {
                return false;
            }
            float deltaX = e1.getX() - e2.getX();
            float deltaY = e1.getY() - e2.getY();
            if (mFirstTouch) {
                mChangePosition = Math.abs(distanceX) >= Math.abs(distanceY);
                if (!mChangePosition) {
                    if (e2.getX() > getMeasuredWidth() / 2f) {
                        mChangeVolume = true;
                    } else {
                        mChangeBrightness = true;
                    }
                } else if (!mCanChangePosition) {
                    mChangePosition = false;
                }
                if (mChangePosition || mChangeBrightness || mChangeVolume) {
                    startSlide();
                }
                mFirstTouch = false;
            }
            if (mChangePosition) {
                slideToChangePosition(deltaX);
            } else if (mChangeBrightness) {
                slideToChangeBrightness(deltaY);
            } else if (mChangeVolume) {
                slideToChangeVolume(deltaY);
            }
            return true;
        }
    }
}
