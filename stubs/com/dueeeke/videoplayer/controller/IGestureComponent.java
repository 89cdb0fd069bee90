/*
 * Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer, not served; this app used a fork): a control
 * component that GestureVideoController also tells about slide gestures (seek, brightness, volume).
 */
package com.dueeeke.videoplayer.controller;

public interface IGestureComponent extends IControlComponent {

    void onStartSlide();

    void onStopSlide();

    void onPositionChange(int slidePosition, int currentPosition, int duration);

    void onBrightnessChange(int percent);

    void onVolumeChange(int percent);
}
