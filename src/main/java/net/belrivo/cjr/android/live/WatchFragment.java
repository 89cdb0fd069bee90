/*
 * Runs the watch screen for a live stream or a playback. It reads a live id and form from the
 * fragment arguments and asks the presenter for the live detail, then chains the SDK login and
 * watch setup through presenter callbacks until the filled PlayerParams reach the main player. The
 * player reports playback, chat, document, ban, sign-in and share events back through the listener
 * methods, and this class forwards them to the interaction, intro and document tabs. Shared fields
 * such as fullScreen, landscapeLocked, currentTab, typeSwitch and docView decide which input box,
 * guide and player size are shown. In document full-screen mode the main player pauses and a small
 * player plays over the document; the back key and click handlers undo these modes.
 */
package net.belrivo.cjr.android.live;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.utils.DimensionUtils;
import com.zenlenix.utils.FileUtils;
import com.zenlenix.utils.GlideUtils;
import com.zenlenix.utils.ToastUtils;
import com.zenlenix.weight.ZoomView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.vhall.business.data.UserInfo;
import com.vhall.business.data.WebinarInfo;
import com.vhall.document.DocumentView;
import com.vhall.net.NetUtil;
import com.vhall.ops.VHOPS;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragment;
import net.belrivo.cjr.android.base.BaseFragmentPageAdapter;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.dialog.ConfirmListener;
import net.belrivo.cjr.android.dialog.LandscapeShareDialog;
import net.belrivo.cjr.android.dialog.LoadStateListener;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.live.presenter.LiveDetailPresenter;
import net.belrivo.cjr.android.response.bean.ShareItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.belrivo.cjr.android.response.bean.live.LiveDetailData;
import net.belrivo.cjr.android.share.QQShareHelper;
import net.belrivo.cjr.android.share.WBShareActivity;
import net.belrivo.cjr.android.share.WeiboApiHelper;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.KeyboardUtils;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.PermissionSettingsUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.SpUtils;
import net.ralmevio.android.utils.TextLimitWatcher;
import net.belrivo.cjr.android.utils.image.ImageLoader;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;
import net.belrivo.cjr.android.wxapi.WxShareUtils;
import net.belrivo.lib_live.LivePlayView;
import net.belrivo.lib_live.LivePlayerListener;
import net.belrivo.lib_live.TinyPlayerView;
import net.belrivo.lib_live.chat.ChatMessage;
import net.belrivo.lib_live.player.LiveType;
import net.belrivo.lib_live.player.OrientationHelper;
import net.belrivo.lib_live.player.PlayerParams;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vhall.com.vss.data.ResponseRoomInfo;

/**
 * @desc 直播详情展示区
 */
public class WatchFragment extends IBaseFragment<LiveContract.LiveDetailPresenter> implements LiveContract.LiveDetailView, LivePlayerListener {
  /**
   * Root of the layout; its global layout pass is used to measure the soft keyboard, and a click
   * on it closes the portrait input panel.
   */
  @BindView(R.id.root_view)
  ConstraintLayout mRootView;
  /**
   * Main player; it receives PlayerParams once the webinar is set up and calls back into this
   * fragment as its LivePlayerListener.
   */
  @BindView(R.id.live_player_view)
  LivePlayView mPlayerView;
  /**
   * Pages are in a fixed order: interaction at 0, intro at 1, document at 2, and every currentTab
   * check relies on this order.
   */
  @BindView(R.id.view_pager_watch)
  ViewPager mPagerWatch;
  @BindView(R.id.tab_strip)
  PagerSlidingTabStrip mTabStrip;
  /**
   * Prompt under the player that opens the input; its text is the comment prompt for playback and
   * the danmu prompt otherwise.
   */
  @BindView(R.id.txt_send_view)
  TextView mTxtSendView;
  /**
   * Bar holding the send prompt; it is visible only on the first tab outside full screen, and it
   * is hidden during image preview.
   */
  @BindView(R.id.comment_view)
  View mCommentView;
  /**
   * Zoomable holder for the document view; a removed document view is re-added here, and for file
   * orientation "0" its size is set to the screen's height by width.
   */
  @BindView(R.id.zoom_doc_root)
  ZoomView mDocRoot;
  /**
   * Small player used in document full screen; it takes over the playback that the main player
   * paused and is paused again when the document closes.
   */
  @BindView(R.id.tiny_player_view)
  TinyPlayerView mTinyPlayerView;
  @BindView(R.id.btn_doc_small_screen)
  ImageView mBtnDocSmallScreen;
  /**
   * Visible from initView until playback starts, playback fails or the live-over error arrives; a
   * retry shows it again.
   */
  @BindView(R.id.progress_load_view)
  ProgressBar mLoadingView;
  /**
   * Container of the document full-screen mode; its visibility is what the back key, live-over and
   * switch-off handlers test.
   */
  @BindView(R.id.group_doc_root)
  ConstraintLayout mGroupDocRoot;
  /**
   * One-time guide overlay on the document tab; updateDocGuide and the shadow click control it.
   */
  @BindView(R.id.group_guide_doc)
  Group mGroupDocGuide;
  @BindView(R.id.avatar_view_input)
  ImageView mAvatarViewInput;
  @BindView(R.id.et_send_comment)
  EditText mEtSendComment;
  /**
   * Portrait comment panel; adjustInputView lifts it above the keyboard by setting its bottom
   * margin.
   */
  @BindView(R.id.input_view)
  View mInputView;
  /**
   * Danmu box used only in full screen; a send reads this box when fullScreen is true.
   */
  @BindView(R.id.et_danmu)
  EditText mEtDanmuView;
  /**
   * Full-screen input panel; onDetailLoaded sets the bias and width of its danmu box for landscape
   * or portrait streams.
   */
  @BindView(R.id.full_screen_input_view)
  ConstraintLayout mFullScreenInputView;
  @BindView(R.id.avatar_view)
  ImageView mAvatarView;
  /**
   * Image preview overlay; the back key closes it before any other mode.
   */
  @BindView(R.id.view_preview_img_root)
  View mPreviewImgRoot;
  /**
   * PhotoView for normal images and a subsampling view for long images; the image loader is given
   * both and fills the one it picks.
   */
  @BindView(R.id.preview_photo)
  PhotoView mPhotoView;
  @BindView(R.id.preview_long_photo)
  SubsamplingScaleImageView mLongPhotoView;

