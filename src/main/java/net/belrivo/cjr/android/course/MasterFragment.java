/*
 * Runs a column course screen with an embedded player, a three-page pager (introduction, catalog,
 * comments) and buttons for back, favorite, share and comment. Page data reaches the player
 * through showIntroduce and showCatalogItem, which set currentId and recordLimit and load the
 * cover and video id. The play position is reported through presenter.submitDetail in four places:
 * when play starts, on each progress callback, on every tick of a timer that fires every
 * recordLimit seconds, and once more in onDestroyView. onStop and progress callbacks dispose the
 * timer; onPlayStart starts it, and onResume restarts it only after onStop has set needRefresh.
 * The favorite state is held as "1" or "0" in favoriteState, which showIntroduce and
 * showCollectResult both update.
 */
package net.belrivo.cjr.android.course;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base.InputCommentActivity;
import net.belrivo.cjr.android.course.dialog.AllReplyDialog;
import net.belrivo.cjr.android.course.presenter.CourseCollectModel;
import net.belrivo.cjr.android.course.presenter.CourseContract;
import net.belrivo.cjr.android.course_player.PlayerFragment;
import net.belrivo.cjr.android.dialog.LoadStateListener;
import net.belrivo.cjr.android.response.bean.ColumnCatalogData;
import net.belrivo.cjr.android.response.bean.MasterIntroduceData;
import net.belrivo.cjr.android.response.bean.ShareItem;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.ShareHelper;
import net.ralmevio.android.utils.StatusBarUtils;
import net.ralmevio.android.utils.StringUtils;
import net.belrivo.cjr.android.views.NavigationPlayerView;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专栏课程
 */
public class MasterFragment extends IBaseFragment<CourseContract.CourseDetailPresenter> implements CourseContract.CourseDetailView {

    @BindView(R.id.nv_master)
    NavigationPlayerView mNavigationPlayerView;

    @BindView(R.id.image_player_collect)
    ImageView mImageCollect;

