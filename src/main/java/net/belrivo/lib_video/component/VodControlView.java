/*
 * Draws the on-demand playback controls over a video player: a landscape bottom bar and a portrait
 * bottom bar, each with play, fullscreen, seek bar, time labels and speed button, plus a thin
 * bottom progress bar, a speed menu, a mute button and an audio cover image. The player drives it
 * through the IControlComponent callbacks. onPlayStateChanged shows, hides and resets the view;
 * onVisibilityChanged and onPlayerStateChanged choose which bar is shown; setProgress moves the
 * bars and time labels. User input goes back through the ControlWrapper received in attach: clicks
 * toggle play, fullscreen, speed and mute, and seek bar drags pause progress updates and seek on
 * release only after setCanTouchBar(true). The fields mSeeking, audioMode, showMuteButton and
 * showBottomProgress carry state between these callbacks, and an optional OnProgressListener gets
 * the played share as a whole percentage.
 */
package net.belrivo.lib_video.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.zenlenix.utils.DimensionUtils;
import com.zenlenix.utils.ToastUtils;
import com.dueeeke.videoplayer.controller.IControlComponent;

import net.belrivo.lib_video.R;

/**
 * 点播控制器
 */

public class VodControlView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, IControlComponent {

    /**
     * Set through attach(...) from the player; most methods below call it without a null check, so it
     * must be attached before playback callbacks arrive.
     */
    protected com.dueeeke.videoplayer.controller.ControlWrapper controller;
    /**
     * When true, the thin bottomProgress bar stands in for the full controls while they are
     * hidden. It is private and never reassigned in this class, so it stays true.
     */
    private boolean showBottomProgress = true;
    /**
     * Written by setIsAudio. State 3 reads it to show or hide the audio image and thumb, and
     * setIsAudio uses it to pick the speed menu margins.
     */
    private boolean audioMode = false;

    private ImageView thumb;
    private ImageView fullscreenButton;
    /**
     * Each portrait_ view mirrors the landscape view of the same name inside
     * portrait_bottom_container. Both copies get the same listener and the same texts, so
     * whichever bar is shown behaves alike.
     */
    private ImageView portrait_fullscreenButton;
    private ConstraintLayout portrait_bottom_container;
    private ImageView video_img_Audio;
    /**
     * Guide overlay: clicking it hides it and toggles play in one step.
     */
    private View cl_guide_root;
    private LinearLayout bottom_container;
    private SeekBar seekBar;
    private SeekBar portrait_seekBar;
    private TextView totalTime;
    private TextView portrait_totalTime;
    private TextView currTime;
    private TextView portrait_currTime;
    private ImageView playButton;
    private ImageView portrait_playButton;
    /**
     * Gets the same progress value as whichever seek bar is active, so both show the same
     * position.
     */
    private ProgressBar bottomProgress;
    private TextView speed_button;
    private TextView portrait_speed_button;
    /**
     * Speed menu panel. setSpeedViewStatus opens it. Choosing a speed closes it, and so do hiding
     * the controls and play states 0 and 5.
     */
    private LinearLayout ll_speed;
    private TextView speedTwoButton;
    private TextView speedOneHalfButton;
    private TextView speedOneTwoFiveButton;
    private TextView speedNormalButton;
    private TextView speedZeroSevenFiveButton;
    private ImageView btn_mute;
    /**
     * Gate for seeking, false by default. While it is false, releasing a dragged bar shows a toast
     * and does not seek, though the time labels still preview the dragged position during the
     * drag.
     */
    private boolean canTouchBar = false;
    /**
     * Set only through setIsShowBtnMute. Every place that shows the mute button also needs
     * controller.isFullScreen() to be false.
     */
    private boolean showMuteButton = false;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch. While it is set, setProgress
     * returns at once so player updates do not move the thumb under the user's finger.
     */
    private boolean mSeeking;

    /**
     * Optional single listener. setProgress passes it the position as a whole percentage of the
     * duration.
     */
    private OnProgressListener onProgressListener;
    public interface OnProgressListener{
        void onProgress(int progress);
    }

