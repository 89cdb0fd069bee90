/*
 * JzvdStd calls the overridden state methods as playback changes. Each one reports to the
 * OnPlayListener with the ids from getSourceId and getItemId and the position in whole seconds.
 * setAnthologyData supplies those ids, along with the list the auto-complete step searches for the
 * next episode. The notice label is added in init and hidden again by a delayed Runnable.
 * setAllControlsVisiblity filters the loading indicator and posts the control-bar event.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import cn.jzvd.JzvdStd;

import com.zenlenix.utils.GlideUtils;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.event.ControlBarVisibleEvent;
import net.belrivo.cjr.android.response.bean.AnthologyItem;

import org.greenrobot.eventbus.EventBus;

/**
 * JZVD player of the column, original-series and class-playback pages (the engine is chosen by
 * the page through setUp's media class: JZMediaExo, JZMediaIjk or JZVD's own).
 * <p>
 * On top of JzvdStd it tells an OnPlayListener when playback starts, stops and plays to the end,
 * each time with the position in seconds; with an episode list (setAnthologyData) it asks for the
 * next episode at the end. setCancel(true) silences the listener while the page pauses or resumes
 * the player itself (the page reports that progress on its own). It shows the server's notice
 * (setTipsTxt) over the picture for a few seconds and posts an "enabled" event as its controls
 * show or hide, which the column page follows with its title bar.
 */
public class CustomVideoView extends JzvdStd {

    /**
     * 提示文字显示时长
     */
    private static final long TIPS_DURATION = 3000;

