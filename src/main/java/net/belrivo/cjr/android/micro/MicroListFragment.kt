/*
 * Shows a paged list of micro lessons and plays one item at a time in a single shared VideoView,
 * which is moved into the player container of the chosen row. Pull-to-refresh and load-more go
 * through the presenter, whose callbacks showMicroList, showLoadError and showPlayerUrl update the
 * PagingParams state and the adapter. playItem is the way into playback: it saves the outgoing
 * item's progress, releases the player, attaches it to the new row, then either plays the item's
 * URL or asks the presenter for one. currentPosition marks the playing row and pendingPosition the
 * row to restart in onResume, and scrolling, lifecycle and player-state callbacks all change them.
 */
package net.belrivo.cjr.android.micro

import android.content.Context
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.GlideUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.player.VideoViewManager
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import net.ralmevio.android.utils.CenterLayoutManager
import net.ralmevio.android.utils.LogUtils
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.databinding.FragmentMicroListBinding
import net.belrivo.cjr.android.response.bean.CoursePlayerUrlData
import net.belrivo.cjr.android.response.bean.micro.MicroItem
import net.belrivo.cjr.android.response.bean.micro.MicroListData
import net.belrivo.lib_video.VideoViewUtils
import net.belrivo.lib_video.component.CompleteView
import net.belrivo.lib_video.component.ErrorView
import net.belrivo.lib_video.component.GestureView
import net.belrivo.lib_video.component.StandardVideoController
import net.belrivo.lib_video.component.TitleView
import net.belrivo.lib_video.component.VodControlView
import java.util.HashMap

