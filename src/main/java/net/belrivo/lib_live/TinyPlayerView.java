/*
 * Hosts either a live player or a playback (vod) player inside one container, with a VHOPS
 * document channel joined next to it. setup must run first: it stores the ids and the listener,
 * then builds the player for the given type and joins ops. play and pause act on whichever player
 * exists. During playback, a timer ticks once per second and passes the current position to ops,
 * so the documents follow the video. Document events from ops are forwarded to the listener, and
 * release runs when the view is detached.
 */
package net.belrivo.lib_live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vhall.lss.play.VHLivePlayer;
import com.vhall.ops.VHOPS;
import com.vhall.player.Constants;
import com.vhall.player.VHPlayerListener;
import com.vhall.player.stream.play.impl.VHVideoPlayerView;
import com.vhall.player.vod.VodPlayerView;
import com.vhall.vod.VHVodPlayer;

import java.util.Timer;
import java.util.TimerTask;

import net.belrivo.lib_live.player.LiveType;

import vhall.com.vss.utils.handler.WeakHandler;

/**
 *  直播 和 回放的 封装
 */
public class TinyPlayerView extends FrameLayout {
    /**
     * Player views are added here by startLive and startPlayback, and release removes them all.
     */
    private RelativeLayout container;
    private VHLivePlayer livePlayer;
    private VHVodPlayer vodPlayer;
    /**
     * The instance passed to setup is replaced by startLive, and by startPlayback when it has its
     * ids. Otherwise it stays as passed.
     */
    private VHOPS ops;

    private View audioView;

    private String vodId;
    private String liveId;
    private String accessToken;
    private String vhallRoomId;

    private LivePlayerListener playerListener;

    public TinyPlayerView(Context context) {
        super(context);
        initViews(context);
    }