    private OnPlayListener playListener;
    /**
     * true while the page itself pauses or resumes the player: no listener call then
     */
    private boolean cancel = false;
    private boolean showLoadAnimation = true;
    /**
     * 选集数据
     */
    private String columnId;
    private List<AnthologyItem> anthologyList;
    /**
     * -1 means no episode is playing. getItemId and the auto-play step both check the index
     * against the list.
     */
    private int anthologyIndex = -1;
    /**
     * Last visibility of the top controls, so the "enabled" event is posted only on a change.
     */
    private int lastTopVisibility = -1;
    private TextView tipsView;
    /**
     * setTipsTxt posts this task. It is removed there and in destroy, so only one hide is ever
     * pending.
     */
    private final Runnable hideTipsTask = new Runnable() {
        @Override
        public void run() {
            if (tipsView != null) {
                tipsView.setVisibility(GONE);
            }
        }
    };

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        tipsView = new TextView(context);
        tipsView.setTextColor(Color.WHITE);
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tipsView.setBackgroundColor(0x99000000);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        tipsView.setPadding(padding, padding / 2, padding, padding / 2);
        tipsView.setVisibility(GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.BOTTOM);
        lp.setMargins(padding, padding, padding, padding * 5);
        addView(tipsView, lp);
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.playListener = listener;
    }

    /**
     * While true, pausing or resuming does not reach the listener.
     */
    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    /**
     * 设置封面图
     */
    public void setCoverUrl(String coverUrl) {
        if (thumbImageView != null) {
            // thumbImageView is JzvdStd's cover view, and loading is skipped while it is null.
            GlideUtils.loadIfViewPresent(getContext(), R.mipmap.icon_course_holder, coverUrl, thumbImageView);
        }
    }

    /**
     * Shows the server's notice (a flower award, for example) over the picture for a few seconds.
     */
    public void setTipsTxt(String tips) {
        if (tipsView == null || TextUtils.isEmpty(tips)) {
            return;
        }
        tipsView.setText(tips);
        tipsView.setVisibility(VISIBLE);
        tipsView.bringToFront();
        // The old hide is removed first, so each notice stays the full three seconds. A second
        // notice two seconds after the first hides five seconds after the first.
        removeCallbacks(hideTipsTask);
        postDelayed(hideTipsTask, TIPS_DURATION);
    }

    /**
     * false hides the loading indicator while the video prepares.
     */
    public void setShowLoadAnimation(boolean show) {
        this.showLoadAnimation = show;
    }

    /**
     * 设置选集数据: the column, its episodes and the one now playing.
     */
    public void setAnthologyData(String columnId, List<AnthologyItem> anthologyList, int index) {
        this.columnId = columnId;
        this.anthologyList = anthologyList;
        this.anthologyIndex = index;
    }

    /**
     * 当前播放位置（秒）; empty before playback has started.
     */
    public String getCurrentPlayTime() {
        // Other states, such as idle, preparing or error, give empty text. Seconds are truncated,
        // so 65432 ms gives "65".
        if (state == STATE_PLAYING || state == STATE_PAUSE || state == STATE_AUTO_COMPLETE) {
            return String.valueOf(getCurrentPositionWhenPlaying() / 1000);
        }
        return "";
    }

    /**
     * 视频时长（秒）; "0" while unknown.
     */
    public String getVideoDuration() {
        if (mediaInterface == null) {
            return "0";
        }
        // The milliseconds from getDuration are truncated to whole seconds.
        return String.valueOf(getDuration() / 1000);
    }

    /**
     * The play url could not be loaded: leaves the loading state for the error state, whose retry
     * button starts the video again.
     */
    public void onPlayUrlError() {
        onStateError();
    }

    /**
     * The page is going away: stops the notice timer and drops the listener. Jzvd.releaseAllVideos
     * releases the engine.
     */
    public void destroy() {
        removeCallbacks(hideTipsTask);
        cancelDismissControlViewTimer();
        playListener = null;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // cancel silences only the start and pause reports. Playing to the end is always reported.
        if (playListener != null && !cancel) {
            playListener.onPlayStart(getSourceId(), getItemId(), String.valueOf(getCurrentPositionWhenPlaying() / 1000));
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (playListener != null && !cancel) {
            // A pause is reported as an end of watching, with the position reached.
            playListener.onPlayEnd(getSourceId(), getItemId(), String.valueOf(getCurrentPositionWhenPlaying() / 1000));
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (playListener != null) {
            // The calls come in this order: the end with the full duration, then onPlayCancel,
            // then possibly the next episode.
            playListener.onPlayEnd(getSourceId(), getItemId(), String.valueOf(getDuration() / 1000));
            playListener.onPlayCancel();
            // 自动播放下一集
            if (anthologyList != null && anthologyIndex >= 0 && anthologyIndex + 1 < anthologyList.size()) {
                AnthologyItem next = anthologyList.get(anthologyIndex + 1);
                if (next != null) {
                    playListener.onPlayEvent(next.anthologyId, anthologyIndex + 1);
                }
            }
        }
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingProg, int thumbImg,
                                        int bottomProgBar, int retryLay) {
        // With showLoadAnimation off, the loading indicator stays INVISIBLE whatever state JzvdStd
        // asks for.
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, showLoadAnimation ? loadingProg : INVISIBLE,
                thumbImg, bottomProgBar, retryLay);
        // The event carries only whether the top controls are VISIBLE. The -1 starting value makes
        // the first call always post.
        if (topCon != lastTopVisibility) {
            lastTopVisibility = topCon;
            ControlBarVisibleEvent event = new ControlBarVisibleEvent();
            event.enabled = topCon == VISIBLE;
            EventBus.getDefault().post(event);
        }
    }

    /**
     * The column with an episode list, else the url playing.
     */
    private String getSourceId() {
        // Without a column id, the source is the url playing as text, or empty text when there is
        // no data source. getItemId falls back the same way.
        if (!TextUtils.isEmpty(columnId)) {
            return columnId;
        }
        return jzDataSource != null && jzDataSource.getCurrentUrl() != null ? jzDataSource.getCurrentUrl().toString() : "";
    }

    /**
     * The episode playing, else the url playing.
     */
    private String getItemId() {
        if (anthologyList != null && anthologyIndex >= 0 && anthologyIndex < anthologyList.size()
                && anthologyList.get(anthologyIndex) != null) {
            return anthologyList.get(anthologyIndex).anthologyId;
        }
        return jzDataSource != null && jzDataSource.getCurrentUrl() != null ? jzDataSource.getCurrentUrl().toString() : "";
    }

    /**
     * 播放状态监听: positions are in seconds.
     */
    public interface OnPlayListener {
        /**
         * Playback started or resumed.
         */
        void onPlayStart(String sourceId, String itemId, String position);

        /**
         * The next episode (its anthology id and position in the list) should play.
         */
        void onPlayEvent(String anthologyId, int index);

        /**
         * Playback paused, or played to the end (position is then the duration).
         */
        void onPlayEnd(String sourceId, String itemId, String position);

        /**
         * Playback played to the end.
         */
        void onPlayCancel();
    }
}