    /**
     * Starts GONE, and only play state 3 makes it VISIBLE. The layout is inflated with
     * attachToRoot true, so its views become children of this FrameLayout and can be found here.
     * Every id looked up must exist in the layout, or findViewById returns null and the next
     * setOnClickListener throws. The three constructors repeat the same steps, so a change to one
     * must be copied to the others.
     */
    public VodControlView(@NonNull Context context) {
        super(context);
        setVisibility(GONE);

        // getLayoutId is overridable and is called during construction, so a subclass override
        // runs before the subclass's own fields are initialized and must not rely on them.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        thumb = findViewById(R.id.thumb_view);
        fullscreenButton = findViewById(R.id.fullscreen);
        portrait_fullscreenButton = findViewById(R.id.portrait_fullscreen);
        portrait_bottom_container = findViewById(R.id.portrait_bottom_container);
        video_img_Audio = findViewById(R.id.img_audio);

        // The guide overlay gets this view as its click listener too, and onClick handles it apart
        // from the play buttons.
        cl_guide_root = findViewById(R.id.cl_guide_root);
        cl_guide_root.setOnClickListener(this);

        fullscreenButton.setOnClickListener(this);
        portrait_fullscreenButton.setOnClickListener(this);
        bottom_container = findViewById(R.id.bottom_container);
        seekBar = findViewById(R.id.seekBar);
        portrait_seekBar = findViewById(R.id.portrait_seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        portrait_seekBar.setOnSeekBarChangeListener(this);
        totalTime = findViewById(R.id.total_time);
        portrait_totalTime = findViewById(R.id.portrait_total_time);
        currTime = findViewById(R.id.curr_time);
        portrait_currTime = findViewById(R.id.portrait_curr_time);
        playButton = findViewById(R.id.iv_play);
        portrait_playButton = findViewById(R.id.portrait_iv_play);
        playButton.setOnClickListener(this);
        portrait_playButton.setOnClickListener(this);
        bottomProgress = findViewById(R.id.bottom_progress);
        speed_button = findViewById(R.id.btn_speed);
        portrait_speed_button = findViewById(R.id.portrait_btn_speed);
        ll_speed = findViewById(R.id.ll_speed);
        speedTwoButton = findViewById(R.id.btn_speed_two);
        speedOneHalfButton = findViewById(R.id.btn_speed_one_half);
        speedOneTwoFiveButton = findViewById(R.id.btn_speed_one_two_five);
        speedNormalButton = findViewById(R.id.btn_speed_normal);
        speedZeroSevenFiveButton = findViewById(R.id.btn_speed_zero_seven_five);
        speed_button.setOnClickListener(this);
        portrait_speed_button.setOnClickListener(this);
        speedTwoButton.setOnClickListener(this);
        speedOneHalfButton.setOnClickListener(this);
        speedOneTwoFiveButton.setOnClickListener(this);
        speedNormalButton.setOnClickListener(this);
        speedZeroSevenFiveButton.setOnClickListener(this);
        // On API 22 and lower, only the bar for the current video shape gets WRAP_CONTENT height.
        // This runs in the constructor, so before attach the shape check treats the video as
        // landscape.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (isPortraitVideo()){
                portrait_seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }else {
                seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        btn_mute = findViewById(R.id.btn_mute);
        btn_mute.setOnClickListener(this);
    }

    /**
     * Used when the view is inflated from XML. It does the same inflate and wiring as the
     * single-argument constructor.
     */
    public VodControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);

        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        thumb = findViewById(R.id.thumb_view);
        fullscreenButton = findViewById(R.id.fullscreen);
        portrait_fullscreenButton = findViewById(R.id.portrait_fullscreen);
        portrait_bottom_container = findViewById(R.id.portrait_bottom_container);
        video_img_Audio = findViewById(R.id.img_audio);

        cl_guide_root = findViewById(R.id.cl_guide_root);
        cl_guide_root.setOnClickListener(this);

