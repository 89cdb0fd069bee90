/*
 * Shows one course video in a 16:9 player sized to the screen width, and fetches its play URL
 * through the presenter once setCourseInfo supplies the id and source type. The presenter answers
 * through showPlayUrl, which may show a two-second award notice and then sets up and starts
 * playback, seeking to the time given by setSeekTime. The pauseStopped flag is shared by onPause,
 * pauseForComment, onResume and playVideo, so that onResume only undoes pauses made by this
 * fragment. Playback callbacks go to an optional PlayerListener, and EventBus events can skip the
 * next pause or pause for comments.
 */
package net.belrivo.cjr.android.course_player;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import java.util.HashMap;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.HomeWatcherReceiver;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.response.bean.CoursePlayerUrlData;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.StringUtils;
import net.belrivo.cjr.android.views.CustomVideoView;
import net.belrivo.cjr.android.views.JZMediaExo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerFragment extends IBaseFragment<CoursePlayerContract.Presenter> implements CoursePlayerContract.View2 {

    @BindView(R.id.cjr_player)
    CustomVideoView mCjrPlayer;
    @BindView(R.id.tv_flower_award)
    TextView mTvFlowerAward;

    /**
     * Static, so one receiver reference is shared by every instance of this fragment;
     * registerHomeKeyReceiver replaces it and onDestroy unregisters it.
     */
    private static HomeWatcherReceiver homeWatcherReceiver;

    private String courseId;
    private String sourceType;
    /**
     * Set by the action_reply_no_stop_video event and cleared in onResume, so it lets only the
     * next onPause keep the video playing.
     */
    private boolean noStopVideo = false;
    /**
     * Passed as the tag to requestPlayUrlWithType for player_course sources; PlayerPresenter maps
     * "2" and "4" to a type and sends no type for any other value, including this empty default.
     */
    private String courseTag = "";

    /**
     * Optional; every callback checks it for null, so playback behaves the same whether or not
     * setListener was called.
     */
    private PlayerListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that the base class registers onEvent on the EventBus.
        enableEventBus();
        super.onCreate(savedInstanceState);
        // Registers on every create; onDestroy unregisters it after super.onDestroy.
        registerHomeKeyReceiver(getContext());
    }

    @Override
    protected void initView(View view) {
        adjustPlayerSize();
    }

    /**
     * True only while playback was paused by onPause or pauseForComment; onResume clears it when
     * it restarts playback, and playVideo skips startVideo while it is set.
     */
    private boolean pauseStopped = false;
    private void adjustPlayerSize() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mCjrPlayer.getLayoutParams();
        lp.width = ScreenUtils2.getScreenWidth(getContext());
        // Dividing before multiplying truncates: a 1080-pixel width gives 1080 / 16 = 67, then 67
        // * 9 = 603 rather than 607.
        lp.height = lp.width / 16 * 9; // 横屏视频比例 16:9
        mCjrPlayer.setLayoutParams(lp);

        // Forwards player events to the listener: start goes to onPlayStart, end goes to
        // onProgress with the reported time as an int, and cancel goes to onPlayComplete;
        // onPlayEvent is ignored.
        mCjrPlayer.setOnPlayListener(new CustomVideoView.OnPlayListener() {
            @Override
            public void onPlayStart(String videoUrl, String videoName, String titleName) {
                if (listener != null) {
                    listener.onPlayStart();
                }
            }

            @Override
            public void onPlayEvent(String videoUrl, int currentVideoSpeedIndex) {

            }

            @Override
            public void onPlayEnd(String videoUrl, String videoName, String currentTime) {
                if (listener != null) {
                    listener.onProgress(StringUtils.safeParseInt(currentTime));
                }
            }

            @Override
            public void onPlayCancel() {
                if (listener != null) {
                    listener.onPlayComplete();
                }
            }
        });
    }

    // player_course / player_column
    private void requestPlayUrl() {
        // Picks the endpoint by source type: player_course goes through requestPlayUrlWithType
        // with courseTag, and player_column goes through requestPlayUrl; any other value, or no
        // presenter yet, sends nothing.
        if (presenter != null) {
            if ("player_course".equals(sourceType)) {
                presenter.requestPlayUrlWithType(courseId, courseTag);
            } else if ("player_column".equals(sourceType)) {
                presenter.requestPlayUrl(courseId);
            }
        }
    }

    @Override
    public void onResume() {
        // Clears the one-shot skip so that the next pause stops the video again.
        noStopVideo = false;
        LogUtils.logInfo("warner", "=======mCjrPlayer.state========"+mCjrPlayer.state);
        LogUtils.logInfo("warner","=======mIsPauseStop========"+pauseStopped);
        // Resumes only when this fragment set pauseStopped. A pause made by the user stays paused.
        // The null check comes after the log lines, which already read mCjrPlayer.state.
        if (mCjrPlayer !=null&&(mCjrPlayer.state == 5||mCjrPlayer.state==1) && pauseStopped) {
            pauseStopped = false;
            mCjrPlayer.setCancel(false);
            mCjrPlayer.startButton.performClick();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pauses only when the skip flag is off, the player is in state 4 or 1, and it was not
        // already paused by this fragment; setCancel(true) runs before the simulated start-button
        // click.
        if (!noStopVideo&&mCjrPlayer!=null&&(mCjrPlayer.state == 4||mCjrPlayer.state==1)&&!pauseStopped) {
            pauseStopped = true;
            pausedByApp = true;
            mCjrPlayer.setCancel(true);
            mCjrPlayer.startButton.performClick();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mCjrPlayer != null) {
            mCjrPlayer.destroy();
        }
        // Nulling the field makes setCoverUrl, playVideo, getDuration and the other null-checked
        // methods do nothing after destruction.
        mCjrPlayer = null;
        super.onDestroy();
        unregisterHomeKeyReceiver(getContext());
    }

    @Override
    public boolean handleBackPressed() {
        try {
            // Consumes the back press when Jzvd.backPress() reports that it handled it. An exception there
            // falls through to the default handling.
            if (Jzvd.backPress()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.handleBackPressed();
    }

    @Override
    public void setPresenter(CoursePlayerContract.Presenter presenter) {
        // Creates the PlayerPresenter bound to this fragment; requestPlayUrl sends nothing until
        // this has run.
        this.presenter = new PlayerPresenter(this);
    }

    public void setCoverUrl(String url) {
        if (mCjrPlayer != null) {
            mCjrPlayer.setCoverUrl(url);
        }
    }

    public void setCourseInfo(String vid, String sourceType) {
        // Requests the URL immediately, so the presenter must already be set for anything to load.
        this.courseId = vid;
        this.sourceType = sourceType;
        requestPlayUrl();
    }

    @Override
    public void showPlayUrl(CoursePlayerUrlData url) {
        // Ignores a missing response or an empty URL, and leaves any current playback as it is.
        if (url == null || TextUtils.isEmpty(url.playurl)) {
            return;
        }
        // A notice with code "2" and a non-empty message shows the award text before playback
        // starts.
        if (url.noticePop != null && url.noticePop.code != null && url.noticePop.code.equals("2")) {
            if (!TextUtils.isEmpty(url.noticePop.msg)) {
                showFlowerAward(url.noticePop.msg);
            }
        }
        playVideo(url);
    }

    private void showFlowerAward(String msg) {
        mTvFlowerAward.setText(msg);
        mTvFlowerAward.setVisibility(View.VISIBLE);
        // Hides the notice after 2 * 1000 = 2000 ms; the null check covers the binding's unbind
        // clearing the field before the delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvFlowerAward != null) {
                    mTvFlowerAward.setVisibility(View.GONE);
                }
            }
        }, 2 * 1000);
    }

    private void playVideo(CoursePlayerUrlData courseVideo) {
        String playUrl = courseVideo.playurl;
        LogUtils.logInfo("JZVD", "=========mSeekTime========" + mSeekTime);
        if (mCjrPlayer != null) {
            // Sets up the URL with an empty title and JZMediaExo as the media class, before any
            // seek or start.
            mCjrPlayer.setUp(playUrl, "", 0, JZMediaExo.class);

            if (mSeekTime > 0) {
                // Milliseconds from setSeekTime; zero leaves playback starting from the beginning.
                mCjrPlayer.seekToInAdvance = mSeekTime;
            }
            // While this fragment holds the video paused, the video is only set up and not
            // started.
            if (!pauseStopped) {
                mCjrPlayer.startVideo();
            }
        }
    }

    public void onPlayerPrepared() {

    }

    public void onPlayerStopped() {

    }

    public void onPlayerReleased() {

    }

    private long mSeekTime = 0;
    /**
     * Converts seconds to milliseconds in int arithmetic before widening to long, so 90 gives
     * 90000; the product stays exact up to 2147483 seconds.
     */
    public void setSeekTime(int seekSeconds) {
        mSeekTime = seekSeconds * 1000;
    }

    public void setListener(PlayerFragment.PlayerListener listener) {
        this.listener = listener;
    }

    public String getCurrentPlayTime() {
        if (mCjrPlayer != null) {
            // An empty time reads as "0", and so does a destroyed player.
            if (TextUtils.isEmpty(mCjrPlayer.getCurrentPlayTime())) {
                return "0";
            } else {
                return mCjrPlayer.getCurrentPlayTime();
            }
        }
        return "0";
    }

    public long getDuration() {
        if (mCjrPlayer != null) {
            // Returns 0 once onDestroy has cleared the player.
            return mCjrPlayer.getDuration();
        }
        return 0;
    }

    public void pauseVideo() {
        if (mCjrPlayer != null) {
            // Calls reset on the player instead of the start-button click used by the other pause
            // paths; it does nothing after onDestroy.
            mCjrPlayer.reset();
        }
    }

    /**
     * Delivered on the main thread; maps without an action key are ignored, and the action value
     * is cast to String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, Object> data) {
        if (data == null || !data.containsKey("action")) {
            return;
        }
        String action = (String) data.get("action");
        if (TextUtils.equals(action, "action_reply_no_stop_video")) {
            setNoStopVideo(true);
        }else if (TextUtils.equals(action,"action_comment_jump")){
            pauseForComment();
        }
    }

    public void setNoStopVideo(boolean b) {
        this.noStopVideo = b;
    }

    public void pauseForComment(){
        // Same pause as onPause but without the skip-flag check, so a comment jump pauses even
        // when noStopVideo is set.
        if (mCjrPlayer!=null&&(mCjrPlayer.state == 4||mCjrPlayer.state==1) &&!pauseStopped) {
            pauseStopped = true;
            mCjrPlayer.setCancel(true);
            mCjrPlayer.startButton.performClick();
        }
    }

    /**
     * Receives playback start, the time reported at playback end, and the cancel callback from the
     * player.
     */
    public interface PlayerListener {
        void onPlayStart();
        void onProgress(int currentTime);
        void onPlayComplete();
    }

    /**
     * Home键监听
     */
    private boolean pausedByApp = false;
    /**
     * Registers on the application context with the ACTION_CLOSE_SYSTEM_DIALOGS filter, so the
     * receiver is tied to the application rather than to the fragment's host.
     */
    private static void registerHomeKeyReceiver(Context context) {
        LogUtils.logInfo("warner", "registerHomeKeyReceiver");
        // Each registration unregisters the previous receiver before replacing the static
        // reference.
        unregisterHomeKeyReceiver(context);
        homeWatcherReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.getApplicationContext().registerReceiver(homeWatcherReceiver, homeFilter);
    }

    private static void unregisterHomeKeyReceiver(Context context){
        LogUtils.logInfo("warner","unregisterHomeKeyReceiver");
        // Any exception from unregistering, such as one for a receiver that is not registered, is
        // printed and swallowed.
        try {
            if (null != homeWatcherReceiver) {
                context.getApplicationContext().unregisterReceiver(homeWatcherReceiver);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