class MicroListFragment : IBaseFragment<MicroPresenter>(), OnItemChildClickListener, OnRefreshLoadMoreListener, MicroView {
    private lateinit var binding: FragmentMicroListBinding
    /**
     * One player reused for every row; initPlayer creates it and playItem re-parents it into each
     * row's container.
     */
    private lateinit var videoView: VideoView<*>
    private lateinit var controller: StandardVideoController
    /**
     * Thumbnail inside the CompleteView; the state-5 branch loads the current cover into it.
     */
    private lateinit var completeViewThumb: ImageView
    /**
     * vid and cover of the item last passed to playItem; currentVid is the key
     * savePlaybackProgress writes under.
     */
    private var currentVid: String? = null
    private var currentCover: String? = null
    private val state: PagingParams by lazy {
        PagingParams()
    }
    private val audioManager: AudioManager by lazy {
        baseActivity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    /**
     * Adapter position of the row holding the player, or -1 when none; playItem returns at once
     * when asked for this same position.
     */
    private var currentPosition = - 1
    /**
     * Row that onResume restarts; copied from currentPosition on player state 0 and reset to -1 by
     * a refresh.
     */
    private var pendingPosition = - 1
    private val playerKey = "list"
    /**
     * Mute choice carried from item to item: it starts true only when the music stream volume is 0
     * and is read back from the player in pausePlayback and on state 5. It is applied again on
     * state 2.
     */
    private var muted = true
    private val adapter: MicroListAdapter by lazy {
        MicroListAdapter(R.layout.item_micro_list)
    }
    private val playerManager: VideoViewManager by lazy {
        VideoViewManager.instance()
    }
    private val layoutManager: CenterLayoutManager by lazy {
        CenterLayoutManager(baseActivity)
    }
    /**
     * Last position per vid, used as the seek target when that vid starts again.
     */
    private val progressMap = HashMap<String, Long>()

    override fun getLayoutId(): Int = R.layout.fragment_micro_list

    override fun initView(view: View?) {
        if (view == null) {
            return
        }
        // initPlayer runs first, so videoView and controller exist before the scroll listener or
        // any refresh callback can use them.
        initPlayer()
        binding = FragmentMicroListBinding.bind(view)
        binding.header.findViewById<ImageView>(R.id.iv_head_back).setOnClickListener { exitHost() }
        binding.header.findViewById<TextView>(R.id.tv_toolbar_title).text = "微课"
        binding.refreshView.setOnRefreshLoadMoreListener(this)
        binding.microRecycler.layoutManager = layoutManager
        binding.microRecycler.adapter = adapter
        binding.microRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: scrolling down with rows 3 to 6 visible while row 2 plays pauses it,
                // and so does scrolling up with rows 0 to 3 visible while row 5 plays.
                val curFirst = layoutManager.findFirstVisibleItemPosition()
                val curLast = layoutManager.findLastVisibleItemPosition()
                // the playing item has scrolled out of sight
                if ((dy > 0 && currentPosition < curFirst) || (dy < 0 && currentPosition > curLast)) {
                    LogUtils.logInfo("warner_micro", "======不可见=========")
                    videoView.pause()
                }
            }
        })
        adapter.setOnItemChildClickListener(this)
        // autoRefresh leads to onRefresh, which requests page 1.
        binding.refreshView.autoRefresh()
    }

    private fun initPlayer() {
        videoView = VideoView<Nothing>(baseActivity)
        val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        LogUtils.logInfo("warner_micro", "=========streamVolume=============$streamVolume")
        muted = streamVolume <= 0
        videoView.addOnStateChangeListener(object : VideoView.VideoStateListener {
            override fun onPlayStateChanged(playState: Int) {
            }

            override fun onPlayStateChanged(playerState: com.dueeeke.videoplayer.player.PlayerState?) {
                if (playerState == null) {
                    return
                }
                LogUtils.logInfo("warner_micro", "========playState=======" + playerState.getState())
                when (playerState.getState()) {
                    0 -> {
                        // detach the player and remember the item to resume later
                        VideoViewUtils.removeViewFromParent(videoView)
                        // With currentPosition at -1, a later playItem(pendingPosition) from
                        // onResume is not skipped by its same-position check.
                        pendingPosition = currentPosition
                        currentPosition = -1
                    }
                    // Covers of portrait-sized videos load straight through Glide; other sizes go
                    // through GlideUtils with icon_course_holder.
                    5 -> {
                        muted = videoView.isMute()
                        if (isVideoPortraitSize()) {
                            Glide.with(baseActivity).load(currentCover).into(completeViewThumb)
                        } else {
                            GlideUtils.loadIfViewPresent(
                                    baseActivity,
                                    R.drawable.icon_course_holder,
                                    currentCover,
                                    completeViewThumb
                            )
                        }
                        // continue with the next item in the list
                        if (videoView.getCurrentPlayerState() == 10) {
                            // Example: if row 3 was playing, row 4 is looked up, and the chain
                            // stops there if that row is not laid out or its view has no holder
                            // tag.
                            val nextPosition = currentPosition + 1
                            val itemView = layoutManager.findViewByPosition(nextPosition) ?: return
                            if (itemView.tag == null) {
                                return
                            }
                            val viewHolder = itemView.tag as MicroItemViewHolder
                            playItem(viewHolder.mPosition)
                            layoutManager.smoothScrollToPosition(binding.microRecycler, RecyclerView.State(), nextPosition)
                        }
                    }
                    2 -> {
                        // Puts the saved mute flag back on the player, so each new item keeps the
                        // mute choice of the one before.
                        videoView.setMute(muted)
                    }
                }
            }
        })
        // The CompleteView thumb is captured before that view is handed to the controller, so
        // later callbacks can load covers into it. Orientation handling is off, and pausePlayback
        // forces portrait itself.
        controller = StandardVideoController(baseActivity)
        val errorView = ErrorView(baseActivity)
        controller.addControlComponent(errorView)
        controller.addControlComponent(TitleView(baseActivity))
        val vodControlView = VodControlView(baseActivity)
        vodControlView.setIsShowBtnMute(true)
        vodControlView.setCanTouchBar(true)
        val completeView = CompleteView(baseActivity)
        completeViewThumb = completeView.findViewById(R.id.thumb)
        controller.addControlComponent(completeView)
        controller.addControlComponent(vodControlView)
        controller.addControlComponent(GestureView(baseActivity))
        controller.setEnableOrientation(false)
        videoView.setVideoController(controller)
    }

    /**
     * A non-empty page first lets updateLoadingState clear the old rows, which it does only during
     * a refresh, and then appends. A page shorter than pageSize ends paging; for example, with
     * pageSize 10 a page of 7 sets noMoreData. An empty page keeps the existing rows. It marks no
     * more data when rows exist and otherwise shows the empty view.
     */
    override fun showMicroList(data: MicroListData) {
        val microList = data.list
        if (microList != null && microList.isNotEmpty()) {
            updateLoadingState(true)
            adapter.addData(microList)
            if (microList.size < state.pageSize) {
                state.noMoreData = true
                binding.refreshView.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshView.finishLoadMore()
            }
        } else {
            updateLoadingState(false)
            val itemCount = adapter.itemCount
            if (itemCount > 0) {
                state.noMoreData = true
            } else {
                val emptyView = showEmptyView(getString(R.string.str_empty_micro_list), R.mipmap.empty_chat_list)
                adapter.setEmptyView(emptyView)
            }
            binding.refreshView.finishLoadMoreWithNoMoreData()
        }
    }


    /**
     * When a load-more fails, the page number is rolled back, never below 1; for example, a failed
     * request for page 3 leaves page 2, so the next onLoadMore asks for page 3 again. When a
     * refresh fails, only the refresh indicator is finished.
     */
    override fun showLoadError() {
        if (!state.refreshing) {
            if (state.page > 1) {
                state.page--
            }
            binding.refreshView.finishLoadMore()
        }
        updateLoadingState(false)
    }

    /**
     * Answers loadPlayerUrl from playItem. An empty URL leaves the player attached but not
     * started, and data.vid picks the saved seek position.
     */
    override fun showPlayerUrl(data: CoursePlayerUrlData) {
        val playUrl = data.playurl
        if (!TextUtils.isEmpty(playUrl)) {
            videoView.setUrl(playUrl)
            val vid = data.vid
            val seek = getSavedPosition(vid)
            videoView.seekTo(seek)
            videoView.start()
        }
    }

    /**
     * Acts only while a refresh is pending. With reset true it releases the player and clears the
     * adapter, so the new page replaces the old list. With reset false the rows stay.
     */
    private fun updateLoadingState(reset: Boolean) {
        if (state.refreshing) {
            state.refreshing = false
            currentPosition = - 1
            pendingPosition = - 1
            binding.refreshView.finishRefresh()
            if (reset) {
                videoView.release()
                currentPosition = - 1
                adapter.setNewData(null)
            }
        }
    }

    override fun setPresenter(presenter: MicroPresenter?) {
        // The argument is ignored; the fragment always builds its own MicroPresenterImpl.
        this.presenter = MicroPresenterImpl(this)
    }

    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        // A refresh starts paging over at page 1 and clears the no-more-data and loading-more
        // flags.
        state.refreshing = true
        state.noMoreData = false
        state.loadingMore = false
        state.page = 1
        presenter.loadMicroList(state.page.toString(), state.pageSize.toString())
    }

    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        if (state.noMoreData) {
            binding.refreshView.finishLoadMoreWithNoMoreData()
        } else {
            // The page number goes up before the request; a failed load-more rolls it back.
            state.page++
            presenter.loadMicroList(state.page.toString(), state.pageSize.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        // Resuming only works if pendingPosition is still laid out, because playItem needs its
        // item view.
        if (pendingPosition == - 1) {
            return
        }
        playItem(pendingPosition)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen releases the player through pausePlayback.
        pausePlayback()
    }

    /**
     * Saves the outgoing item's progress and releases the player. The target needs both an adapter
     * item and a laid-out view whose tag is its holder. The player goes in at index 0 of the row's
     * container and is registered under playerKey. currentPosition changes only when every step
     * succeeds.
     */
    private fun playItem(position: Int) {
        if (currentPosition == position) {
            return
        }
        if (currentPosition != - 1) {
            savePlaybackProgress()
            pausePlayback()
        }
        val microItem = adapter.getItem(position) ?: return
        val itemView = layoutManager.findViewByPosition(position) ?: return
        val viewHolder = itemView.tag as MicroItemViewHolder
        val container = viewHolder.mPlayerContainer
        val prepareView = viewHolder.mPrepareView
        controller.addControlComponent(prepareView, true)
        VideoViewUtils.removeViewFromParent(videoView)
        container.addView(videoView, 0)
        playerManager.add(videoView, playerKey)
        currentVid = microItem.vid
        currentCover = microItem.cover
        if (TextUtils.isEmpty(microItem.playUrl)) {
            presenter.loadPlayerUrl(microItem.vid)
        } else {
            videoView.setUrl(microItem.playUrl)
            val seek = getSavedPosition(microItem.vid)
            videoView.seekTo(seek)
            videoView.start()
        }
        currentPosition = position
    }

    /**
     * A vid with no saved entry starts at 0.
     */
    private fun getSavedPosition(vid: String): Long {
        if (progressMap.containsKey(vid)) {
            return progressMap[vid] ?: 0
        }
        return 0
    }

    /**
     * Stores only positions strictly between 0 and the duration, so a player at the start or at
     * the end keeps the older entry for that vid, or none.
     */
    private fun savePlaybackProgress() {
        if (videoView.getCurrentPosition() > 0 && videoView.getCurrentPosition() < videoView.getDuration()) {
            if (!TextUtils.isEmpty(currentVid)) {
                if (progressMap.containsKey(currentVid!!)) {
                    progressMap.remove(currentVid!!)
                }
                progressMap[currentVid!!] = videoView.getCurrentPosition()
            }
        }
    }

    /**
     * The mute flag is read before release. After that the player leaves fullscreen and the
     * activity goes back to portrait.
     */
    private fun pausePlayback() {
        muted = videoView.isMute()
        videoView.release()
        if (videoView.isFullScreen()) {
            videoView.stopFullScreen()
        }
        if (baseActivity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            baseActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        currentPosition = - 1
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val microItem = adapter.getItem(position)
        // Only the start_play child of a MicroItem row starts playback.
        if (microItem is MicroItem && view.id == R.id.start_play) {
            playItem(position)
        }
    }

    override fun handleBackPressed(): Boolean {
        // The back press goes to the player, and its result tells the host whether the press was
        // used.
        return videoView.onBackPressed()
    }

    /**
     * True when the second size entry is larger than the first; an empty size array counts as not
     * portrait.
     */
    private fun isVideoPortraitSize(): Boolean {
        val videoSize = videoView.getVideoSize()
        return if (videoSize.isNotEmpty()) {
            videoSize[1] > videoSize[0]
        } else {
            return false
        }
    }

    /**
     * Empty, because loading begins from autoRefresh in initView.
     */
    override fun loadData() {
    }
}