        fullscreenButton.setOnClickListener(this);
        portrait_fullscreenButton.setOnClickListener(this);
        bottom_container = findViewById(R.id.bottom_container);
        seekBar = findViewById(R.id.seekBar);
        portrait_seekBar = findViewById(R.id.portrait_seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        portrait_seekBar.setOnSeekBarChangeListener(this);
        totalTime = findViewById(R.id.total_time);
        portrait_totalTime = findViewById(R.id.portrait_total_time);
        currTime = findViewById(R.id.curr_time);
        portrait_currTime = findViewById(R.id.portrait_curr_time);
        playButton = findViewById(R.id.iv_play);
        portrait_playButton = findViewById(R.id.portrait_iv_play);
        playButton.setOnClickListener(this);
        portrait_playButton.setOnClickListener(this);
        bottomProgress = findViewById(R.id.bottom_progress);
        speed_button = findViewById(R.id.btn_speed);
        portrait_speed_button = findViewById(R.id.portrait_btn_speed);
        ll_speed = findViewById(R.id.ll_speed);
        speedTwoButton = findViewById(R.id.btn_speed_two);
        speedOneHalfButton = findViewById(R.id.btn_speed_one_half);
        speedOneTwoFiveButton = findViewById(R.id.btn_speed_one_two_five);
        speedNormalButton = findViewById(R.id.btn_speed_normal);
        speedZeroSevenFiveButton = findViewById(R.id.btn_speed_zero_seven_five);
        speed_button.setOnClickListener(this);
        portrait_speed_button.setOnClickListener(this);
        speedTwoButton.setOnClickListener(this);
        speedOneHalfButton.setOnClickListener(this);
        speedOneTwoFiveButton.setOnClickListener(this);
        speedNormalButton.setOnClickListener(this);
        speedZeroSevenFiveButton.setOnClickListener(this);
        // Same low-API height adjustment as in the first constructor. controller is still null
        // here, so the landscape bar is the one changed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (isPortraitVideo()){
                portrait_seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }else {
                seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        btn_mute = findViewById(R.id.btn_mute);
        btn_mute.setOnClickListener(this);
    }

    /**
     * Same steps again, with a default style attribute passed to the FrameLayout superclass.
     */
    public VodControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        thumb = findViewById(R.id.thumb_view);
        fullscreenButton = findViewById(R.id.fullscreen);
        portrait_fullscreenButton = findViewById(R.id.portrait_fullscreen);
        portrait_bottom_container = findViewById(R.id.portrait_bottom_container);
        video_img_Audio = findViewById(R.id.img_audio);
        cl_guide_root = findViewById(R.id.cl_guide_root);
        cl_guide_root.setOnClickListener(this);

        fullscreenButton.setOnClickListener(this);
        portrait_fullscreenButton.setOnClickListener(this);
        bottom_container = findViewById(R.id.bottom_container);
        seekBar = findViewById(R.id.seekBar);
        portrait_seekBar = findViewById(R.id.portrait_seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        portrait_seekBar.setOnSeekBarChangeListener(this);
        totalTime = findViewById(R.id.total_time);
        portrait_totalTime = findViewById(R.id.portrait_total_time);
        currTime = findViewById(R.id.curr_time);
        portrait_currTime = findViewById(R.id.portrait_curr_time);
        playButton = findViewById(R.id.iv_play);
        portrait_playButton = findViewById(R.id.portrait_iv_play);
        playButton.setOnClickListener(this);
        portrait_playButton.setOnClickListener(this);
        bottomProgress = findViewById(R.id.bottom_progress);
        speed_button = findViewById(R.id.btn_speed);
        portrait_speed_button = findViewById(R.id.portrait_btn_speed);
        ll_speed = findViewById(R.id.ll_speed);
        speedTwoButton = findViewById(R.id.btn_speed_two);
        speedOneHalfButton = findViewById(R.id.btn_speed_one_half);
        speedOneTwoFiveButton = findViewById(R.id.btn_speed_one_two_five);
        speedNormalButton = findViewById(R.id.btn_speed_normal);
        speedZeroSevenFiveButton = findViewById(R.id.btn_speed_zero_seven_five);
        speed_button.setOnClickListener(this);
        portrait_speed_button.setOnClickListener(this);
        speedTwoButton.setOnClickListener(this);
        speedOneHalfButton.setOnClickListener(this);
        speedOneTwoFiveButton.setOnClickListener(this);
        speedNormalButton.setOnClickListener(this);
        speedZeroSevenFiveButton.setOnClickListener(this);
        // controller is null during construction, so isPortraitVideo returns false and this
        // adjusts the landscape bar.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (isPortraitVideo()){
                portrait_seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }else {
                seekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        btn_mute = findViewById(R.id.btn_mute);
        btn_mute.setOnClickListener(this);
    }

    /**
     * Subclasses may return another layout, but it must contain every id the constructors look up.
     */
    protected int getLayoutId() {
        return R.layout.layout_vod_control_view;
    }

    @Override
    public void attach(@NonNull com.dueeeke.videoplayer.controller.ControlWrapper controller) {
        // Stores the wrapper that every later call to the player goes through: play, speed, mute,
        // seeking and progress timers.
        this.controller = controller;
    }

