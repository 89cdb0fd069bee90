/*
 * Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer, not served; this app used a fork): what a
 * control component is given in attach(): the player (VideoView) and its controller behind one
 * object.
 */
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.dueeeke.videoplayer.player.VideoView;

public class ControlWrapper {

    private final VideoView<?> mPlayer;
    private final BaseVideoController mController;

    public ControlWrapper(VideoView<?> player, BaseVideoController controller) {
        mPlayer = player;
        mController = controller;
    }

    // ---- player ----

    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    /** Prepares the current URL again; from the start when resetPosition is true. */
    public void replay(boolean resetPosition) {
        mPlayer.replay(resetPosition);
    }

    public void seekTo(long position) {
        mPlayer.seekTo(position);
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public int getBufferedPercentage() {
        return mPlayer.getBufferedPercentage();
    }

    public float getSpeed() {
        return mPlayer.getSpeed();
    }

    public void setSpeed(float speed) {
        mPlayer.setSpeed(speed);
    }

    public boolean isMute() {
        return mPlayer.isMute();
    }

    public void setMute(boolean isMute) {
        mPlayer.setMute(isMute);
    }

    /** {width, height} of the video; {0, 0} until the engine reports a size. */
    public int[] getVideoSize() {
        return mPlayer.getVideoSize();
    }

    public boolean isFullScreen() {
        return mPlayer.isFullScreen();
    }

    public void startFullScreen() {
        mPlayer.startFullScreen();
    }

    public void stopFullScreen() {
        mPlayer.stopFullScreen();
    }

    /**
     * Leaves full screen in portrait, or enters it; a video wider than tall (or of unknown size) is
     * turned to landscape, a taller one stays portrait.
     */
    public void toggleFullScreen(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            stopFullScreen();
        } else {
            // The library's toggleFullScreen always asks for landscape on entering full screen.
            // This stub keeps portrait for a taller video: a size of {720, 1280} stays portrait,
            // while {1280, 720} or {0, 0} turns to landscape.
            int[] size = getVideoSize();
            boolean portraitVideo = size != null && size.length > 1 && size[1] > size[0];
            activity.setRequestedOrientation(portraitVideo
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            startFullScreen();
        }
    }

    public void togglePlay() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    // ---- controller ----

    public void show() {
        mController.show();
    }

    public void hide() {
        mController.hide();
    }

    public boolean isShowing() {
        return mController.isShowing();
    }

    public void startFadeOut() {
        mController.startFadeOut();
    }

    public void stopFadeOut() {
        mController.stopFadeOut();
    }

    public void startProgress() {
        mController.startProgress();
    }

    public void stopProgress() {
        mController.stopProgress();
    }

    public boolean hasCutout() {
        return mController.hasCutout();
    }

    public int getCutoutHeight() {
        return mController.getCutoutHeight();
    }
}
