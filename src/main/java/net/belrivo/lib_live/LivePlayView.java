/*
 * Hosts either one live stream or one recorded playback inside a FrameLayout, together with a
 * danmu overlay, a synced VHOPS document, share, speed and definition panels, and touch gestures
 * for seeking, brightness and volume. setPlayerParams binds the cover and title, prepares the
 * danmu view for live rooms and enters the room. The enter callback then runs startLive or
 * startPlayback, which build the player, join the document and, for live, register the room
 * message listener. Timers and the tap detector do not update views themselves; they post to the
 * MessageDispatcher made in the constructor, whose callback does that work. Call
 * setDanmuUpdateRate before setPlayerParams, and note that release() ends everything and blocks
 * any later room entry.
 */
package net.belrivo.lib_live;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.zenlenix.utils.DimensionUtils;
import com.zenlenix.utils.GlideUtils;
import com.zenlenix.utils.ToastUtils;
import com.vhall.business.VhallCallback;
import com.vhall.business.VhallSDK;
import com.vhall.business.data.RequestCallback;
import com.vhall.business.data.UserInfo;
import com.vhall.business.data.source.UserInfoRepository;
import com.vhall.business.data.source.local.UserInfoLocalDataSource;
import com.vhall.business.data.source.remote.UserInfoRemoteDataSource;
import com.vhall.lss.play.VHLivePlayer;
import com.vhall.ops.VHOPS;
import com.vhall.player.Constants;
import com.vhall.player.VHPlayerListener;
import com.vhall.player.stream.play.impl.VHVideoPlayerView;
import com.vhall.player.vod.VodPlayerView;
import com.vhall.vod.VHVodPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.ui.widget.DanmakuView;

import net.belrivo.lib_live.callback.VssCallbackAdapter;
import net.belrivo.lib_live.chat.ChatMessage;
import net.belrivo.lib_live.player.LiveType;
import net.belrivo.lib_live.player.OrientationHelper;
import net.belrivo.lib_live.player.MessageDispatcher;
import net.belrivo.lib_live.player.PlayerParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vhall.com.vss.CallBack;
import vhall.com.vss.data.MessageData;
import vhall.com.vss.data.ResponseRoomInfo;
import vhall.com.vss.data.ResponseUserStatus;
import vhall.com.vss.data.VssMessageAnnouncementData;
import vhall.com.vss.data.VssMessageChatData;
import vhall.com.vss.data.VssMessageSignData;
import vhall.com.vss.module.room.VssRoomManger;
import vhall.com.vss.module.room.callback.IVssMessageLister;

/**
 * 直播 / 回放播放视图：播放器、弹幕、文档、手势控制。
 */
public class LivePlayView extends FrameLayout implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {

    // ---- 自动隐藏控制栏 ----
    protected static Timer hideTimer;
    /**
     * Task behind the auto-hide timer. It is kept so that cancelHideTimer() can cancel it together
     * with the static hideTimer before each restart.
     */
    protected HideControlsTask hideTask;

    /**
     * Window, in milliseconds, during which handleTap() keeps counting taps before it decides
     * between a single tap and a double tap.
     */
    private static int tapDelay = 400;

    // ---- 布局控件 ----
    RelativeLayout playerContainer;
    DanmakuView danmuView;
    ImageView imgLiveCover;
    ImageView imgCoverShadow;
    TextView btnReplay;
    TextView btnPixelRate;
    TextView txtFullScreenTitle;
    ConstraintLayout topController;
    ImageView btnPlayPause;
    TextView txtDuration;
    TextView txtCurrent;
    SeekBar playProgress;
    Group groupPlaybackSmallBottom;
    TextView txtOnlineNum;
    CheckBox btnDanmuSwitchSmall;
    Group groupLivingSmallBottom;
    CheckBox btnDanmuSwitchFull;
    TextView btnSendDanmu;
    Group groupLivingFullBottom;
    ConstraintLayout bottomController;
    CheckBox btnScreenLock;
    TextView txtFullScreenOnlineNum;
    ImageView btnBack;
    ImageView btnShare;
    ImageView btnFullScreen;
    SeekBar playProgressFull;
    TextView txtCurrentFull;
    TextView txtDurationFull;
    Group groupPlaybackFullBottom;

    // ---- error views ----
    ConstraintLayout errorViewSmall;
    ImageView imgErrorSmall;
    TextView txtErrorMsgSmallNoBtn;
    Group groupErrorBtnSmall;
    TextView txtErrorMsgSmall;
    TextView btnErrorSmall;
    ConstraintLayout errorViewFull;
    ImageView imgErrorFull;
    TextView txtErrorMsgFullNoBtn;
    Group groupErrorBtnFull;
    TextView txtErrorMsgFull;
    TextView btnErrorFull;

    ImageView btnPixelClose;

    // ---- 手势状态：亮度、音量、回放 seek ----
    protected float touchStartX;
    protected float touchStartY;
    /**
     * Set once a full-screen vertical drag that began on the right half has been classified. While
     * it is true, each move rewrites the music stream volume.
     */
    protected boolean adjustingVolume;
    /**
     * Set once a full-screen vertical drag that began on the left half has been classified. While
     * it is true, each move rewrites the window brightness.
     */
    protected boolean adjustingBrightness;
    /**
     * Music stream volume read when the volume drag was classified. Each move adds its change to
     * this starting value, not to the previous move's result, so the volume follows the total drag
     * distance.
     */
    protected int startVolume;
    /**
     * Brightness on a 0..255 scale, captured when the brightness drag was classified. It comes
     * from the window when the window has its own value, and from the system setting otherwise.
     */
    protected float startBrightness;
    protected Dialog volumeDialog;
    protected TextView volumeText;
    protected ImageView volumeImage;
    protected Dialog brightnessDialog;
    protected TextView brightnessText;

    // ---- 倍速弹窗 ----
    private View speedView;
    private TextView btnSpeedZeroSevenFive, btnSpeedNormal, btnSpeedOneTwoFive,
            btnSpeedOneHalf, btnSpeedTwo;

    // ---- 清晰度弹窗 ----
    private View pixelView;
    private TextView btnDefinitionUhd, btnDefinitionHd, btnDefinitionSd;
    private TextView btnPlayRouteAudio;

    // ---- 音频模式 ----
    private View audioSmallScreenView;
    private View audioBg;
    private ImageView imgAudioBg;
    private TextView btnPlayVideoSmall;
    private View guideView;

    // ---- 状态与工具 ----
    private LivePlayerListener playerListener;
    /**
     * True while the user may not send danmu. The send-danmu button reads it, and startLive() and
     * the ban and unban room messages change it.
     */
    private boolean banned;
    private VHLivePlayer livePlayer;
    /**
     * Current screen mode, as last set by setFullScreen(). Most show, hide and layout decisions in
     * this class branch on it.
     */
    private boolean fullScreen;
    private PlayerParams playerParams;
    /**
     * Set true only by the player's START state and set false by onPause(). onResume() and
     * seekTo() act only while it is false.
     */
    private boolean playing;
    private VHVodPlayer vodPlayer;
    private boolean screenLocked;
    private boolean danmuEnabled = true;
    /**
     * Speed chosen in the speed panel. It is 0 until the first choice, so updateSpeedText() shows
     * the generic label and showSpeedRateDialog() leaves every speed button enabled.
     */
    private float playSpeed = 0.0F;
    /**
     * Definition key last sent to the live player's setDPI(). showPixelRateDialog() disables the
     * button that matches it and treats any value other than "same" or "480p" as the lowest
     * choice.
     */
    private String pixelDefinition = "720p";
    /**
     * Handed to setDanmakuMargin() inside initDanmaku(), which reads it once. It only takes effect
     * if set before setPlayerParams().
     */
    private int danmuUpdateRate;
    private master.flame.danmaku.danmaku.parser.BaseDanmakuParser danmakuParser;
    private master.flame.danmaku.danmaku.model.android.DanmakuContext danmakuContext;
    private VHOPS document;
    /**
     * Index in danmuList of the next stored danmu. addDanmu() also uses it to push each danmu
     * later on the overlay clock by index times 500.
     */
    private int danmuIndex = 0;
    /**
     * Set once the live room ends. From then on toggleControls() returns early, and
     * updateLivingControls() keeps the small bottom bar and the full-screen button hidden.
     */
    private boolean liveOver = false;
    /**
     * Stored together with errorMessage so that setFullScreen() can redraw the error view for the
     * new mode. reload() and onPlayStarted() clear it.
     */
    private boolean errorShowing = false;
    private String errorMessage;
    private String roomId;
    private String accessToken;
    private AudioManager audioManager;
    /**
     * Display size, read once in init(). The gesture math uses screenHeight as the length of a
     * full drag, and uses both values to split the screen into a left and right half.
     */
    private int screenHeight;
    private int screenWidth;
    /**
     * Set by release(). enterRoom() and both of its callbacks check it, so a late room response
     * cannot start a player on a view that has been released.
     */
    private boolean leftRoom = false;
    private boolean keyboardShowing = false;
    /**
     * Set by a kick-out message. From then on MessageListener ignores every further room message.
     */
    private boolean kickedOut = false;

    // ---- 分享面板 ----
    private ConstraintLayout shareView;
    private TextView btnWechat;
    private TextView btnMoments;
    private TextView btnQq;
    private TextView btnWeibo;
    private Group shareGroup;
    private TextView shareTips;
    /**
     * Share flags come from setShareOptions(). showSharePanel() shows a target only when its flag
     * is set, and shows the tips text instead when no flag is set.
     */
    private boolean wechatShareEnabled = false;
    private boolean qqShareEnabled = false;
    private boolean weiboShareEnabled = false;

    /**
     * VOD render view created together with the playback player. fixTextureViewSize() forces its
     * texture view to fill the container while that view has no measured size.
     */
    private VodPlayerView vodPlayerView;
    /**
     * Starts true and is replaced in setPlayerParams(). The panels and error views read it to
     * choose a layout, and it is passed back to the host as the second argument of
     * onFullScreenChange().
     */
    private boolean portrait = true;
    private TextView smallScreenSpeedBtn, fullScreenSpeedBtn;
    /**
     * Stored danmu supplied by setDanmuData2View(). They are replayed one at a time through what-3
     * messages.
     */
    private ArrayList<ChatMessage> danmuList;
    /**
     * Posts a what-1 tick every second during playback. startProgressTimer() cancels the previous
     * timer before creating a new one, so each view runs at most one.
     */
    private Timer progressTimer;
    private final int msgProgress = 1;
    private final int msgHideControls = 2;
    private final int msgDanmu = 3;
    private final int msgSpare = 4;
    private final int msgPlaybackProgress = 5;
    /**
     * Queue that brings timer ticks, stored-danmu steps, auto-hide and seek polls back to the
     * callback set in the constructor. release() sets it to null.
     */
    private MessageDispatcher messageDispatcher;

    /**
     * Hint dialogs for full-screen drags. Each is created on first use and then reused for later
     * drags.
     */
    private Dialog seekDialog;
    private TextView seekCurrentText;
    private TextView seekDurationText;
    private ImageView seekImage;
    /**
     * Timer for the 300 ms position poll that starts on every touch release. startSeekSync() and
     * cancelSeekSync() replace and cancel it.
     */
    private Timer seekSyncTimer;
    private ProgressTask seekSyncTask;
    /**
     * True between touch down and touch up on the player. updatePlaybackProgress() leaves both
     * seek bars alone while it is set, but still updates the labels.
     */
    private boolean touching;
    /**
     * Set when a full-screen drag is classified as horizontal on a VOD player that is past IDLE.
     * The touch release then seeks to seekTargetPos.
     */
    private boolean horizontalSeeking;
    /**
     * seekStartPos is the VOD position when the horizontal drag began. seekTargetPos is the
     * clamped target, recomputed on every move.
     */
    private long seekStartPos;
    private long seekTargetPos;
    /**
     * Progress chosen on a seek bar, or -1 when none is pending. While it is set, poll updates
     * skip the bars until the reported position reaches it, so the bar is not pulled back to the
     * old position.
     */
    private int seekTarget = -1;

    /**
     * Touch downs seen in the current handleTap() window. It is reset to 0 when the delayed check
     * runs.
     */
    private int tapCount = 0;
    /**
     * Set true by a double tap and false by a single tap. While it is true, togglePlay() skips its
     * whole live branch, whichever caller invoked it.
     */
    private boolean tapPlayToggled = false;

    /**
     * The code-only constructors chain to the three-argument one, which does all of the setup.
     */
    public LivePlayView(Context context) {
        this(context, null);
    }