  /**
   * Room info from onEnterRoomSuccess, kept so the small player can be set up again on a later
   * document full-screen event.
   */
  private ResponseRoomInfo roomInfo;
  private LiveInteractFragment interactFragment;
  private LiveIntroFragment introFragment;
  private LiveDocumentFragment documentFragment;
  /**
   * Either "live_living" or "live_playback" from the arguments; it selects tab titles, text
   * limits, the send route and the history load.
   */
  private String liveForm;
  /**
   * Selected page index; it starts at 0, the pager's first page, until onPageSelected changes it.
   */
  private int currentTab;
  /**
   * Collects data across the callback chain: onDetailLoaded fills display fields, fillUserInfo
   * fills credentials and onWebinarLoaded fills room data before the player gets it.
   */
  private PlayerParams watchInfo;
  /**
   * Set by onBannedChanged; while true, showCommentInput refuses to open the keyboard.
   */
  private boolean muted;
  /**
   * When true, the next document full-screen event sets up the small player from roomInfo, adds it
   * to the document container and clears the flag, so this happens once per setting.
   */
  private boolean tinyAttachPending = false;
  private ShareItem shareItem;
  /**
   * Screen size read once in loadData; landscape layouts use the width as the height and the
   * height as the width.
   */
  private int screenWidth;
  private int screenHeight;
  /**
   * Written only by applyLayout; it chooses which input box a send reads and which panel the
   * keyboard lifts.
   */
  private boolean fullScreen;
  /**
   * Last isLandscape passed to onFullScreenChange; the back key passes it again when leaving full
   * screen.
   */
  private boolean landscapeLocked;
  /**
   * Orientation of the document file from the live detail; "0" makes the document full screen
   * switch the activity to landscape.
   */
  private String fileOrientation;
  /**
   * Last document switch state; the guide shows only when it is TYPE_SWITCHON, and the full-screen
   * toast needs it too.
   */
  private String typeSwitch;
  private DocumentView docView;
  /**
   * Subscription of the latest share icon load; each new share overwrites it, and onDestroyView
   * disposes it.
   */
  private Disposable disposable;
  /**
   * Static handler shared by all instances, used to delay the exit after a playback detail error.
   */
  private static Handler exitHandler = new Handler();
  /**
   * One runnable instance, so onDestroyView can cancel the pending exit with removeCallbacks.
   */
  private Runnable exitRunnable = () -> exitHost();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registered before super.onCreate, so the @Subscribe handlers are in place from the start.
    enableEventBus();
    super.onCreate(savedInstanceState);
    // Keeps the screen on while watching and makes the navigation bar transparent; the null checks
    // skip this when no activity window is reachable.
    if (getActivity() != null && getActivity().getWindow() != null) {
      getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      getActivity().getWindow().setNavigationBarColor(Color.TRANSPARENT);
      // 输入框显示的时候推起整个view
      getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_watch;
  }

  @Override
  protected void loadData() {
    // Size is read once here and reused by applyLayout and the document full-screen event.
    screenWidth = ScreenUtils2.getScreenWidth(getBaseActivity());
    screenHeight = ScreenUtils2.getScreenHeight(getBaseActivity());
  }

  /**
   * Builds the tabs, prompt texts, input limits and share options from the arguments, and starts
   * the detail load that begins the login chain.
   */
  @Override
  protected void initView(View view) {
    // The player sits below the status bar; applyLayout sets this margin to zero in landscape full
    // screen and restores it afterwards.
    ConstraintLayout.LayoutParams bgParams = (ConstraintLayout.LayoutParams) mPlayerView.getLayoutParams();
    bgParams.topMargin = ScreenUtils2.getStatusBarHeight(getBaseActivity());

    // A network state of 0 shows the warning that playback uses mobile data.
    if (NetUtil.getNetWorkState(getBaseActivity()) == 0) {
      showToast("本次播放需要消耗流量");
    }
    // A new PlayerParams each time the view is built; onDetailLoaded creates one only if this is
    // still null.
    watchInfo = new PlayerParams();
    if (getArguments() != null) {
      String liveId = getArguments().getString("live_id");
      liveForm = getArguments().getString("live_form");
      setupViewPager(liveForm);
      // Without a live id no detail load starts, so the chain never runs and the loading bar stays
      // visible.
      if (!TextUtils.isEmpty(liveId)) {
        presenter.loadLiveDetail(liveId);
      }
    }
    mLoadingView.setVisibility(View.VISIBLE);
    // Frame time in ms: at 60 Hz, 1000 / 60 ≈ 16.67, cut to 16 by the int cast, so the danmu layer
    // updates about once per frame.
    float sPerSecond = 1000f / getBaseActivity().getWindowManager().getDefaultDisplay().getRefreshRate();
    mPlayerView.setDanmuUpdateRate((int) sPerSecond);
    mPlayerView.setPlayerListener(this);
    // Playback allows 200-character comments; the live form allows 25 characters in both the
    // portrait box and the full-screen danmu box.
    if (TextUtils.equals(liveForm, "live_playback")) {
      mTxtSendView.setText(getString(R.string.str_send_comment_tips));
      mEtSendComment.setHint(getString(R.string.str_send_comment_tips));
      mEtSendComment.addTextChangedListener(new TextLimitWatcher(getBaseActivity(), mEtSendComment,
        200, R.string.str_live_comment_limit));
    } else {
      mTxtSendView.setText(getString(R.string.str_send_danmu_tips));
      mEtSendComment.setHint(getString(R.string.str_send_danmu_tips));
      mEtSendComment.addTextChangedListener(new TextLimitWatcher(getBaseActivity(), mEtSendComment,
        25, R.string.str_live_chart_limit));
      mEtDanmuView.addTextChangedListener(new TextLimitWatcher(getBaseActivity(), mEtDanmuView,
        25, R.string.str_live_chart_limit));
    }

    // Share options in the player show only the apps found installed on the device.
    if (mPlayerView != null) {
      boolean wxInstalled = WxShareUtils.getApi(getBaseActivity().getApplicationContext())
        .isWXAppInstalled();
      boolean qqInstalled = QQShareHelper.isInstalled(getBaseActivity().getApplicationContext());
      boolean weiboInstalled = WeiboApiHelper.createWeiboApi(getBaseActivity()).isWBAppInstalled();
      mPlayerView.setShareOptions(wxInstalled, qqInstalled, weiboInstalled);
    }
  }