    public TinyPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TinyPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the inflated layout inside this FrameLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_tiny_player_view,this);
        container = rootView.findViewById(R.id.tiny_player_container);
        audioView = rootView.findViewById(R.id.img_audio);
    }

    /**
     *  初始化
     * @param type
     * @param liveId
     * @param accessToken
     * @param vhallRoomId
     */
    public void setup(LiveType type, String liveId, String accessToken, String vhallRoomId, String vodId, VHOPS vhops, LivePlayerListener listener) {
        this.liveId = liveId;
        this.accessToken = accessToken;
        this.vhallRoomId = vhallRoomId;
        this.vodId = vodId;
        this.ops = vhops;
        this.playerListener = listener;

        // For any other type, only the fields are stored and nothing starts.
        if (type == LiveType.TYPE_LIVING) { // 直播
            startLive();
        } else if (type == LiveType.TYPE_PLAYBACK) { // 回放
            startPlayback();
        }
    }


    private void startLive() {
        // A repeated setup reuses the existing player and its view instead of adding a second one.
        if (livePlayer == null) {
            VHVideoPlayerView playerView = new VHVideoPlayerView(getContext());
            playerView.setDrawMode(defaultDrawMode);
            container.addView(playerView);

            livePlayer = new VHLivePlayer.Builder()
                    .videoPlayer(playerView)
                    .build();
        }

        // The ops join is posted to the main looper, so it runs after setup returns. Until then,
        // ops still holds the earlier value.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ops = new VHOPS(getContext(), vhallRoomId, liveId, accessToken);
                ops.setListener(new OpsListener());
                ops.join();
            }
        });
    }

    private void startPlayback() {
        if (vodPlayer == null) {
            vodPlayer = new VHVodPlayer(getContext());
            VodPlayerView playerView = new VodPlayerView(getContext());
            // The -1, -1 values are MATCH_PARENT, so the playback view fills the container.
            container.addView(playerView, new RelativeLayout.LayoutParams(-1,-1));
            vodPlayer.setDisplay(playerView);
            vodPlayer.setDrawMode(defaultDrawMode);
            vodPlayer.setListener(new VodListener());
        }
        // Without a vodId and a token, the player is not initialised and ops is not rebuilt.
        if (!TextUtils.isEmpty(vodId) && !TextUtils.isEmpty(accessToken)) {
            vodPlayer.init(vodId, accessToken);
            ops = new VHOPS(getContext(), vodId, null);
            ops.setListener(new OpsListener());
            ops.join();
        }
    }


    public void play() {
        // The live player starts only when the live id and token are set. A vod player starts as
        // well, and also starts the progress ticks.
        if (livePlayer != null && !TextUtils.isEmpty(liveId) && !TextUtils.isEmpty(accessToken)) {
            livePlayer.start(liveId, accessToken);
        }
        if (vodPlayer != null) {
            vodPlayer.start();
            startProgressTimer();
        }
    }

    public void seekAndPlay(long playPosition) {
        if (vodPlayer != null) {
            // A position of 0 or less skips the seek, so playback resumes where it was.
            if (playPosition > 0) {
                vodPlayer.seekto(playPosition);
            }
            vodPlayer.start();
            startProgressTimer();
        }
    }

    public void pause() {
        if (livePlayer != null) {
            livePlayer.pause();
        }
        if (vodPlayer != null) {
            vodPlayer.pause();
        }
    }

    public void setIsPlayAudio(boolean playAudio) {
        if (audioView != null) {
            audioView.setVisibility(playAudio ? View.VISIBLE:View.GONE);
        }
    }

    public void setPlayerListener(LivePlayerListener playerListener) {
        this.playerListener = playerListener;
    }


    /**
     *  获取当前播放进度
     * @return
     */
    public long getCurrentPos() {
        if (vodPlayer != null) {
          return vodPlayer.getPosition();
        }
        // -1 is returned in live mode and after release, when there is no vod player.
        return  -1;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching from the window frees the players, the views, ops and the timer.
        release();
    }

    /**
     *  释放
     */
    public void release() {
        if (livePlayer != null) {
            livePlayer.release();
            // Clearing the reference lets a later setup build a new player.
            livePlayer = null;
        }
        if (vodPlayer != null) {
            vodPlayer.release();
            vodPlayer = null;
        }
        if (container != null) {
            container.removeAllViews();
        }
        if (ops != null) {
            ops.leave();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressHandler != null) {
            // Queued ticks are removed. The handler is kept so that a later play can use it again.
            progressHandler.removeMessages(1);
        }
    }


    //================================   播放的 ops 回调 ==============================

    private class OpsListener implements VHOPS.EventListener {


        @Override
        public void onEvent(String event, String type, String txt) {
            Log.e("AppLog", "===========小屏 document onEvent==========event = " + event + "; type = " + type + "; cid = " + txt);
            // Only KEY_OPERATE events are handled. Everything is ignored while no listener is set.
            if (TextUtils.equals(event, VHOPS.KEY_OPERATE) && playerListener != null) {
                if (TextUtils.equals(type, VHOPS.TYPE_ACTIVE)) {
                    // The active document view is passed to onDocumentRemoved.
                    playerListener.onDocumentRemoved(ops.getActiveView());
                } else if (TextUtils.equals(type, VHOPS.TYPE_SWITCHOFF)) {
                    playerListener.onDocumentSwitch(VHOPS.TYPE_SWITCHOFF);
                } else if (TextUtils.equals(type, VHOPS.TYPE_SWITCHON)) {
                    playerListener.onDocumentSwitch(VHOPS.TYPE_SWITCHON);
                }
            }
        }

        @Override
        public void onError(int errorCode, int innerError, String errorMsg) {
            Log.e("AppLog", "===========document onError==========errorCode = " + errorCode + "; innerError = " + innerError + "; errorMsg = " + errorMsg);
        }
    }

    //============================== VodPlayer==============================
    private Timer progressTimer;
    private boolean started = false;
    private final int defaultDrawMode = 1;
    /**
     * Handles the timer's message 1. While the vod player is missing or not playing, nothing is
     * sent, so ops is not given a time during a pause.
     */
    private WeakHandler progressHandler = new WeakHandler(new Handler.Callback(){
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) { // 定时刷新进度
                if (vodPlayer == null || !vodPlayer.isPlaying()){
                    return false;
                }
                long time = vodPlayer.getPosition();
                Log.e("AppLog", "=========小屏更新进度==========" + time);
                if (ops != null) {
                    // The playback position in the player's own units is sent to ops, so the
                    // document display follows the video.
                    ops.setTime(time);
                }
            }
            return false;
        }
    });
    private class VodListener implements VHPlayerListener {

        @Override
        public void onStateChanged(Constants.State tostate) {
            Log.e("AppLog", "==========小屏播放===========state = " + tostate);
            // Only the END state is forwarded; every other state is just logged.
            if (tostate == Constants.State.END) {
                if (playerListener != null) {
                    playerListener.onPlayEnd();
                }
            }
        }

        @Override
        public void onEvent(int event, String msg) {

            // On event -273, the vod player's cue points are passed to ops. If ops does not exist
            // yet, they are not passed at all.
            if (event == -273) {
                if (vodPlayer != null && ops != null) {
                    Log.e("AppLog", "==========初始化小屏播放器成功，设置锚点============" + vodPlayer.getCurePoint());
                    ops.setCue_point(vodPlayer.getCurePoint());
                }
            }
        }

        @Override
        public void onError(int code, int extra, String msg) {

        }
    }

    private void startProgressTimer() {
        // The old timer is cancelled first, so calling play twice does not produce two ticks per
        // second.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (progressHandler != null) {
                    // The TimerTask runs on the Timer's own thread and only sends a message. The
                    // player itself is read in the handler callback.
                    progressHandler.sendEmptyMessage(1);
                }
            }
        },1000,1000);
    }
}
