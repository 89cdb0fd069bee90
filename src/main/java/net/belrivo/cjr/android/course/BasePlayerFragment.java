/*
 * Base fragment for course playback. It hosts a VideoView driven by a StandardVideoController,
 * which is assembled from prepare, complete, error, title, control and gesture components. For
 * media types other than "2" and "4" it shows a cover image in place of the player, and it
 * forwards button clicks to hook methods that subclasses override. Subclasses call setPlayInfo
 * first, which builds the controller for playable types, then setPlayUrl, which sets the source
 * and starts a Lottie pre-animation. Playback begins once both the animation has ended and the
 * player has reported state 2, whichever comes last. Progress callbacks check watched seconds
 * against completeRatio to unlock seeking, and setShareInfo supplies the item that the share
 * dialog sends out.
 */
package net.belrivo.cjr.android.course;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.zenlenix.utils.GlideUtils;
import com.zenlenix.utils.ViewWrapUtils;
import com.zenlenix.weight.CustomRefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.dueeeke.videoplayer.player.PlayerState;
import com.dueeeke.videoplayer.player.VideoView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BasePresenter;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.dialog.LoadStateListener;
import net.belrivo.cjr.android.response.bean.ShareItem;
import net.belrivo.cjr.android.share.QQShareHelper;
import net.belrivo.cjr.android.share.WBShareActivity;
import net.belrivo.cjr.android.wxapi.WxShareUtils;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.KeyboardUtils;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.SpUtils;
import net.ralmevio.android.utils.StatusBarUtils;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.TextLimitWatcher;
import net.ralmevio.android.utils.UserDataUtils;
import net.belrivo.lib_video.component.CompleteView;
import net.belrivo.lib_video.component.ErrorView;
import net.belrivo.lib_video.component.GestureView;
import net.belrivo.lib_video.component.PrepareView;
import net.belrivo.lib_video.component.StandardVideoController;
import net.belrivo.lib_video.component.TitleView;
import net.belrivo.lib_video.component.VodControlView;

/**
 * 所有播放的基类
 */

public abstract class BasePlayerFragment<T extends BasePresenter> extends IBaseFragment<T> implements OnLoadMoreListener, StandardVideoController.ProgressListener {