  /**
   * Three pages are always added in the same order; the first title is 互动 for live and 评论 for
   * playback, followed by 简介 and 文档.
   */
  private void setupViewPager(String liveForm) {
    List<String> titles = new ArrayList<>();
    if (TextUtils.equals(liveForm, "live_living")) {
      titles.add("互动");
    } else if (TextUtils.equals(liveForm, "live_playback")) {
      titles.add("评论");
    }
    titles.add("简介");
    titles.add("文档");

    // The interaction page serves both live chat and playback comments, so later callbacks reach
    // it whatever the form.
    interactFragment = LiveInteractFragment.newInstance();
    introFragment = new LiveIntroFragment();
    documentFragment = new LiveDocumentFragment();

    List<Fragment> fragments = new ArrayList<>();

    fragments.add(interactFragment);
    fragments.add(introFragment);
    fragments.add(documentFragment);

    BaseFragmentPageAdapter adapter = new BaseFragmentPageAdapter(getChildFragmentManager(), fragments, titles);
    mPagerWatch.setAdapter(adapter);
    mTabStrip.setViewPager(mPagerWatch);
    // A limit of 2 keeps all three pages alive, so the fragments held in fields keep their views
    // while other tabs are showing.
    mPagerWatch.setOffscreenPageLimit(2);
    mPagerWatch.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Shows the comment bar only on the first tab, clears that tab's unread dot, closes an
        // open input, scrolls live chat to the newest entry and then re-checks the guide.
        currentTab = position;
        if (TextUtils.equals(liveForm, "live_living")) {
          mCommentView.setVisibility(currentTab == 0 ? View.VISIBLE : View.GONE);
        } else {
          mCommentView.setVisibility(currentTab == 0 ? View.VISIBLE : View.GONE);
        }
        if (position == 0) {
          mTabStrip.setTabDot(0, false);
        }
        hideInputView();
        if (interactFragment != null && TextUtils.equals(liveForm, "live_living") && position == 0) {
          interactFragment.scrollToBottom();
        }
        // Opening the document tab passes TYPE_SWITCHOFF to the interaction page.
        if (position == 2 && interactFragment != null) {
          interactFragment.setDocSwitch(VHOPS.TYPE_SWITCHOFF);
        }
        updateDocGuide();
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * The guide needs all four conditions: document tab selected, switch on, a document view present
   * and the stored flag allowing it. Showing it calls setDocShow at once, so it appears once; e.g.
   * switch on but docView null keeps it hidden.
   */
  private void updateDocGuide() {
    LogUtils.logInfo("warner", "=============mCurrentTabPos=============" + currentTab);
    LogUtils.logInfo("warner", "=============mTypeSwitch=============" + typeSwitch);
    LogUtils.logInfo("warner", "=============mActiveView=============" + docView);
    LogUtils.logInfo("warner", "=============getIsShowDocGuide=============" + SpUtils.isDocShow(getBaseActivity()));
    if (currentTab == 2 && TextUtils.equals(typeSwitch, VHOPS.TYPE_SWITCHON)
      && docView != null && SpUtils.isDocShow(getBaseActivity())) {
      mGroupDocGuide.setVisibility(View.VISIBLE);
      SpUtils.setDocShow(getBaseActivity());
    } else {
      mGroupDocGuide.setVisibility(View.GONE);
    }
  }

  /**
   * Builds its own presenter bound to this view.
   */
  @Override
  public void setPresenter(LiveContract.LiveDetailPresenter view) {
    presenter = new LiveDetailPresenter(this);
  }

  /**
   * 直播和回放登录不一样
   */
  private void loginWatch() {
    // Role 1 is sent for the live form and 4 for any other; the id, email, nickname and password
    // come from fillUserInfo, so this must run after the detail has loaded.
    int roleName = TextUtils.equals(liveForm, "live_living") ? 1 : 4;
    LogUtils.logInfo("warner", "========参数=========watchId = " + watchInfo.watchId + "; email = " + watchInfo.email
      + "; nickname = " + watchInfo.nickname);
    // Its success arrives in onWebinarLoaded and its failure in onInitWatchError.
    presenter.initWatch(watchInfo.watchId, watchInfo.email, watchInfo.nickname, watchInfo.password, roleName);
  }

  @Override
  public void onDetailLoaded(LiveDetailData liveDetail) {
    // First step of the chain; a null detail ends it quietly and the loading bar stays up.
    if (liveDetail != null) {
      if (watchInfo == null) {
        watchInfo = new PlayerParams();
      }
      fileOrientation = liveDetail.fileOrientation;
      watchInfo.onlineNum = liveDetail.onlineNum;
      watchInfo.coverUrl = liveDetail.coverImg;
      watchInfo.title = liveDetail.liveTitle;
      // Only the string "1" counts as landscape; any other value or null means portrait.
      watchInfo.isLandscape = TextUtils.equals(liveDetail.isLandscape, "1");
      shareItem = liveDetail.share;

      if (introFragment != null) {
        introFragment.addIntro(liveDetail.liveTitle, liveDetail.startTime, liveDetail.liveDesc);
      }

      // Clones the full-screen input's constraints, changes only the danmu box and applies them
      // back: landscape uses bias 0.44 and 340 dp, portrait bias 0.1 and 272 dp.
      ConstraintSet set1 = new ConstraintSet();
      set1.clone(mFullScreenInputView);
      if (watchInfo.isLandscape) {
        set1.setHorizontalBias(R.id.et_danmu, 0.44f);
        set1.constrainWidth(R.id.et_danmu, (int) ScreenUtils2.dpToPx(340F));
      } else {
        set1.setHorizontalBias(R.id.et_danmu, 0.1f);
        set1.constrainWidth(R.id.et_danmu, (int) ScreenUtils2.dpToPx(272F));
      }
      set1.applyTo(mFullScreenInputView);

      fillUserInfo(liveDetail);
    }
  }

  private void fillUserInfo(LiveDetailData liveDetail) {
    // Copies credentials for loginWatch and starts the SDK login; with no user info neither the
    // login nor the watch setup happens.
    UserInfoItem userInfo = liveDetail.userInfo;
    if (userInfo != null) {
      watchInfo.password = userInfo.pass;
      watchInfo.watchId = liveDetail.watchId;
      watchInfo.email = userInfo.email;
      watchInfo.nickname = userInfo.nickName;
      presenter.loginVhall(userInfo.thirdUserId, userInfo.pass);
    }
  }

  @Override
  public void onDetailError(String msg) {
    // In the live form a dialog exits when confirmed with type 1. In playback a toast shows and
    // the exit runs 2000 ms later unless onDestroyView removes it first.
    if (TextUtils.equals(liveForm, "live_living")) {
      DialogManager.getInstance().showSimpleTipDialog(getChildFragmentManager(), msg, null,
        "确定", new OnConfirmClickListener() {
          @Override
          public void onConfirmClick(int type) {
            if (type == 1) {
              exitHost();
            }
          }
        });
    } else if (TextUtils.equals(liveForm, "live_playback")) {
      showToast(msg);
      exitHandler.postDelayed(exitRunnable, 2000);
    }
  }

  @Override
  public void onUserLoaded(UserInfo userInfo) {
    LogUtils.logInfo("warner", "==========微吼登录成功==========");
    if (userInfo != null) {
      GlideUtils.loadCircle(getBaseActivity(), R.mipmap.icon_logout_avatar, userInfo.avatar, mAvatarView);
      GlideUtils.loadCircle(getBaseActivity(), R.mipmap.icon_logout_avatar, userInfo.avatar, mAvatarViewInput);
    }
    loginWatch();
  }

  @Override
  public void onVhallLoginError(int errorCode, String msg) {
    // Login failure is only logged, so the chain stops here.
    LogUtils.logInfo("warner", "==========微吼登录失败==========errorCode: " + errorCode + "; reason: " + msg);
  }

  @Override
  public void onWebinarLoaded(String params, WebinarInfo webinarInfo) {
    LogUtils.logInfo("warner", "===========初始化观看端成功===========" + params);
    watchInfo.webinarId = webinarInfo.webinar_id;
    // The banned-word list is replaced only by a non-empty filter list; an empty or null one keeps
    // the previous list.
    if (webinarInfo.filters != null && webinarInfo.filters.size() > 0) {
      watchInfo.bannedWords.clear();
      watchInfo.bannedWords.addAll(webinarInfo.filters);
    }
    if (webinarInfo.notice != null && !TextUtils.isEmpty(webinarInfo.notice.content)) {
      watchInfo.notice = webinarInfo.notice.content;
    }
    // Room id, token and join id are copied together only when the room id is non-empty;
    // onRoomReady later uses the join id for playback history.
    if (!TextUtils.isEmpty(webinarInfo.vss_room_id)) {
      watchInfo.vssRoomId = webinarInfo.vss_room_id;
      watchInfo.vssToken = webinarInfo.vss_token;
      watchInfo.joinId = webinarInfo.join_id;
    }
    if (webinarInfo.status == 1) {
      if (webinarInfo.notice != null && !TextUtils.isEmpty(webinarInfo.notice.content)) {
        watchInfo.notice = webinarInfo.notice.content;
      }
      watchInfo.liveType = LiveType.TYPE_LIVING;
    } else if (webinarInfo.status == 4) {
      watchInfo.liveType = LiveType.TYPE_PLAYBACK;
    }

    // Hands the filled params to the player, which goes on to call onRoomReady, onEnterRoomSuccess
    // and the play callbacks.
    mPlayerView.setPlayerParams(watchInfo);
  }

  @Override
  public void onInitWatchError(int errorCode, String msg) {
    LogUtils.logInfo("warner", "===========初始化观看端失败===========errorCode："
      + errorCode + "; errorMsg: " + msg);
    if (errorCode == 10047) {
      DialogManager.getInstance().showSimpleTipDialog(getChildFragmentManager(), msg, null,
        "确定", new OnConfirmClickListener() {
          @Override
          public void onConfirmClick(int type) {
            if (type == 1) {
              exitHost();
            }
          }
        });
    } else if (errorCode == 20209) {
      showToast(msg);
    } else if (errorCode == 10046) {
      if (mLoadingView != null) {
        mLoadingView.setVisibility(View.GONE);
      }
      mPlayerView.showLiveOver();
    }
  }

  @OnClick({R.id.btn_send, R.id.txt_send_view, R.id.root_view, R.id.img_doc_shadow_bg,
    R.id.btn_doc_small_screen, R.id.btn_real_send_danmu})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.root_view:
        hideInputView();
        break;
      // Both send buttons read whichever box is active, the danmu box in full screen and the
      // comment box otherwise. Live sends danmu and playback sends a comment; both boxes are
      // cleared and the keyboard hidden even after a blank send.
      case R.id.btn_send:
      case R.id.btn_real_send_danmu:
        String mContent;
        if (fullScreen) {
          mContent = mEtDanmuView.getText().toString().trim();
        } else {
          mContent = mEtSendComment.getText().toString().trim();
        }
        if (!TextUtils.isEmpty(mContent)) {
          if (TextUtils.equals(liveForm, "live_living")) {
            mPlayerView.sendDanmu(mContent);
          } else if (TextUtils.equals(liveForm, "live_playback")) {
            mPlayerView.sendComment(mContent);
          }
        } else {
          showToast("不能发送空白内容");
        }
        mEtSendComment.setText("");
        mEtDanmuView.setText("");
        KeyboardUtils.hideKeyboard(getBaseActivity());
        break;
      case R.id.txt_send_view:
        showCommentInput();
        break;
      case R.id.btn_doc_small_screen:
        switchDocFullScreen(false);
        break;
      // Tapping the guide's shadow records it as shown and hides it.
      case R.id.img_doc_shadow_bg:
        SpUtils.setDocShow(getBaseActivity());
        mGroupDocGuide.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * Acts only on the portrait panel when it is visible; the full-screen panel is closed through
   * hideKeyboard instead.
   */
  private void hideInputView() {
    if (mInputView != null && mInputView.getVisibility() == View.VISIBLE) {
      KeyboardUtils.hideKeyboard(getBaseActivity());
      mInputView.setVisibility(View.GONE);
    }
  }

  /**
   * Leaves document full screen and returns to portrait. With true, used when the live ends, the
   * document page is switched off. With false, the main player takes playback back: in playback it
   * seeks to the small player's position when that is above 0, otherwise it resumes; then the
   * small player pauses.
   */
  private void switchDocFullScreen(boolean isFullScreen) {
    OrientationHelper.exitFullScreen(getBaseActivity());
    if (getBaseActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      getBaseActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    if (isFullScreen) {
      if (documentFragment != null) {
        documentFragment.setSwitchType(VHOPS.TYPE_SWITCHOFF);
      }
    } else {
      if (mPlayerView != null && mTinyPlayerView != null) {
        // E.g. a small-player position of 90000 makes the main player seek to 90000, while a
        // position of 0 only resumes it.
        if (TextUtils.equals(liveForm, "live_playback")
          && mTinyPlayerView.getCurrentPos() > 0) {
          mPlayerView.seekTo(mTinyPlayerView.getCurrentPos());
        } else {
          mPlayerView.onResume();
        }

      }
      if (mTinyPlayerView != null) {
        mTinyPlayerView.pause();
      }
    }
    // Both paths hide the document container, which ends the mode for the back key and the other
    // checks.
    mGroupDocRoot.setVisibility(View.GONE);
  }

  private void showCommentInput() {
    // Muted users get a toast and the keyboard is not toggled.
    if (muted) {
      showToast("您已被禁言");
      return;
    }
    KeyboardUtils.toggleKeyboard(getBaseActivity());
    // The listener measures the keyboard on each layout pass and lifts or hides the active input
    // panel.
    mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        Rect rect = new Rect();
        //获取当前界面可视部分
        getBaseActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int mWindowHeight = mRootView.getMeasuredHeight();

        LogUtils.logInfo("warner", "===========窗口高度============" + mWindowHeight);
        LogUtils.logInfo("warner", "===========窗口可视化高度 rect============" + rect.bottom);
        LogUtils.logInfo("warner", rect.bottom + "#" + mWindowHeight);

        // E.g. root height 2000 px and visible bottom 1200 give 800 > 2000 / 4 = 500, so the
        // keyboard counts as open and the panel is lifted 800 px; a gap of 500 or less counts as
        // closed.
        int height = mWindowHeight - rect.bottom;
        boolean visible = height > mWindowHeight / 4;
        if (visible) {
          LogUtils.logInfo("warner", "软键盘显示===== height = " + height);
          adjustInputView(true, height);
        } else {
          LogUtils.logInfo("warner", "软键盘隐藏");
          adjustInputView(false, 0);
        }
      }
    });
  }

  private void adjustInputView(boolean show, int height) {
    // Tells the player whether the keyboard is up, then lifts the full-screen panel or the
    // portrait panel by the keyboard height and focuses its box; hiding only changes visibility
    // and keeps the old margin.
    mPlayerView.setIsShowKeyBord(show);
    if (fullScreen) {
      // In landscape full screen the full-screen flags are applied again on every keyboard change.
      if (landscapeLocked) {
        OrientationHelper.enterFullScreen(getBaseActivity());
      }
      if (mFullScreenInputView != null) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mFullScreenInputView.getLayoutParams();
        if (show) {
          mFullScreenInputView.setVisibility(View.VISIBLE);
          mEtDanmuView.requestFocus();
          params.bottomMargin = height;
        } else {
          mFullScreenInputView.setVisibility(View.GONE);
        }
      }
    } else {
      if (mInputView != null) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mInputView.getLayoutParams();
        if (show) {
          mInputView.setVisibility(View.VISIBLE);
          mEtSendComment.requestFocus();
          params.bottomMargin = height;
        } else {
          mInputView.setVisibility(View.GONE);
        }
      }
    }
  }

  @Override
  public void showToast(String msg) {
    // Public so the player view can show its messages through the fragment.
    super.showToast(msg);
  }

  @Override
  public void onRoomReady() {
    if (interactFragment != null) {
      if (TextUtils.equals(liveForm, "live_living")) {
        interactFragment.loadChatList();
      } else if (TextUtils.equals(liveForm, "live_playback")) {
        if (watchInfo != null) {
          interactFragment.loadHistory(watchInfo.watchId, watchInfo.joinId);
        }
      }
    }
  }

  @Override
  public void onPlayStart() {
    if (mLoadingView != null) {
      mLoadingView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onBackClick() {
    exitHost();
  }

  @Override
  public void onShareClick() {
    showShareDialog();
  }

  @Override
  public void onFullScreenChange(boolean isFull, boolean isLandscape) {
    // Only landscape streams rotate the activity: entering full screen from portrait requests
    // landscape, and any other case returns to portrait. Portrait streams stay upright and are
    // only resized by applyLayout.
    landscapeLocked = isLandscape;
    if (isLandscape) {
      if (isFull && getBaseActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
        OrientationHelper.enterFullScreen(getBaseActivity());
        getBaseActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      } else {
        OrientationHelper.exitFullScreen(getBaseActivity());
        getBaseActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
    }
    applyLayout(isFull, landscapeLocked);
    // The guide flag is read and passed to the player before setShowGuide records it.
    mPlayerView.setFullScreen(isFull, SpUtils.isShowGuide(getBaseActivity()));
    SpUtils.setShowGuide(getBaseActivity());
  }

  @Override
  public void onErrorRetry() {
    if (mLoadingView != null) {
      mLoadingView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onSignIn(String title, String subTitle) {
    // Cancel shows the 签到成功 toast; confirm shows the returned room id as a toast.
    DialogManager.getInstance().showLiveSignDialog(getChildFragmentManager(), title, subTitle, new ConfirmListener() {
      @Override
      public void onCancel() {
        // 签到成功
        showToast("签到成功");
      }

      @Override
      public void onConfirm(String roomId) {
        showToast(roomId);
      }
    });
  }

  @Override
  public void onKickedOut() {
    // Confirming with type 1 leaves the screen.
    DialogManager.getInstance().showSimpleTipDialog(getChildFragmentManager(), "您已经被踢出房间", null,
      "确定", new OnConfirmClickListener() {
        @Override
        public void onConfirmClick(int type) {
          if (type == 1) {
            exitHost();
          }
        }
      });
  }

  @Override
  public void onBannedChanged(boolean isMuted, String msg) {
    // Stored for showCommentInput; an empty message changes the state without a toast.
    muted = isMuted;
    if (!TextUtils.isEmpty(msg)) {
      showToast(msg);
    }
  }

  @Override
  public void onUserJoin(ChatMessage chatMessage) {
    if (interactFragment != null) {
      chatMessage.setText("进入直播间");
      if (!TextUtils.equals(chatMessage.getRole(), "3") && !TextUtils.equals(chatMessage.getRole(), "4")) {
        chatMessage.setRoleName("");
      }
      interactFragment.addMessage(chatMessage);
    }
    // Marks the first tab with a dot when another tab is showing, so the viewer sees new chat.
    scrollTabToFirst();
  }

  @Override
  public void onUserLeave(ChatMessage chatMessage) {
  }

  @Override
  public void onAnnouncement(String vote) {
    // Notices go to the interaction page only in the live form, but the unread dot is set for any
    // form.
    if (interactFragment != null && TextUtils.equals(liveForm, "live_living")) {
      interactFragment.showNotice(vote);
    }
    scrollTabToFirst();
  }

  @Override
  public void onChatMessage(ChatMessage chatMessage) {
    if (interactFragment != null) {
      interactFragment.addMessage(chatMessage);
    }
    scrollTabToFirst();
  }

  @Override
  public void onCommentSent(ChatMessage chatMessage) {
    showToast("发表成功");
    if (interactFragment != null) {
      interactFragment.insertChatMessage(chatMessage);
    }
  }

  @Override
  public void onDocumentActive(DocumentView documentView) {
    this.docView = documentView;
    if (documentFragment != null) {
      if (TextUtils.equals(liveForm, "live_playback")) {
        typeSwitch = VHOPS.TYPE_SWITCHON;
        documentFragment.setSwitchType(typeSwitch);
      }
      documentFragment.showDocument(documentView);
    }
    updateDocGuide();
  }

  @Override
  public void onDocumentSwitch(String typeSwitch) {
    this.typeSwitch = typeSwitch;
    if (documentFragment != null) {
      documentFragment.setSwitchType(typeSwitch);
    }
    if (TextUtils.equals(liveForm, "live_living") && !fullScreen) {
      if (interactFragment != null) {
        interactFragment.setDocSwitch(typeSwitch);
      }
    }
    // In live full screen, a switch-on with a document present shows a styled toast asking the
    // viewer to leave full screen.
    if (fullScreen && TextUtils.equals(this.typeSwitch, VHOPS.TYPE_SWITCHON)
      && docView != null && TextUtils.equals(liveForm, "live_living")) {
      ToastUtils.showStyledToast(getContext(), "您的老师正在发起文档，请退出全屏模式查看",
        Gravity.BOTTOM, (int) DimensionUtils.dp2px(50f), R.color.color_f57610,
        DimensionUtils.sp2px(getBaseActivity(), 13f), R.color.standardWhite);
    }
    // Switching off while the document container is open returns playback to the main player and
    // closes the container.
    if (mGroupDocRoot != null && mGroupDocRoot.getVisibility() == View.VISIBLE
      && TextUtils.equals(this.typeSwitch, VHOPS.TYPE_SWITCHOFF)) {
      switchDocFullScreen(false);
    }

    updateDocGuide();
  }

  @Override
  public void onSendDanmuClick() {
    showCommentInput();
  }

  @Override
  public void onLiveOver() {
    if (mGroupDocRoot != null) {
      if (mGroupDocRoot.getVisibility() == View.VISIBLE) {
        switchDocFullScreen(true);
      }
    }
  }

  @Override
  public void onEnterRoomSuccess(ResponseRoomInfo info) {
    this.roomInfo = info;
    if (info != null && mTinyPlayerView != null) {
      mTinyPlayerView.setup(watchInfo.liveType, info.getRoom_id(), info.getPaas_access_token(),
        info.getChannel_id(), info.getRecord_id(), mPlayerView.getDocument(), this);
    }
  }

  @Override
  public void onPlayEnd() {
    LogUtils.logInfo("warner", "==========回放播放完成=============");
  }

  @Override
  public void onPlayError() {
    if (mLoadingView != null) {
      mLoadingView.setVisibility(View.GONE);
    }
  }

  @Override
  public void hideKeyboard() {
    KeyboardUtils.hideKeyboard(getBaseActivity());
    if (mFullScreenInputView != null) {
      mFullScreenInputView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onShareWechat() {
    shareToWechat();
  }

  @Override
  public void onShareMoments() {
    shareToMoments();
  }

  @Override
  public void onShareQq() {
    shareDefault();
  }

  @Override
  public void onShareWeibo() {
    shareToWeibo();
  }

  @Override
  public void onDocumentRemoved(DocumentView docView) {
    if (docView != null && mDocRoot != null) {
      mDocRoot.removeAllViews();
      final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
      params.gravity = 17;
      docView.setLayoutParams(params);
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          mDocRoot.addView(docView);
        }
      }, 200);
    }
  }

  /**
   * Despite its name this does not scroll; it sets the first tab's unread dot when another tab is
   * selected, and onPageSelected clears it.
   */
  private void scrollTabToFirst() {
    if (mPagerWatch != null && mPagerWatch.getCurrentItem() != 0 && mTabStrip != null) {
      mTabStrip.setTabDot(0, true);
    }
  }

  private void shareToWechat() {
    // Needs a non-empty share url; true in shareWithImage marks a chat share, and shareToMoments
    // passes false.
    if (shareItem != null && !TextUtils.isEmpty(shareItem.shareUrl)) {
      shareWithImage(shareItem.icon, shareItem.title, shareItem.desc, shareItem.shareUrl, true);
    } else {
      showToast("分享失败");
    }
  }

  private void shareToMoments() {
    if (shareItem != null && !TextUtils.isEmpty(shareItem.shareUrl)) {
      shareWithImage(shareItem.icon, shareItem.title, shareItem.desc, shareItem.shareUrl, false);
    } else {
      showToast("分享失败");
    }
  }

  private void shareDefault() {
    // Only checks that shareItem exists; the url, icon, title and description are passed as they
    // are.
    if (shareItem != null) {
      QQShareHelper.shareToQQ(getBaseActivity(), "share_type_default", shareItem.shareUrl,
        shareItem.icon, shareItem.title, shareItem.desc, null, null);
    } else {
      showToast("分享失败");
    }
  }

  private void shareToWeibo() {
    // Needs both title and url; the share activity gets the type, title and url as extras.
    if (shareItem != null && !TextUtils.isEmpty(shareItem.title) && !TextUtils.isEmpty(shareItem.shareUrl)) {
      Intent intent = new Intent(getBaseActivity(), WBShareActivity.class);
      intent.putExtra("share_type", "share_type_url");
      intent.putExtra("share_title", shareItem.title);
      intent.putExtra("share_url", shareItem.shareUrl);
      startActivity(intent);
    } else {
      showToast("分享失败");
    }
  }

  @Override
  public void onDestroyView() {
    // Releases both players, disposes a pending icon load and removes a pending delayed exit.
    super.onDestroyView();
    if (mPlayerView != null) {
      mPlayerView.release();
    }
    if (mTinyPlayerView != null) {
      mTinyPlayerView.release();
    }
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
      disposable = null;
    }
    if (exitHandler != null) {
      exitHandler.removeCallbacks(exitRunnable);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pause and resume are forwarded to the main player only; the small player is paused when the
    // document closes.
    if (mPlayerView != null) {
      mPlayerView.onPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mPlayerView != null) {
      mPlayerView.onResume();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(HashMap<String, Object> event) {
    if (event != null && event.containsKey("action")) {
      String action = (String) event.get("action");
      if (TextUtils.equals(action, "action_live_chat")) {
        if (event.containsKey("list")) {
          ArrayList<ChatMessage> chatMessages = (ArrayList<ChatMessage>) event.get("list");
          if (mPlayerView != null) {
            mPlayerView.setDanmuData2View(chatMessages);
          }
        }
      } else if (TextUtils.equals(action, "action_document_full_screen")) {
        mGroupDocRoot.setVisibility(View.VISIBLE);
        if (tinyAttachPending) {
          tinyAttachPending = false;
          if (roomInfo != null && mTinyPlayerView != null) {
            mTinyPlayerView.setup(watchInfo.liveType, roomInfo.getRoom_id(),
              roomInfo.getPaas_access_token(), roomInfo.getChannel_id(), roomInfo.getRecord_id(),
              mPlayerView.getDocument(), this);
          }
          mGroupDocRoot.addView(mTinyPlayerView);
        }
        if (TextUtils.equals(fileOrientation, "0")) {
          getBaseActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
          // Sizes are swapped for landscape: a 1080 x 2340 screen gives a document holder 2340
          // wide and 1080 tall.
          ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mDocRoot.getLayoutParams();
          params.height = screenWidth;
          params.width = screenHeight;
        }
        OrientationHelper.enterFullScreen(getBaseActivity());
        if (mPlayerView != null) {
          mPlayerView.onPause();
        }
        if (mTinyPlayerView != null) {
          if (mPlayerView != null) {
            // The small player copies the main player's audio-only state; playback continues from
            // the main player's position, while live simply plays.
            mTinyPlayerView.setIsPlayAudio(mPlayerView.isPlayAudio());
          }
          if (TextUtils.equals(liveForm, "live_playback")) {
            if (mPlayerView != null) {
              mTinyPlayerView.seekAndPlay(mPlayerView.getCurrentPos());
            }
          } else {
            mTinyPlayerView.play();
          }
        }
      } else if (TextUtils.equals(action, "action_root_click")) {
        hideInputView();
      } else if (TextUtils.equals(action, "action_live_preview_image")) {
        String mImgUrl = (String) event.get("img_url");
        previewImage(mImgUrl);
      }
    }
  }

  private void previewImage(String imgUrl) {
    // Opens only for a non-empty url: it hides the comment bar and marks the interaction page as
    // previewing. A tap on either view closes it, and a long press asks to save.
    if (!TextUtils.isEmpty(imgUrl)) {
      mCommentView.setVisibility(View.INVISIBLE);
      mPreviewImgRoot.setVisibility(View.VISIBLE);
      interactFragment.setPreviewing(true);
      ImageLoader.getInstance().loadImage(getBaseActivity(), imgUrl, mPhotoView, mLongPhotoView);
      mPhotoView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mPreviewImgRoot.setVisibility(View.GONE);
          mCommentView.setVisibility(View.VISIBLE);
          interactFragment.setPreviewing(false);
        }
      });
      mLongPhotoView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mPreviewImgRoot.setVisibility(View.GONE);
          mCommentView.setVisibility(View.VISIBLE);
          interactFragment.setPreviewing(false);
        }
      });
      // Listeners are set again on each preview, so they capture the current url; returning false
      // leaves the long press unconsumed.
      mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          requestSaveImage(imgUrl);
          return false;
        }
      });
      mLongPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          requestSaveImage(imgUrl);
          return false;
        }
      });
    }
  }

  private void requestSaveImage(String imgUrl) {
    // Needs storage write permission before the save dialog is shown.
    String perms[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    requestPermissions(perms, new BaseFragment.PermissionCallback() {
      @Override
      public void onGranted() {
        DialogManager.getInstance().showSavePictureDialog(getBaseActivity(), new OnConfirmClickListener() {
          @Override
          public void onConfirmClick(int type) {
            if (type == 1) {
              saveBitmapImage(imgUrl);
            }
          }
        });
      }

      @Override
      public void onDenied(boolean isTrue) {
        // With true, a dialog offers the app settings; otherwise a toast asks for the permission.
        if (isTrue) {
          DialogManager.getInstance().showCommonTipDialog(getChildFragmentManager(), false,
            "存储卡未开启，请前往设置中开启", "取消", "设置", new OnConfirmClickListener() {
              @Override
              public void onConfirmClick(int type) {
                if (type == 1) {
                  PermissionSettingsUtils.openAppSettings(getBaseActivity());
                }
              }
            });
        } else {
          showToast("请授予存储权限");
        }
      }
    });
  }

  private void saveBitmapImage(String imgUrl) {
    // Glide loads the bitmap and preload starts it; the listener saves it once ready, a failure
    // does nothing, and returning false leaves Glide's handling unchanged.
    Glide.with(getBaseActivity()).asBitmap().load(imgUrl)
      .listener(new RequestListener<Bitmap>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
          return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
          FileUtils.saveToPictures(getBaseActivity(), resource);
          return false;
        }
      })
      .preload();
  }

  /**
   * 返回键依次关闭图片预览、全屏播放、文档全屏
   */
  @Override
  public boolean handleBackPressed() {
    // Each open mode returns true so the host does not go back. Leaving full screen passes
    // landscapeLocked, so a landscape stream returns to portrait.
    if (mPreviewImgRoot.getVisibility() == View.VISIBLE) {
      mPreviewImgRoot.setVisibility(View.GONE);
      mCommentView.setVisibility(View.VISIBLE);
      interactFragment.setPreviewing(false);
      return true;
    } else {
      if (fullScreen) {
        onFullScreenChange(false, landscapeLocked);
        return true;
      } else if (mGroupDocRoot != null && mGroupDocRoot.getVisibility() == View.VISIBLE) {
        switchDocFullScreen(false);
        return true;
      }
    }
    return super.handleBackPressed();
  }

  private void shareWithImage(String iconUrl, String shareTitle, String desc, String shareUrl, boolean isWechat) {
    // Loads the icon as a 150 x 150 bitmap with a blocking get on the io scheduler, then shares on
    // the main thread; if the load throws, onError shares without a thumbnail.
    Observable.create(new ObservableOnSubscribe<Bitmap>() {
      @Override
      public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
        Bitmap resource = Glide.with(getBaseActivity())
          .asBitmap()
          .load(iconUrl)
          .submit(150, 150).get();
        emitter.onNext(resource);
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
      @Override
      public void onSubscribe(Disposable d) {
        // Kept so onDestroyView can cancel a load still running.
        disposable = d;
      }

      @Override
      public void onNext(Bitmap bitmap) {
        WxShareUtils.share(getBaseActivity(), shareTitle, desc, "share_type_web",
          shareUrl, null, bitmap, R.mipmap.icon_share_file,
          null, null, isWechat);
      }

      @Override
      public void onError(Throwable e) {
        WxShareUtils.share(getBaseActivity(), shareTitle, desc, "share_type_web",
          shareUrl, null, null, R.mipmap.icon_share_file,
          null, null, isWechat);
      }

      @Override
      public void onComplete() {

      }
    });
  }

  /**
   * 屏幕改变之后调整ui
   *
   * @param isFull       是否全屏
   * @param isLandscape  横屏还是竖屏
   */
  private void applyLayout(boolean isFull, boolean isLandscape) {
    // Landscape full screen drops the top margin and uses swapped sizes, e.g. 2340 wide and 1080
    // tall; portrait full screen clears the ratio. Leaving restores the margin; landscape sets
    // height to width * 9 / 16, e.g. 1080 * 9 / 16 = 607.5, truncated to 607, and portrait
    // restores a 16:9 ratio.
    fullScreen = isFull;
    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mPlayerView.getLayoutParams();
    if (isFull) {
      if (isLandscape) {
        params.topMargin = 0;
        params.height = screenWidth;
        params.width = screenHeight;
      } else {
        params.dimensionRatio = null;
      }
      mCommentView.setVisibility(View.GONE);
    } else {
      params.topMargin = ScreenUtils2.getStatusBarHeight(getBaseActivity());
      if (isLandscape) {
        params.width = screenWidth;
        params.height = screenWidth * 9 / 16;
      } else {
        params.dimensionRatio = "16:9";
      }
      // Outside full screen the comment bar again follows the selected tab.
      mCommentView.setVisibility(currentTab == 0 ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * 全屏时弹出横屏分享弹框，
   * 否则弹出普通分享弹框
   */
  private void showShareDialog() {
    // Both dialogs map their four callbacks the same way: onStart to WeChat, onLoading to Moments,
    // onSuccess to QQ and onFailure to Weibo.
    if (fullScreen) {
      LandscapeShareDialog shareDialog = new LandscapeShareDialog(new LoadStateListener() {
        @Override
        public void onStart() {
          shareToWechat();
        }

        @Override
        public void onLoading() {
          shareToMoments();
        }

        @Override
        public void onSuccess() {
          shareDefault();
        }

        @Override
        public void onFailure() {
          shareToWeibo();
        }
      });
      shareDialog.show(getChildFragmentManager(), "landscape_share_dialog");
    } else {
      DialogManager.getInstance().showShareDialog(getChildFragmentManager(), new LoadStateListener() {
        @Override
        public void onStart() {
          shareToWechat();
        }

        @Override
        public void onLoading() {
          shareToMoments();
        }

        @Override
        public void onSuccess() {
          shareDefault();
        }

        @Override
        public void onFailure() {
          shareToWeibo();
        }
      });
    }
  }
}