    /**
     * Only the landscape fullscreen button is hidden in audio mode; the portrait one is left as it
     * is. The speed menu and speed button margins are changed in place: 14dp for both in audio
     * mode, and 46dp for the menu and 0dp for the button otherwise. The casts need ll_speed inside
     * a FrameLayout and speed_button inside a LinearLayout in the layout, or they throw
     * ClassCastException.
     */
    public void setIsAudio(boolean isAudio){
        audioMode = isAudio;
        fullscreenButton.setVisibility(isAudio ? GONE : VISIBLE);
        FrameLayout.LayoutParams speedParams = (LayoutParams) ll_speed.getLayoutParams();
        LinearLayout.LayoutParams speedButtonParams = (LinearLayout.LayoutParams) speed_button.getLayoutParams();
        if (audioMode) {
            speedParams.setMarginEnd((int) DimensionUtils.dp2px(14F));
            speedButtonParams.setMarginEnd((int) DimensionUtils.dp2px(14F));
        } else {
            speedParams.setMarginEnd((int) DimensionUtils.dp2px(46F));
            speedButtonParams.setMarginEnd((int) DimensionUtils.dp2px(0F));
        }
    }

    /**
     * Shows or hides both speed buttons together, skipping either one if it is null.
     */
    public void setShowSpeedButton(boolean isShow) {
        if (null != speed_button) speed_button.setVisibility(isShow ? VISIBLE : GONE);
        if (null != portrait_speed_button)
            portrait_speed_button.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Swaps between the landscape bar and the portrait bar. The portrait bar is used only when the
     * activity asks for portrait, the video is taller than wide, and controller.isFullScreen() is true. The
     * thin bottomProgress is shown only while the full controls are hidden.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // The bar choice below needs an activity from the context. When scanForActivity finds
        // none, the landscape bar is used.
        if (isVisible) {
            Activity activity = com.dueeeke.videoplayer.util.PlayerUtils.scanForActivity(getContext());
            if (null != activity){
                if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && isPortraitVideo() && controller.isFullScreen()){
                    bottom_container.setVisibility(View.GONE);
                    portrait_bottom_container.setVisibility(View.VISIBLE);
                }else {
                    bottom_container.setVisibility(View.VISIBLE);
                    // The mute button is made INVISIBLE rather than GONE while the landscape bar
                    // shows, so it keeps its space in the layout.
                    btn_mute.setVisibility(View.INVISIBLE);
                    portrait_bottom_container.setVisibility(View.GONE);
                }
            }else {
                bottom_container.setVisibility(View.VISIBLE);
                btn_mute.setVisibility(View.INVISIBLE);
            }

            // The animation is started only on a container that ended up VISIBLE above, so the
            // hidden bar is not animated.
            if (anim != null && bottom_container.getVisibility() == View.VISIBLE) {
                bottom_container.startAnimation(anim);
            }
            if (anim != null && portrait_bottom_container.getVisibility() == View.VISIBLE) {
                portrait_bottom_container.startAnimation(anim);
            }
            // The thin bar and the full controls are never shown together: showing the controls
            // hides it.
            if (showBottomProgress) bottomProgress.setVisibility(GONE);
        } else {
            // Hiding the controls closes the speed menu as well, so it cannot stay open on its
            // own.
            bottom_container.setVisibility(View.GONE);
            // The mute button comes back only when enabled through setIsShowBtnMute and
            // controller.isFullScreen() is false.
            if (!controller.isFullScreen() && showMuteButton)
                btn_mute.setVisibility(View.VISIBLE);
            portrait_bottom_container.setVisibility(GONE);
            ll_speed.setVisibility(GONE);
            if (anim != null && bottom_container.getVisibility() == View.VISIBLE) {
                bottom_container.startAnimation(anim);
            }
            if (anim != null && portrait_bottom_container.getVisibility() == View.VISIBLE) {
                portrait_bottom_container.startAnimation(anim);
            }
            // Fades the thin bar in from alpha 0 to 1 over 300 ms.
            if (showBottomProgress) {
                bottomProgress.setVisibility(VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(300);
                bottomProgress.startAnimation(animation);
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // States -1, 1, 2 and 8 only hide the view; progress and buttons keep their values.
        switch (playState) {
            case -1:
            case 1:
            case 2:
            case 8:
                setVisibility(GONE);
                break;
            // States 0 and 5 also close the speed menu and zero the primary and secondary progress
            // of all three bars, so the bars start empty when the view is next shown.
            case 0:
            case 5:
                setVisibility(GONE);
                ll_speed.setVisibility(GONE);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                portrait_seekBar.setProgress(0);
                portrait_seekBar.setSecondaryProgress(0);
                break;
            // State 3 decides the layout of the controls from controller.isShowing(). It then makes the
            // view visible and calls controller.startProgress(), which the log line below treats as the start
            // of progress refresh.
            case 3:
                // Outside fullscreen, the mute button reappears with the icon for the current mute
                // state, when it is enabled.
                if (showMuteButton && !controller.isFullScreen()){
                    btn_mute.setVisibility(View.VISIBLE);
                    // The mute icon is chosen from controller.isMute(). The null check here comes after
                    // controller.isFullScreen() has already been called, so it cannot guard that call.
                    btn_mute.setImageResource(controller != null && controller.isMute() ? R.drawable.drawable_video_mute_open : R.drawable.drawable_video_mute_close);
                }
                // In audio mode the cover image and thumb are shown over the video area; otherwise
                // both are hidden.
                video_img_Audio.setVisibility(audioMode ? VISIBLE : GONE);
                thumb.setVisibility(audioMode ? VISIBLE : GONE);
                // Play buttons are set selected here, and state 4 clears that again.
                playButton.setSelected(true);
                portrait_playButton.setSelected(true);
                // With the thin bar in use, the layout follows controller.isShowing(). When the
                // controls are showing, the bar choice is the same as in onVisibilityChanged and
                // the thin bar is hidden. When they are not, both containers are hidden and the
                // thin bar is shown.
                if (showBottomProgress) {
                    if (controller.isShowing()) {
                        bottomProgress.setVisibility(View.GONE);
                        Activity activity = com.dueeeke.videoplayer.util.PlayerUtils.scanForActivity(getContext());
                        if (null != activity){
                            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && isPortraitVideo() && controller.isFullScreen()){
                                bottom_container.setVisibility(View.GONE);
                                portrait_bottom_container.setVisibility(View.VISIBLE);
                            }else {
                                bottom_container.setVisibility(View.VISIBLE);
                                btn_mute.setVisibility(View.INVISIBLE);
                                portrait_bottom_container.setVisibility(View.GONE);
                            }
                        }else {
                            bottom_container.setVisibility(View.VISIBLE);
                            btn_mute.setVisibility(View.INVISIBLE);
                            portrait_bottom_container.setVisibility(View.GONE);
                        }
                    } else {
                        bottom_container.setVisibility(View.GONE);
                        if (showMuteButton && !controller.isFullScreen())
                            btn_mute.setVisibility(View.VISIBLE);
                        portrait_bottom_container.setVisibility(GONE);
                        bottomProgress.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With the thin bar off, only the landscape container is hidden here;
                    // portrait_bottom_container keeps whatever visibility it had.
                    bottom_container.setVisibility(View.GONE);
                    if (showMuteButton && !controller.isFullScreen())
                        btn_mute.setVisibility(View.VISIBLE);
                }
                setVisibility(VISIBLE);
                Log.e("video","==========开始刷新进度==========");
                // 开始刷新进度
                controller.startProgress();
                break;
            // State 4 only clears the selected state of both play buttons. Visibility and progress
            // are left as they were.
            case 4:
                playButton.setSelected(false);
                portrait_playButton.setSelected(false);
                break;
            case 6:
            case 7:
                // States 6 and 7 take the play button's selected state from controller.isPlaying() instead
                // of forcing it.
                playButton.setSelected(controller.isPlaying());
                portrait_playButton.setSelected(controller.isPlaying());
                break;
            default:
                break;
        }
    }

    /**
     * Mode 10 clears the fullscreen selection and mode 11 sets it. The layout is redone below only
     * when controller.hasCutout() is true and an activity is found.
     */
    @Override
    public void onPlayerStateChanged(int playMode) {
        // Both modes update the landscape and the portrait fullscreen buttons so the two stay in
        // step.
        switch (playMode) {
            // 退出全屏
            case 10:
                fullscreenButton.setSelected(false);
                portrait_fullscreenButton.setSelected(false);
                // After leaving fullscreen, the mute button returns only when it was enabled and
                // controller.isFullScreen() now reports false.
                if (showMuteButton && !controller.isFullScreen())
                    btn_mute.setVisibility(View.VISIBLE);
                break;
            // 全屏
            case 11:
                fullscreenButton.setSelected(true);
                portrait_fullscreenButton.setSelected(true);
                // Entering fullscreen always hides the mute button, whatever showMuteButton holds.
                btn_mute.setVisibility(View.INVISIBLE);
                break;
        }
        // The cutout layout runs after every mode, including modes other than 10 and 11.
        Activity activity = com.dueeeke.videoplayer.util.PlayerUtils.scanForActivity(getContext());
        if (null != activity && controller.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = controller.getCutoutHeight();
            // In portrait orientation, padding is reset to 0 on the landscape bar. This clears any
            // cutout padding left from an earlier landscape pass.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                if (isPortraitVideo() && controller.isFullScreen()) {
                    bottom_container.setVisibility(View.GONE);
                    portrait_bottom_container.setVisibility(View.VISIBLE);
                } else {
                    bottom_container.setVisibility(View.VISIBLE);
                    btn_mute.setVisibility(View.INVISIBLE);
                    portrait_bottom_container.setVisibility(View.GONE);
                    bottom_container.setPadding(0, 0, 0, 0);
                    bottomProgress.setPadding(0, 0, 0, 0);
                }
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                portrait_bottom_container.setVisibility(View.GONE);
                bottom_container.setVisibility(View.VISIBLE);
                btn_mute.setVisibility(View.INVISIBLE);
                bottom_container.setPadding(cutoutHeight, 0, 0, 0);
                bottomProgress.setPadding(cutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                portrait_bottom_container.setVisibility(View.GONE);
                bottom_container.setVisibility(View.VISIBLE);
                btn_mute.setVisibility(View.INVISIBLE);
                bottom_container.setPadding(0, 0, cutoutHeight, 0);
                bottomProgress.setPadding(0, 0, cutoutHeight, 0);
            }
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        if (mSeeking) return;
        if (isPortraitVideo() && controller.isFullScreen()){
            if (portrait_seekBar != null) {
                // When duration is 0 or less, the bar is disabled and its primary progress is left
                // unchanged. Only the buffer marker below is still updated.
                if (duration > 0) {
                    portrait_seekBar.setEnabled(true);
                    // Position is scaled to the bar's range in double arithmetic. For example,
                    // position 30000 of duration 120000 on a bar with max 1000 gives 0.25 × 1000 =
                    // 250.
                    int pos = (int) (1.0 * position / duration * portrait_seekBar.getMax());
                    portrait_seekBar.setProgress(pos);
                    bottomProgress.setProgress(pos);
                } else {
                    portrait_seekBar.setEnabled(false);
                }
                int percent = controller.getBufferedPercentage();
                if (percent >= 95) { //缓冲达到95%及以上时按已全部缓冲显示
                    portrait_seekBar.setSecondaryProgress(portrait_seekBar.getMax());
                    bottomProgress.setSecondaryProgress(bottomProgress.getMax());
                } else {
                    // Below 95 percent, the buffer marker is the percentage times 10. For example,
                    // 40 percent gives a secondary progress of 400.
                    portrait_seekBar.setSecondaryProgress(percent * 10);
                    bottomProgress.setSecondaryProgress(percent * 10);
                }
            }
        }else {
            if (seekBar != null) {
                if (duration > 0) {
                    seekBar.setEnabled(true);
                    // Same scaling as the portrait branch, using the landscape bar's maximum.
                    int pos = (int) (1.0 * position / duration * seekBar.getMax());
                    seekBar.setProgress(pos);
                    bottomProgress.setProgress(pos);
                } else {
                    seekBar.setEnabled(false);
                }
                int percent = controller.getBufferedPercentage();
                if (percent >= 95) { //缓冲达到95%及以上时按已全部缓冲显示
                    seekBar.setSecondaryProgress(seekBar.getMax());
                    bottomProgress.setSecondaryProgress(bottomProgress.getMax());
                } else {
                    seekBar.setSecondaryProgress(percent * 10);
                    bottomProgress.setSecondaryProgress(percent * 10);
                }
            }
        }
        // Total time is written with a leading slash so it reads as the second half of a
        // current/total pair next to the current-time label.
        if (totalTime != null)
            totalTime.setText("/" + com.dueeeke.videoplayer.util.PlayerUtils.stringForTime(duration));
        if (portrait_totalTime != null)
            portrait_totalTime.setText("/" + com.dueeeke.videoplayer.util.PlayerUtils.stringForTime(duration));
        if (currTime != null)
            currTime.setText(com.dueeeke.videoplayer.util.PlayerUtils.stringForTime(position));
        if (portrait_currTime != null)
            portrait_currTime.setText(com.dueeeke.videoplayer.util.PlayerUtils.stringForTime(position));
        // Played share as a whole percentage, truncated. For example, position 30000 of duration
        // 120000 gives 25. It is sent only when a listener is set.
        int progress = (int) (position * 1F/duration * 100);
        if (onProgressListener != null){
            onProgressListener.onProgress(progress);
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the controls as if they faded out, and unlocking shows them again. Both
        // pass a null animation, so no animation is started on the containers.
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onClick(View v) {
        // Landscape and portrait twins share each branch, so either bar triggers the same action.
        int i = v.getId();
        if (i == R.id.fullscreen || i == R.id.portrait_fullscreen) {
            toggleFullScreen();
        } else if (i == R.id.iv_play || i == R.id.portrait_iv_play) {
            controller.togglePlay();
        } else if (i == R.id.cl_guide_root) {
            // The overlay is hidden before play is toggled. Nothing in this class shows it again.
            cl_guide_root.setVisibility(GONE);
            controller.togglePlay();
        } else if (i == R.id.btn_speed || i == R.id.portrait_btn_speed) {
            // While the speed button's text still equals the literal compared below, the menu
            // opens with speed 0, which highlights the normal option. Otherwise the controller's
            // current speed picks the highlight.
            float speed = controller.getSpeed();
            if (TextUtils.equals(speed_button.getText(), "倍速")){
                setSpeedViewStatus(0);
            }else {
                setSpeedViewStatus(speed);
            }
        } else if (i == R.id.btn_speed_two) {
            // Each speed option sets the player speed, closes the menu, and writes the same label
            // to both speed buttons so they stay in step.
            controller.setSpeed(2.0f);
            ll_speed.setVisibility(GONE);
            speed_button.setText(getContext().getString(R.string.str_player_speed_2));
            portrait_speed_button.setText(getContext().getString(R.string.str_player_speed_2));
        } else if (i == R.id.btn_speed_one_half) {
            controller.setSpeed(1.5f);
            ll_speed.setVisibility(GONE);
            speed_button.setText(getContext().getString(R.string.str_player_speed_1_5));
            portrait_speed_button.setText(getContext().getString(R.string.str_player_speed_1_5));
        } else if (i == R.id.btn_speed_one_two_five) {
            controller.setSpeed(1.25f);
            ll_speed.setVisibility(GONE);
            speed_button.setText(getContext().getString(R.string.str_player_speed_1_25));
            portrait_speed_button.setText(getContext().getString(R.string.str_player_speed_1_25));
        } else if (i == R.id.btn_speed_normal) {
            controller.setSpeed(1.0f);
            ll_speed.setVisibility(GONE);
            speed_button.setText(getContext().getString(R.string.str_player_speed_1));
            portrait_speed_button.setText(getContext().getString(R.string.str_player_speed_1));
        } else if (i == R.id.btn_speed_zero_seven_five) {
            controller.setSpeed(0.75f);
            ll_speed.setVisibility(GONE);
            speed_button.setText(getContext().getString(R.string.str_player_speed_0_75));
            portrait_speed_button.setText(getContext().getString(R.string.str_player_speed_0_75));
        }else if (i == R.id.btn_mute) {
            // Flips the player's mute state. The icon mapping (open when muted, close when not)
            // matches the one used on play state 3.
            if (controller.isMute()){
                controller.setMute(false);
                btn_mute.setImageResource(R.drawable.drawable_video_mute_close);
            }else {
                controller.setMute(true);
                btn_mute.setImageResource(R.drawable.drawable_video_mute_open);
            }
        }
    }

    /**
     * Opens the menu and colours the matching option with the main colour. The float comparisons
     * are exact, so only 2, 1.5, 1.25, 1 (or 0) and 0.75 highlight anything. A speed such as 1.1
     * leaves every option in the plain colour.
     */
    private void setSpeedViewStatus(float speed){
        ll_speed.setVisibility(VISIBLE);
        speedTwoButton.setTextColor(ContextCompat.getColor(getContext(), speed == 2.0f ? R.color.colorMain : R.color.color_fefdff));
        speedOneHalfButton.setTextColor(ContextCompat.getColor(getContext(), speed == 1.5f ? R.color.colorMain : R.color.color_fefdff));
        speedOneTwoFiveButton.setTextColor(ContextCompat.getColor(getContext(), speed == 1.25f ? R.color.colorMain : R.color.color_fefdff));
        speedNormalButton.setTextColor(ContextCompat.getColor(getContext(), speed == 1.0f || speed == 0.0f ? R.color.colorMain : R.color.color_fefdff));
        speedZeroSevenFiveButton.setTextColor(ContextCompat.getColor(getContext(), speed == 0.75f ? R.color.colorMain : R.color.color_fefdff));
    }

    /**
     * Passes whatever scanForActivity returns, even null, straight to the controller.
     */
    private void toggleFullScreen() {
        Activity activity = com.dueeeke.videoplayer.util.PlayerUtils.scanForActivity(getContext());
        controller.toggleFullScreen(activity);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Updates from the player are paused until the touch ends, where controller.startProgress() and
        // controller.startFadeOut() undo controller.stopProgress() and controller.stopFadeOut().
        mSeeking = true;
        // 取消更新进度
        controller.stopProgress();
        controller.stopFadeOut();
    }

    /**
     * Seeks only when canTouchBar allows it. The target is duration × progress ÷ max in long
     * arithmetic, so the product does not overflow int. For example, duration 120000, progress 500
     * and max 1000 give 60000. The parameter seekBar hides the field, so this.seekBar is used for
     * the landscape maximum.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (canTouchBar) {
            long duration = controller.getDuration();
            long newPosition;
            if (isPortraitVideo() && controller.isFullScreen()){
                newPosition = (duration * seekBar.getProgress()) / portrait_seekBar.getMax();
            }else {
                newPosition = (duration * seekBar.getProgress()) / this.seekBar.getMax();
            }
            // The long result is narrowed to int because seekTo takes an int.
            controller.seekTo((int) newPosition);
        }else {
            ToastUtils.showToast(getContext(), "请学完再操作");
        }
        // The flag is cleared and the timers restarted on both paths. After a refused seek, the
        // next setProgress call moves the thumb back to the real position.
        mSeeking = false;
        // 开始更新进度
        controller.startProgress();
        controller.startFadeOut();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user preview the time. Calls to setProgress from setProgress(duration, position)
        // are ignored.
        if (!fromUser) {
            return;
        }

        // The dragged position is previewed with the same formula as the seek on release, but only
        // the time labels change; the player is not sought until the touch ends.
        long duration = controller.getDuration();
        long newPosition;
        if (isPortraitVideo() && controller.isFullScreen()){
            newPosition = (duration * progress) / portrait_seekBar.getMax();
        }else {
            newPosition = (duration * progress) / this.seekBar.getMax();
        }
        if (currTime != null)
            currTime.setText(com.dueeeke.videoplayer.util.PlayerUtils.stringForTime((int) newPosition));
        if (portrait_currTime != null)
            portrait_currTime.setText(com.dueeeke.videoplayer.util.PlayerUtils.stringForTime((int) newPosition));
    }

    /**
     * Enables or disables seeking on release. Dragging and the time preview still work either way.
     */
    public void setCanTouchBar(boolean canTouchBar) {
        this.canTouchBar = canTouchBar;
    }

    /**
     * Keeps one listener; a later call replaces it, and null stops the callbacks.
     */
    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    /**
     * 判断是否是竖屏视频
     */
    private boolean isPortraitVideo(){
        // The second element must be greater than the first. For example, 720 and 1280 give true,
        // while 1920 and 1080 or two equal sides give false. A null controller or size array also
        // gives false, which is why calls made during construction take the landscape path.
        boolean isPortraitVideo = false;
        int[] videoSize = controller != null ? controller.getVideoSize() : null;
        if (null != videoSize && videoSize.length > 0){
            int mVideoWidth = videoSize[0];
            isPortraitVideo = videoSize[1] > mVideoWidth;
        }
        return isPortraitVideo;
    }

    /**
     * Only stores the flag; the current button visibility is not changed. It takes effect on the
     * next play state 3, leave-fullscreen mode or hiding of the controls.
     */
    public void setIsShowBtnMute(boolean isShow){
        showMuteButton = isShow;
    }

    @Override
    public View getView() {
        return this;
    }
}