    public LivePlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates the message queue first, then inflates and wires the layout. The tap detector used
     * by onTouch() needs the queue.
     */
    public LivePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        messageDispatcher = new MessageDispatcher(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // The what values are: 1 for the one-second playback tick, 2 for the auto-hide
                // task, 3 for the next stored danmu, and 5 for a seek poll whose obj is the
                // position as a Long. Any other value is ignored.
                int what = message.what;
                if (what != 1) {
                    if (what != 2) {
                        if (what != 3) {
                            if (what == 5) {
                                Long obj = (Long) message.obj;
                                LivePlayView.this.updatePlaybackProgress(obj.longValue());
                            }
                        } else {
                            // One step of the stored-danmu chain. It shows this item only if it
                            // has text, then advances danmuIndex and schedules the next item. A
                            // null or empty item is therefore skipped without breaking the chain.
                            ChatMessage obj = (ChatMessage) message.obj;
                            if (obj != null) {
                                String text = obj.getText();
                                obj.getReplyName();
                                obj.getRoleName();
                                if (!TextUtils.isEmpty(text)) {
                                    LivePlayView.this.addDanmu(text, obj.isMine());
                                }
                            }
                            LivePlayView.this.danmuIndex++;
                            LivePlayView.this.sendNextDanmu();
                        }
                    } else {
                        LivePlayView.this.hideControls();
                    }
                } else if (LivePlayView.this.vodPlayer != null && LivePlayView.this.vodPlayer.isPlaying()) {
                    long position = LivePlayView.this.vodPlayer.getPosition();
                    SeekBar playProgress = LivePlayView.this.playProgress;
                    // Positions are cast to int for the SeekBar. Its max is the duration set in
                    // updatePlaybackControls(), so progress and position share the same units.
                    int progress = (int) position;
                    playProgress.setProgress(progress);
                    LivePlayView.this.playProgressFull.setProgress(progress);
                    LivePlayView.this.txtCurrent.setText(OrientationHelper.formatDuration(position));
                    LivePlayView.this.txtCurrentFull.setText(OrientationHelper.formatDuration(position));
                    if (LivePlayView.this.document != null) {
                        LivePlayView.this.document.setTime(position);
                    }
                }
                return false;
            }
        });
        init(context);
    }

    /**
     * Inflates the layout into this view and caches every child. It sends all clicks to onClick()
     * and only touches on the player container to onTouch().
     */
    private void init(Context context) {
        Log.e("LivePlayView", "=============\u521d\u59cb\u5316==============");
        View view = LayoutInflater.from(context).inflate(R.layout.layout_player_view, this);
        playerContainer = view.findViewById(R.id.player_container);
        danmuView = view.findViewById(R.id.living_danmu_view);
        imgLiveCover = view.findViewById(R.id.img_live_cover);
        imgCoverShadow = view.findViewById(R.id.img_cover_shadow);
        btnReplay = view.findViewById(R.id.btn_replay);
        btnPixelRate = view.findViewById(R.id.btn_pixel_rate);
        txtFullScreenTitle = view.findViewById(R.id.txt_full_screen_title);
        topController = view.findViewById(R.id.top_controller);
        btnPlayPause = view.findViewById(R.id.btn_play_pause);
        txtDuration = view.findViewById(R.id.txt_duration);
        txtCurrent = view.findViewById(R.id.txt_current);
        playProgress = view.findViewById(R.id.play_progress);
        groupPlaybackSmallBottom = view.findViewById(R.id.group_playback_small_screen_bottom);
        txtOnlineNum = view.findViewById(R.id.txt_online_num);
        btnDanmuSwitchSmall = view.findViewById(R.id.btn_danmu_switch_small_screen);
        groupLivingSmallBottom = view.findViewById(R.id.group_living_small_screen_bottom);
        btnDanmuSwitchFull = view.findViewById(R.id.btn_danmu_switch_full_screen);
        btnSendDanmu = view.findViewById(R.id.btn_send_danmu);
        groupLivingFullBottom = view.findViewById(R.id.group_living_full_screen_bottom);
        bottomController = view.findViewById(R.id.bottom_controller);
        btnScreenLock = view.findViewById(R.id.btn_screen_lock);
        txtFullScreenOnlineNum = view.findViewById(R.id.txt_full_screen_online_num);
        btnBack = view.findViewById(R.id.btn_back);
        btnShare = view.findViewById(R.id.btn_share);
        btnFullScreen = view.findViewById(R.id.btn_full_screen);
        playProgressFull = view.findViewById(R.id.play_progress_full_screen);
        txtCurrentFull = view.findViewById(R.id.txt_current_full_screen);
        txtDurationFull = view.findViewById(R.id.txt_duration_full_screen);
        groupPlaybackFullBottom = view.findViewById(R.id.group_playback_full_screen_bottom);
        smallScreenSpeedBtn = view.findViewById(R.id.btn_small_screen_speed);
        fullScreenSpeedBtn = view.findViewById(R.id.btn_full_screen_speed);
        errorViewSmall = view.findViewById(R.id.error_view_small_screen);
        imgErrorSmall = view.findViewById(R.id.img_error_small_screen);
        txtErrorMsgSmallNoBtn = view.findViewById(R.id.txt_error_msg_no_btn_small_screen);
        groupErrorBtnSmall = view.findViewById(R.id.group_error_btn_small_screen);
        txtErrorMsgSmall = view.findViewById(R.id.txt_error_msg_small_screen);
        btnErrorSmall = view.findViewById(R.id.btn_error_small_screen);
        errorViewFull = view.findViewById(R.id.error_view_full_screen);
        imgErrorFull = view.findViewById(R.id.img_error_full_screen);
        txtErrorMsgFullNoBtn = view.findViewById(R.id.txt_error_msg_no_btn_full_screen);
        groupErrorBtnFull = view.findViewById(R.id.group_full_screen_error_view_btn);
        txtErrorMsgFull = view.findViewById(R.id.txt_error_msg_full_screen);
        btnErrorFull = view.findViewById(R.id.btn_error_full_screen);
        speedView = view.findViewById(R.id.ll_speed_view);
        btnSpeedZeroSevenFive = view.findViewById(R.id.btn_speed_zero_seven_five);
        btnSpeedNormal = view.findViewById(R.id.btn_speed_normal);
        btnSpeedOneTwoFive = view.findViewById(R.id.btn_speed_one_two_five);
        btnSpeedOneHalf = view.findViewById(R.id.btn_speed_one_half);
        btnSpeedTwo = view.findViewById(R.id.btn_speed_two);
        btnPixelClose = view.findViewById(R.id.btn_pixel_close);
        pixelView = view.findViewById(R.id.play_pixel_view);
        btnDefinitionUhd = view.findViewById(R.id.btn_definition_uhd);
        btnDefinitionHd = view.findViewById(R.id.btn_definition_hd);
        btnDefinitionSd = view.findViewById(R.id.btn_definition_sd);
        btnPlayRouteAudio = view.findViewById(R.id.btn_play_route_audio);
        audioSmallScreenView = view.findViewById(R.id.play_audio_small_screen_view);
        audioBg = view.findViewById(R.id.play_audio_bg);
        imgAudioBg = view.findViewById(R.id.img_play_audio_bg);
        btnPlayVideoSmall = view.findViewById(R.id.btn_play_video_small_screen);
        guideView = view.findViewById(R.id.cl_guide_root);
        shareView = view.findViewById(R.id.share_view);
        btnWechat = view.findViewById(R.id.btn_wechat);
        btnMoments = view.findViewById(R.id.btn_moments);
        btnQq = view.findViewById(R.id.btn_qq);
        btnWeibo = view.findViewById(R.id.btn_wei_bo);
        shareGroup = view.findViewById(R.id.group_share);
        shareTips = view.findViewById(R.id.tv_share_tips);
        btnScreenLock.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnPixelRate.setOnClickListener(this);
        btnPlayPause.setOnClickListener(this);
        btnFullScreen.setOnClickListener(this);
        btnDanmuSwitchFull.setOnClickListener(this);
        btnDanmuSwitchSmall.setOnClickListener(this);
        btnSendDanmu.setOnClickListener(this);
        btnReplay.setOnClickListener(this);
        btnErrorSmall.setOnClickListener(this);
        btnErrorFull.setOnClickListener(this);
        btnSpeedZeroSevenFive.setOnClickListener(this);
        btnSpeedNormal.setOnClickListener(this);
        btnSpeedOneTwoFive.setOnClickListener(this);
        btnSpeedOneHalf.setOnClickListener(this);
        btnSpeedTwo.setOnClickListener(this);
        btnPixelClose.setOnClickListener(this);
        btnDefinitionUhd.setOnClickListener(this);
        btnDefinitionHd.setOnClickListener(this);
        btnDefinitionSd.setOnClickListener(this);
        btnPlayRouteAudio.setOnClickListener(this);
        audioSmallScreenView.setOnClickListener(this);
        audioBg.setOnClickListener(this);
        imgAudioBg.setOnClickListener(this);
        btnPlayVideoSmall.setOnClickListener(this);
        guideView.setOnClickListener(this);
        btnWechat.setOnClickListener(this);
        btnQq.setOnClickListener(this);
        btnMoments.setOnClickListener(this);
        btnWeibo.setOnClickListener(this);
        smallScreenSpeedBtn.setOnClickListener(this);
        fullScreenSpeedBtn.setOnClickListener(this);
        playerContainer.setOnTouchListener(this);
        // Read once, in the orientation current at creation. Later rotation does not update these
        // values, so the gesture sizes keep them.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Dispatches every click by view id. While the definition panel is visible, it swallows all
     * clicks except the panel's own buttons. Most panel choices re-enable the danmu switches and
     * screen lock that opening the definition panel disabled.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The audio background toggles the controls before the panel check below. It therefore
        // works even while the definition panel is open, although the check then returns.
        if (id == R.id.img_play_audio_bg) {
            toggleControls();
        }
        // 清晰度弹窗显示时，只响应弹窗内的按钮
        View pixelView = this.pixelView;
        // Visibility 0 is VISIBLE, 4 is INVISIBLE and 8 is GONE throughout this class.
        if (pixelView != null && pixelView.getVisibility() == 0 && id != R.id.btn_pixel_close && id != R.id.btn_definition_uhd
                && id != R.id.btn_definition_hd && id != R.id.btn_definition_sd && id != R.id.btn_play_route_audio) {
            return;
        }
        // Back first closes the speed panel. In small screen it leaves the screen. In full screen
        // it hides an open keyboard if there is one, and otherwise asks the host to leave full
        // screen.
        if (id == R.id.btn_back) {
            View speedView = this.speedView;
            if (speedView != null && speedView.getVisibility() == 0) {
                this.speedView.setVisibility(8);
            }
            LivePlayerListener playerListener = this.playerListener;
            if (playerListener != null) {
                if (!fullScreen) {
                    playerListener.onBackClick();
                } else if (keyboardShowing) {
                    playerListener.hideKeyboard();
                } else {
                    playerListener.onFullScreenChange(false, portrait);
                }
            }
        } else if (id == R.id.btn_share) {
            View speedView = this.speedView;
            if (speedView != null && speedView.getVisibility() == 0) {
                this.speedView.setVisibility(8);
            }
            LivePlayerListener playerListener = this.playerListener;
            if (playerListener != null) {
                if (keyboardShowing) {
                    playerListener.hideKeyboard();
                } else if (fullScreen) {
                    showSharePanel();
                } else {
                    playerListener.onShareClick();
                }
            }
        } else if (id == R.id.btn_pixel_rate) {
            PlayerParams playerParams = this.playerParams;
            if (playerParams != null) {
                if (playerParams.liveType == LiveType.TYPE_LIVING) {
                    if (keyboardShowing) {
                        this.playerListener.hideKeyboard();
                    } else {
                        showPixelRateDialog();
                    }
                }
                CheckBox btnDanmuSwitchFull = this.btnDanmuSwitchFull;
                if (btnDanmuSwitchFull != null) {
                    btnDanmuSwitchFull.setEnabled(false);
                }
                CheckBox btnDanmuSwitchSmall = this.btnDanmuSwitchSmall;
                if (btnDanmuSwitchSmall != null) {
                    btnDanmuSwitchSmall.setEnabled(false);
                }
                CheckBox btnScreenLock = this.btnScreenLock;
                if (btnScreenLock != null) {
                    btnScreenLock.setEnabled(false);
                }
            }
        } else if (id == R.id.btn_play_pause) {
            View speedView = this.speedView;
            if (speedView != null && speedView.getVisibility() == 0) {
                this.speedView.setVisibility(8);
            }
            togglePlay();
        } else if (id == R.id.btn_full_screen) {
            View speedView = this.speedView;
            if (speedView != null && speedView.getVisibility() == 0) {
                this.speedView.setVisibility(8);
            }
            LivePlayerListener playerListener = this.playerListener;
            if (playerListener != null) {
                if (keyboardShowing) {
                    playerListener.hideKeyboard();
                } else {
                    playerListener.onFullScreenChange(!fullScreen, portrait);
                }
            }
        } else if (id != R.id.btn_danmu_switch_small_screen && id != R.id.btn_danmu_switch_full_screen) {
            if (id == R.id.btn_send_danmu) {
                // Banned users get a toast instead of the send-danmu callback. banned is set in
                // startLive() and updated by the ban messages received later.
                if (banned) {
                    this.playerListener.showToast("\u60a8\u5df2\u88ab\u7981\u8a00");
                } else {
                    this.playerListener.onSendDanmuClick();
                }
            } else if (id == R.id.btn_screen_lock) {
                screenLocked = this.btnScreenLock.isChecked();
                updateLockState();
            } else if (id == R.id.btn_replay) {
                togglePlay();
            } else if (id != R.id.btn_error_small_screen && id != R.id.btn_error_full_screen) {
                // Each speed button stores the speed, relabels both speed buttons, applies the
                // speed to the VOD player if one exists, closes the panel and re-enables the
                // switches. Every speed except 1.0 also shows a tip.
                if (id == R.id.btn_speed_zero_seven_five) {
                    playSpeed = 0.75F;
                    smallScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed_half));
                    fullScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed_half));
                    VHVodPlayer vodPlayer = this.vodPlayer;
                    if (vodPlayer != null) {
                        vodPlayer.setSpeed(0.75F);
                    }
                    View speedView = this.speedView;
                    if (speedView != null) {
                        speedView.setVisibility(8);
                    }
                    showSpeedTips("0.75X");
                    CheckBox btnDanmuSwitchFull = this.btnDanmuSwitchFull;
                    if (btnDanmuSwitchFull != null) {
                        btnDanmuSwitchFull.setEnabled(true);
                    }
                    CheckBox btnDanmuSwitchSmall = this.btnDanmuSwitchSmall;
                    if (btnDanmuSwitchSmall != null) {
                        btnDanmuSwitchSmall.setEnabled(true);
                    }
                    CheckBox btnScreenLock = this.btnScreenLock;
                    if (btnScreenLock != null) {
                        btnScreenLock.setEnabled(true);
                    }
                } else if (id == R.id.btn_speed_normal) {
                    playSpeed = 1.0F;
                    smallScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed_normal));
                    fullScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed_normal));
                    VHVodPlayer vodPlayer = this.vodPlayer;
                    if (vodPlayer != null) {
                        vodPlayer.setSpeed(1.0F);
                    }
                    View speedView = this.speedView;
                    if (speedView != null) {
                        speedView.setVisibility(8);
                    }
                    CheckBox btnDanmuSwitchFull = this.btnDanmuSwitchFull;
                    if (btnDanmuSwitchFull != null) {
                        btnDanmuSwitchFull.setEnabled(true);
                    }
                    CheckBox btnDanmuSwitchSmall = this.btnDanmuSwitchSmall;
                    if (btnDanmuSwitchSmall != null) {
                        btnDanmuSwitchSmall.setEnabled(true);
                    }
                    CheckBox btnScreenLock = this.btnScreenLock;
                    if (btnScreenLock != null) {
                        btnScreenLock.setEnabled(true);
                    }
                } else if (id == R.id.btn_speed_one_two_five) {
                    playSpeed = 1.25F;
                    smallScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed_one_quarter));
                    fullScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed_one_quarter));
                    VHVodPlayer vodPlayer = this.vodPlayer;
                    if (vodPlayer != null) {
                        vodPlayer.setSpeed(1.25F);
                    }
                    View speedView = this.speedView;
                    if (speedView != null) {
                        speedView.setVisibility(8);
                    }
                    showSpeedTips("1.25X");
                    CheckBox btnDanmuSwitchFull = this.btnDanmuSwitchFull;
                    if (btnDanmuSwitchFull != null) {
                        btnDanmuSwitchFull.setEnabled(true);
                    }
                    CheckBox btnDanmuSwitchSmall = this.btnDanmuSwitchSmall;
                    if (btnDanmuSwitchSmall != null) {
                        btnDanmuSwitchSmall.setEnabled(true);
                    }
                    CheckBox btnScreenLock = this.btnScreenLock;
                    if (btnScreenLock != null) {
                        btnScreenLock.setEnabled(true);
                    }
                } else if (id == R.id.btn_speed_one_half) {
                    playSpeed = 1.5F;
                    smallScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed_one_half));
                    fullScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed_one_half));
                    VHVodPlayer vodPlayer = this.vodPlayer;
                    if (vodPlayer != null) {
                        vodPlayer.setSpeed(1.5F);
                    }
                    View speedView = this.speedView;
                    if (speedView != null) {
                        speedView.setVisibility(8);
                    }
                    showSpeedTips("1.5X");
                    CheckBox btnDanmuSwitchFull = this.btnDanmuSwitchFull;
                    if (btnDanmuSwitchFull != null) {
                        btnDanmuSwitchFull.setEnabled(true);
                    }
                    CheckBox btnDanmuSwitchSmall = this.btnDanmuSwitchSmall;
                    if (btnDanmuSwitchSmall != null) {
                        btnDanmuSwitchSmall.setEnabled(true);
                    }
                    CheckBox btnScreenLock = this.btnScreenLock;
                    if (btnScreenLock != null) {
                        btnScreenLock.setEnabled(true);
                    }
                } else if (id == R.id.btn_speed_two) {
                    playSpeed = 2.0F;
                    smallScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed_two));
                    fullScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed_two));
                    VHVodPlayer vodPlayer = this.vodPlayer;
                    if (vodPlayer != null) {
                        vodPlayer.setSpeed(2.0F);
                    }
                    View speedView = this.speedView;
                    if (speedView != null) {
                        speedView.setVisibility(8);
                    }
                    showSpeedTips("2.0X");
                    CheckBox btnDanmuSwitchFull = this.btnDanmuSwitchFull;
                    if (btnDanmuSwitchFull != null) {
                        btnDanmuSwitchFull.setEnabled(true);
                    }
                    CheckBox btnDanmuSwitchSmall = this.btnDanmuSwitchSmall;
                    if (btnDanmuSwitchSmall != null) {
                        btnDanmuSwitchSmall.setEnabled(true);
                    }
                    CheckBox btnScreenLock = this.btnScreenLock;
                    if (btnScreenLock != null) {
                        btnScreenLock.setEnabled(true);
                    }
                } else if (id == R.id.btn_pixel_close) {
                    View pixelPanel = this.pixelView;
                    if (pixelPanel != null) {
                        pixelPanel.setVisibility(8);
                    }
                    CheckBox btnDanmuSwitchFull = this.btnDanmuSwitchFull;
                    if (btnDanmuSwitchFull != null) {
                        btnDanmuSwitchFull.setEnabled(true);
                    }
                    CheckBox btnDanmuSwitchSmall = this.btnDanmuSwitchSmall;
                    if (btnDanmuSwitchSmall != null) {
                        btnDanmuSwitchSmall.setEnabled(true);
                    }
                    CheckBox btnScreenLock = this.btnScreenLock;
                    if (btnScreenLock != null) {
                        btnScreenLock.setEnabled(true);
                    }
                } else if (id == R.id.btn_definition_uhd) {
                    switchDefinition("same");
                } else if (id == R.id.btn_definition_hd) {
                    switchDefinition("480p");
                } else if (id == R.id.btn_definition_sd) {
                    switchDefinition("360p");
                } else if (id != R.id.btn_play_route_audio && id != R.id.play_audio_bg) {
                    // Leaving audio mode hides the audio views and restores the definition label
                    // from pixelDefinition. No definition is sent to the player here.
                    if (id == R.id.btn_play_video_small_screen) {
                        View audioSmallScreenView = this.audioSmallScreenView;
                        if (audioSmallScreenView != null && audioSmallScreenView.getVisibility() == 0) {
                            this.audioSmallScreenView.setVisibility(8);
                            audioBg.setVisibility(8);
                            setPixelView(pixelDefinition);
                        }
                        CheckBox btnDanmuSwitchFull = this.btnDanmuSwitchFull;
                        if (btnDanmuSwitchFull != null) {
                            btnDanmuSwitchFull.setEnabled(true);
                        }
                        CheckBox btnDanmuSwitchSmall = this.btnDanmuSwitchSmall;
                        if (btnDanmuSwitchSmall != null) {
                            btnDanmuSwitchSmall.setEnabled(true);
                        }
                        CheckBox btnScreenLock = this.btnScreenLock;
                        if (btnScreenLock != null) {
                            btnScreenLock.setEnabled(true);
                        }
                    } else if (id == R.id.play_audio_small_screen_view) {
                        if (fullScreen) {
                            if (screenLocked) {
                                this.btnScreenLock.setVisibility(0);
                            } else {
                                CheckBox btnDanmuSwitchFull = this.btnDanmuSwitchFull;
                                if (btnDanmuSwitchFull != null && btnDanmuSwitchFull.getVisibility() == 8) {
                                    this.btnDanmuSwitchFull.setVisibility(0);
                                }
                                TextView btnSendDanmu = this.btnSendDanmu;
                                if (btnSendDanmu != null && btnSendDanmu.getVisibility() == 8 && danmuEnabled) {
                                    this.btnSendDanmu.setVisibility(0);
                                }
                                TextView txtFullScreenOnlineNum = this.txtFullScreenOnlineNum;
                                if (txtFullScreenOnlineNum != null && txtFullScreenOnlineNum.getVisibility() == 8) {
                                    this.txtFullScreenOnlineNum.setVisibility(0);
                                }
                            }
                        } else {
                            Group groupLivingSmallBottom = this.groupLivingSmallBottom;
                            if (groupLivingSmallBottom != null && groupLivingSmallBottom.getVisibility() == 8) {
                                this.groupLivingSmallBottom.setVisibility(0);
                            }
                        }
                        startHideTimer();
                    } else if (id == R.id.cl_guide_root) {
                        View guideView = this.guideView;
                        if (guideView != null && guideView.getVisibility() == 0) {
                            this.guideView.setVisibility(8);
                            togglePlay();
                        }
                    } else if (id == R.id.btn_wechat) {
                        LivePlayerListener playerListener = this.playerListener;
                        if (playerListener != null) {
                            playerListener.onShareWechat();
                        }
                        ConstraintLayout shareView = this.shareView;
                        if (shareView != null) {
                            shareView.setVisibility(8);
                        }
                    } else if (id == R.id.btn_moments) {
                        LivePlayerListener playerListener = this.playerListener;
                        if (playerListener != null) {
                            playerListener.onShareMoments();
                        }
                        ConstraintLayout shareView = this.shareView;
                        if (shareView != null) {
                            shareView.setVisibility(8);
                        }
                    } else if (id == R.id.btn_qq) {
                        LivePlayerListener playerListener = this.playerListener;
                        if (playerListener != null) {
                            playerListener.onShareQq();
                        }
                        ConstraintLayout shareView = this.shareView;
                        if (shareView != null) {
                            shareView.setVisibility(8);
                        }
                    } else if (id == R.id.btn_wei_bo) {
                        LivePlayerListener playerListener = this.playerListener;
                        if (playerListener != null) {
                            playerListener.onShareWeibo();
                        }
                        ConstraintLayout shareView = this.shareView;
                        if (shareView != null) {
                            shareView.setVisibility(8);
                        }
                    } else if (id == R.id.btn_full_screen_speed || id == R.id.btn_small_screen_speed) {
                        showSpeedRateDialog();
                    }
                } else {
                    // 切换为纯音频模式
                    View audioSmallScreenView = this.audioSmallScreenView;
                    // Only views and labels change here; the player receives no call.
                    // showPixelRateDialog() later sees the visible audio view, enables all three
                    // definitions and disables the audio route.
                    if (audioSmallScreenView != null) {
                        audioSmallScreenView.setVisibility(0);
                        audioBg.setVisibility(0);
                        if (portrait) {
                            imgAudioBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            imgAudioBg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    }
                    View pixelPanel = this.pixelView;
                    if (pixelPanel != null) {
                        pixelPanel.setVisibility(8);
                    }
                    TextView btnPixelRate = this.btnPixelRate;
                    if (btnPixelRate != null) {
                        btnPixelRate.setText("\u97f3\u9891");
                    }
                    CheckBox btnDanmuSwitchFull = this.btnDanmuSwitchFull;
                    if (btnDanmuSwitchFull != null) {
                        btnDanmuSwitchFull.setEnabled(true);
                    }
                    CheckBox btnDanmuSwitchSmall = this.btnDanmuSwitchSmall;
                    if (btnDanmuSwitchSmall != null) {
                        btnDanmuSwitchSmall.setEnabled(true);
                    }
                    CheckBox btnScreenLock = this.btnScreenLock;
                    if (btnScreenLock != null) {
                        btnScreenLock.setEnabled(true);
                    }
                }
            } else {
                // The error buttons of both modes retry through reload().
                reload();
            }
        } else {
            // The switch of the current mode decides the new state. updateDanmuSwitch() then
            // copies that value to both switches.
            if (fullScreen) {
                danmuEnabled = this.btnDanmuSwitchFull.isChecked();
            } else {
                danmuEnabled = this.btnDanmuSwitchSmall.isChecked();
            }
            updateDanmuSwitch();
        }
    }

    /**
     * Opens the share panel only if it is currently GONE, pads it by orientation and shows the
     * targets that setShareOptions() enabled.
     */
    private void showSharePanel() {
        ConstraintLayout shareView = this.shareView;
        if (shareView != null && shareView.getVisibility() == 8) {
            this.shareView.setVisibility(0);
            if (portrait) {
                // Portrait pads 40 dp on every side. Landscape keeps 40 dp at top and bottom but
                // uses only 6 dp on the left and right.
                this.shareView.setPadding((int) DimensionUtils.dp2px(40.0F), (int) DimensionUtils.dp2px(40.0F),
                        (int) DimensionUtils.dp2px(40.0F), (int) DimensionUtils.dp2px(40.0F));
            } else {
                this.shareView.setPadding((int) DimensionUtils.dp2px(6.0F), (int) DimensionUtils.dp2px(40.0F),
                        (int) DimensionUtils.dp2px(6.0F), (int) DimensionUtils.dp2px(40.0F));
            }
            // With no target enabled, the targets become INVISIBLE, which keeps their space, and
            // the tips text shows. Otherwise each disabled target is GONE and takes no space.
            // shareGroup follows the first flag only.
            if (!wechatShareEnabled && !qqShareEnabled && !weiboShareEnabled) {
                shareGroup.setVisibility(4);
                btnQq.setVisibility(4);
                btnWeibo.setVisibility(4);
                shareTips.setVisibility(0);
            } else {
                shareTips.setVisibility(4);
                if (wechatShareEnabled) {
                    shareGroup.setVisibility(0);
                } else {
                    shareGroup.setVisibility(8);
                }
                if (qqShareEnabled) {
                    btnQq.setVisibility(0);
                } else {
                    btnQq.setVisibility(8);
                }
                if (weiboShareEnabled) {
                    btnWeibo.setVisibility(0);
                } else {
                    btnWeibo.setVisibility(8);
                }
            }
        }
    }

    /**
     * Shows the chosen speed as a toast. Full screen formats it into a sentence from a string
     * resource; small screen shows only the speed text at a vertical offset.
     */
    private void showSpeedTips(String speed) {
        if (!TextUtils.isEmpty(speed)) {
            if (fullScreen) {
                ToastUtils.showToast(getContext(), String.format(getContext().getString(R.string.str_speed_tips), speed));
            } else {
                // Half the height of a 16:9 area as wide as the screen, using integer division.
                // For example, a width of 1080 gives 1080 * 9 / 16 = 607, and 607 / 2 = 303.
                int yOffset = screenWidth * 9 / 16 / 2;
                ToastUtils.showToastAt(getContext(), speed, 48, yOffset);
            }
        }
    }

    /**
     * Sends text to the room through VssRoomManger. Success is only logged, and this method adds
     * nothing to the overlay itself.
     */
    public void sendDanmu(String text) {
        VssRoomManger.getInstance().sendMsg(text, "", new CallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResult((ResponseRoomInfo) o);
            }

            public void handleResult(ResponseRoomInfo info) {
                Log.e("LivePlayView", "==========\u53d1\u9001\u5f39\u5e55\u6210\u529f===============");
            }

            @Override
            public void onError(int code, String msg) {
                Log.e("LivePlayView",
                        "==========\u53d1\u9001\u5f39\u5e55\u5931\u8d25=============== eventCode = " + code + "; msg = "
                        + msg);
                // Only error code -1 produces a toast, and only when a listener exists. Every
                // other failure is only logged.
                if (LivePlayView.this.playerListener != null && code == -1) {
                    LivePlayView.this.playerListener.showToast("\u7f51\u7edc\u65ad\u5f00\u94fe\u63a5\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
                }
            }
        });
    }

    /**
     * Posts a comment through UserInfoRepository after a local banned-word check. On success it
     * builds a ChatMessage from the locally stored user and hands it to the host. It does nothing
     * when no params are set.
     */
    public void sendComment(String content) {
        if (playerParams != null) {
            UserInfoRepository repository = UserInfoRepository.getInstance(UserInfoRemoteDataSource.getInstance(),
                    UserInfoLocalDataSource.getInstance());
            RequestCallback callback = new RequestCallback() {
                @Override
                public void onSuccess() {
                    // The message is built only if a listener exists and a local user record is
                    // found. Its time is the current time in yyyy-MM-dd HH:mm:ss format.
                    if (LivePlayView.this.playerListener != null) {
                        UserInfo userInfoFromLocal = repository.getUserInfoFromLocal(LivePlayView.this.getContext());
                        if (userInfoFromLocal != null) {
                            ChatMessage message = new ChatMessage();
                            message.setNickname(userInfoFromLocal.nick_name);
                            message.setTime(OrientationHelper.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));
                            message.setAvatar(userInfoFromLocal.avatar);
                            message.setText(content);
                            LivePlayView.this.playerListener.onCommentSent(message);
                        }
                    }
                }

                @Override
                public void onError(int code, String reason) {
                    Log.e("LivePlayView",
                            "==========\u53d1\u5e03\u8bc4\u8bba\u9519\u8bef\u56de\u8c03===========errorCode = " + code
                            + "; reason = " + reason);
                    if (LivePlayView.this.playerListener != null) {
                        // Code 20002 shows a fixed text instead of the server reason. Every other
                        // code shows the reason as given.
                        String tips = code == 20002
                                ? "\u7f51\u7edc\u65ad\u5f00\u94fe\u63a5\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e"
                                : reason;
                        LivePlayView.this.playerListener.showToast(tips);
                    }
                }
            };
            // 含有禁用关键字的消息不发送
            if (playerParams.bannedWords != null) {
                for (int i = 0; i < playerParams.bannedWords.size(); i++) {
                    if (content.contains(playerParams.bannedWords.get(i))) {
                        VhallCallback.ErrorCallback(callback, 20020,
                                "\u6d88\u606f\u4e2d\u542b\u6709\u7981\u7528\u5173\u952e\u5b57");
                        return;
                    }
                }
            }
            // Reads VhallSDK.user directly, so a user must be logged in by the time a comment is
            // sent.
            repository.sendComment(playerParams.webinarId, content, VhallSDK.user.user_id, callback);
        }
    }

    /**
     * Sizes and opens the definition panel for the current mode. It then disables the button for
     * the current choice, so only a different definition can be picked.
     */
    private void showPixelRateDialog() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) pixelView.getLayoutParams();
        // Full-screen portrait makes the panel 300 dp wide and vertically centred. Full-screen
        // landscape makes it 300 dp high and pins it to the top. Small screen spans the screen
        // width, or in landscape takes the height of a 16:9 area of that width (1080 px gives
        // 607).
        if (fullScreen) {
            if (portrait) {
                layoutParams.width = (int) DimensionUtils.dp2px(300.0F);
                layoutParams.verticalBias = 0.5F;
            } else {
                layoutParams.height = (int) DimensionUtils.dp2px(300.0F);
                layoutParams.verticalBias = 0.0F;
            }
        } else if (portrait) {
            layoutParams.width = DimensionUtils.getScreenWidth(getContext());
        } else {
            layoutParams.height = DimensionUtils.getScreenWidth(getContext()) * 9 / 16;
        }
        // The close button exists only in small screen. In full screen, a tap on the player closes
        // the panel through toggleControls().
        btnPixelClose.setVisibility(fullScreen ? 8 : 0);
        pixelView.setVisibility(0);
        // In audio mode all three definitions are offered and the audio route is disabled,
        // whatever value pixelDefinition holds.
        View audioSmallScreenView = this.audioSmallScreenView;
        if (audioSmallScreenView != null && audioSmallScreenView.getVisibility() == 0) {
            btnDefinitionUhd.setEnabled(true);
            btnDefinitionHd.setEnabled(true);
            btnDefinitionSd.setEnabled(true);
            btnPlayRouteAudio.setEnabled(false);
        } else if (TextUtils.equals(pixelDefinition, "same")) {
            btnDefinitionUhd.setEnabled(false);
            btnDefinitionHd.setEnabled(true);
            btnDefinitionSd.setEnabled(true);
            btnPlayRouteAudio.setEnabled(true);
        } else if (TextUtils.equals(pixelDefinition, "480p")) {
            btnDefinitionUhd.setEnabled(true);
            btnDefinitionHd.setEnabled(false);
            btnDefinitionSd.setEnabled(true);
            btnPlayRouteAudio.setEnabled(true);
        } else {
            btnDefinitionSd.setEnabled(false);
            btnDefinitionUhd.setEnabled(true);
            btnDefinitionHd.setEnabled(true);
            btnPlayRouteAudio.setEnabled(true);
        }
    }

    /**
     * Sends the key to the live player and records it. This happens only in a live room, with a
     * player present and a non-empty key. In every case the method closes the panel, re-enables
     * the switches and leaves audio mode. The label is not changed here; it follows the player's
     * -260 event through setPixelView().
     */
    private void switchDefinition(String definition) {
        PlayerParams playerParams = this.playerParams;
        if (playerParams != null && playerParams.liveType == LiveType.TYPE_LIVING && !TextUtils.isEmpty(definition)) {
            VHLivePlayer livePlayer = this.livePlayer;
            if (livePlayer != null) {
                livePlayer.setDPI(definition);
                this.pixelDefinition = definition;
            }
        }
        View pixelView = this.pixelView;
        if (pixelView != null) {
            pixelView.setVisibility(8);
        }
        CheckBox btnDanmuSwitchFull = this.btnDanmuSwitchFull;
        if (btnDanmuSwitchFull != null) {
            btnDanmuSwitchFull.setEnabled(true);
        }
        CheckBox btnDanmuSwitchSmall = this.btnDanmuSwitchSmall;
        if (btnDanmuSwitchSmall != null) {
            btnDanmuSwitchSmall.setEnabled(true);
        }
        CheckBox btnScreenLock = this.btnScreenLock;
        if (btnScreenLock != null) {
            btnScreenLock.setEnabled(true);
        }
        View audioSmallScreenView = this.audioSmallScreenView;
        if (audioSmallScreenView != null && audioSmallScreenView.getVisibility() == 0) {
            this.audioSmallScreenView.setVisibility(8);
            audioBg.setVisibility(8);
        }
    }

    /**
     * Places the speed panel so that its right edge lines up with the right edge of the current
     * mode's speed button, then disables the button for the current speed.
     */
    private void showSpeedRateDialog() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) speedView.getLayoutParams();
        if (fullScreen) {
            int right = fullScreenSpeedBtn.getRight();
            int controllerRight = bottomController.getRight();
            if (portrait) {
                // Full-screen portrait measures the margin from the bottom controller's right
                // edge; every other case measures from the screen width. For example, a width of
                // 1080 and a button right edge of 1000 give a right margin of 80.
                layoutParams.rightMargin = controllerRight - right;
            } else {
                layoutParams.rightMargin = DimensionUtils.getScreenWidth(getContext()) - right;
            }
        } else {
            int right = smallScreenSpeedBtn.getRight();
            layoutParams.rightMargin = DimensionUtils.getScreenWidth(getContext()) - right;
        }
        speedView.setVisibility(0);
        // Compares exactly against the five float literals stored by onClick(). The initial 0
        // matches none of them, so every button stays enabled.
        float playSpeed = this.playSpeed;
        if (playSpeed == 0.75F) {
            btnSpeedZeroSevenFive.setEnabled(false);
            btnSpeedNormal.setEnabled(true);
            btnSpeedOneTwoFive.setEnabled(true);
            btnSpeedOneHalf.setEnabled(true);
            btnSpeedTwo.setEnabled(true);
        } else if (playSpeed == 1.0F) {
            btnSpeedZeroSevenFive.setEnabled(true);
            btnSpeedNormal.setEnabled(false);
            btnSpeedOneTwoFive.setEnabled(true);
            btnSpeedOneHalf.setEnabled(true);
            btnSpeedTwo.setEnabled(true);
        } else if (playSpeed == 1.25F) {
            btnSpeedZeroSevenFive.setEnabled(true);
            btnSpeedNormal.setEnabled(true);
            btnSpeedOneTwoFive.setEnabled(false);
            btnSpeedOneHalf.setEnabled(true);
            btnSpeedTwo.setEnabled(true);
        } else if (playSpeed == 1.5F) {
            btnSpeedZeroSevenFive.setEnabled(true);
            btnSpeedNormal.setEnabled(true);
            btnSpeedOneTwoFive.setEnabled(true);
            btnSpeedOneHalf.setEnabled(false);
            btnSpeedTwo.setEnabled(true);
        } else if (playSpeed == 2.0F) {
            btnSpeedZeroSevenFive.setEnabled(true);
            btnSpeedNormal.setEnabled(true);
            btnSpeedOneTwoFive.setEnabled(true);
            btnSpeedOneHalf.setEnabled(true);
            btnSpeedTwo.setEnabled(false);
        }
    }

    /**
     * Clears the remembered error, hides both error views, lets the host retry and then calls
     * togglePlay(). In playback that resumes a stopped player or replays an ended one; in live it
     * starts or resumes the stream.
     */
    private void reload() {
        errorShowing = false;
        errorMessage = "";
        errorViewSmall.setVisibility(8);
        errorViewFull.setVisibility(8);
        LivePlayerListener playerListener = this.playerListener;
        if (playerListener != null) {
            playerListener.onErrorRetry();
        }
        togglePlay();
    }

    /**
     * Applies screenLocked to the controls. Playback hides the full bottom group, play button and
     * full-screen button when locked or while the replay button shows, and always hides the small
     * bottom group and the speed panel. Live hides the danmu switch, send and definition buttons
     * when locked. Back and share follow the lock for any type, and the title hides only when
     * locked in full screen.
     */
    private void updateLockState() {
        PlayerParams playerParams = this.playerParams;
        if (playerParams != null) {
            if (playerParams.liveType == LiveType.TYPE_PLAYBACK) {
                groupPlaybackFullBottom.setVisibility(screenLocked || btnReplay.getVisibility() == 0 ? 8 : 0);
                groupPlaybackSmallBottom.setVisibility(8);
                speedView.setVisibility(8);
                this.btnPlayPause.setVisibility(screenLocked || btnReplay.getVisibility() == 0 ? 8 : 0);
                btnFullScreen.setVisibility(screenLocked || btnReplay.getVisibility() == 0 ? 8 : 0);
            } else if (this.playerParams.liveType == LiveType.TYPE_LIVING) {
                groupLivingSmallBottom.setVisibility(8);
                if (screenLocked) {
                    CheckBox btnDanmuSwitchFull = this.btnDanmuSwitchFull;
                    if (btnDanmuSwitchFull != null) {
                        btnDanmuSwitchFull.setVisibility(8);
                    }
                    TextView btnSendDanmu = this.btnSendDanmu;
                    if (btnSendDanmu != null) {
                        btnSendDanmu.setVisibility(8);
                    }
                    TextView btnPixelRate = this.btnPixelRate;
                    if (btnPixelRate != null) {
                        btnPixelRate.setVisibility(8);
                    }
                } else {
                    CheckBox btnDanmuSwitchFull = this.btnDanmuSwitchFull;
                    if (btnDanmuSwitchFull != null) {
                        btnDanmuSwitchFull.setVisibility(0);
                    }
                    TextView btnSendDanmu = this.btnSendDanmu;
                    if (btnSendDanmu != null) {
                        // Unlocking shows the send button only while danmu is on.
                        btnSendDanmu.setVisibility(danmuEnabled ? 0 : 8);
                    }
                    TextView btnPixelRate = this.btnPixelRate;
                    if (btnPixelRate != null) {
                        btnPixelRate.setVisibility(0);
                    }
                }
                // The online count and the full-screen button hide exactly while locked.
                txtFullScreenOnlineNum.setVisibility(screenLocked ? 8 : 0);
                btnFullScreen.setVisibility(screenLocked ? 8 : 0);
            }
        }
        ImageView btnBack = this.btnBack;
        if (btnBack != null) {
            btnBack.setVisibility(screenLocked ? 8 : 0);
        }
        TextView txtFullScreenTitle = this.txtFullScreenTitle;
        if (txtFullScreenTitle != null) {
            txtFullScreenTitle.setVisibility(fullScreen && screenLocked ? 8 : 0);
        }
        ImageView btnShare = this.btnShare;
        if (btnShare != null) {
            btnShare.setVisibility(screenLocked ? 8 : 0);
        }
    }

    /**
     * Applies only to live rooms. Once the overlay is prepared, both switches are synced to
     * danmuEnabled. Turning danmu off also drops the queued what-3 step and hides and clears the
     * overlay, which stops the stored-danmu chain; turning danmu back on does not restart it. The
     * send button changes only in unlocked full screen.
     */
    private void updateDanmuSwitch() {
        PlayerParams playerParams = this.playerParams;
        if (playerParams != null && playerParams.liveType == LiveType.TYPE_LIVING) {
            DanmakuView danmuView = this.danmuView;
            if (danmuView != null && danmuView.isPrepared()) {
                btnDanmuSwitchSmall.setChecked(danmuEnabled);
                btnDanmuSwitchFull.setChecked(danmuEnabled);
                if (danmuEnabled) {
                    this.danmuView.show();
                } else {
                    MessageDispatcher messageDispatcher = this.messageDispatcher;
                    if (messageDispatcher != null) {
                        messageDispatcher.removeMessages(3);
                    }
                    this.danmuView.hide();
                    this.danmuView.clear();
                }
            }
            TextView btnSendDanmu = this.btnSendDanmu;
            if (btnSendDanmu != null && fullScreen && !screenLocked) {
                btnSendDanmu.setVisibility(danmuEnabled ? 0 : 8);
            }
        }
    }

    /**
     * Entry point for the host. It stores the params, binds the cover and title (and prepares the
     * overlay for live rooms), then enters the room with the params' room id and token. Null
     * params are ignored.
     */
    public void setPlayerParams(PlayerParams params) {
        if (params != null) {
            this.playerParams = params;
            bindParams(params);
            LiveType liveType = params.liveType;
            // isLandscape is kept in portrait and handed on as onFullScreenChange's second argument.
            portrait = params.isLandscape;
            enterRoom(params.vssRoomId, params.vssToken, liveType);
        }
    }

    /**
     * Loads the cover through GlideUtils with a placeholder and sets the title. In live rooms it
     * also fills both online counters and prepares the overlay. It reads this.playerParams, which
     * setPlayerParams() assigns just before calling it.
     */
    private void bindParams(PlayerParams params) {
        GlideUtils.loadIfViewPresent(getContext(), R.drawable.icon_course_holder, params.coverUrl, imgLiveCover);
        txtFullScreenTitle.setText(params.title);
        PlayerParams playerParams = this.playerParams;
        if (playerParams != null && playerParams.liveType == LiveType.TYPE_LIVING) {
            txtFullScreenOnlineNum.setText(params.onlineNum);
            txtOnlineNum.setText(params.onlineNum);
            initDanmaku();
        }
    }

    /**
     * Builds the danmaku context and a parser that returns an empty collection, so the overlay
     * starts with no items and every item later comes from addDanmu().
     */
    private void initDanmaku() {
        // Line limits and overlap rules are keyed by danmu type: type 1 gets at most 4 lines, and
        // overlap is prevented for types 1 and 5. The context built next also turns off duplicate
        // merging, uses scroll speed factor 2.2 and text scale 1.2, and takes danmuUpdateRate as
        // the margin between items.
        HashMap<Integer, Integer> maxLines = new HashMap<>();
        Boolean enabled = true;
        Integer key = 1;
        maxLines.put(key, 4);
        HashMap<Integer, Boolean> overlapping = new HashMap<>();
        overlapping.put(key, enabled);
        overlapping.put(5, enabled);
        (danmakuContext = master.flame.danmaku.danmaku.model.android.DanmakuContext.create()).setDanmakuStyle(2, new float[]{3.0F}).setDuplicateMergingEnabled(false).setScrollSpeedFactor(2.2F).setScaleTextSize(1.2F).setCacheStuffer(new SpannedCacheStuffer(), null).setMaximumLines(maxLines)
                .preventOverlapping(overlapping).setDanmakuMargin(danmuUpdateRate);
        danmakuParser = new master.flame.danmaku.danmaku.parser.BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new master.flame.danmaku.danmaku.model.android.Danmakus();
            }
        };
        // start() runs in the prepared() callback. Until the view reports isPrepared(),
        // updateDanmuSwitch(), onResume() and onPause() leave the overlay alone.
        danmuView.setCallback(new master.flame.danmaku.controller.DrawHandler.Callback() {
            @Override
            public void prepared() {
                LivePlayView.this.danmuView.start();
            }

            @Override
            public void danmakuShown(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku) {}

            @Override
            public void updateTimer(master.flame.danmaku.danmaku.model.DanmakuTimer timer) {}

            @Override
            public void drawingFinished() {}
        });
        danmuView.prepare(danmakuParser, danmakuContext);
        danmuView.showFPS(false);
        danmuView.enableDanmakuDrawingCache(true);
    }

    /**
     * Creates a type-1 danmu, styles it and adds it at the current overlay time plus danmuIndex
     * times 500. For example, index 3 places it 1500 after now, while live chat sets the index to
     * 0 first so the item is placed at the current time.
     */
    private void addDanmu(String text, boolean mine) {
        Log.e("LivePlayView", "=============\u6dfb\u52a0\u5f39\u5e55================");
        // Needs danmakuContext and danmakuParser, which initDanmaku() creates, and initDanmaku()
        // runs only for live rooms.
        master.flame.danmaku.danmaku.model.BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmaku != null && danmuView != null) {
            // The cache stuffer on the shared context is swapped before each item:
            // DanmakuBorderDrawer for the user's own text and a plain SpannedCacheStuffer for
            // everyone else.
            if (mine) {
                danmakuContext.setCacheStuffer(new DanmakuBorderDrawer(getContext()), null);
            } else {
                danmakuContext.setCacheStuffer(new SpannedCacheStuffer(), null);
            }
            danmaku.text = text;
            danmaku.padding = 5;
            danmaku.priority = 0;
            danmaku.isLive = true;
            danmaku.setTime(danmuView.getCurrentTime() + danmuIndex * 500);
            // Text size scales with density: a density of 3.0 gives (3.0 - 0.6) * 18 = 43.2. A
            // colour of -1 is opaque white, and a shadow colour of 0 is fully transparent.
            danmaku.textSize = (danmakuParser.getDisplayer().getDensity() - 0.6F) * 18.0F;
            danmaku.textColor = -1;
            danmaku.textShadowColor = 0;
            danmuView.addDanmaku(danmaku);
        }
    }

    /**
     * Some paths use the listener without a null check, for example ban updates in startLive(),
     * the send button and showLiveOver(). Set it before setPlayerParams().
     */
    public void setPlayerListener(LivePlayerListener listener) {
        this.playerListener = listener;
    }

    /**
     * Enters the room only with a non-empty room id and token, and only before release(). On
     * success it starts the live or playback path by type and then tells the host. On failure it
     * shows the message as an error and reports a play error. Both callbacks do nothing if
     * release() ran in the meantime.
     */
    private void enterRoom(String roomId, String token, LiveType liveType) {
        Log.e("LivePlayView", "============\u5f00\u59cb\u8fdb\u5165\u623f\u95f4==============" + leftRoom);
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(token) && !leftRoom) {
            VssRoomManger.getInstance().enterRoom(token, roomId, new CallBack() {
                @Override
                public void onSuccess(Object o) {
                    handleResult((ResponseRoomInfo) o);
                }

                public void handleResult(ResponseRoomInfo info) {
                    Log.e("LivePlayView",
                            "============\u8fdb\u5165\u623f\u95f4\u6210\u529f==============" + LivePlayView.this.leftRoom);
                    if (LivePlayView.this.leftRoom) {
                        return;
                    }
                    // Any type other than live or playback enters the room without starting a
                    // player, but the host is still told of success.
                    if (liveType == LiveType.TYPE_LIVING) {
                        LivePlayView.this.startLive(info);
                    } else if (liveType == LiveType.TYPE_PLAYBACK) {
                        LivePlayView.this.startPlayback(info);
                    }
                    if (LivePlayView.this.playerListener != null) {
                        LivePlayView.this.playerListener.onEnterRoomSuccess(info);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    Log.e("LivePlayView",
                            "============\u8fdb\u5165\u623f\u95f4\u5931\u8d25==============" + LivePlayView.this.leftRoom);
                    if (LivePlayView.this.leftRoom) {
                        return;
                    }
                    LivePlayView.this.showError(msg);
                    if (LivePlayView.this.playerListener != null) {
                        LivePlayView.this.playerListener.onPlayError();
                    }
                }
            });
        }
    }

    /**
     * Sets up a live room after entry: ban state, not-started notices, the stored announcement,
     * the room message listeners, the document on the main looper, and finally the live player,
     * started with the room's own id and token.
     */
    private void startLive(ResponseRoomInfo info) {
        // Ban state is read only for a logged-in user whose status carries a non-empty is_banned.
        // banned is true when either the user or the whole room is banned, and the reason text
        // differs for a personal ban, a room-wide ban and neither.
        if (VhallSDK.isLogin()) {
            if (info == null) {
                return;
            }
            ResponseUserStatus userStatus = info.getUserStatus();
            if (userStatus != null && !TextUtils.isEmpty(userStatus.getIs_banned())) {
                banned = "1".equals(userStatus.getIs_banned()) || "1".equals(info.getAttributes().getAll_banned());
                if ("1".equals(userStatus.getIs_banned())) {
                    this.playerListener.onBannedChanged(banned, "\u88ab\u7981\u8a00");
                } else if ("1".equals(info.getAttributes().getAll_banned())) {
                    this.playerListener.onBannedChanged(banned, "\u5168\u5458\u7981\u8a00");
                } else {
                    this.playerListener.onBannedChanged(banned, "");
                }
            }
        }
        // Any status other than 1 shows a toast. Status 2 with a record id shows a different toast
        // and stops setup, but only when a listener exists. Every other case continues and starts
        // the player.
        if (info.getStatus() != 1) {
            if (info.getStatus() == 2 && !TextUtils.isEmpty(info.getRecord_id())) {
                LivePlayerListener playerListener = this.playerListener;
                if (playerListener != null) {
                    playerListener.showToast("\u5f53\u524d\u662f\u89c6\u9891\u56de\u653e\uff0c\u8fd8\u6ca1\u5f00\u59cb\u76f4\u64ad");
                    return;
                }
            }
            LivePlayerListener playerListener = this.playerListener;
            if (playerListener != null) {
                playerListener.showToast("\u8fd8\u6ca1\u5f00\u59cb\u76f4\u64ad");
            }
        }
        PlayerParams playerParams = this.playerParams;
        if (playerParams != null && !TextUtils.isEmpty(playerParams.notice)) {
            LivePlayerListener playerListener = this.playerListener;
            if (playerListener != null) {
                playerListener.onAnnouncement(this.playerParams.notice);
            }
        }
        // Every room message goes to MessageListener, and VssCallbackAdapter receives the other
        // room events.
        VssRoomManger.getInstance().setVssMessageLister(new MessageListener(), "service_all");
        VssRoomManger.getInstance().setVssCallBackLister(new VssCallbackAdapter());
        // The document is posted to the main looper rather than built inline. It takes the channel
        // id, room id and token from the room info.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LivePlayView view = LivePlayView.this;
                view.document = new VHOPS(view.getContext(), info.getChannel_id(), info.getRoom_id(), info.getPaas_access_token());
                LivePlayView.this.document.setListener(new DocumentEventListener());
                LivePlayView.this.document.join();
            }
        });
        LivePlayerListener playerListener = this.playerListener;
        if (playerListener != null) {
            playerListener.onRoomReady();
        }
        // Saved so togglePlay() and onResume() can restart a stopped live stream without
        // entering the room again.
        roomId = info.getRoom_id();
        accessToken = info.getPaas_access_token();
        TextView btnPixelRate = this.btnPixelRate;
        if (btnPixelRate != null) {
            btnPixelRate.setText("\u9ad8\u6e05");
        }
        // getVHLivePlayer() creates the player on first use and returns the same player on later
        // calls.
        getVHLivePlayer().start(info.getRoom_id(), info.getPaas_access_token());
    }

    /**
     * Lays out the live controls for the current mode, lock and liveOver state. Full screen shows
     * the lock button, shows the title, count and danmu switch when unlocked, and shows the send
     * button only with danmu on. Small screen hides the full-screen-only controls and shows its
     * bottom group unless the live has ended.
     */
    private void updateLivingControls() {
        ImageView btnBack = this.btnBack;
        boolean screenLocked = this.screenLocked;
        btnBack.setVisibility(screenLocked ? 8 : 0);
        btnScreenLock.setVisibility(fullScreen ? 0 : 8);
        txtFullScreenTitle.setVisibility(fullScreen && !this.screenLocked ? 0 : 8);
        txtFullScreenOnlineNum.setVisibility(fullScreen && !this.screenLocked ? 0 : 8);
        if (fullScreen) {
            CheckBox btnDanmuSwitchFull = this.btnDanmuSwitchFull;
            if (btnDanmuSwitchFull != null) {
                btnDanmuSwitchFull.setVisibility(this.screenLocked ? 8 : 0);
            }
            TextView btnSendDanmu = this.btnSendDanmu;
            if (btnSendDanmu != null && !this.screenLocked) {
                btnSendDanmu.setVisibility(danmuEnabled ? 0 : 8);
            }
            Group groupLivingSmallBottom = this.groupLivingSmallBottom;
            if (groupLivingSmallBottom != null) {
                groupLivingSmallBottom.setVisibility(8);
            }
        } else {
            CheckBox btnDanmuSwitchFull = this.btnDanmuSwitchFull;
            if (btnDanmuSwitchFull != null) {
                btnDanmuSwitchFull.setVisibility(8);
            }
            TextView btnSendDanmu = this.btnSendDanmu;
            if (btnSendDanmu != null) {
                btnSendDanmu.setVisibility(8);
            }
            Group groupLivingSmallBottom = this.groupLivingSmallBottom;
            if (groupLivingSmallBottom != null) {
                groupLivingSmallBottom.setVisibility(liveOver ? 8 : 0);
            }
        }
        // The full-screen button hides when locked or after the live ends.
        btnFullScreen.setVisibility(this.screenLocked || liveOver ? 8 : 0);
    }

    /**
     * Creates the live player once, with a VHVideoPlayerView added to the player container and the
     * shared state listener, starting at "480p". The AudioManager used by the volume gesture is
     * fetched again on every call.
     */
    private VHLivePlayer getVHLivePlayer() {
        if (livePlayer == null) {
            VHVideoPlayerView view = new VHVideoPlayerView(getContext());
            view.setDrawMode(1);
            playerContainer.addView(view);
            (livePlayer = new VHLivePlayer.Builder().videoPlayer(view).listener(new PlayerStateListener()).build()).setDPI("480p");
        }
        // "audio" is the value of Context.AUDIO_SERVICE.
        audioManager = (AudioManager) getContext().getApplicationContext().getSystemService("audio");
        return livePlayer;
    }

    /**
     * Sets up recorded playback. It hides the definition button, joins the document for the record
     * id, creates or reuses the VOD player, initialises it with the record id and token, and
     * starts the one-second tick. A null info leaves only the button hidden.
     */
    private void startPlayback(ResponseRoomInfo info) {
        TextView btnPixelRate = this.btnPixelRate;
        if (btnPixelRate != null) {
            btnPixelRate.setVisibility(8);
        }
        if (info != null) {
            LivePlayerListener playerListener = this.playerListener;
            if (playerListener != null && playerParams != null) {
                playerListener.onRoomReady();
            }
            (document = new VHOPS(getContext(), info.getRecord_id(), null)).setListener(new DocumentEventListener());
            document.join();
            // No start() call is made here. The VOD player starts from togglePlay(), which the
            // state listener calls on event -273.
            getVHPlaybackPlayer().init(info.getRecord_id(), info.getPaas_access_token());
            startProgressTimer();
        }
    }

    /**
     * Creates the VOD player and its full-size view once, with draw mode 1 and the shared state
     * listener. audioManager is refreshed on every call.
     */
    private VHVodPlayer getVHPlaybackPlayer() {
        if (vodPlayer == null) {
            vodPlayer = new VHVodPlayer(getContext());
            VodPlayerView view = vodPlayerView = new VodPlayerView(getContext());
            playerContainer.addView(view, new RelativeLayout.LayoutParams(-1, -1));
            vodPlayer.setDisplay(vodPlayerView);
            vodPlayer.setDrawMode(1);
            vodPlayer.setListener(new PlayerStateListener());
        }
        audioManager = (AudioManager) getContext().getApplicationContext().getSystemService("audio");
        return vodPlayer;
    }

    /**
     * Refreshes the playback UI on every START and every mode change: duration labels, seek bar
     * ranges, speed labels and control visibility. While the replay button shows, the play button,
     * full-screen button and small bottom group stay hidden. It also resets both current-time
     * labels to zero and restarts the one-second tick.
     */
    private void updatePlaybackControls() {
        VHVodPlayer vodPlayer = this.vodPlayer;
        if (vodPlayer != null) {
            String duration = OrientationHelper.formatDuration(vodPlayer.getDuration());
            txtDuration.setText(String.format(getContext().getString(R.string.str_duration), duration));
            txtDurationFull.setText(String.format(getContext().getString(R.string.str_duration), duration));
            // The raw duration becomes the max of both bars, cast to int, so bar progress and
            // getPosition() share the same units.
            playProgress.setMax((int) this.vodPlayer.getDuration());
            playProgressFull.setMax((int) this.vodPlayer.getDuration());
        }
        updateSpeedText();
        Log.e("LivePlayView", "==========mBtnBack.getVisibility()===========" + btnBack.getVisibility());
        btnBack.setVisibility(0);
        // The replay button stands for the end screen. While it is visible, play and full-screen
        // stay hidden.
        this.btnPlayPause.setVisibility(btnReplay.getVisibility() == 0 ? 8 : 0);
        btnFullScreen.setVisibility(btnReplay.getVisibility() == 0 ? 8 : 0);
        btnScreenLock.setVisibility(fullScreen ? 0 : 8);
        txtFullScreenTitle.setVisibility(fullScreen ? 0 : 8);
        groupPlaybackFullBottom.setVisibility(fullScreen ? 0 : 8);
        groupPlaybackSmallBottom.setVisibility(fullScreen || btnReplay.getVisibility() == 0 ? 8 : 0);
        txtCurrentFull.setText(OrientationHelper.formatDuration(0L));
        txtCurrent.setText(OrientationHelper.formatDuration(0L));
        // Seek-bar listeners are attached here, so in playback a drag on a bar does nothing before
        // the first START or mode change.
        playProgress.setOnSeekBarChangeListener(this);
        playProgressFull.setOnSeekBarChangeListener(this);
        startProgressTimer();
    }

    /**
     * Relabels both speed buttons from playSpeed. Any value other than the five speeds, including
     * the initial 0, shows the generic label.
     */
    private void updateSpeedText() {
        float playSpeed = this.playSpeed;
        if (playSpeed == 0.75F) {
            smallScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed_half));
            fullScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed_half));
        } else if (playSpeed == 1.0F) {
            smallScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed_normal));
            fullScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed_normal));
        } else if (playSpeed == 1.25F) {
            smallScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed_one_quarter));
            fullScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed_one_quarter));
        } else if (playSpeed == 1.5F) {
            smallScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed_one_half));
            fullScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed_one_half));
        } else if (playSpeed == 2.0F) {
            smallScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed_two));
            fullScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed_two));
        } else {
            smallScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed));
            fullScreenSpeedBtn.setText(getContext().getString(R.string.str_play_speed));
        }
    }

    /**
     * Called by the host after it changes mode. It records the mode, swaps the icon, and lays out
     * the live or playback controls; in live it also closes the share panel when leaving full
     * screen. A remembered error is redrawn for the new mode, and the auto-hide timer restarts.
     */
    public void setFullScreen(boolean fullScreen, boolean guideShown) {
        this.fullScreen = fullScreen;
        btnFullScreen.setImageResource(fullScreen ? R.drawable.drawable_small_screen_icon : R.drawable.drawable_full_screen_icon);
        PlayerParams playerParams = this.playerParams;
        if (playerParams != null && playerParams.liveType == LiveType.TYPE_LIVING) {
            updateLivingControls();
            if (!this.fullScreen) {
                ConstraintLayout shareView = this.shareView;
                if (shareView != null && shareView.getVisibility() == 0) {
                    this.shareView.setVisibility(8);
                }
            }
        } else {
            PlayerParams params = this.playerParams;
            if (params != null && params.liveType == LiveType.TYPE_PLAYBACK) {
                updatePlaybackControls();
                // The guide shows only when guideShown is false and the guide is currently GONE.
                // Showing it pauses the VOD player, and dismissing it in onClick() plays again
                // through togglePlay().
                if (!guideShown) {
                    View guideView = this.guideView;
                    if (guideView != null && guideView.getVisibility() == 8) {
                        this.guideView.setVisibility(0);
                        VHVodPlayer vodPlayer = this.vodPlayer;
                        if (vodPlayer != null) {
                            vodPlayer.pause();
                        }
                    }
                }
            }
        }
        if (errorShowing) {
            showError(errorMessage);
        }
        startHideTimer();
    }

    /**
     * Every progress change, whether from the user or from code, re-checks the texture view size.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fixTextureViewSize();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.e("LivePlayView", "===============onStartTrackingTouch==================");
    }

    /**
     * When a bar drag ends, seeks to the bar's value, first starting the player if it is not
     * playing, and moves the document to the same time. Setting seekTarget keeps poll updates from
     * pulling the bar back before the player arrives there.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.e("LivePlayView", "===============onStopTrackingTouch==================");
        int progress = seekBar.getProgress();
        VHVodPlayer vodPlayer = this.vodPlayer;
        if (vodPlayer != null) {
            if (!vodPlayer.isPlaying()) {
                this.vodPlayer.start();
            }
            seekTarget = seekBar.getProgress();
            VHVodPlayer player = this.vodPlayer;
            // The int progress widens to long. The document receives the same value as the player
            // so that the two stay aligned.
            long position = progress;
            player.seekto(position);
            if (document != null) {
                Log.e("LivePlayView", "========\u6b63\u5e38\u64ad\u653e seek \u64ad\u653e\u8fdb\u5ea6===========" + progress);
                document.seekTo(position);
            }
        }
    }

    // 纹理视图未测量出尺寸时，强制撑满居中
    private void fixTextureViewSize() {
        VodPlayerView vodPlayerView = this.vodPlayerView;
        if (vodPlayerView != null && vodPlayerView.getTextureView() != null && (this.vodPlayerView.getTextureView().getMeasuredHeight() == 0
                || this.vodPlayerView.getTextureView().getMeasuredWidth() == 0)) {
            // -1 is MATCH_PARENT, and gravity 17 is CENTER.
            this.vodPlayerView.getTextureView().setLayoutParams(new FrameLayout.LayoutParams(-1, -1, 17));
        }
    }

    /**
     * Replaces the stored list and schedules the next item. danmuIndex is not reset, so a new list
     * continues from the current index.
     */
    public void setDanmuData2View(ArrayList<ChatMessage> danmuList) {
        this.danmuList = danmuList;
        sendNextDanmu();
    }

    /**
     * Posts a what-3 message carrying the item at danmuIndex, 500 ms later, when the list has such
     * an item. The handler shows it, advances the index and calls back here. For example, a list
     * of 3 is posted at about 500, 1000 and 1500 ms, and the chain stops when the index reaches 3.
     */
    private void sendNextDanmu() {
        if (messageDispatcher != null) {
            ArrayList<ChatMessage> danmuList = this.danmuList;
            if (danmuList != null && danmuList.size() > 0 && danmuIndex < this.danmuList.size()) {
                Message message = new Message();
                message.what = 3;
                message.obj = this.danmuList.get(danmuIndex);
                messageDispatcher.sendMessageDelayed(message, 500L);
            }
        }
    }

    /**
     * Audio mode is defined only by the small audio view being visible; there is no separate flag
     * for it.
     */
    public boolean isPlayAudio() {
        View audioSmallScreenView = this.audioSmallScreenView;
        return audioSmallScreenView != null && audioSmallScreenView.getVisibility() == 0;
    }

    /**
     * The host reports keyboard visibility. While it is true, the back, share, full-screen and
     * definition buttons and a tap on the player hide the keyboard first.
     */
    public void setIsShowKeyBord(boolean keyboardShowing) {
        this.keyboardShowing = keyboardShowing;
    }

    public void setShareOptions(boolean wechatShareEnabled, boolean qqShareEnabled, boolean weiboShareEnabled) {
        this.wechatShareEnabled = wechatShareEnabled;
        this.qqShareEnabled = qqShareEnabled;
        this.weiboShareEnabled = weiboShareEnabled;
    }

    /**
     * Takes effect only if called before initDanmaku(), which reads the value once.
     */
    public void setDanmuUpdateRate(int danmuUpdateRate) {
        this.danmuUpdateRate = danmuUpdateRate;
    }

    /**
     * Live only. It records the key and sets the label: "same" shows the top label, "480p" the
     * middle label, and any other key the lowest.
     */
    private void setPixelView(String definition) {
        PlayerParams playerParams = this.playerParams;
        if (playerParams != null && playerParams.liveType == LiveType.TYPE_LIVING) {
            this.pixelDefinition = definition;
            if (TextUtils.equals(definition, "same")) {
                btnPixelRate.setText(getContext().getString(R.string.str_play_definition_uhd));
            } else if (TextUtils.equals(this.pixelDefinition, "480p")) {
                btnPixelRate.setText(getContext().getString(R.string.str_play_definition_hd));
            } else {
                btnPixelRate.setText(getContext().getString(R.string.str_play_definition_sd));
            }
        }
    }

    /**
     * Stores the message and shows the error view for the current type and mode. The full-screen
     * view is used only when fullScreen and portrait are both true; every other case uses the
     * small view. In live rooms the message "live_over" is a marker that shows the ended state
     * without a button and hides share and definition.
     */
    private void showError(String message) {
        this.errorMessage = message;
        errorShowing = true;
        PlayerParams playerParams = this.playerParams;
        if (playerParams != null) {
            if (playerParams.liveType == LiveType.TYPE_PLAYBACK) {
                // Playback errors show the button group, with its own button label and image, and
                // the button leads to reload().
                if (fullScreen && portrait) {
                    errorViewFull.setVisibility(0);
                    txtErrorMsgFullNoBtn.setVisibility(8);
                    groupErrorBtnFull.setVisibility(0);
                    btnErrorFull.setText("\u91cd\u65b0\u52a0\u8f7d");
                    imgErrorFull.setImageResource(R.drawable.drawable_full_screen_playback_error_view);
                    txtErrorMsgFull.setText(message);
                } else {
                    errorViewFull.setVisibility(8);
                    errorViewSmall.setVisibility(0);
                    groupErrorBtnSmall.setVisibility(0);
                    btnErrorSmall.setText("\u91cd\u65b0\u52a0\u8f7d");
                    imgErrorSmall.setImageResource(R.drawable.drawable_error_view);
                    txtErrorMsgSmall.setText(message);
                }
            } else if (this.playerParams.liveType == LiveType.TYPE_LIVING) {
                if (TextUtils.equals(message, "live_over")) {
                    btnShare.setVisibility(8);
                    btnPixelRate.setVisibility(8);
                    if (fullScreen) {
                        btnBack.setVisibility(0);
                        if (portrait) {
                            errorViewFull.setVisibility(0);
                            txtErrorMsgFullNoBtn.setVisibility(0);
                            groupErrorBtnFull.setVisibility(8);
                            txtErrorMsgFullNoBtn.setText("\u76f4\u64ad\u5df2\u7ecf\u7ed3\u675f\u4e86\uff01");
                            imgErrorFull.setImageResource(R.drawable.drawable_live_over_full_screen);
                        } else {
                            errorViewFull.setVisibility(8);
                            errorViewSmall.setVisibility(0);
                            txtErrorMsgSmallNoBtn.setVisibility(0);
                            groupErrorBtnSmall.setVisibility(8);
                            txtErrorMsgSmallNoBtn.setText("\u76f4\u64ad\u5df2\u7ecf\u7ed3\u675f\u4e86\uff01");
                            imgErrorSmall.setImageResource(R.drawable.drawable_live_over_small_screen);
                        }
                    } else {
                        errorViewFull.setVisibility(8);
                        errorViewSmall.setVisibility(0);
                        txtErrorMsgSmallNoBtn.setVisibility(0);
                        groupErrorBtnSmall.setVisibility(8);
                        txtErrorMsgSmallNoBtn.setText("\u76f4\u64ad\u5df2\u7ecf\u7ed3\u675f\u4e86\uff01");
                        imgErrorSmall.setImageResource(R.drawable.drawable_live_over_small_screen);
                    }
                } else if (fullScreen && portrait) {
                    errorViewFull.setVisibility(0);
                    txtErrorMsgFullNoBtn.setVisibility(8);
                    groupErrorBtnFull.setVisibility(0);
                    btnErrorFull.setText("\u5237\u65b0");
                    txtErrorMsgFull.setText(message);
                    imgErrorFull.setImageResource(R.drawable.drawable_live_error_full_screen);
                } else {
                    errorViewFull.setVisibility(8);
                    errorViewSmall.setVisibility(0);
                    txtErrorMsgSmallNoBtn.setVisibility(8);
                    groupErrorBtnSmall.setVisibility(0);
                    btnErrorSmall.setText("\u5237\u65b0");
                    txtErrorMsgSmall.setText(message);
                    imgErrorSmall.setImageResource(R.drawable.drawable_live_error_small_screen);
                }
            }
        }
    }

    /**
     * At the end of playback, shows the cover, shadow and replay button, hides the play,
     * full-screen and bottom controls, and tells the host to switch the document off.
     */
    private void showPlaybackEnd() {
        imgLiveCover.setVisibility(0);
        btnReplay.setVisibility(0);
        imgCoverShadow.setVisibility(0);
        btnPlayPause.setVisibility(8);
        btnFullScreen.setVisibility(8);
        groupPlaybackSmallBottom.setVisibility(8);
        groupPlaybackFullBottom.setVisibility(8);
        LivePlayerListener playerListener = this.playerListener;
        if (playerListener != null) {
            playerListener.onDocumentSwitch(VHOPS.TYPE_SWITCHOFF);
        }
    }

    /**
     * Single play/pause entry, used by the play button, replay, reload, double tap, the guide and
     * the player's -273 event. Playback chooses by VOD state: STOP resumes and restarts the tick,
     * END replays from zero, START pauses, and any other state starts and syncs the document cue
     * point. Live pauses a started stream, resumes a paused one, or starts with the stored room id
     * and token.
     */
    private void togglePlay() {
        PlayerParams playerParams = this.playerParams;
        if (playerParams != null) {
            if (playerParams.liveType == LiveType.TYPE_PLAYBACK) {
                VHVodPlayer vodPlayer = this.vodPlayer;
                if (vodPlayer != null) {
                    if (vodPlayer.getState() == Constants.State.STOP) {
                        this.vodPlayer.resume();
                        startProgressTimer();
                        return;
                    }
                    if (this.vodPlayer.getState() == Constants.State.END) {
                        replay();
                        return;
                    }
                    if (this.vodPlayer.getState() == Constants.State.START) {
                        this.vodPlayer.pause();
                        return;
                    }
                    this.vodPlayer.start();
                    if (document != null) {
                        Log.e("LivePlayView",
                                "\u56de\u653e\u5f00\u59cb\u64ad\u653e\uff0c\u521d\u59cb\u5316document========="
                                + this.vodPlayer.getCurePoint());
                        document.setCue_point(this.vodPlayer.getCurePoint());
                    }
                    return;
                }
            }
            // Playback reaches this point only when no VOD player exists yet, and then this check
            // fails. The live branch is skipped while tapPlayToggled is set.
            if (this.playerParams.liveType == LiveType.TYPE_LIVING && !tapPlayToggled) {
                VHLivePlayer livePlayer = this.livePlayer;
                if (livePlayer != null) {
                    if (livePlayer.getState() == Constants.State.START) {
                        this.livePlayer.pause();
                    } else if (this.livePlayer.getState() == Constants.State.PAUSE) {
                        this.livePlayer.resume();
                    } else {
                        this.livePlayer.start(roomId, accessToken);
                    }
                }
            }
        }
    }

    /**
     * Restarts an ended playback: hides the end-screen views, zeroes both bars and labels, seeks
     * to 0 and starts, then sets the document time to 0.
     */
    private void replay() {
        btnReplay.setVisibility(8);
        imgCoverShadow.setVisibility(8);
        imgLiveCover.setVisibility(8);
        playProgress.setProgress(0);
        playProgressFull.setProgress(0);
        txtCurrent.setText(OrientationHelper.formatDuration(0L));
        txtCurrentFull.setText(OrientationHelper.formatDuration(0L));
        VHVodPlayer vodPlayer = this.vodPlayer;
        if (vodPlayer != null) {
            vodPlayer.seekto(0L);
            this.vodPlayer.start();
        }
        VHOPS document = this.document;
        if (document != null) {
            document.setTime(0L);
        }
    }

    /**
     * Runs on every START. It clears the error flag and views, hides the cover and lays out the
     * controls again for the current type. In live rooms it also sets the document delay to the
     * player's buffer time plus 2500 (a buffer time of 3000 gives 5500) and resumes a paused
     * overlay.
     */
    private void onPlayStarted() {
        errorShowing = false;
        btnFullScreen.setVisibility(screenLocked ? 8 : 0);
        btnShare.setVisibility(screenLocked ? 8 : 0);
        imgLiveCover.setVisibility(8);
        imgCoverShadow.setVisibility(8);
        errorViewSmall.setVisibility(8);
        errorViewFull.setVisibility(8);
        PlayerParams playerParams = this.playerParams;
        if (playerParams != null && playerParams.liveType == LiveType.TYPE_LIVING) {
            updateLivingControls();
            btnPixelRate.setVisibility(screenLocked ? 8 : 0);
            VHLivePlayer livePlayer = this.livePlayer;
            if (livePlayer != null) {
                document.setDealTime(livePlayer.getRealityBufferTime() + 2500);
            }
            DanmakuView danmuView = this.danmuView;
            if (danmuView != null && danmuView.isPrepared() && this.danmuView.isPaused()) {
                this.danmuView.resume();
            }
        } else {
            PlayerParams params = this.playerParams;
            if (params != null && params.liveType == LiveType.TYPE_PLAYBACK) {
                updatePlaybackControls();
            }
        }
    }

    /**
     * Detaching releases everything and sets leftRoom, so re-attaching the same view does not
     * enter the room again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * Releases both players, the overlay, the container's views, the document, the timers and the
     * dispatcher, then leaves the room and sets leftRoom. The player, overlay and dispatcher
     * fields become null, so a second call skips those.
     */
    public void release() {
        VHLivePlayer livePlayer = this.livePlayer;
        if (livePlayer != null) {
            livePlayer.release();
            this.livePlayer = null;
        }
        if (danmuView != null) {
            Log.e("LivePlayView", "==========release \u5f39\u5e55\u7ed3\u675f===========");
            danmuView.release();
            danmuView = null;
        }
        VHVodPlayer vodPlayer = this.vodPlayer;
        if (vodPlayer != null) {
            vodPlayer.release();
            this.vodPlayer = null;
        }
        RelativeLayout playerContainer = this.playerContainer;
        if (playerContainer != null) {
            playerContainer.removeAllViews();
        }
        VHOPS document = this.document;
        if (document != null) {
            document.leave();
        }
        Timer progressTimer = this.progressTimer;
        if (progressTimer != null) {
            progressTimer.cancel();
            this.progressTimer = null;
        }
        cancelSeekSync();
        MessageDispatcher messageDispatcher = this.messageDispatcher;
        if (messageDispatcher != null) {
            // Once the dispatcher is null, the progress, hide and poll tasks stop posting, because
            // each of them checks it first.
            messageDispatcher.removeMessages(0);
            this.messageDispatcher = null;
        }
        Log.e("LivePlayView", "==========leave room============");
        VssRoomManger.leaveRoom();
        // From here on, enterRoom() and any of its pending callbacks do nothing.
        leftRoom = true;
    }

    /**
     * Live mode resumes a paused stream, or restarts a stopped one when the room id and token are
     * known. Playback resumes only if onPause() had marked it not playing.
     */
    public void onResume() {
        PlayerParams playerParams = this.playerParams;
        if (playerParams != null) {
            if (playerParams.liveType == LiveType.TYPE_LIVING) {
                // The overlay resumes only if it is prepared and was paused by onPause().
                DanmakuView danmuView = this.danmuView;
                if (danmuView != null && danmuView.isPrepared() && this.danmuView.isPaused()) {
                    Log.e("LivePlayView", "==========onResumeWatch \u5f39\u5e55\u7ee7\u7eed===========");
                    this.danmuView.resume();
                }
                VHLivePlayer livePlayer = this.livePlayer;
                if (livePlayer != null) {
                    if (livePlayer.getState() == Constants.State.PAUSE) {
                        this.livePlayer.resume();
                    } else if (this.livePlayer.getState() == Constants.State.STOP && !TextUtils.isEmpty(roomId)
                            && !TextUtils.isEmpty(accessToken)) {
                        this.livePlayer.start(roomId, accessToken);
                    }
                }
            } else if (this.playerParams.liveType == LiveType.TYPE_PLAYBACK && !playing) {
                VHVodPlayer vodPlayer = this.vodPlayer;
                if (vodPlayer != null) {
                    vodPlayer.resume();
                    playing = true;
                }
            }
        }
    }

    /**
     * Host-driven seek that acts only while not playing: it seeks, resumes and marks playing. A
     * call made while playing is ignored.
     */
    public void seekTo(long position) {
        if (!playing) {
            VHVodPlayer vodPlayer = this.vodPlayer;
            if (vodPlayer != null) {
                vodPlayer.seekto(position);
                this.vodPlayer.resume();
                playing = true;
            }
        }
    }

    /**
     * Live pauses the overlay, drops the queued stored-danmu step and pauses the stream if it is
     * playing; onResume() does not queue that step again. Playback pauses the VOD player if it is
     * playing. Either way playing becomes false, which lets onResume() resume.
     */
    public void onPause() {
        PlayerParams playerParams = this.playerParams;
        if (playerParams != null) {
            if (playerParams.liveType == LiveType.TYPE_LIVING) {
                DanmakuView danmuView = this.danmuView;
                if (danmuView != null && danmuView.isPrepared()) {
                    Log.e("LivePlayView", "==========onPauseWatch \u5f39\u5e55\u6682\u505c===========");
                    this.danmuView.pause();
                }
                MessageDispatcher messageDispatcher = this.messageDispatcher;
                if (messageDispatcher != null) {
                    messageDispatcher.removeMessages(3);
                }
                if (playing) {
                    VHLivePlayer livePlayer = this.livePlayer;
                    if (livePlayer != null) {
                        livePlayer.pause();
                        playing = false;
                    }
                }
            } else if (this.playerParams.liveType == LiveType.TYPE_PLAYBACK && playing) {
                VHVodPlayer vodPlayer = this.vodPlayer;
                if (vodPlayer != null) {
                    vodPlayer.pause();
                    playing = false;
                }
            }
        }
    }

    /**
     * Returns the VOD position during playback, or -1 in live mode or before the VOD player
     * exists.
     */
    public long getCurrentPos() {
        PlayerParams playerParams = this.playerParams;
        if (playerParams != null && playerParams.liveType == LiveType.TYPE_PLAYBACK) {
            VHVodPlayer vodPlayer = this.vodPlayer;
            if (vodPlayer != null) {
                return vodPlayer.getPosition();
            }
        }
        return -1L;
    }

    /**
     * Starts the what-1 tick after one second and repeats it every second. Any earlier timer is
     * cancelled first, so restarts do not stack.
     */
    private void startProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        (progressTimer = new Timer()).schedule(new TimerTask() {
            @Override
            public void run() {
                if (LivePlayView.this.messageDispatcher != null) {
                    LivePlayView.this.messageDispatcher.sendEmptyMessage(1);
                }
            }
        }, 1000L, 1000L);
    }

    /**
     * Restarts the 3-second auto-hide. The task posts what 2, whose handler calls hideControls().
     * Every call pushes the hide back by a full 3 seconds.
     */
    private void startHideTimer() {
        cancelHideTimer();
        hideTimer = new Timer();
        HideControlsTask task = hideTask = new HideControlsTask();
        hideTimer.schedule(task, 3000L);
    }

    private void cancelHideTimer() {
        Timer timer = hideTimer;
        if (timer != null) {
            timer.cancel();
        }
        HideControlsTask task = hideTask;
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Hides the transient controls. Full screen hides back, title, lock, count and the bottom
     * controls. Small screen keeps back visible and hides both bottom groups. Both modes hide
     * play, full-screen, definition, share and the speed panel.
     */
    private void hideControls() {
        if (fullScreen) {
            btnBack.setVisibility(8);
            txtFullScreenTitle.setVisibility(8);
            groupPlaybackFullBottom.setVisibility(8);
            btnDanmuSwitchFull.setVisibility(8);
            btnSendDanmu.setVisibility(8);
            btnScreenLock.setVisibility(8);
            txtFullScreenOnlineNum.setVisibility(8);
        } else {
            btnBack.setVisibility(0);
            groupLivingSmallBottom.setVisibility(8);
            groupPlaybackSmallBottom.setVisibility(8);
        }
        btnPlayPause.setVisibility(8);
        btnFullScreen.setVisibility(8);
        btnPixelRate.setVisibility(8);
        btnShare.setVisibility(8);
        speedView.setVisibility(8);
    }

    /**
     * Handles touches on the player container and always consumes them. DOWN records the start
     * point, clears the drag mode and feeds handleTap(). MOVE, in unlocked full screen only,
     * classifies the drag once and then applies seek, brightness or volume. UP dismisses the
     * dialogs, commits a horizontal seek and starts the seek poll.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (view.getId() == R.id.player_container) {
            // Action 0 is ACTION_DOWN, 2 is ACTION_MOVE and 1 is ACTION_UP.
            if (event.getAction() == 0) {
                touching = true;
                touchStartX = x;
                touchStartY = y;
                adjustingVolume = false;
                horizontalSeeking = false;
                adjustingBrightness = false;
                handleTap();
            } else if (event.getAction() == 2) {
                TextView btnReplay = this.btnReplay;
                // While the replay button shows, moves are consumed and ignored.
                if (btnReplay != null && btnReplay.getVisibility() == 0) {
                    return true;
                }
                float deltaX = x - touchStartX;
                float deltaY = y - touchStartY;
                float absX = Math.abs(deltaX);
                float absY = Math.abs(deltaY);
                if (fullScreen && !screenLocked) {
                    // 横向拖动调进度，左半屏纵向调亮度，右半屏纵向调音量
                    if (!horizontalSeeking && !adjustingVolume && !adjustingBrightness && (absX > 80.0F || absY > 80.0F)) {
                        // A drag is classified once it moves more than 80 px on either axis. A
                        // horizontal move of 80 px or more seeks; otherwise the start x picks
                        // brightness on the left or volume on the right. For example, dx 90 with
                        // dy 30 seeks, and dx 20 with dy 100 goes by side. A horizontal drag with
                        // no VOD player, or one still in IDLE, sets no mode, so the next move
                        // tries again.
                        if (absX >= 80.0F) {
                            VHVodPlayer vodPlayer = this.vodPlayer;
                            if (vodPlayer != null && vodPlayer.getState() != Constants.State.IDLE) {
                                horizontalSeeking = true;
                                seekStartPos = this.vodPlayer.getPosition();
                            }
                        } else if (portrait && touchStartX < screenHeight * 0.5F || !portrait && touchStartX < screenWidth * 0.5F) {
                            adjustingBrightness = true;
                            WindowManager.LayoutParams attributes = OrientationHelper.getWindow2(getContext())
                                    .getAttributes();
                            // A negative window brightness means the window follows the system, so
                            // the start value comes from the system setting on a 0..255 scale.
                            // Otherwise the window's 0..1 value is scaled to 0..255. If the
                            // setting is missing, the previous start value stays.
                            if (attributes.screenBrightness < 0.0F) {
                                try {
                                    this.startBrightness = Settings.System.getInt(getContext().getContentResolver(),
                                            "screen_brightness");
                                    Log.i("LivePlayView", "current system brightness: " + this.startBrightness);
                                } catch (Settings.SettingNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                this.startBrightness = attributes.screenBrightness * 255.0F;
                                Log.i("LivePlayView", "current activity brightness: " + this.startBrightness);
                            }
                        } else {
                            adjustingVolume = true;
                            AudioManager audioManager = this.audioManager;
                            if (audioManager != null) {
                                // Stream 3 is STREAM_MUSIC.
                                startVolume = audioManager.getStreamVolume(3);
                            }
                        }
                    }
                    if (horizontalSeeking) {
                        VHVodPlayer vodPlayer = this.vodPlayer;
                        if (vodPlayer != null) {
                            long duration = vodPlayer.getDuration();
                            // The target is start + duration * dx / screenHeight, clamped to
                            // 0..duration, so a drag across the whole screenHeight moves by one
                            // full duration. For example, duration 600000, dx 192 and screenHeight
                            // 1920 add 60000.
                            if ((seekTargetPos = (long) (seekStartPos + duration * deltaX / screenHeight)) > duration) {
                                seekTargetPos = duration;
                            } else if (seekTargetPos < 0L) {
                                seekTargetPos = 0L;
                            }
                            showSeekDialog(deltaX, OrientationHelper.formatDuration(seekTargetPos), OrientationHelper.formatDuration(duration));
                        }
                    }
                    if (adjustingVolume && this.audioManager != null) {
                        TextView replayButton = this.btnReplay;
                        if (replayButton != null && replayButton.getVisibility() != 0) {
                            // dy is negated so that an upward drag raises the volume. The change
                            // is max * dy * 3 / screenHeight, truncated: with max 15, a 320 px
                            // upward drag on 1920 gives 7, so a start of 5 becomes 12. Flags 0
                            // show no system volume UI. The dialog shows 5*100/15 = 33 plus
                            // 320*300/1920 = 50, which is 83%.
                            deltaY = -deltaY;
                            int streamMaxVolume = this.audioManager.getStreamMaxVolume(3);
                            int volumeChange = (int) (streamMaxVolume * deltaY * 3.0F / screenHeight);
                            this.audioManager.setStreamVolume(3, startVolume + volumeChange, 0);
                            showVolumeDialog(-deltaY, (int) (startVolume * 100 / streamMaxVolume + deltaY * 3.0F * 100.0F / screenHeight));
                        }
                    }
                    if (adjustingBrightness) {
                        TextView replayButton = this.btnReplay;
                        if (replayButton != null && replayButton.getVisibility() != 0) {
                            float delta = -deltaY;
                            // The change is -dy * 255 * 3 / screenHeight, truncated, so a third of
                            // screenHeight spans the full range. For example, 320 px up on 1920
                            // gives 127, and from 100 the result 227/255 is about 0.89. Values of
                            // 1 or more become 1.0, and values of 0 or less become 0.01 rather
                            // than 0.
                            int brightnessChange = (int) (delta * 255.0F * 3.0F / screenHeight);
                            WindowManager.LayoutParams attributes = OrientationHelper.getWindow2(getContext())
                                    .getAttributes();
                            float startBrightness = this.startBrightness;
                            float change = brightnessChange;
                            if ((startBrightness + change) / 255.0F >= 1.0F) {
                                attributes.screenBrightness = 1.0F;
                            } else if ((startBrightness + change) / 255.0F <= 0.0F) {
                                attributes.screenBrightness = 0.01F;
                            } else {
                                attributes.screenBrightness = (startBrightness + change) / 255.0F;
                            }
                            OrientationHelper.getWindow2(getContext()).setAttributes(attributes);
                            // The dialog shows the start percentage plus the drag's share:
                            // 100*100/255 + 320*300/1920 = 39.2 + 50, shown as 89%.
                            // showBrightnessDialog() then clamps it to 0..100.
                            showBrightnessDialog((int) (this.startBrightness * 100.0F / 255.0F + delta * 3.0F * 100.0F / screenHeight));
                        }
                    }
                }
            } else if (event.getAction() == 1) {
                touching = false;
                dismissSeekDialog();
                dismissVolumeDialog();
                dismissBrightnessDialog();
                // Only the horizontal seek is applied on release, and both bars jump straight to
                // the target.
                if (horizontalSeeking) {
                    VHVodPlayer vodPlayer = this.vodPlayer;
                    if (vodPlayer != null) {
                        vodPlayer.seekto(seekTargetPos);
                        playProgress.setProgress((int) seekTargetPos);
                        playProgressFull.setProgress((int) seekTargetPos);
                    }
                }
                // Every release starts a 300 ms position poll. It keeps running until the next
                // startSeekSync() or release() cancels it, and only posts while the VOD player is in START or
                // PAUSE.
                startSeekSync();
            }
        }
        return true;
    }

    /**
     * Shows the seek dialog, creating it on first use, with the target time and " / " plus the
     * duration. The icon is forward for a positive dx and backward otherwise, including 0.
     */
    private void showSeekDialog(float deltaX, String current, String duration) {
        if (seekDialog == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.live_dialog_progress, null);
            seekCurrentText = view.findViewById(R.id.tv_current);
            seekDurationText = view.findViewById(R.id.tv_duration);
            seekImage = view.findViewById(R.id.duration_image_tip);
            seekDialog = createDialog(view);
        }
        if (!seekDialog.isShowing()) {
            seekDialog.show();
        }
        seekCurrentText.setText(current);
        seekDurationText.setText(" / " + duration);
        if (deltaX > 0.0F) {
            seekImage.setBackgroundResource(R.drawable.live_forward_icon);
        } else {
            seekImage.setBackgroundResource(R.drawable.live_backward_icon);
        }
    }

    private void dismissSeekDialog() {
        Dialog seekDialog = this.seekDialog;
        if (seekDialog != null) {
            seekDialog.dismiss();
        }
    }

    /**
     * Starts the 300 ms poll at once, with a delay of 0. The previous timer and task are cancelled
     * first, so only one poll runs at a time.
     */
    public void startSeekSync() {
        cancelSeekSync();
        seekSyncTimer = new Timer();
        ProgressTask task = seekSyncTask = new ProgressTask();
        seekSyncTimer.schedule(task, 0L, 300L);
    }

    /**
     * Does nothing when no poll has been started.
     */
    public void cancelSeekSync() {
        Timer seekSyncTimer = this.seekSyncTimer;
        if (seekSyncTimer != null) {
            seekSyncTimer.cancel();
        }
        ProgressTask seekSyncTask = this.seekSyncTask;
        if (seekSyncTask != null) {
            seekSyncTask.cancel();
        }
    }

    /**
     * Handles a what-5 poll. While touching, the bars stay still but the labels update. After a
     * bar drag the whole update waits until the position reaches seekTarget, then clears the
     * target on that tick without moving the bars; later ticks move them. For example, with a
     * target of 120000, a poll of 118000 returns at once and a poll of 120400 clears the target.
     */
    private void updatePlaybackProgress(long position) {
        if (!touching) {
            int seekTarget = this.seekTarget;
            if (seekTarget != -1) {
                // 拖动后等播放进度追上目标位置再刷新进度条
                if (seekTarget > position) {
                    return;
                }
                // The tick that clears the target does not set the bars; they catch up on the next
                // poll, 300 ms later.
                this.seekTarget = -1;
            } else if (position != 0L) {
                SeekBar playProgress = this.playProgress;
                int progress = (int) position;
                playProgress.setProgress(progress);
                playProgressFull.setProgress(progress);
            }
        }
        // A position of 0 never changes the current-time labels. The duration labels are refreshed
        // on every tick that gets this far.
        if (position != 0L) {
            txtCurrent.setText(OrientationHelper.formatDuration(position));
            txtCurrentFull.setText(OrientationHelper.formatDuration(position));
        }
        VHVodPlayer vodPlayer = this.vodPlayer;
        if (vodPlayer != null) {
            String duration = OrientationHelper.formatDuration(vodPlayer.getDuration());
            txtDuration.setText(String.format(getContext().getString(R.string.str_duration), duration));
            txtDurationFull.setText(String.format(getContext().getString(R.string.str_duration), duration));
        }
    }

    private void dismissBrightnessDialog() {
        Dialog brightnessDialog = this.brightnessDialog;
        if (brightnessDialog != null) {
            brightnessDialog.dismiss();
        }
    }

    private void dismissVolumeDialog() {
        Dialog volumeDialog = this.volumeDialog;
        if (volumeDialog != null) {
            volumeDialog.dismiss();
        }
    }

    /**
     * Creates the dialog on first use and shows the percentage clamped to 0..100. Drags past
     * either end produce values outside that range.
     */
    private void showBrightnessDialog(int percent) {
        if (brightnessDialog == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.live_dialog_brightness, null);
            brightnessText = view.findViewById(R.id.tv_brightness);
            brightnessDialog = createDialog(view);
        }
        if (!brightnessDialog.isShowing()) {
            brightnessDialog.show();
        }
        if (percent > 100) {
            percent = 100;
        } else if (percent < 0) {
            percent = 0;
        }
        brightnessText.setText(percent + "%");
    }

    /**
     * The icon is chosen from the unclamped percent: 0 or less shows the muted icon, up to 50 the
     * small one, and above 50 the large one. The text is clamped to 0..100 afterwards.
     */
    private void showVolumeDialog(float deltaY, int percent) {
        if (volumeDialog == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.live_dialog_volume, null);
            volumeImage = view.findViewById(R.id.volume_image_tip);
            volumeText = view.findViewById(R.id.tv_volume);
            volumeDialog = createDialog(view);
        }
        if (!volumeDialog.isShowing()) {
            volumeDialog.show();
        }
        if (percent <= 0) {
            volumeImage.setBackgroundResource(R.drawable.live_close_volume);
        } else if (percent <= 50) {
            volumeImage.setBackgroundResource(R.drawable.live_add_volume_small);
        } else {
            volumeImage.setBackgroundResource(R.drawable.live_add_volume_big);
        }
        if (percent > 100) {
            percent = 100;
        } else if (percent < 0) {
            percent = 0;
        }
        volumeText.setText(percent + "%");
    }

    /**
     * Builds the hint dialog used by the gestures. Flags 8, 32 and 16 are FLAG_NOT_FOCUSABLE,
     * FLAG_NOT_TOUCH_MODAL and FLAG_NOT_TOUCHABLE, so the dialog takes neither focus nor touches
     * and the drag keeps reaching the player. It wraps its content (-2) and sits at the centre
     * (gravity 17).
     */
    public Dialog createDialog(View view) {
        Dialog dialog = new Dialog(getContext(), R.style.jz_style_dialog_progress);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.addFlags(8);
        window.addFlags(32);
        window.addFlags(16);
        window.setLayout(-2, -2);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = 17;
        window.setAttributes(attributes);
        return dialog;
    }

    // 单击切换控制栏，双击切换播放状态
    private void handleTap() {
        // Each DOWN adds a tap and posts a check 400 ms later. The first check to run decides: one
        // tap toggles the controls, two taps toggle play unless the screen is locked, and three or
        // more do nothing. It then clears the dispatcher's pending work so the later taps' checks
        // do not act, and resets the count.
        tapCount++;
        messageDispatcher.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (LivePlayView.this.tapCount == 1) {
                    LivePlayView.this.tapPlayToggled = false;
                    LivePlayView.this.toggleControls();
                } else if (LivePlayView.this.tapCount == 2) {
                    LivePlayView.this.tapPlayToggled = true;
                    if (!LivePlayView.this.screenLocked) {
                        LivePlayView.this.togglePlay();
                    }
                }
                LivePlayView.this.messageDispatcher.removeCallbacksAndMessages(null);
                LivePlayView.this.tapCount = 0;
            }
        }, tapDelay);
    }

    /**
     * Single-tap handler. It returns at once after live ends, leaving auto-hide cancelled. With
     * the keyboard up it only hides the keyboard. An open definition panel is closed in full
     * screen and left open in small screen, and no control flips. Otherwise each control flips
     * between shown and GONE for the current mode and type, and auto-hide restarts.
     */
    private void toggleControls() {
        cancelHideTimer();
        if (liveOver) {
            return;
        }
        if (keyboardShowing) {
            LivePlayerListener playerListener = this.playerListener;
            if (playerListener != null) {
                playerListener.hideKeyboard();
            }
            startHideTimer();
            return;
        }
        View pixelView = this.pixelView;
        if (pixelView != null && pixelView.getVisibility() == 0) {
            // In small screen the definition panel has its own close button, so a tap on the
            // player leaves it open.
            if (fullScreen) {
                this.pixelView.setVisibility(8);
                CheckBox btnDanmuSwitchFull = this.btnDanmuSwitchFull;
                if (btnDanmuSwitchFull != null) {
                    btnDanmuSwitchFull.setEnabled(true);
                }
                CheckBox btnDanmuSwitchSmall = this.btnDanmuSwitchSmall;
                if (btnDanmuSwitchSmall != null) {
                    btnDanmuSwitchSmall.setEnabled(true);
                }
                CheckBox btnScreenLock = this.btnScreenLock;
                if (btnScreenLock != null) {
                    btnScreenLock.setEnabled(true);
                }
            }
            return;
        }
        if (fullScreen) {
            // While locked, only the lock button further down flips.
            if (!screenLocked) {
                if (keyboardShowing) {
                    LivePlayerListener playerListener = this.playerListener;
                    if (playerListener != null) {
                        playerListener.hideKeyboard();
                    }
                    return;
                }
                // An open share panel is closed by the tap. Nothing else flips, and auto-hide
                // stays cancelled.
                ConstraintLayout shareView = this.shareView;
                if (shareView != null && shareView.getVisibility() == 0) {
                    this.shareView.setVisibility(8);
                    return;
                }
                ImageView btnBack = this.btnBack;
                if (btnBack != null) {
                    btnBack.setVisibility(btnBack.getVisibility() == 0 ? 8 : 0);
                }
                TextView txtFullScreenTitle = this.txtFullScreenTitle;
                if (txtFullScreenTitle != null) {
                    txtFullScreenTitle.setVisibility(txtFullScreenTitle.getVisibility() == 0 ? 8 : 0);
                }
                ImageView btnShare = this.btnShare;
                if (btnShare != null) {
                    btnShare.setVisibility(btnShare.getVisibility() == 0 ? 8 : 0);
                }
                // The full-screen, play and bottom-bar flips are skipped while the replay button
                // shows, so the end screen keeps them hidden.
                if (this.btnFullScreen != null && btnReplay.getVisibility() == 8) {
                    ImageView btnFullScreen = this.btnFullScreen;
                    btnFullScreen.setVisibility(btnFullScreen.getVisibility() == 0 ? 8 : 0);
                }
                if (this.btnPlayPause != null && btnReplay.getVisibility() == 8) {
                    PlayerParams playerParams = this.playerParams;
                    if (playerParams != null && playerParams.liveType == LiveType.TYPE_PLAYBACK) {
                        ImageView btnPlayPause = this.btnPlayPause;
                        btnPlayPause.setVisibility(btnPlayPause.getVisibility() == 0 ? 8 : 0);
                    }
                }
                if (groupPlaybackFullBottom != null && btnReplay.getVisibility() == 8) {
                    PlayerParams playerParams = this.playerParams;
                    if (playerParams != null && playerParams.liveType == LiveType.TYPE_PLAYBACK) {
                        Group group = groupPlaybackFullBottom;
                        group.setVisibility(group.getVisibility() == 0 ? 8 : 0);
                    }
                }
                PlayerParams playerParams = this.playerParams;
                if (playerParams != null && playerParams.liveType == LiveType.TYPE_LIVING) {
                    TextView btnPixelRate = this.btnPixelRate;
                    if (btnPixelRate != null) {
                        btnPixelRate.setVisibility(btnPixelRate.getVisibility() == 0 ? 8 : 0);
                    }
                    CheckBox btnDanmuSwitchFull = this.btnDanmuSwitchFull;
                    if (btnDanmuSwitchFull != null) {
                        btnDanmuSwitchFull.setVisibility(btnDanmuSwitchFull.getVisibility() == 0 ? 8 : 0);
                    }
                    TextView btnSendDanmu = this.btnSendDanmu;
                    // The send button flips only while danmu is on, so it stays hidden after danmu
                    // is turned off.
                    if (btnSendDanmu != null && danmuEnabled) {
                        btnSendDanmu.setVisibility(btnSendDanmu.getVisibility() == 0 ? 8 : 0);
                    }
                    TextView txtFullScreenOnlineNum = this.txtFullScreenOnlineNum;
                    if (txtFullScreenOnlineNum != null) {
                        txtFullScreenOnlineNum.setVisibility(txtFullScreenOnlineNum.getVisibility() == 0 ? 8 : 0);
                    }
                }
            }
            CheckBox btnScreenLock = this.btnScreenLock;
            if (btnScreenLock != null) {
                // The lock button flips on every full-screen tap that reaches this point, locked
                // or not.
                btnScreenLock.setVisibility(btnScreenLock.getVisibility() != 0 ? 0 : 8);
            }
        } else {
            if (this.btnShare != null) {
                TextView btnReplay = this.btnReplay;
                if (btnReplay != null && btnReplay.getVisibility() == 8) {
                    ImageView btnShare = this.btnShare;
                    btnShare.setVisibility(btnShare.getVisibility() == 0 ? 8 : 0);
                }
            }
            if (this.btnFullScreen != null) {
                TextView btnReplay = this.btnReplay;
                if (btnReplay != null && btnReplay.getVisibility() == 8) {
                    ImageView btnFullScreen = this.btnFullScreen;
                    btnFullScreen.setVisibility(btnFullScreen.getVisibility() == 0 ? 8 : 0);
                }
            }
            if (this.btnPlayPause != null) {
                TextView btnReplay = this.btnReplay;
                if (btnReplay != null && btnReplay.getVisibility() == 8) {
                    PlayerParams playerParams = this.playerParams;
                    if (playerParams != null && playerParams.liveType == LiveType.TYPE_PLAYBACK) {
                        ImageView btnPlayPause = this.btnPlayPause;
                        btnPlayPause.setVisibility(btnPlayPause.getVisibility() == 0 ? 8 : 0);
                    }
                }
            }
            if (groupPlaybackSmallBottom != null) {
                TextView btnReplay = this.btnReplay;
                if (btnReplay != null && btnReplay.getVisibility() == 8) {
                    PlayerParams playerParams = this.playerParams;
                    if (playerParams != null && playerParams.liveType == LiveType.TYPE_PLAYBACK) {
                        Group group = groupPlaybackSmallBottom;
                        group.setVisibility(group.getVisibility() == 0 ? 8 : 0);
                    }
                }
            }
            // A small-screen tap during playback always closes the speed panel.
            if (speedView != null) {
                PlayerParams playerParams = this.playerParams;
                if (playerParams != null && playerParams.liveType == LiveType.TYPE_PLAYBACK) {
                    speedView.setVisibility(8);
                }
            }
            PlayerParams playerParams = this.playerParams;
            if (playerParams != null && playerParams.liveType == LiveType.TYPE_LIVING) {
                Group groupLivingSmallBottom = this.groupLivingSmallBottom;
                if (groupLivingSmallBottom != null) {
                    groupLivingSmallBottom.setVisibility(groupLivingSmallBottom.getVisibility() == 0 ? 8 : 0);
                }
            }
            PlayerParams params = this.playerParams;
            if (params != null && params.liveType == LiveType.TYPE_LIVING && this.btnPixelRate != null) {
                TextView btnReplay = this.btnReplay;
                if (btnReplay != null && btnReplay.getVisibility() == 8) {
                    TextView btnPixelRate = this.btnPixelRate;
                    btnPixelRate.setVisibility(btnPixelRate.getVisibility() != 0 ? 0 : 8);
                }
            }
        }
        startHideTimer();
    }

    /**
     * Null until startLive() or startPlayback() creates the document.
     */
    public VHOPS getDocument() {
        return document;
    }

    /**
     * Host-triggered end of a live. It stops the stream, sets liveOver, hides share and
     * definition, shows the ended view for the current mode and notifies the host. Unlike the
     * "live_over" path of showError(), it does not set errorShowing, so setFullScreen() does not
     * redraw this view.
     */
    public void showLiveOver() {
        VHLivePlayer livePlayer = this.livePlayer;
        if (livePlayer != null) {
            livePlayer.stop();
        }
        liveOver = true;
        btnShare.setVisibility(8);
        btnPixelRate.setVisibility(8);
        if (fullScreen) {
            btnBack.setVisibility(0);
            if (portrait) {
                errorViewFull.setVisibility(0);
                txtErrorMsgFullNoBtn.setVisibility(0);
                groupErrorBtnFull.setVisibility(8);
                txtErrorMsgFullNoBtn.setText("\u76f4\u64ad\u5df2\u7ecf\u7ed3\u675f\u4e86\uff01");
                imgErrorFull.setImageResource(R.drawable.drawable_live_over_full_screen);
            } else {
                errorViewSmall.setVisibility(0);
                txtErrorMsgSmallNoBtn.setVisibility(0);
                groupErrorBtnSmall.setVisibility(8);
                txtErrorMsgSmallNoBtn.setText("\u76f4\u64ad\u5df2\u7ecf\u7ed3\u675f\u4e86\uff01");
                imgErrorSmall.setImageResource(R.drawable.drawable_live_over_small_screen);
            }
        } else {
            errorViewFull.setVisibility(8);
            errorViewSmall.setVisibility(0);
            txtErrorMsgSmallNoBtn.setVisibility(0);
            groupErrorBtnSmall.setVisibility(8);
            txtErrorMsgSmallNoBtn.setText("\u76f4\u64ad\u5df2\u7ecf\u7ed3\u675f\u4e86\uff01");
            imgErrorSmall.setImageResource(R.drawable.drawable_live_over_small_screen);
        }
        playerListener.onLiveOver();
    }

    // 回放进度轮询任务
    private class ProgressTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's own thread and only reads the position before posting what 5, so
            // the view work happens in the dispatcher callback. Nothing is posted unless the VOD
            // player is in START or PAUSE.
            if (LivePlayView.this.vodPlayer != null && (LivePlayView.this.vodPlayer.getState() == Constants.State.START
                    || LivePlayView.this.vodPlayer.getState() == Constants.State.PAUSE)) {
                long position = LivePlayView.this.vodPlayer.getPosition();
                if (LivePlayView.this.messageDispatcher != null) {
                    Message message = Message.obtain();
                    message.what = 5;
                    // The long is boxed to a Long, which the what-5 handler unboxes.
                    message.obj = position;
                    LivePlayView.this.messageDispatcher.sendMessage(message);
                }
            }
        }
    }

    /**
     * Relays document operate events to the host. The active event hands over the document's
     * active view, and switch-off and switch-on are forwarded as they are. Other events and errors
     * are only logged.
     */
    private class DocumentEventListener implements VHOPS.EventListener {
        @Override
        public void onEvent(String event, String type, String cid) {
            Log.e("LivePlayView",
                    "===========\u6b63\u5e38\u64ad\u653e document onEvent==========event = " + event + "; type = " + type
                    + "; cid = " + cid);
            if (TextUtils.equals(event, VHOPS.KEY_OPERATE) && LivePlayView.this.playerListener != null) {
                if (TextUtils.equals(type, VHOPS.TYPE_ACTIVE)) {
                    LivePlayView.this.playerListener.onDocumentActive(LivePlayView.this.document.getActiveView());
                } else if (TextUtils.equals(type, VHOPS.TYPE_SWITCHOFF)) {
                    LivePlayView.this.playerListener.onDocumentSwitch(VHOPS.TYPE_SWITCHOFF);
                } else if (TextUtils.equals(type, VHOPS.TYPE_SWITCHON)) {
                    LivePlayView.this.playerListener.onDocumentSwitch(VHOPS.TYPE_SWITCHON);
                }
            }
        }

        @Override
        public void onError(int errorCode, int innerError, String errorMsg) {
            Log.e("LivePlayView",
                    "===========document onError==========errorCode = " + errorCode + "; innerError = " + innerError + "; errorMsg = "
                    + errorMsg);
        }
    }

    // ---- 长链接消息 ----
    private class MessageListener implements IVssMessageLister {
        @Override
        public void onMessage(MessageData data) {
            // Dispatches room messages by type. Nothing is handled when the data or its type is
            // empty, when no listener is set, or after a kick-out.
            if (data != null && !TextUtils.isEmpty(data.getType()) && LivePlayView.this.playerListener != null
                    && !LivePlayView.this.kickedOut) {
                Log.e("LivePlayView", "===========\u6536\u5230\u6d88\u606f=============");
                Log.e("LivePlayView", "\u6d88\u606f\u7c7b\u578b\uff1a" + data.getType());
                Log.e("LivePlayView", "===========\u6536\u5230\u6d88\u606f=============");
                // Live end stops the stream, sets liveOver and shows the ended view through
                // showError()'s "live_over" marker, then tells the host.
                if (TextUtils.equals(data.getType(), "live_over")) {
                    if (LivePlayView.this.livePlayer != null) {
                        LivePlayView.this.livePlayer.stop();
                    }
                    LivePlayView.this.liveOver = true;
                    LivePlayView.this.showError("live_over");
                    LivePlayView.this.playerListener.onLiveOver();
                } else if (TextUtils.equals(data.getType(), "sign_in_push")) {
                    Log.e("LivePlayView", "==========\u53d1\u5e03\u7b7e\u5230===========" + data.getT());
                    VssMessageSignData signData = (VssMessageSignData) data.getT();
                    // The sign id and show time are passed to the host exactly as received.
                    if (signData != null) {
                        String signId = signData.getSign_id();
                        String signShowTime = signData.getSign_show_time();
                        LivePlayView.this.playerListener.onSignIn(signId, signShowTime);
                    }
                } else if (TextUtils.equals(data.getType(), "room_kickout")) {
                    // After a kick-out the guard above drops every later message, including a
                    // later live end.
                    LivePlayView.this.kickedOut = true;
                    LivePlayView.this.playerListener.onKickedOut();
                } else if (TextUtils.equals(data.getType(), "disable")) {
                    // A personal ban and a room-wide ban both set banned, each with its own reason
                    // text. "permit" and "permit_all" fall through to the final else, and either
                    // one clears banned completely.
                    LivePlayView.this.banned = true;
                    LivePlayView.this.playerListener.onBannedChanged(true, "\u88ab\u7981\u8a00");
                } else if (TextUtils.equals(data.getType(), "disable_all")) {
                    LivePlayView.this.banned = true;
                    LivePlayView.this.playerListener.onBannedChanged(true, "\u5168\u5458\u7981\u8a00");
                } else if (!TextUtils.equals(data.getType(), "permit")
                        && !TextUtils.equals(data.getType(), "permit_all")) {
                    // Join and Leave build an online or offline ChatMessage from the payload JSON
                    // and take the role name from the message context JSON; if that context does
                    // not parse, the error is printed and the role is left unset. Both counters
                    // are set to the pv value carried by the message.
                    if (TextUtils.equals(data.getType(), "Join")) {
                        JSONObject json = (JSONObject) data.getT();
                        ChatMessage message = new ChatMessage();
                        message.event = "online";
                        message.setTime(json.optString("time"));
                        message.setNickname(json.optString("name"));
                        message.setAvatar(json.optString("avatar"));
                        try {
                            message.setRoleName(new JSONObject(data.getImMessageInfo().getContext()).optString("role_name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        int pv = data.getImMessageInfo().getPv();
                        if (LivePlayView.this.txtOnlineNum != null) {
                            LivePlayView.this.txtOnlineNum.setText(String.valueOf(pv));
                        }
                        if (LivePlayView.this.txtFullScreenOnlineNum != null) {
                            LivePlayView.this.txtFullScreenOnlineNum.setText(String.valueOf(pv));
                        }
                        Log.e("LivePlayView", "=========\u8fdb\u5165\u76f4\u64ad\u95f4========" + message.toString());
                        LivePlayView.this.playerListener.onUserJoin(message);
                    } else if (TextUtils.equals(data.getType(), "Leave")) {
                        JSONObject json = (JSONObject) data.getT();
                        ChatMessage message = new ChatMessage();
                        message.setTime(json.optString("time"));
                        message.setNickname(json.optString("name"));
                        message.setAvatar(json.optString("avatar"));
                        try {
                            message.setRoleName(new JSONObject(data.getImMessageInfo().getContext()).optString("role_name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        message.event = "offline";
                        int pv = data.getImMessageInfo().getPv();
                        if (LivePlayView.this.txtOnlineNum != null) {
                            LivePlayView.this.txtOnlineNum.setText(String.valueOf(pv));
                        }
                        if (LivePlayView.this.txtFullScreenOnlineNum != null) {
                            LivePlayView.this.txtFullScreenOnlineNum.setText(String.valueOf(pv));
                        }
                        LivePlayView.this.playerListener.onUserLeave(message);
                    } else if (TextUtils.equals(data.getType(), "room_announcement")) {
                        // The announcement text is handed to the host unchanged.
                        String announcementText = ((VssMessageAnnouncementData) data.getT())
                                .getRoom_announcement_text();
                        LivePlayView.this.playerListener.onAnnouncement(announcementText);
                    } else if (TextUtils.equals(data.getType(), "service_im")
                            || TextUtils.equals(data.getType(), "service_custom")) {
                        // Chat and custom messages copy the payload into a ChatMessage. Text
                        // messages get an "@name " prefix when the context has a replyMsg, go to
                        // the host and are added to the overlay. Image messages go to the host
                        // with their first image URL set.
                        VssMessageChatData chatData = (VssMessageChatData) data.getT();
                        ChatMessage message = new ChatMessage();
                        String prefix = "";
                        if (chatData != null) {
                            message.setType(chatData.getType());
                            message.setAvatar(chatData.getAvatar());
                            message.setNickname(chatData.getNickname());
                            message.setMine(chatData.isMy());
                            message.setUserId(chatData.getUserId());
                            message.setTime(chatData.getTime());
                            message.event = chatData.event;
                            message.setRoleName(chatData.getRoleName());
                            message.setRoomId(chatData.getRoom_id());
                            message.setImageUrls(chatData.getImage_urls());
                            message.setImageUrl(chatData.getImage_url());
                            message.setAtListResponse(chatData.getAtlist());
                            if (TextUtils.equals(message.event, "msg") && !TextUtils.isEmpty(chatData.getText_content())) {
                                // getJSONObject throws when replyMsg is missing, and the catch
                                // then leaves the prefix empty. For example, a reply to nickName
                                // "nick" with text "hi" becomes "@nick hi".
                                try {
                                    JSONObject replyMsg = new JSONObject(data.getImMessageInfo().getContext())
                                            .getJSONObject("replyMsg");
                                    if (replyMsg != null) {
                                        prefix = "@" + replyMsg.optString("nickName") + " ";
                                        message.setReplyName(replyMsg.optString("nickName"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                message.setText(prefix + chatData.getText_content());
                                LivePlayView.this.playerListener.onChatMessage(message);
                                // Resetting the index makes the live comment use no offset in
                                // addDanmu(). The index is restored afterwards so any stored-danmu
                                // chain that is still running keeps its position.
                                int savedDanmuIndex = LivePlayView.this.danmuIndex;
                                LivePlayView.this.danmuIndex = 0;
                                LivePlayView.this.addDanmu(message.getText(), chatData.isMy());
                                LivePlayView.this.danmuIndex = savedDanmuIndex;
                            }
                            // A message can pass both checks, so an image message that also has
                            // text reaches the host twice.
                            if (TextUtils.equals(message.event, "msg") && TextUtils.equals(message.getType(), "image") && message.getImageUrls() != null
                                    && message.getImageUrls().size() > 0) {
                                message.setImageUrl(message.getImageUrls().get(0));
                                LivePlayView.this.playerListener.onChatMessage(message);
                            }
                        }
                    }
                } else {
                    LivePlayView.this.banned = false;
                    LivePlayView.this.playerListener.onBannedChanged(false, "\u53d6\u6d88\u7981\u8a00");
                }
            }
        }

        @Override
        public void onError(int code, String msg) {}
    }

    /**
     * Auto-hide task. It runs on the Timer's thread and only posts what 2, leaving the view work
     * to hideControls() in the dispatcher callback.
     */
    public class HideControlsTask extends TimerTask {
        @Override
        public void run() {
            if (LivePlayView.this.messageDispatcher != null) {
                LivePlayView.this.messageDispatcher.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Shared by the live and VOD players. START marks playing, lays out the controls again, tells
     * the host and restarts auto-hide. In playback every state sets the play icon, START sets the
     * pause icon, and END also shows the end screen.
     */
    private class PlayerStateListener implements VHPlayerListener {
        @Override
        public void onStateChanged(Constants.State state) {
            Log.e("LivePlayView", "===========onStateChanged============" + state);
            switch (state) {
                case START:
                    {
                        // START is the only state that sets playing, and no state here clears it.
                        LivePlayView.this.playing = true;
                        LivePlayView.this.onPlayStarted();
                        if (LivePlayView.this.playerListener != null) {
                            LivePlayView.this.playerListener.onPlayStart();
                        }
                        if (LivePlayView.this.playerParams != null
                                && LivePlayView.this.playerParams.liveType == LiveType.TYPE_PLAYBACK) {
                            LivePlayView.this.btnPlayPause.setImageResource(R.drawable.drawable_pause_icon);
                        }
                        LivePlayView.this.startHideTimer();
                        break;
                    }
                case PAUSE:
                    if (LivePlayView.this.playerParams != null && LivePlayView.this.playerParams.liveType == LiveType.TYPE_PLAYBACK) {
                        LivePlayView.this.btnPlayPause.setImageResource(R.drawable.drawable_play_icon);
                    }
                    break;
                case BUFFER:
                    if (LivePlayView.this.playerParams != null && LivePlayView.this.playerParams.liveType == LiveType.TYPE_PLAYBACK) {
                        LivePlayView.this.btnPlayPause.setImageResource(R.drawable.drawable_play_icon);
                    }
                    break;
                case STOP:
                    if (LivePlayView.this.playerParams != null && LivePlayView.this.playerParams.liveType == LiveType.TYPE_PLAYBACK) {
                        LivePlayView.this.btnPlayPause.setImageResource(R.drawable.drawable_play_icon);
                    }
                    break;
                case IDLE:
                    if (LivePlayView.this.playerParams != null && LivePlayView.this.playerParams.liveType == LiveType.TYPE_PLAYBACK) {
                        LivePlayView.this.btnPlayPause.setImageResource(R.drawable.drawable_play_icon);
                    }
                    break;
                case END:
                    if (LivePlayView.this.playerParams != null && LivePlayView.this.playerParams.liveType == LiveType.TYPE_PLAYBACK) {
                        LivePlayView.this.btnPlayPause.setImageResource(R.drawable.drawable_play_icon);
                        LivePlayView.this.showPlaybackEnd();
                    }
                    break;
                case NONE:
                    if (LivePlayView.this.playerParams != null && LivePlayView.this.playerParams.liveType == LiveType.TYPE_PLAYBACK) {
                        LivePlayView.this.btnPlayPause.setImageResource(R.drawable.drawable_play_icon);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onEvent(int event, String msg) {
            // Event -273 calls togglePlay(). Event -260 passes the new definition key to
            // setPixelView(). Event -261 parses msg as a JSON array and logs each key. Event -265
            // is only logged. Other events are ignored.
            if (event != -273) {
                if (event != -265) {
                    if (event != -261) {
                        if (event == -260) {
                            Log.i("LivePlayView", "========\u5206\u8fa8\u7387\u5207\u6362=========" + msg);
                            LivePlayView.this.setPixelView(msg);
                        }
                    } else {
                        try {
                            JSONArray array = new JSONArray(msg);
                            HashMap<String, Integer> definitions = new HashMap<>();
                            for (int i = 0; i < array.length(); i++) {
                                String definition = (String) array.opt(i);
                                Log.i("LivePlayView", "========\u652f\u6301\u7684\u5206\u8fa8\u7387=========" + definition);
                                definitions.put(definition, 1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Log.i("LivePlayView", "========\u89c6\u9891size\u6539\u53d8=========" + msg);
                }
            } else {
                Log.e("LivePlayView", "=========\u56de\u653e\u64ad\u653e\u5668\u521d\u59cb\u5316\u6210\u529f==========");
                LivePlayView.this.togglePlay();
            }
        }

        @Override
        public void onError(int errorCode, int innerCode, String msg) {
            Log.e("LivePlayView", "===========onError============errorCode = " + errorCode + "; innerCode = " + innerCode + "; msg = " + msg);
            if (LivePlayView.this.playerListener != null) {
                LivePlayView.this.playerListener.onPlayError();
            }
            // The host's onPlayError() runs first in every case. errorCode -3 shows a message
            // chosen by the room type; any other code shows the generic player error string.
            if (errorCode == -3) {
                if (LivePlayView.this.playerParams != null) {
                    if (LivePlayView.this.playerParams.liveType == LiveType.TYPE_LIVING) {
                        LivePlayView.this.showError("\u4eb2\uff0c\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u68c0\u67e5\n\u7f51\u7edc\u8fde\u63a5\u72b6\u6001");
                    } else if (LivePlayView.this.playerParams.liveType == LiveType.TYPE_PLAYBACK) {
                        LivePlayView.this.showError("\u89c6\u9891\u52a0\u8f7d\u5931\u8d25");
                    }
                }
            } else {
                LivePlayView view = LivePlayView.this;
                view.showError(view.getContext().getString(R.string.str_living_player_error));
            }
        }
    }
}