    @BindView(R.id.pager_slid_master)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.view_pager_master)
    ViewPager mViewPager;
    /**
     * Shown only while the comments page (index 2) is selected; see onPageSelected.
     */
    @BindView(R.id.text_master_commit)
    TextView mTextCommit;
    /**
     * Found by id in initPlayer; if the layout has no fragment at that id it stays null and no
     * player listener is set.
     */
    private PlayerFragment playerFragment;
    /**
     * Read from the "column_id" argument in loadData and sent with every presenter call, share
     * action and comment intent.
     */
    private String columnId;
    /**
     * Id of the file being played, taken from the introduction data or from the chosen catalog
     * item, and sent with each progress report.
     */
    private String currentId;
    /**
     * Handle of the periodic progress reporter; each startRecordTimer call overwrites it.
     */
    private Disposable timerDisposable;

    /**
     * Seconds between timed progress reports; while it is 0, startRecordTimer starts nothing.
     * showIntroduce uses 30 when the data gives no value.
     */
    private long recordLimit;
    /**
     * Set by onStop so that the next onResume restarts the timer.
     */
    private boolean needRefresh;
    /**
     * Holds "1" or "0" as the introduction data's favorite field gives it; toggleCollect does
     * nothing for any other value, including null before data arrives.
     */
    private String favoriteState;
    private String[] pageTitles;//页面标题

    /**
     * 专栏类型
     */
    private final String columnType = "2";

    /**
     * Comes from the introduction data; until showIntroduce runs it is null, and most share
     * callbacks then show a toast instead of sharing.
     */
    private ShareItem shareItem;
    /**
     * Created anew each time the share dialog opens; onDestroyView disposes its pending work.
     */
    private ShareHelper shareHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_master;
    }

    @Override
    protected void initView(View view) {
        initPlayer();
        initViewPager();
    }

    @Override
    protected void loadData() {
        // If both a comment id and a reply id are present, the reply thread opens in an
        // AllReplyDialog of type "type_column". A missing fragment manager (fragment detached)
        // skips the dialog.
        Bundle bundle = getArguments();
        if (bundle != null) {
            columnId = bundle.getString("column_id");
            String mCommentId = bundle.getString("comment_id");
            String mReplayId = bundle.getString("replay_id");
            if (!TextUtils.isEmpty(mCommentId) && mCommentId != null) {
                if (!TextUtils.isEmpty(mReplayId)) {
                    if (getFragmentManager() != null) {
                        AllReplyDialog replyDialog = AllReplyDialog.newInstance("type_column", mCommentId, mReplayId);
                        replyDialog.show(getFragmentManager(), "reply_dialog");
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Sets a dark status bar with light icons, and uses adjust-resize so the soft keyboard
        // resizes the layout instead of covering it.
        StatusBarUtils.setStatusBarColor(getBaseActivity(), getResources().getColor(R.color.standardBlack));
        StatusBarUtils.setLightIcons(getBaseActivity());
        getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        // Stops timed reports while the screen is hidden; the flag tells onResume to start them
        // again.
        if (timerDisposable != null) timerDisposable.dispose();
        needRefresh = true;
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Last progress report, sent before the view is torn down; the timer and any share work
        // are then disposed.
        presenter.submitDetail(columnId, currentId, playerFragment.getCurrentPlayTime(), columnType);
        if (timerDisposable != null) timerDisposable.dispose();
        if (shareHelper != null) {
            if (shareHelper.disposable != null) shareHelper.disposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // The first resume does not start the timer; that waits for onPlayStart.
        if (needRefresh) {
            startRecordTimer();
            needRefresh = false;
        }
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Turns on event-bus delivery, which showNavigationTitle depends on.
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean handleBackPressed() {
        // The player handles back first. If it does not consume it, a visible navigation bar means
        // the host exits; otherwise the player gets the event again. The method always returns
        // true, so back is never passed on.
        if (playerFragment != null && playerFragment.handleBackPressed()) return true;
        if (mNavigationPlayerView.getVisibility() == View.VISIBLE) {
            exitHost();
        } else {
            playerFragment.handleBackPressed();
        }
        return true;
    }

    /**
     * 播放器回调
     */
    private void initPlayer() {
        playerFragment = (PlayerFragment) getChildFragmentManager().findFragmentById(R.id.player_fragment);
        if (playerFragment == null) return;
        playerFragment.setListener(new PlayerFragment.PlayerListener() {
            @Override
            public void onPlayStart() {
                // Reports the starting position at once, then begins timed reports.
                presenter.submitDetail(columnId, currentId, playerFragment.getCurrentPlayTime(), columnType);
                startRecordTimer();  //开始计时
            }

            @Override
            public void onProgress(int progress) {
                // progress is the position in seconds, as getCurrentPlayTime gives it
                presenter.submitDetail(columnId, currentId, String.valueOf(progress), columnType);
                // Each progress callback stops the periodic timer; onPlayStart or onResume starts
                // it again.
                if (timerDisposable != null) timerDisposable.dispose();
            }

            @Override
            public void onPlayComplete() {
                // onProgress has already reported the end position and stopped the timer.
            }

        });
    }

    private void initViewPager() {
        // One title per page. getPageTitle indexes this array by position, so it must stay as long
        // as the fragment list.
        pageTitles = new String[3];
        pageTitles[0] = "";
        pageTitles[1] = "";
        pageTitles[2] = "";
        ArrayList<Fragment> fragments = new ArrayList<>();
        // This list order sets the page indices: 0 introduction, 1 catalog, 2 comments.
        // onPageSelected depends on index 2.
        fragments.add(new MasterIntroduceFragment(columnId));
        fragments.add(ColumnCatalogFragment.newInstance(columnId));
        fragments.add(CourseCommentFragment.newInstance(columnType,columnId));
        MasterPagerAdapter pagerAdapter = new MasterPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // A limit of 2 keeps all three pages alive while any one is shown.
        mViewPager.setOffscreenPageLimit(2);
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 2) {
                    mTextCommit.setVisibility(View.VISIBLE);
                } else {
                    mTextCommit.setVisibility(View.GONE);
                }
            }


            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * interval emits every recordLimit seconds and take bounds the tick count. For example, if
     * getDuration returns 125 and recordLimit is 30, then 125/30 + 1 = 5 ticks fire, at 30, 60,
     * 90, 120 and 150 seconds. The recordLimit > 0 guard also keeps that division away from zero.
     * Ticks are observed on the main thread, where submitDetail reads the player position.
     */
    private void startRecordTimer() {
        if (playerFragment != null && recordLimit > 0) {
            timerDisposable = Observable.interval(recordLimit, TimeUnit.SECONDS)
                    .take((playerFragment.getDuration() / recordLimit) + 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(getBaseActivity().autoDisposeScope())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            presenter.submitDetail(columnId, currentId, playerFragment.getCurrentPlayTime(), columnType);
                        }
                    });
        }

    }

    @OnClick({R.id.image_player_back, R.id.image_player_collect, R.id.text_master_commit, R.id.image_player_more})
    void onClick(View view) {
        // Dispatches clicks from the four bound views: share, back, favorite toggle and comment.
        switch (view.getId()) {
            case R.id.image_player_more:
                showShareDialog();
                break;
            case R.id.image_player_back:
                exitHost();
                break;
            case R.id.image_player_collect:
                toggleCollect();
                break;
            case R.id.text_master_commit:
                openComment();
                break;
        }
    }

    private void openComment() {
        // Calls setNoStopVideo(true) on the player before leaving for the comment editor, which
        // gets the column id and type "column".
        pausePlayer();
        Intent intent = new Intent(getBaseActivity(), InputCommentActivity.class);
        intent.putExtra("column_id", columnId);
        intent.putExtra("comment_type", "column");
        startActivity(intent);
    }

    private void toggleCollect() {
        // "1" calls presenter.loadDetail and "0" calls updateDetail. The icon and favoriteState
        // change only when showCollectResult comes back.
        if ("1".equals(favoriteState)) {
            presenter.loadDetail(columnId);
        } else if ("0".equals(favoriteState)) {
            presenter.updateDetail(columnId, columnType);
        }
    }

    private void showShareDialog() {
        shareHelper = new ShareHelper(getBaseActivity(), null);

        // Each dialog callback picks a share action. onStart and onLoading call shareLink with
        // true and false, and need a non-empty shareUrl. onSuccess calls shareContent and
        // onFailure calls shareImage. All of them pass "1" and columnId.
        DialogManager.getInstance().showShareDialog(getFragmentManager(), new LoadStateListener() {
            @Override
            public void onStart() {
                if (shareItem != null && !TextUtils.isEmpty(shareItem.shareUrl)) {
                    shareHelper.shareLink(shareItem, shareItem.shareUrl, "1", columnId, true);
                } else {
                    showToast("");
                }
            }

            @Override
            public void onLoading() {
                if (shareItem != null && !TextUtils.isEmpty(shareItem.shareUrl)) {
                    shareHelper.shareLink(shareItem, shareItem.shareUrl, "1", columnId, false);
                } else {
                    showToast("");
                }
            }

            @Override
            public void onSuccess() {
                // With no share item this callback does nothing, while the others show a toast.
                if (shareItem != null) {
                    shareHelper.shareContent(shareItem, "1", columnId);
                }
            }

            @Override
            public void onFailure() {
                if (shareItem != null) {
                    shareHelper.shareImage(shareItem, "1", columnId);
                } else {
                    showToast("");
                }
            }
        });
    }

    public void pausePlayer() {
        if (playerFragment != null) {
            playerFragment.setNoStopVideo(true);
        }
    }


    public void showIntroduce(MasterIntroduceData introduceData) {
        // Stores the share item and favorite state, then sets the matching icon. Any favorite
        // value other than "1" or "0" leaves the icon unchanged.
        shareItem = introduceData.share;
        favoriteState = introduceData.favorite;
        //显示收藏状态
        if ("1".equals(introduceData.favorite)) {
            mImageCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_course_has_collect));
        } else if ("0".equals(introduceData.favorite)) {
            mImageCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_course_collect_white));
        }
        // An empty limit gives 30 seconds between reports; otherwise the parsed value is used.
        if (TextUtils.isEmpty(introduceData.recordLimit)) {
            recordLimit = 30;
        } else {
            recordLimit = StringUtils.safeParseLong(introduceData.recordLimit);
        }
        currentId = introduceData.currentId;

        //显示播放视频
        playerFragment.setCoverUrl(introduceData.cover);
        playerFragment.setCourseInfo(introduceData.currentVid, "player_column");
        //设置播放时长
        if (!"0".equals(introduceData.currentTime) && StringUtils.safeParseInt(introduceData.videoSeconds) - StringUtils.safeParseInt(introduceData.currentTime) >= 3) {
            playerFragment.setSeekTime(StringUtils.safeParseInt(introduceData.currentTime));
        }
    }


    public void showCatalogItem(ColumnCatalogData.ColumnCatalogBean catalogBean) {
        // Unlike showIntroduce, an empty limit here gets no 30-second default.
        recordLimit = StringUtils.safeParseLong(catalogBean.recordLimit);
        currentId = catalogBean.fileId;
        // Pauses the player and runs it through its prepared, stopped and released callbacks, in
        // that order, before loading the new cover and video id.
        playerFragment.pauseVideo();
        playerFragment.onPlayerPrepared();
        playerFragment.onPlayerStopped();
        playerFragment.onPlayerReleased();
        playerFragment.setCoverUrl(catalogBean.cover);
        playerFragment.setCourseInfo(catalogBean.vid, "player_column");
    }

    @Override
    public void showError(String error) {
        // Errors go only to the debug log; the user sees nothing.
        com.orhanobut.logger.Logger.d("", new Object[]{});
    }

    @Override
    public void showCollectResult(String msg, boolean isFavorite) {
        showToast(msg);
        if (isFavorite) {
            favoriteState = "1";
            mImageCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_course_has_collect));
        } else {
            favoriteState = "0";
            mImageCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_course_collect_white));
        }
    }

    @Override
    public void setPresenter(CourseContract.CourseDetailPresenter presenter) {
        // Ignores the argument and builds a CourseCollectModel bound to this view.
        this.presenter = new CourseCollectModel(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNavigationTitle(net.belrivo.cjr.android.event.ControlBarVisibleEvent event) {
        // Checks for null in case the event arrives after the views are unbound.
        if (mNavigationPlayerView != null) {
            if (event.enabled) {
                mNavigationPlayerView.showTitle();
            } else {
                mNavigationPlayerView.hideTitle();
            }
        }
    }

    /**
     * Serves a fixed list of page fragments and takes titles from pageTitles at the same position.
     */
    class MasterPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;

        public MasterPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }
}
