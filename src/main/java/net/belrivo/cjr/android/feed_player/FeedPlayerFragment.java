/*
 * Shows a vertical pager of feed videos: a RecyclerView with a header row and a PagerSnapHelper.
 * Settling on a new page releases all players and starts the one snapped into view. The first list
 * and the paging parameters come from the fragment arguments, and further pages are loaded through
 * the presenter into showShortList. When a player reports that playback has started, up to three
 * following items are partly downloaded by a three-thread pool into the video cache directory, and
 * these downloads are cancelled whenever a list child detaches. The fragment pauses the current
 * video in onPause, and onResume resumes it only if the fragment was the one that paused it.
 */
package net.belrivo.cjr.android.feed_player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.danikula.videocache.HttpProxyCacheServer;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import net.belrivo.cjr.android.MyApplicationLike;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.course.presenter.CourseContract;
import net.belrivo.cjr.android.response.bean.CourseItemBean;
import net.belrivo.cjr.android.response.bean.ShortListData;
import net.ralmevio.android.utils.StatusBarUtils;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.VideoCacheUtils;

/**
 * 播放器页面
 */
public class FeedPlayerFragment extends IBaseFragment<CourseContract.ShortListPresenter>
        implements OnLoadMoreListener, CourseContract.ShortListView {

    /**
     * Assigned by FeedPlayerFragment_ViewBinding and set to null on unbind.
     */
    @BindView(R.id.rv_video_list)
    RecyclerView mRvVideoList;
    private LinearLayoutManager layoutManager;
    private FeedVideoAdapter adapter;
    private ArrayList<CourseItemBean> videoList;
    private PagerSnapHelper snapHelper;
    /**
     * page and size are kept as the strings from the arguments and are parsed with safeParseInt
     * when they are needed.
     */
    private String page;
    private String size;
    /**
     * Set to the start position when the list is filled, so settling on it does not restart
     * playback.
     */
    private int lastPosition = 1;
    private int startPosition = 0;//0
    /**
     * Adapter position, header included, of the item treated as current; it is written by the
     * attach listener and the idle-scroll handler and read by preloadNextVideos.
     */
    private int currentPosition;
    /**
     * Player used by pauseVideo and resumeVideo. The attach listener can point it at a newly
     * attached row until the next idle settle sets it again.
     */
    private CustomVideoPlayer currentPlayer;
    /**
     * Its noMoreData flag stops further page requests and allows the bottom-of-list toast.
     */
    private PagingParams loadMoreState = new PagingParams();

    /**
     * Declared as ThreadPoolExecutor so preloadNextVideos can reach its task queue.
     */
    private ThreadPoolExecutor downloadExecutor;
    private UrlFileNameGenerator fileNameGenerator;
    private File cacheDir;
    private final int poolSize = 3; // 线程池大小，也是每次预缓存的视频个数
    /**
     * Starts at -1, so the first call at any real position goes ahead.
     */
    private int lastPreloadPosition = -1;
    /**
     * Futures of the latest preload batch. They are cancelled when a child detaches, and the list
     * is emptied, without cancelling, at the start of each new batch.
     */
    private ArrayList<Future> preloadFutures;
    /**
     * True only when the list opens at the first video; it holds back the top-of-list toast until
     * the first idle settle.
     */
    private boolean startedFromBeginning = false;
    private boolean pausedByUser = false; // 标识视频是否因页面暂停而被暂停

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newFixedThreadPool returns a ThreadPoolExecutor, so the cast holds, and its three
        // threads limit concurrent preloads to three.
        downloadExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(poolSize);
        fileNameGenerator = new UrlFileNameGenerator();
        // Target folder for the .download files written by VideoPreloadTask.
        cacheDir = VideoCacheUtils.getVideoCacheDir(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feed_player;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getBaseActivity();
        // onResume applies this again.
        StatusBarUtils.setStatusBarTransparent(activity);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void loadData() {
        if (getArguments() != null) {
            videoList = getArguments().getParcelableArrayList("video_list");
            page = getArguments().getString("page");
            size = getArguments().getString("size");
            // Adds one because the header view holds adapter position 0. Example: argument
            // position 0 gives startPosition 1, the first video; a missing key also reads as 0 and
            // gives 1.
            startPosition = getArguments().getInt("position") + 1;
            if (startPosition == 1) {
                startedFromBeginning = true;
            }
        }
    }

    @Override
    protected void initView(View view) {
        initViews();
        addListeners();
    }

    private void initViews() {
        // 初始化布局管理器和适配器
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new FeedVideoAdapter(R.layout.item_video_feed);
        mRvVideoList.setLayoutManager(layoutManager);
        mRvVideoList.setAdapter(adapter);
        // The header moves every data item one adapter position down, which the +1 in loadData and
        // the getHeaderLayoutCount subtraction in preloadNextVideos account for.
        adapter.addHeaderView(createHeaderView());
        // 实现类似ViewPager效果
        snapHelper = new PagerSnapHelper();
        // The same snap helper is asked on idle which page is in view.
        snapHelper.attachToRecyclerView(mRvVideoList);
        // 设置上拉加载
        if (adapter.getLoadMoreModule() != null) {
            adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        }
        // 加载数据填充界面列表
        loadInitialData();
    }

    // 创建Header视图
    private View createHeaderView() {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.item_video_feed_header, (ViewGroup) mRvVideoList.getParent(), false);
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.btn_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                exitHost();
                break;
        }
    }

    /**
     * 加载初始化数据，填充列表
     */
    private void loadInitialData() {
        // setCurrentPosition runs before addData, so when the row at startPosition is bound it
        // already sees that position and calls startVideo.
        if (videoList != null && videoList.size() > 0) {
            // 课程默认选中
            adapter.setCurrentPosition(startPosition);
            adapter.addData(videoList);
        }
        // 定位默认位置课程
        mRvVideoList.scrollToPosition(startPosition);
        // Setting lastPosition to startPosition makes the first idle settle on the start item skip
        // releaseAllVideos and startVideo, because the adapter already started that player.
        lastPosition = startPosition;
    }

    private void addListeners() {
        mRvVideoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only the settled state is handled, so one swipe starts at most one video.
                    View snapView = snapHelper.findSnapView(layoutManager);
                    if (snapView != null) {
                        // A null result or a row without a player, such as the header, is left out
                        // both of starting and of updating the current player.
                        int position = recyclerView.getChildAdapterPosition(snapView);
                        // 获取到当前View
                        View viewByPosition = adapter.getViewByPosition(position, R.id.video_view);
                        // Example: settling on 2 while lastPosition is 1 releases all players and
                        // starts the player at 2; settling on 2 again does nothing.
                        if (lastPosition != position) {
                            lastPosition = position;
                            if (viewByPosition instanceof CustomVideoPlayer) {
                                //释放正在播放的视频
                                Jzvd.releaseAllVideos();
                                currentPlayer = (CustomVideoPlayer) viewByPosition;
                                currentPlayer.startVideo();
                            }
                        }
                        if (viewByPosition instanceof CustomVideoPlayer) {
                            currentPosition = position;
                            currentPlayer = (CustomVideoPlayer) viewByPosition;
                        }
                        // 标记该页已经处理过了
                        startedFromBeginning = false;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) return;
                //获取第一个可见视图的位置
                int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Position 0 is the header, so having it fully visible means the list is at the
                // top.
                if (firstVisibleItemPosition == 0 && !startedFromBeginning) {
                    //提示已经到顶部
                    showToast("已经到顶部了");
                }
                //获取最后一个可见视图的位置
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // The bottom toast needs the last row fully visible and a page that earlier came
                // back empty or short.
                if (lastVisibleItemPosition == layoutManager.getItemCount() - 1 && loadMoreState.noMoreData) {
                    showToast("已经到底部了");
                }
            }
        });

        mRvVideoList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // 处理当前位置发生变化的逻辑
                currentPosition = mRvVideoList.getChildAdapterPosition(view);
                // This holds whichever row was attached most recently, which is not always the
                // snapped one.
                currentPlayer = view.findViewById(R.id.video_view);
                if (currentPlayer != null) {
                    // Each attach installs a new listener that replaces the row's earlier one;
                    // only onPlayStart does any work.
                    currentPlayer.setPlayStatusListener(new CustomVideoPlayer.PlayStatusListener() {
                        @Override
                        public void onPlayStart() {
                            // preloadNextVideos reads currentPosition at the moment playback
                            // starts, not the position of this row.
                            preloadNextVideos();
                        }

                        @Override
                        public void onPlayComplete() {

                        }

                        @Override
                        public void onPlayPause() {

                        }

                        @Override
                        public void onPlayStop() {

                        }
                    });
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // 处理视图从窗口分离的逻辑
                if (preloadFutures != null && preloadFutures.size() > 0) {
                    // Any child that detaches cancels the whole current batch with interruption,
                    // not only downloads tied to that child.
                    for (int i = 0; i < preloadFutures.size(); i++) {
                        Future future = preloadFutures.get(i);
                        //移除未完成的下载
                        future.cancel(true);
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo(); // 处理暂停或停止播放视频的逻辑
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos(); //释放正在播放的视频
    }

    private void pauseVideo() {
        LogUtils.logInfo("feed_debug", "pauseOrReleaseVideo");
        // State 4 is playing, the same value CustomVideoPlayer.onTouch uses.
        if (currentPlayer != null && currentPlayer.state == 4) {
            pausedByUser = true;
            // Clicking the start button leaves the pause to the player's own click handling;
            // pausedByUser records that the fragment paused it.
            currentPlayer.startButton.performClick();
        }
    }

    private void resumeVideo() {
        // 检测当前页面可见的视图是否是视频视图并处于暂停状态
        LogUtils.logInfo("feed_debug", "resumeOrPlayVideo");
        // A video the user paused by tapping has pausedByUser false and stays paused.
        if (currentPlayer != null && currentPlayer.state == 5 && pausedByUser) {
            //播放当前视频
            pausedByUser = false;
            currentPlayer.startButton.performClick();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getBaseActivity();
        // 再次调用让状态栏风格生效
        StatusBarUtils.setStatusBarTransparent(activity);
        resumeVideo(); // 恢复播放逻辑（如果之前被暂停）
    }

    /**
     * 预加载后面3个视频数据
     */
    private void preloadNextVideos() {
        // Returns early when called before initViews has run.
        if (adapter == null || mRvVideoList == null) return;
        int position = currentPosition;
        // A repeated onPlayStart at the same position, for example after a pause and resume, does
        // not submit a second batch.
        if (lastPreloadPosition == position) return;
        // 获取下一个视频的位置
        int nextVideoPosition = position + 1;
        // The layout manager's count includes the header row.
        int itemCount = mRvVideoList.getLayoutManager().getItemCount();

        // 提前准备一个存放futures的对象
        if (preloadFutures == null) {
            preloadFutures = new ArrayList<>();
        }
        // 清空之前的任务
        preloadFutures.clear();
        // Queued tasks that had not started are dropped. Running downloads go on, but their
        // futures are no longer tracked because the list was just emptied.
        downloadExecutor.getQueue().clear(); // 清空线程池之前还未启动的任务队列
        // 如果当前位置是最后一个课程，则不需要预缓存
        if (nextVideoPosition != itemCount) {
            // 预加载下面三个视频数据
            for (int i = nextVideoPosition; i < nextVideoPosition + poolSize && i < itemCount; i++) {
                // Subtracting the header count turns an adapter position into a data index.
                // Example: current 1 with one header gives adapter positions 2, 3, 4, which are
                // data items 1, 2, 3. getItemOrNull returns null past the end of the data, so
                // those rows are skipped.
                CourseItemBean item = adapter.getItemOrNull(i - adapter.getHeaderLayoutCount());
                if (item != null && !item.isCache) {
                    submitPreload(downloadExecutor, MyApplicationLike.getProxy(getBaseActivity()), item.playUrl);
                    // The item is marked right after submission, so a cancelled or failed download
                    // is not tried again for it.
                    item.isCache = true;
                }
            }
        }
        // 记录本次预加载的位置，避免同一位置重复预加载
        lastPreloadPosition = position;
    }

    public void submitPreload(ExecutorService executorService,
                              HttpProxyCacheServer proxyServer,
                              String videoUrl) {
        Future future = executorService.submit(new VideoPreloadTask(proxyServer, videoUrl));
        // preloadFutures must already exist; preloadNextVideos creates it before calling this.
        preloadFutures.add(future);
    }

    /**
     * 预下载逻辑
     */
    class VideoPreloadTask implements Runnable {

        private HttpProxyCacheServer proxyServer;
        private String videoUrl;

        public VideoPreloadTask(HttpProxyCacheServer proxyServer, String videoUrl) {
            this.proxyServer = proxyServer;
            this.videoUrl = videoUrl;
        }

        @Override
        public void run() {
            FileOutputStream fos = null;
            InputStream is = null;
            try {
                // 2 * 1024 * 1024 = 2,097,152 bytes.
                final int PRELOAD_LENGTH = 2 * 1024 * 1024; // 2MB
                String fileName = fileNameGenerator.generate(videoUrl);
                // The name comes from UrlFileNameGenerator with .download appended, so one URL
                // always maps to the same file, and a new run overwrites it.
                File file = new File(cacheDir, fileName + ".download");
                fos = new FileOutputStream(file);
                // The stream is opened directly on videoUrl.
                URL url = new URL(videoUrl);
                is = url.openStream();
                byte[] buffer = new byte[1024];
                int length;
                int totalBytesRead = 0;
                // The limit is checked after each read, so the last chunk written can take the
                // file up to 1,023 bytes past 2 MB; the read that first fails the check is thrown
                // away.
                while ((length = is.read(buffer)) != -1 && totalBytesRead < PRELOAD_LENGTH) {
                    totalBytesRead += length;
                    fos.write(buffer, 0, length);
                }
                fos.close();
                if (is != null) is.close();
            } catch (IOException e) {
                // A failed download leaves the partial file in place, and the finally block still
                // closes both streams.
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) fos.close();
                    if (is != null) is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showShortList(ShortListData data) {
        // A null or empty page marks the end of the data and tells the load-more module that no
        // more pages exist.
        if(data == null || data.shortList == null ||
                data.shortList.size() <= 0) {
            //设置没有更多数据
            loadMoreState.noMoreData = true;
            if (adapter.getLoadMoreModule() != null) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
            return;
        }
        // 设置数据
        adapter.addData(data.shortList);
        // Example: with size "10", 7 items returned marks the end; 10 items calls loadMoreComplete
        // so the next scroll can ask for another page.
        if (adapter.getLoadMoreModule() != null) {
            // 返回条数少于每页条数，说明没有更多数据
            if (data.shortList.size() < StringUtils.safeParseInt(size)) {
                //没有更多数据
                loadMoreState.noMoreData = true;
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }


    @Override
    public void setPresenter(CourseContract.ShortListPresenter presenter) {
        // The argument is not used; the presenter is always a new FeedPlayerPresenter bound to
        // this view.
        this.presenter = new FeedPlayerPresenter(this);
    }

    @Override
    public void onLoadMore() {
        if (adapter.getLoadMoreModule() != null) {
            if (loadMoreState.noMoreData) {
                //设置没有更多数据
                adapter.getLoadMoreModule().setEnableLoadMore(false);
            } else {
                //正常加载更多
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                // page is moved forward before the request; example: "1" becomes "2".
                page = String.valueOf(StringUtils.safeParseInt(page) + 1);
                // 调用服务器下载数据
                presenter.loadShortList(page,size);
            }
        }
    }
}