    /**
     * Views injected by ButterKnife from fragment_base_player; they are usable only after binding,
     * so code in initView and later may touch them directly.
     */
    @BindView(R.id.player_view)
    VideoView mPlayerView;
    @BindView(R.id.root_view)
    View mRootView;
    @BindView(R.id.btn_comment)
    View mBtnComment;
    @BindView(R.id.btn_download)
    TextView mBtnDownload;
    @BindView(R.id.btn_next_section)
    TextView mBtnNextSection;
    @BindView(R.id.btn_study_online)
    TextView mBtnStudyOnline;
    @BindView(R.id.btn_pic_detail)
    TextView mBtnPicDetail;
    @BindView(R.id.btn_exam)
    TextView mBtnExam;
    @BindView(R.id.cover_view)
    ImageView mCoverView;
    @BindView(R.id.tv_praise)
    TextView mTvPraise;
    @BindView(R.id.iv_praise)
    ImageView mIvPraise;
    @BindView(R.id.cl_praise)
    ConstraintLayout mClPraise;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.btn_collect)
    ImageView mBtnCollect;
    @BindView(R.id.btn_share)
    ImageView mBtnShare;
    @BindView(R.id.pic_adjunct_root)
    ConstraintLayout mPicAdjunctRoot;
    @BindView(R.id.et_course_comment)
    EditText mEditCourseComment;
    @BindView(R.id.btn_send_comment)
    TextView mBtnSendComment;
    @BindView(R.id.comment_view)
    View mCommentView;
    @BindView(R.id.load_anim_view)
    LottieAnimationView mLoadAnimView;
    @BindView(R.id.txt_comment_content_num)
    TextView mTxtCommentContentNum;
    @BindView(R.id.btn_section_root)
    View mBtnSectionRoot;
    @BindView(R.id.comment_hint_view)
    TextView mCommentHintView;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_player_list)
    RecyclerView mRvPlayerList;

    /**
     * Passed as the video id to the WeChat, QQ and Weibo share calls; set by setShareInfo.
     */
    private String videoId;
    /**
     * Refreshed from the player whenever state 3 (playing) is reported, so it stays at its
     * previous value until playback first starts.
     */
    protected long duration;
    //完成度计算
    private int accuSeconds = 0;
    /**
     * Guards onProgressChanged so onWatchComplete and the seek unlock run once; setPlayInfo and
     * initPlayer reset it for a new item.
     */
    private boolean isCompleteReached = false;
    /**
     * Makes onPlaybackFinished fire once per initPlayer even if state 5 is reported repeatedly.
     */
    private boolean isPlaybackFinished = false;

    private StandardVideoController videoController;
    private ImageView completeThumbView;
    private PrepareView prepareView;
    private ImageView prepareThumbView;
    private ImageView vodThumbView;
    private VodControlView vodControlView;
    private ImageView audioImageView;
    private String currentPlayUrl;
    /**
     * Subclasses set this to true so that onPause leaves the player running, for example for
     * background audio.
     */
    protected boolean keepPlayingOnPause = false;
    private Disposable shareDisposable;
    private ImageView audioShadowView;
    private View guideRootView;

    private String coverUrl;
    private boolean isAudio;
    private boolean showSpeedButton;
    /**
     * Start offset in whole seconds, kept as a string and read with safeParseInt; it is set to "0"
     * after completion so a replay does not seek back to it.
     */
    private String startPosition;
    private String mediaType;
    /**
     * Together with lockStatus this decides whether seeking starts unlocked: lockStatus "1" or
     * lockType "2" allows it, otherwise seeking waits until the completion threshold is passed.
     */
    private String lockType;
    private String lockStatus;
    private TextView flowerTipsView;
    private Disposable timerDisposable;
    /**
     * Fraction of the total length that counts as watched. Only values strictly between 0 and 1
     * are used; anything else falls back to 0.8 in onProgressChanged.
     */
    private String completeRatio;
    /**
     * Set when the pre-animation ends and cleared on the idle state; playback on state 2 waits for
     * it so the animation is never cut short.
     */
    private boolean isPreAnimationDone = false;
    /**
     * Mirrors the fragment's resumed or paused state so that the animation-end callback does not
     * start playback while the screen is in the background.
     */
    private boolean isPaused = false;
    private ShareItem shareItem;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_player;
    }

    /**
     * Switches the status bar to dark mode on a black background, configures the title buttons,
     * and wires load-more and the comment length watcher.
     */
    @Override
    protected void initView(View root) {

        QMUIStatusBarHelper.setStatusBarDarkMode(getBaseActivity());
        StatusBarUtils.setStatusBarColor(getBaseActivity(), ContextCompat.getColor(getBaseActivity(), R.color.standardBlack));

        mBtnBack.setImageResource(R.drawable.icon_player_back);
        mBtnShare.setVisibility(View.VISIBLE);
        mBtnShare.setImageResource(R.drawable.icon_player_more);
        mBtnCollect.setVisibility(View.VISIBLE);
        mBtnCollect.setImageResource(R.drawable.icon_course_collect_white);
        mRefreshLayout.setOnLoadMoreListener(this);

        // TextLimitWatcher caps the comment at 200 characters and shows the max-length tip when
        // the cap is hit; each change hides the hint once text exists and updates the count label
        // through a format string.
        mEditCourseComment.addTextChangedListener(new TextLimitWatcher(getBaseActivity(),
                mEditCourseComment,
                200,
                R.string.str_comment_input_num_max_tips, new TextLimitWatcher.OnTextLengthListener() {
            @Override
            public void onTextChanged(int textLength) {
                mCommentHintView.setVisibility(textLength > 0 ? View.GONE : View.VISIBLE);
                mTxtCommentContentNum.setText(String.format(getString(R.string.str_comment_input_num_tips), textLength));
            }
        }));

        ViewWrapUtils.wrapFragmentView(this);

    }

    @OnClick(value = {R.id.btn_download,
            R.id.btn_comment,
            R.id.btn_right_sec,
            R.id.btn_next_section,
            R.id.btn_study_online,
            R.id.btn_pic_detail,
            R.id.btn_exam,
            R.id.cl_praise,
            R.id.btn_share,
            R.id.btn_send_comment,
            R.id.btn_back
    })
    public void btnClick(View view) {
        // Routes bound clicks to the overridable hooks; the send-comment branch validates the text
        // itself before calling sendComment.
        switch (view.getId()) {
            case R.id.btn_download:
                onDownload();
                break;
            case R.id.btn_comment:
                // Resets the hint text before the subclass opens the comment input, since other
                // flows may have changed it.
                mCommentHintView.setText(getString(R.string.str_input_tips));
                onComment();
                break;
            case R.id.btn_next_section:
                onNextSection();
                break;
            case R.id.btn_study_online:
                onStudyOnline();
                break;
            case R.id.btn_pic_detail:
                // Passes the mediaType stored by setPlayInfo, which is null until setPlayInfo has
                // run.
                onPicDetail(mediaType);
                break;
            case R.id.btn_exam:
                onExam();
                break;
            case R.id.cl_praise:
                onPraise();
                break;
            case R.id.btn_right_sec:
                onRightSection();
                break;
            // the binding wires the title bar's share and back buttons (img_title_share, img_title_back)
            case R.id.img_title_share:
                showShareDialog();

                break;
            case R.id.img_title_back:
                if (mPlayerView != null) {
                    mPlayerView.onBackPressed();
                }
                exitHost();
                break;
            // Trims the comment text, then drops it silently if it is empty and shows a toast if
            // it has fewer than 5 chars. For example, "  好的 " trims to "好的" with length 2, so the
            // toast appears and nothing is sent.
            case R.id.btn_send_comment:
                String content = mEditCourseComment.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                if (content.length() < 5) {
                    showToast("不得少于5个字哦~");
                    return;
                }
                sendComment(content);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until setShareInfo has supplied an item. The dialog's four LoadStateListener
     * callbacks act as the channel choice: onStart and onLoading share a web page through
     * shareWebPage with isTimeLine true and false, onSuccess shares to QQ, and onFailure opens
     * WBShareActivity.
     */
    private void showShareDialog() {
        if (shareItem != null) {
            DialogManager.getInstance().showShareDialog(getChildFragmentManager(), new LoadStateListener() {
                @Override
                public void onStart() {
                    // The web-page share needs a non-empty shareUrl, so it re-checks it here; a
                    // missing URL shows the failure toast instead.
                    if (shareItem != null && !TextUtils.isEmpty(shareItem.shareUrl)) {
                        shareWebPage(shareItem.icon, true);
                    } else {
                        showToast("分享失败");
                    }
                }

                @Override
                public void onLoading() {
                    if (shareItem != null && !TextUtils.isEmpty(shareItem.shareUrl)) {
                        shareWebPage(shareItem.icon, false);
                    } else {
                        showToast("分享失败");
                    }
                }

                @Override
                public void onSuccess() {
                    if (shareItem != null) {
                        QQShareHelper.shareToQQ(getBaseActivity(), "share_type_default", shareItem.shareUrl, shareItem.icon, shareItem.title, shareItem.desc, "1", videoId);
                    } else {
                        showToast("分享失败");
                    }

                }

                @Override
                public void onFailure() {
                    if (shareItem != null) {
                        // Weibo sharing runs in its own activity, which receives the item's fields
                        // as string extras keyed by share_* names.
                        Intent messageIntent = new Intent(getBaseActivity(), WBShareActivity.class);
                        messageIntent.putExtra("share_type", "share_type_url");
                        messageIntent.putExtra("share_title", shareItem.title);
                        messageIntent.putExtra("share_url", shareItem.shareUrl);
                        messageIntent.putExtra("share_video_type", "1");
                        messageIntent.putExtra("share_video_id", videoId);
                        startActivity(messageIntent);
                    } else {
                        showToast("分享失败");
                    }
                }
            });
        }
    }

    protected void onPicDetail(String mediaType) {
        // 子类实现
    }

    protected void onStudyOnline() {
        // 子类实现
    }

    protected void onDownload() {
        // 子类实现
    }

    protected abstract void onComment();

    protected abstract void onPraise();

    protected void onNextSection() {
        // 子类实现
    }

    protected void onExam() {
        // 子类实现
    }

    protected void onRightSection() {
        // 子类实现
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN makes the window pan when the keyboard opens rather than resize, so the
        // player layout keeps its size while the comment box is in use.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * 准备好之后调用这个方法
     */
    protected void onPrepared() {
        //子类可以重写此方法
    }

    /**
     * Builds a fresh controller and its components for the current item and attaches the state
     * listener. setPlayInfo calls it only for media types "2" and "4", and it reads isAudio,
     * showSpeedButton, lockStatus and lockType, so those must be assigned first.
     */
    private void initPlayer() {

        isPlaybackFinished = false;

        if (mLoadAnimView != null) {

            mLoadAnimView.setAnimation("video_pre_animation.json");
            // A listener is added on every initPlayer call, each one carrying the same start
            // logic.
            mLoadAnimView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // When the animation ends, playback starts here, unless the fragment is
                    // paused. If the player prepares later, the state-2 branch starts it instead,
                    // because this flag is now true.
                    isPreAnimationDone = true;
                    Log.e("dev_video", "===========动画播放完成=========");
                    if (mPlayerView != null && !isPaused) {
                        if (StringUtils.safeParseInt(startPosition) > 0) {
                            // startPosition is in seconds and seekTo takes milliseconds: a value
                            // of "90" seeks to 90000.
                            mPlayerView.seekTo(StringUtils.safeParseInt(startPosition) * 1000);
                        }
                        mPlayerView.start();
                        // Shows the prepare view's loading state while the player buffers after
                        // start.
                        prepareView.showLoading();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }


//        直接使用 StandardVideoController 即可, 除非要自定义视频控制器
        videoController = new StandardVideoController(getBaseActivity());
        // Orientation is not switched automatically by the controller.
        videoController.setEnableOrientation(false);
        // loading 组件
        prepareView = new PrepareView(getBaseActivity());
        prepareThumbView = prepareView.findViewById(R.id.thumb);
        videoController.addControlComponent(prepareView);
        // 播放完成时的组件
        CompleteView completeView = new CompleteView(getBaseActivity());
        completeThumbView = completeView.findViewById(R.id.thumb);
        videoController.addControlComponent(completeView);
        // 错误提示组件
        ErrorView errorView = new ErrorView(getBaseActivity());
        TextView txtRetry = errorView.findViewById(R.id.status_btn);
        // The retry button's behaviour comes from the subclass through getErrorRetryListener.
        txtRetry.setOnClickListener(getErrorRetryListener());
        videoController.addControlComponent(errorView);
        // title
        TitleView titleView = new TitleView(getBaseActivity());
        videoController.addControlComponent(titleView);
        // vod控制栏
        vodControlView = new VodControlView(getBaseActivity());
        // Views inside the control bar are kept for later use: the audio GIF and its shadow in
        // setPlayInfo, the thumbnail for the cover, the guide for fullscreen, and the flower tip
        // text.
        audioImageView = vodControlView.findViewById(R.id.img_audio);
        audioShadowView = vodControlView.findViewById(R.id.img_audio_shadow);
        vodThumbView = vodControlView.findViewById(R.id.thumb_view);
        guideRootView = vodControlView.findViewById(R.id.cl_guide_root);
        flowerTipsView = vodControlView.findViewById(R.id.tv_flower_tips);
        vodControlView.setIsAudio(isAudio);
        vodControlView.setShowSpeedButton(showSpeedButton);
        // The progress bar can be dragged from the start only when lockStatus is "1" or lockType
        // is "2"; onProgressChanged opens it later once the threshold is crossed.
        vodControlView.setCanTouchBar(TextUtils.equals(lockStatus, "1") || TextUtils.equals(lockType, "2"));
        // Registers this fragment for progress callbacks, which drive the completion threshold in
        // onProgressChanged.
        videoController.setOnProgressChangeListener(this);
        videoController.addControlComponent(vodControlView);
        //滑动控制的View
        GestureView gestureView = new GestureView(getBaseActivity());
        videoController.addControlComponent(gestureView);
        // Gesture seeking uses the same lock rule as the bar, so both stay consistent until
        // onProgressChanged unlocks them together.
        videoController.setCanChangePosition(TextUtils.equals(lockStatus, "1") || TextUtils.equals(lockType, "2"));
        mPlayerView.setVideoController(videoController);
        //设置播放状态监听
        mPlayerView.addOnStateChangeListener(playerListener);

        //播放完成度计算
        isCompleteReached = false;
    }

    /**
     * Maps the player's numeric states to UI side effects: 2 prepared, 3 playing, 4 paused, 5
     * completed, 0 idle, -1 error.
     */
    private VideoView.VideoStateListener playerListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(PlayerState simplePlayerState) {
            LogUtils.logInfo("dev_video", "============onPlayStateChanged==============" + simplePlayerState.getState());
            switch (simplePlayerState.getState()) {
                case 2: // 准备完成
                    // onPrepared runs on every prepare. Start happens here only if the
                    // pre-animation already finished; otherwise the animation-end callback starts
                    // playback.
                    onPrepared();
                    if (isPreAnimationDone && mPlayerView != null) {
                        if (StringUtils.safeParseInt(startPosition) > 0) {
                            mPlayerView.seekTo(StringUtils.safeParseInt(startPosition) * 1000);
                        }
                        mPlayerView.start();
                    }
                    break;
                case 4: // 暂停
                    // For audio, the animated image is paused and resumed with playback. It relies
                    // on the drawable being the GIF loaded in setPlayInfo.
                    if (isAudio && audioImageView != null && audioImageView.getDrawable() != null) {
                        GifDrawable gifDrawable = (GifDrawable) audioImageView.getDrawable();
                        if (gifDrawable != null) {
                            gifDrawable.stop();
                        }
                    }
                    break;
                case 3: // 播放中
                    duration = mPlayerView.getDuration();
                    if (isAudio && audioImageView != null && audioImageView.getDrawable() != null) {
                        GifDrawable gifDrawable = (GifDrawable) audioImageView.getDrawable();
                        if (gifDrawable != null) {
                            gifDrawable.start();
                        }
                    }
                    break;
                case 0: // 空闲
                    // Back to idle means the next prepare must wait for a new pre-animation run
                    // again.
                    isPreAnimationDone = false;
                    break;
                case 5: // 播放完成
                    // Shows the cover on the completion view. Portrait videos load it with plain
                    // Glide, while landscape ones go through GlideUtils with the course
                    // placeholder.
                    if (completeThumbView != null && !TextUtils.isEmpty(coverUrl)) {
                        if (isPortraitVideo()) {
                            Glide.with(getBaseActivity()).load(coverUrl).into(completeThumbView);
                        } else {
                            GlideUtils.loadIfViewPresent(getBaseActivity(), R.mipmap.icon_course_holder, coverUrl, completeThumbView);
                        }

                    }
                    if (!isPlaybackFinished) {
                        isPlaybackFinished = true;
                        onPlaybackFinished();
                    }
                    startPosition = "0";
                    break;
                // Reports playback errors to Bugly twice, once as a custom exception with a key
                // map and once as a caught Throwable. Both reports carry the player method, the
                // exception text, the user id and the current URL.
                case -1: // 出错
                    String eventName = "ERROR_EXCEPTION";
                    String method = simplePlayerState.getErrorMethod();
                    Exception exception = simplePlayerState.getException();
                    String playUrl = currentPlayUrl;
                    String logInfo = "ERROR_METHOD = " + method + "; ERROR_EXCEPTION = " + exception.toString()
                            + "; ERROR_USER_ID = " + UserDataUtils.getUid() + "; CURRENT_PLAY_URL = " + playUrl;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("ERROR_METHOD", method);
                    map.put("ERROR_EXCEPTION", exception.toString());
                    map.put("ERROR_USER_ID", UserDataUtils.getUid());
                    String stack = "stack";
                    CrashReport.postException(0, eventName, logInfo, stack, map);
                    CrashReport.postCatchedException(new Throwable(logInfo));
                    break;
            }
        }

        // On the first switch to mode 11 (fullscreen) only, it records the guide as shown in
        // SpUtils, reveals the guide overlay and pauses so the user can read it.
        @Override
        public void onPlayModeChanged(int playerState) {
            // 11 为全屏模式
            if (playerState == 11) {
                if (!SpUtils.isShowGuide(getBaseActivity())) {
                    SpUtils.setShowGuide(getBaseActivity());
                    guideRootView.setVisibility(View.VISIBLE);
                    mPlayerView.pause();
                }
            }
        }
    };

    /**
     * Compares height (index 1) with width (index 0) of the reported video size: {720, 1280} gives
     * true. The result is false when there is no player or size.
     */
    private boolean isPortraitVideo() {
        boolean isPortraitVideo = false;
        if (mPlayerView != null) {
            int[] size = mPlayerView.getVideoSize();
            if (size != null && size.length > 0) {
                isPortraitVideo = size[1] > size[0];
            }
        }
        return isPortraitVideo;
    }


    /**
     * 播放完成
     */
    protected void onPlaybackFinished() {
        // 子类实现 处理playback finished

    }

    /**
     * Stores the item's play settings and switches the layout between player and image mode. Types
     * "2" and "4" are treated as playable, with "4" meaning audio; any other type shows the
     * picture root with the cover. It must run before setPlayUrl, because it creates the
     * controller and animation listener that start playback.
     */
    protected void setPlayInfo(String coverUrl, String mediaType, String lockType, String startTime, String flowerWorkName, String lockStatus, String completeRatio, boolean showSpeedButton) {

        // Resets the completion flag so the new item's threshold is checked from scratch.
        isCompleteReached = false;
        this.coverUrl = coverUrl;
        this.isAudio = TextUtils.equals(mediaType, "4");
        this.showSpeedButton = showSpeedButton;
        this.mediaType = mediaType;
        this.lockType = lockType;
        this.lockStatus = lockStatus;
        this.startPosition = startTime;
        this.completeRatio = completeRatio;
        if (TextUtils.equals(mediaType, "2") || TextUtils.equals(mediaType, "4")) {
            if (mPicAdjunctRoot != null) {
                mPicAdjunctRoot.setVisibility(View.INVISIBLE);
            }
            mPlayerView.setVisibility(View.VISIBLE);
            if (mLoadAnimView != null) {
                mLoadAnimView.setVisibility(View.VISIBLE);
            }
            initPlayer();


            // Audio items show an animated GIF with a shadow over the player; video items hide the
            // shadow.
            if (TextUtils.equals(mediaType, "4") && audioImageView != null) {
                GlideUtils.loadGif(getBaseActivity(), R.drawable.audio, audioImageView);
                audioShadowView.setVisibility(View.VISIBLE);
            } else {
                audioShadowView.setVisibility(View.GONE);
            }

            // The same cover is loaded into both the prepare view and the control bar thumbnail,
            // with the course placeholder while it loads.
            if (prepareThumbView != null && !TextUtils.isEmpty(coverUrl)) {
                GlideUtils.loadIfViewPresent(getBaseActivity(), R.mipmap.icon_course_holder, coverUrl, prepareThumbView);
            }
            if (vodThumbView != null && !TextUtils.isEmpty(coverUrl)) {
                GlideUtils.loadIfViewPresent(getBaseActivity(), R.mipmap.icon_course_holder, coverUrl, vodThumbView);
            }
            // A non-empty flower work name is shown as a tip that hideTipAfter clears after 2000
            // ms.
            if (!TextUtils.isEmpty(flowerWorkName)) {
                flowerTipsView.setVisibility(View.VISIBLE);
                flowerTipsView.setText(flowerWorkName);
                hideTipAfter(2000);
            }

        } else {
            mPicAdjunctRoot.setVisibility(View.VISIBLE);
            mPlayerView.setVisibility(View.INVISIBLE);
            if (mCoverView != null && !TextUtils.isEmpty(coverUrl)) {
                GlideUtils.loadIfViewPresent(getBaseActivity(), R.mipmap.icon_course_holder, coverUrl, mCoverView);
            }
        }
    }

    /**
     * A single-shot RxJava timer that fires once on the main thread after mil milliseconds and
     * hides the flower tip. Its Disposable is kept in timerDisposable.
     */
    private void hideTipAfter(long mil) {
        Observable.timer(mil, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                timerDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                if (flowerTipsView != null) {
                    flowerTipsView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                disposeHideTimer();
            }

            @Override
            public void onComplete() {
                disposeHideTimer();

            }
        });
    }

    public void disposeHideTimer() {
        if (timerDisposable != null && timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }

    }

    /**
     * Ignores an empty URL or a missing player. Setting the URL and then playing the pre-animation
     * leads to the start sequence handled by the animation-end listener and the state-2 branch.
     */
    protected void setPlayUrl(String playUrl) {
        if (mPlayerView == null || TextUtils.isEmpty(playUrl)) {
            return;
        }
        currentPlayUrl = playUrl;
        mPlayerView.setUrl(playUrl);
        mLoadAnimView.playAnimation();

    }

    /**
     * Clearing isPaused lets a pending animation-end callback start playback again, and resume()
     * continues the current item.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        if (mPlayerView != null) {
            mPlayerView.resume();
        }
    }

    /**
     * isPaused is set before pausing so that an animation ending while in the background does not
     * start playback.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        if (mPlayerView != null && !keepPlayingOnPause) {
            mPlayerView.pause();
        }
    }

    /**
     * Runs the subclass hook releaseResources first, then releases the player and cancels any
     * pending share bitmap load.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
        if (mPlayerView != null) {
            mPlayerView.release();
        }
        if (shareDisposable != null && !shareDisposable.isDisposed()) {
            shareDisposable.dispose();
            shareDisposable = null;
        }
    }

    protected void releaseResources() {

    }

    /**
     * Lets the player consume Back first, for example to leave fullscreen; it returns false when
     * there is no player or the player does not handle it.
     */
    @Override
    public boolean handleBackPressed() {
        return mPlayerView != null && mPlayerView.onBackPressed();
    }

    protected abstract void sendComment(String content);

    /**
     * Must be called before the share dialog can open; until then showShareDialog does nothing.
     */
    protected void setShareInfo(ShareItem shareItem, String id) {
        this.shareItem = shareItem;
        this.videoId = id;
    }

    /**
     * Loads the share icon as a 150x150 bitmap with a blocking Glide get on the io scheduler, then
     * shares on the main thread. If the load fails, the share still goes out with a null bitmap.
     */
    private void shareWebPage(String picUrl, boolean isTimeLine) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                Bitmap bm = Glide.with(getBaseActivity())
                        .asBitmap()
                        .load(picUrl)
                        .submit(150, 150).get();
                emitter.onNext(bm);
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {
                shareDisposable = d;
            }

            @Override
            public void onNext(Bitmap bitmap) {
                WxShareUtils.share(getBaseActivity(), shareItem.title, shareItem.desc, "share_type_web", shareItem.shareUrl, null, bitmap, R.mipmap.icon_share_file, "1", videoId, isTimeLine);
            }

            @Override
            public void onError(Throwable e) {
                WxShareUtils.share(getBaseActivity(), shareItem.title, shareItem.desc, "share_type_web", shareItem.shareUrl, null, null, R.mipmap.icon_share_file, "1", videoId, isTimeLine);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public abstract View.OnClickListener getErrorRetryListener();

    /**
     * Hides the keyboard and the comment panel only when the panel is currently visible.
     */
    protected void hideCommentInput() {
        if (mCommentView != null && mCommentView.getVisibility() == View.VISIBLE) {
            KeyboardUtils.hideKeyboard(getBaseActivity());
            mCommentView.setVisibility(View.GONE);
        }

    }


    /**
     * Integer division truncates: 12999 ms gives 12 seconds. It returns 0 without a player.
     */
    protected long getCurrentPositionSeconds() {
        return mPlayerView != null ? mPlayerView.getCurrentPosition() / 1000 : 0;
    }


    /**
     * Threshold = total × ratio when the ratio is in (0, 1), otherwise total × 0.8. For example,
     * total 300 with "0.5" gives 150, so 151 crosses it; with "" or "1" the threshold is 240. The
     * first crossing unlocks bar and gesture seeking and calls onWatchComplete. Every other call,
     * including those after that first crossing, goes to onProgressNotReached.
     */
    @Override
    public void onProgressChanged(int totalSeconds, int currentSeconds) {

        double needWatchCompleteSeconds;
        double ratio = StringUtils.safeParseDouble(completeRatio);
        //配置的配比为0-1之间
        if (ratio > 0 && ratio < 1) {
            needWatchCompleteSeconds = (double) totalSeconds * ratio;

        } else {
            needWatchCompleteSeconds = (double) totalSeconds * 0.8;
        }
        LogUtils.logInfo("dev+video", "=========position=========" + currentSeconds);
        LogUtils.logInfo("dev+video", "=========completeFlag=========" + needWatchCompleteSeconds);
        if (currentSeconds > needWatchCompleteSeconds && !isCompleteReached) {
            isCompleteReached = true;

            if (vodControlView != null) {
                vodControlView.setCanTouchBar(true);
            }
            if (videoController != null) {
                videoController.setCanChangePosition(true);
            }

            onWatchComplete();
        } else {
            onProgressNotReached();
        }

    }

    protected void onWatchComplete() {
//         子类实现播放过了某个阈值之后的操作

    }

    /**
     * Returns the player's current state code, or 10 when there is no player.
     */
    protected int getPlayerState() {
        return mPlayerView != null ? mPlayerView.getCurrentPlayerState() : 10;
    }

    protected void onProgressNotReached() {
        //子类实现
    }
}
