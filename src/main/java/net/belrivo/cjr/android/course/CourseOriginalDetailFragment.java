/*
 * Shows a course's video player, its episode strip and a paged comment list, and turns user
 * actions into presenter calls whose results come back through the CourseContract.CommentView
 * callbacks. initView requests the course data and the first comment page. showOriginalCourses
 * builds the episode strip and requests a play URL, which showPlayerUrl hands to the player.
 * Replies and deletions happen in two steps: position, id and flag fields are set before the input
 * activity or confirm dialog opens, and the later success callback reads and clears them to patch
 * the list locally instead of reloading it. Lifecycle methods, the isSubPageOpen and isPausedStop
 * flags and an Rx interval pause playback, resume it and report progress.
 */
package net.belrivo.cjr.android.course;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.zenlenix.utils.DeviceBrandUtils;
import com.zenlenix.utils.GlideUtils;
import com.zenlenix.weight.CustomRefreshLayout;
import com.zenlenix.weight.ExpandableTextView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.HomeWatcherReceiver;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base.InputCommentActivity;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.course.adapter.AnthologyAdapter;
import net.belrivo.cjr.android.course.adapter.CourseOriginalDetailAdapter;
import net.belrivo.cjr.android.course.adapter.ReplyListAdapter;
import net.belrivo.cjr.android.course.dialog.AllReplyDialog;
import net.belrivo.cjr.android.course.dialog.AnthologyDialog;
import net.belrivo.cjr.android.course.item.CommentEntity;
import net.belrivo.cjr.android.course.presenter.CommentPresenterImpl;
import net.belrivo.cjr.android.course.presenter.CourseContract;
import net.belrivo.cjr.android.db.UserDBData;
import net.belrivo.cjr.android.dialog.LoadStateListener;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.profile.NewProfileFragment;
import net.belrivo.cjr.android.response.TaskNoticePop;
import net.belrivo.cjr.android.response.bean.AnthologyItem;
import net.belrivo.cjr.android.response.bean.CommentItem;
import net.belrivo.cjr.android.response.bean.CommentListModel;
import net.belrivo.cjr.android.response.bean.CoursePlayerUrlData;
import net.belrivo.cjr.android.response.bean.OriginalCourseData;
import net.belrivo.cjr.android.response.bean.ReplyItem;
import net.belrivo.cjr.android.response.bean.ShareItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.belrivo.cjr.android.share.QQShareHelper;
import net.belrivo.cjr.android.share.WBShareActivity;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.SpUtils;
import net.ralmevio.android.utils.StatusBarUtils;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.UserDataUtils;
import net.belrivo.cjr.android.views.CustomVideoView;
import net.belrivo.cjr.android.views.JZMediaExo;
import net.belrivo.cjr.android.views.JZMediaIjk;
import net.belrivo.cjr.android.wxapi.WxShareUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微课
 */
public class CourseOriginalDetailFragment extends IBaseFragment<CourseContract.CommentPresenter> implements OnItemChildClickListener, OnLoadMoreListener,
        CourseOriginalDetailAdapter.ReplyActionListener, CourseContract.CommentView, CustomVideoView.OnPlayListener {
    /**
     * Toolbar and list views bound by ButterKnife from the fragment layout; they are usable from
     * initView onward and are reconfigured there.
     */
    @BindView(R.id.iv_back)
    ImageView mBtnBack;

    @BindView(R.id.btn_share)
    ImageView mBtnShare;
    @BindView(R.id.btn_right_sec)
    ImageView mBtnCollect;

    @BindView(R.id.rv_course_detail)
    RecyclerView mRvCourseDetail;

    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;

    @BindView(R.id.video_view)
    CustomVideoView mVideoView;

    /**
     * Static, so every instance of this fragment shares one slot. registerHomeKeyReceiver
     * overwrites it with a new receiver, and unregisterHomeKeyReceiver removes whichever receiver
     * the slot holds at that time.
     */
    private static HomeWatcherReceiver homeWatcherReceiver;

    /**
     * 分页参数
     */
    private PagingParams pagingState = new PagingParams();

    private View emptyView;

    /**
     * 顶部课程Header的控件
     */
    private TextView tvCourseTitle;//标题

    private TextView tvUpdateStatus;//更新状态

    private TextView tvPlayNum;//播放量

    private RecyclerView rvAnthologyList;//"选集"列表

    private TextView tvCommentTitle;//"精彩评论"

    private ImageView ivReplyCover;

    private TextView tvReplyNickname;

    private TextView tvReplyTime;

    private TextView tvReplyCommentSection;

    private ExpandableTextView tvReplyContent;

    private TextView tvExpandableText;

    private RecyclerView rvReplyList;

    private TextView btnReplyMore;

    private View flReplyMore;

    private View divideLine;

    private TextView btnAnthology;

    /**
     * Shows or hides all of the top-comment views in the header as one unit.
     */
    private Group groupTopComment;


    /**
     * 分享参数
     */
    private ShareItem shareItem;

    private String title;

    private String desc;

    private String updateStatus;//更新状态文案

    private String playNum;//播放量

    private CourseOriginalDetailAdapter adapter;

    private AnthologyAdapter anthologyAdapter;

    /**
     * Episode list from the course response. It is also handed to the player and to
     * AnthologyDialog, and showPlayerUrl keeps its isPlaying flags in step with the adapter.
     */
    private List<AnthologyItem> anthologyList;//选集

    private String columnId;//微课ID

    private String currentPlayId;//当前视频ID

    private String currentAnthologyId;//当前分集ID

    /**
     * Position of the episode whose URL the player last received, or -1 before the first
     * showPlayerUrl. Clicks and player events compare against it so that choosing the episode
     * already playing does nothing, and showPlayerUrl uses it to clear the old highlight.
     */
    private int currentIndex = -1;//当前视频position

    private boolean hasPlayedOnce = false;//播放器是否已播放过一次

    /**
     * Episode position that has been chosen but not yet confirmed. showPlayerUrl copies it into
     * currentIndex once the URL arrives, so a failed load leaves currentIndex on the old episode.
     */
    private int anthologyIndex = 0;//点中的分集position

    /**
     * Resume point in seconds, held as a string. showPlayerUrl multiplies it by 1000 for the
     * player's seek, and episode clicks in the list or dialog set it to "0".
     */
    private String currentPlayTime;//当前播放的进度（单位：秒）

    /**
     * Seconds between progress reports. It starts at 30 and is replaced by the recordLimit of the
     * selected episode in showOriginalCourses and onPlayEvent.
     */
    private int recordLimit = 30;//上报播放进度的间隔（秒）

    private String favoriteStatus;//是否收藏的状态

    /**
     * Set by onStop and cleared by onResume. While set, onPlayStart skips its report, and on
     * return onResume restarts the progress timer.
     */
    private boolean isStopped = false;//是否启动过onStop

    /**
     * True while the reply dialog or the input activity is open. onPause then leaves playback
     * running and skips its progress report. onActivityResult and the comment callback event set
     * it back to false.
     */
    private boolean isSubPageOpen = false;//是否启动了子页面

    /**
     * Set when a response carries top comments. It controls the divider, whether the header row is
     * added on an empty first page, and the reload rule after deletions.
     */
    private boolean hasTopComment = false;//是否有精彩评论

    /**
     * Guards episode switching: list clicks and player events set it, and showPlayerUrl or
     * showPlayerUrlError clear it.
     */
    private boolean isSwitchingVideo = false;//是否正在切换视频

    /**
     * Set when this fragment paused the player itself. onResume resumes only in that case, and
     * showPlayerUrl sets up a new source without starting it while the flag is set.
     */
    private boolean isPausedStop = false;//是否执行过暂停播放的操作

    /**
     * List row or reply index to remove once a delete succeeds. confirmDeleteComment stores it
     * only on confirmation, and showActionResult consumes it.
     */
    private int pendingDeletePosition = -1;//等待删除的评论或回复的position

    /**
     * Index of a reply inside a normal comment's reply list. onDelete sets it, and it tells
     * showActionResult to remove a reply rather than the whole row.
     */
    private int pendingReplyPosition = -1;//等待删除的子回复的position

    /**
     * Id of the reply being answered, or null when answering a comment. onActivityResult passes it
     * to replyToReply, and createLocalReply uses it to decide whether to add a quoted target.
     */
    private String replyToId = null;//等待回复的ID

    private String replyCommentId = null;// 被评论的评论id

    private String replyToContent = null;//等待回复的内容

    private String replyToNickname = null;//等待回复的用户昵称

    /**
     * Text returned by the input activity. createLocalReply copies it into the local reply and
     * then clears it.
     */
    private String pendingReplyContent;//待发表的内容

    /**
     * Set when the user replies to a reply under the top comment. onReplyAdded uses it to send the
     * new reply to topComments instead of a list row.
     */
    private boolean isReplyingToReply = false;//是否正在回复二级评论

    /**
     * Marks a pending delete of a reply under the top comment. confirmDeleteComment parks it until
     * confirmation, and showActionResult reads it.
     */
    private boolean isDeletingReply = false;//是否正在删除精彩评论的回复

    /**
     * Marks a pending delete of the top comment itself. It goes through the same confirm cycle as
     * isDeletingReply.
     */
    private boolean isDeletingComment = false;//是否正在删除精彩评论

    /**
     * Set for a reply to the top comment. onCommentReplied then appends the reply to topComments.
     */
    private boolean isReplyingToComment = false;//是否正在回复精彩评论

    /**
     * Set when the top comment's all-replies dialog opens. updateTopComment replaces the top
     * comment with the returned item only while it is set.
     */
    private boolean pendingTopReplyRefresh = false;//是否需要刷新置顶评论列表

    /**
     * Row of the normal comment being replied to or opened in the dialog. The reply and event
     * callbacks use it to find the row to update. prepareReplyTarget also compares it with the
     * tapped position to decide whether to restore a draft.
     */
    private int pendingCommentPosition = -1;//首页评论列表中的position

    /**
     * Row used by the last reply started from a normal comment's reply list, or -1. While it is 0
     * or more, prepareReplyTarget clears pendingCommentPosition before its draft check.
     */
    private int replyTargetPosition = -1;//首页评论回复对应列表中的position(全部回复和精彩回复)

    /**
     * Flag of the last reply target. For replies started from a reply list, a matching flag means
     * the same target, so the draft is restored.
     */
    private int replyTargetFlag = -1;//首页评论回复对应列表回复标记值

    /**
     * Tells prepareReplyTarget to compare flags rather than positions in its draft check. It is
     * consumed by that check.
     */
    private boolean isReplyingFromTop = false;//是否从回复列表中回复

    /**
     * Total comment count from the server. It is decremented locally after deletions and written
     * into the header row at data index 0.
     */
    private String commentTotal;

    private final int commentTypeTop = 0;

    private final int commentTypeNormal = 1;

    private final int commentTypeReply = 2;
    /**
     * Subscription of the progress-report interval. It is disposed before onPlayStart restarts the
     * timer, and on pause, stop, play end and view destruction.
     */
    private Disposable playProgressDisposable;
    /**
     * Subscription of the share-icon load. onDestroy disposes it.
     */
    private Disposable shareDisposable;

    /**
     * Public no-argument constructor that the framework uses to recreate the fragment.
     */
    public CourseOriginalDetailFragment() {
    }

    /**
     * Opens the all-replies dialog right away when the arguments carry both a comment id and a
     * reply id. It marks a sub page as open so onPause leaves playback alone.
     */
    @Override
    protected void loadData() {
        if (getArguments() != null) {
            String commentId = getArguments().getString("comment_id");
            String replyId = getArguments().getString("replay_id");
            if (!TextUtils.isEmpty(commentId) && commentId != null && !TextUtils.isEmpty(replyId) && getFragmentManager() != null) {
                isSubPageOpen = true;
                AllReplyDialog.newInstance("type_column", commentId, replyId).show(getFragmentManager(), "reply_dialog");
            }
        }
    }

    /**
     * Sets the toolbar icons and builds the comment list with the course header as its header
     * view. When arguments exist, it starts the two requests whose answers arrive in
     * showOriginalCourses and showComments. Pull-to-refresh is off, so new pages come only from
     * onLoadMore.
     */
    @Override
    protected void initView(View view) {
        mBtnShare.setVisibility(View.VISIBLE);
        mBtnCollect.setVisibility(View.VISIBLE);
        mBtnBack.setImageResource(R.drawable.icon_player_back);
        mBtnShare.setImageResource(R.drawable.icon_player_more);
        mBtnCollect.setImageResource(R.drawable.icon_course_collect_white);

        mRefreshLayout.setEnableRefresh(false);//取消下拉刷新功能
        mRefreshLayout.setOnLoadMoreListener(this);//加载更多
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        adapter = new CourseOriginalDetailAdapter(null);
        // createHeaderView also looks up every header child view that showOriginalCourses and
        // showTopComments write to, so it must run before those callbacks arrive.
        adapter.addHeaderView(createHeaderView());

        adapter.setOnItemChildClickListener(this);
        adapter.setReplyActionListener(this);
        mRvCourseDetail.setLayoutManager(layoutManager);
        mRvCourseDetail.setAdapter(adapter);
        if (getArguments() != null) {
            // column_id keys every later course, comment, favorite, share and progress call.
            // Without arguments nothing is fetched and columnId stays null.
            columnId = getArguments().getString("column_id");
            presenter.fetchOriginalCourse(columnId);
            // Sends pagingState's current page and size as strings. onLoadMore later advances the
            // page, and reloadComments resets it to 1.
            presenter.fetchComments(columnId, String.valueOf(pagingState.page), String.valueOf(pagingState.pageSize));
        }
        emptyView = createNoDataView(mRvCourseDetail);//空界面
    }

    /**
     * 创建RecyclerView的header
     */
    private View createHeaderView() {
        // Inflated against the list's parent so the root gets layout parameters, but not attached,
        // because the adapter adds it as a header.
        View headerView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.item_course_original_detail_header, (ViewGroup) mRvCourseDetail.getParent(), false);
        //顶部课程header
        tvCourseTitle = headerView.findViewById(R.id.tv_course_title);
        tvUpdateStatus = headerView.findViewById(R.id.tv_update_status);
        tvPlayNum = headerView.findViewById(R.id.tv_play_num);
        rvAnthologyList = headerView.findViewById(R.id.rv_anthology_list);
        //评论header
        tvCommentTitle = headerView.findViewById(R.id.text_course_comment_title);
        ivReplyCover = headerView.findViewById(R.id.iv_reply_comment_cover);
        tvReplyNickname = headerView.findViewById(R.id.tv_reply_comment_nickname);
        btnDeleteComment = headerView.findViewById(R.id.btn_delete);
        tvReplyTime = headerView.findViewById(R.id.tv_reply_comment_time);
        tvReplyCommentSection = headerView.findViewById(R.id.tv_reply_comment_section);
        tvReplyContent = headerView.findViewById(R.id.tv_reply_comment_content);
        tvExpandableText = headerView.findViewById(R.id.expandable_text);
        rvReplyList = headerView.findViewById(R.id.rv_reply_list);
        btnReplyMore = headerView.findViewById(R.id.btn_reply_more);
        flReplyMore = headerView.findViewById(R.id.fl_reply_more);
        divideLine = headerView.findViewById(R.id.divide_line);
        btnAnthology = headerView.findViewById(R.id.btn_anthology);
        groupTopComment = headerView.findViewById(R.id.group_top_comment);

        btnAnthology.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until showOriginalCourses has stored a non-empty episode list.
                if (getFragmentManager() != null && anthologyList != null && anthologyList.size() > 0) {
                    // The dialog opens with anthologyIndex as its selection. Picking a different
                    // episode resets the resume point and requests that episode's URL.
                    new AnthologyDialog(anthologyIndex, anthologyList, new AnthologyDialog.OnVideoSelectListener() {
                        @Override
                        public void onSelect(int pos, String videoId) {
                            // Unlike the list click, the dialog does not set the switching guard.
                            if (currentIndex != pos) {
                                anthologyIndex = pos;
                                // Clears the resume point so the new episode is not given the
                                // previous episode's saved progress.
                                currentPlayTime = "0";
                                presenter.fetchPlayerUrl(videoId);
                            }
                        }
                    }).show(getFragmentManager(), "dialog_anthology");
                }
            }
        });
        //简介
        headerView.findViewById(R.id.btn_introduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFragmentManager() != null) {
                    // Passes the values stored by showOriginalCourses, which are null if the
                    // course response has not arrived yet.
                    new IntroduceDialog(title, updateStatus, playNum, desc).show(getFragmentManager(), "dialog_introduce");
                }
            }
        });
        return headerView;
    }


    @Override
    public void setPresenter(CourseContract.CommentPresenter presenter) {
        // Ignores the supplied argument and creates a CommentPresenterImpl bound to this fragment.
        // Every presenter call in the class goes to that instance.
        this.presenter = new CommentPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_original_detial;
    }

    /**
     * A cancel reported by the player has no effect here.
     */
    @Override
    public void onPlayCancel() {

    }

    /**
     * Stores the course, share and playback fields from the response, fills the header texts and
     * the favorite icon, then builds the horizontal episode strip and requests a URL for the
     * current episode. A null response changes nothing. With no episodes no URL is requested, so
     * the player gets no source.
     */
    @Override
    public void showOriginalCourses(OriginalCourseData courseData) {
        if (courseData != null) {
            title = courseData.title;
            desc = courseData.desc;
            String renewStatusName = courseData.renewStatusName;
            String cover = courseData.cover;
            shareItem = courseData.shareItem;
            //播放数据
            currentPlayId = courseData.currentPlayId;
            currentAnthologyId = courseData.currentId;
            favoriteStatus = courseData.favorite;
            currentPlayTime = courseData.currentPlayTime;
            updateStatus = courseData.sortDesc;
            playNum = courseData.playNum;
            //设置封面图
            mVideoView.setCoverUrl(cover);
            //选集
            anthologyList = courseData.anthologyList;
            //课程信息
            tvCourseTitle.setText(title);
            tvUpdateStatus.setText(updateStatus);
            tvPlayNum.setText(playNum);
            btnAnthology.setText(renewStatusName);
            //收藏状态
            if (TextUtils.equals(favoriteStatus, "1")) {
                mBtnCollect.setImageResource(R.drawable.icon_course_has_collect);
            } else {
                mBtnCollect.setImageResource(R.drawable.icon_course_collect_white);
            }
            //选集
            if (anthologyList != null && anthologyList.size() > 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false);
                anthologyAdapter = new AnthologyAdapter(R.layout.item_anthology_horizontal);
                rvAnthologyList.setLayoutManager(layoutManager);
                rvAnthologyList.setAdapter(anthologyAdapter);
                //取消item刷新时的渐变动画
                if (rvAnthologyList.getItemAnimator() != null)
                    rvAnthologyList.getItemAnimator().setChangeDuration(0);

                // Marks the episode whose anthologyId equals currentAnthologyId as playing and
                // takes its video id, report interval and index. Example: with ids a, b, c and
                // currentAnthologyId b, anthologyIndex becomes 1 and currentPlayId becomes b's
                // videoId. Null entries are not added, so adapter positions match anthologyList
                // only when no entry is null.
                for (int i = 0; i < anthologyList.size(); i++) {
                    AnthologyItem item = anthologyList.get(i);
                    if (item != null) {
                        item.isPlaying = TextUtils.equals(currentAnthologyId, item.anthologyId);//当前分集设为选中
                        if (TextUtils.equals(currentAnthologyId, item.anthologyId)) {
                            currentPlayId = item.videoId;
                            mVideoView.setShowLoadAnimation(false);
                            recordLimit = StringUtils.safeParseInt(item.recordLimit);
                            anthologyIndex = i;//获取当前选中的分集下角标
                        }
                        anthologyAdapter.addData(item);
                    }
                }
                // Fallback used when no episode matched and the response had no play id: the first
                // episode is chosen, and anthologyIndex keeps its value of 0. If the first entry
                // is null, currentPlayId stays empty.
                if (TextUtils.isEmpty(currentPlayId) && anthologyList.get(0) != null) {
                    currentPlayId = anthologyList.get(0).videoId;
                    currentAnthologyId = anthologyList.get(0).anthologyId;
                    recordLimit = StringUtils.safeParseInt(anthologyList.get(0).recordLimit);
                }
                // The answer arrives in showPlayerUrl or in showPlayerUrlError.
                presenter.fetchPlayerUrl(currentPlayId);// 加载播放视频Url
                anthologyAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Taps are ignored while isSwitchingVideo is set, so only one URL request
                        // from this strip is pending at a time.
                        if (adapter.getItem(position) != null && !isSwitchingVideo) {
                            AnthologyItem item = (AnthologyItem) adapter.getItem(position);
                            if (item != null) {
                                String videoId = item.videoId;
                                if (currentIndex != position) {
                                    // While one URL is loading, further episode clicks are ignored
                                    // until showPlayerUrl or showPlayerUrlError runs. Progress
                                    // is reset so the new episode starts from the beginning.
                                    isSwitchingVideo = true;
                                    anthologyIndex = position;
                                    currentPlayTime = "0";
                                    presenter.fetchPlayerUrl(videoId);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Appends one page of comments. After reloadComments, the refreshing flag makes it remove the
     * old rows and footers first. Page 1 starts with a header row of type 193 that carries the
     * total in brackets, and each non-null comment becomes a type 194 row. Top comments are bound
     * into the list header through showTopComments.
     */
    @Override
    public void showComments(CommentListModel commentListModel) {
        if (commentListModel != null) {
            if (pagingState.refreshing) {
                pagingState.refreshing = false;
                adapter.setNewData(null);
                adapter.removeAllFooterView();
            }
            commentTotal = commentListModel.getTotal();
            List<CommentItem> listData = commentListModel.getCommentList();
            // Kept for later local edits by the reply and delete callbacks. Only the first entry
            // is displayed.
            topComments = commentListModel.getTopList();
            if (topComments != null && topComments.size() > 0) {
                hasTopComment = true;
                //精彩评论
                showTopComments(topComments);
            }
            if (listData != null && listData.size() > 0) {
                if (pagingState.page == 1) {
                    adapter.addData(new CommentEntity(193, "全部评论", String.format("（%1$s）", commentTotal)));
                }
                //首页评论数据
                for (CommentItem value : listData) {
                    if (value != null) {
                        adapter.addData(new CommentEntity(194, value));
                    }
                }
                // Example: with pageSize 10, a page of 7 rows ends load-more. A full page of 10
                // leaves it on, and an empty next page then ends it through the else branch.
                if (listData.size() < pagingState.pageSize) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
                // The divider under the top comment shows only when both a top comment and normal
                // comments are present.
                if (hasTopComment) {
                    divideLine.setVisibility(View.VISIBLE);
                } else {
                    divideLine.setVisibility(View.GONE);
                }
            } else {
                //首页评论
                if (pagingState.page == 1 && !hasTopComment) {
                    adapter.addData(new CommentEntity(193, "全部评论", String.format("（%1$s）", commentTotal)));
                }
                if (adapter.getItemCount() > 0) {//已经加载到最后一页
                    pagingState.noMoreData = true;
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else if (hasTopComment) {
                    divideLine.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Binds the first top comment into the header: avatar with profile link, delete button, time,
     * chapter and section label, text, its shown replies and a 'more replies' bar. Listeners are
     * replaced on each call and capture this item's ids, so calling it again after a local edit
     * rebinds everything to the new state. An empty or null list hides the group.
     */
    private void showTopComments(List<CommentItem> topComments) {
        if (topComments != null && topComments.size() > 0) {
            groupTopComment.setVisibility(View.VISIBLE);
            tvCommentTitle.setText("精彩评论");
            CommentItem item = topComments.get(0);
            if (item != null) {
                String commentId = item.getCommentId();
                String commentContent = item.getCommentContent();
                String canDel = item.getCanDel();
                String replyCount = item.getReplyCount();
                List<ReplyItem> replyList = item.getReplyList();
                String commentTime = item.getCommentTime();
                UserInfoItem userInfo = item.getUserInfo();
                if (userInfo != null) {
                    GlideUtils.loadCircle(getBaseActivity(), R.mipmap.icon_circle_small_hold, userInfo.avatar, ivReplyCover);
                    tvReplyNickname.setText(userInfo.nickName);
                    ivReplyCover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//进入用户主页
                            Bundle bundle = new Bundle();
                            bundle.putString("user_id", userInfo.userId);
                            bundle.putString("user_type", "1");
                            NavigationUtils.openFragment(getContext(), NewProfileFragment.class.getName(), bundle);
                        }
                    });
                }
                // A canDel of "1" shows the delete button. INVISIBLE rather than GONE keeps the
                // button's space in the layout.
                btnDeleteComment.setVisibility(TextUtils.equals(canDel, "1") ? View.VISIBLE : View.INVISIBLE);
                btnDeleteComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // confirmDeleteComment parks this flag until the user confirms. Position 0
                        // is passed because the top comment is not a list row.
                        isDeletingComment = true;
                        confirmDeleteComment(commentId, null, 0);
                    }
                });
                tvReplyTime.setText(commentTime);
                // The label is written only when both sort values exist. Otherwise the view keeps
                // any text set by an earlier call.
                if (!TextUtils.isEmpty(item.getChapterSort()) && !TextUtils.isEmpty(item.getSectionSort())) {
                    tvReplyCommentSection.setText(String.format(getString(R.string.str_chapter_section_sort), item.getChapterSort(), item.getSectionSort()));
                }
                tvReplyContent.setText(commentContent);
                tvExpandableText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag routes onCommentReplied to topComments. Position -2 and flag -2
                        // identify the top comment in prepareReplyTarget's draft check.
                        isReplyingToComment = true;
                        if (userInfo != null) {
                            prepareReplyTarget(commentId, null, userInfo.nickName, commentContent, -2, -2);
                        }
                    }
                });
                // With more than 2 replies the 'more' bar sits below the list, so the list gets a
                // background rounded only on top; otherwise it is fully rounded. Example:
                // replyCount "5" gives the top-rounded background.
                int bgResId = R.drawable.drawable_gray_fa_corner_bg;
                if (replyList != null && replyList.size() > 0) {
                    rvReplyList.setVisibility(View.VISIBLE);
                    int replyNum = StringUtils.safeParseInt(replyCount);
                    if (replyNum > 2) {//有更多回复
                        bgResId = R.drawable.drawable_gray_fa_top_corner_bg;
                    }
                    rvReplyList.setBackground(ContextCompat.getDrawable(getBaseActivity(), bgResId));
                    //展示
                    showReplyList(replyList, commentId);
                } else {//没有回复
                    rvReplyList.setVisibility(View.GONE);
                    //查看更多回复区域背景设置成圆角
                    flReplyMore.setBackground(ContextCompat.getDrawable(getBaseActivity(), R.drawable.drawable_gray_fa_corner_bg));
                }
                // isAdd is set after a reply was added locally. In that case the 'more' bar
                // appears only past 2 replies, while for server data it appears for any count
                // above 0.
                if (item.isAdd()) {
                    int replyNum = StringUtils.safeParseInt(replyCount);
                    if (replyNum > 2) {
                        flReplyMore.setVisibility(View.VISIBLE);
                        btnReplyMore.setBackground(ContextCompat.getDrawable(getBaseActivity(), R.drawable.drawable_gray_fa_bottom_corner_bg));
                        //更多回复
                        btnReplyMore.setText(String.format(getString(R.string.str_reply_more), replyCount));
                        btnReplyMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Login comes first. The dialog opens from afterLogin only with a
                                // non-empty comment id, and pendingTopReplyRefresh lets
                                // updateTopComment replace the top comment when the dialog reports
                                // back.
                                LoginUtils.requireLogin(getBaseActivity(), new LoginUtils.OnLoginListener() {
                                    @Override
                                    public void afterLogin() {
                                        if (getFragmentManager() != null && !TextUtils.isEmpty(commentId) && commentId != null) {
                                            pendingTopReplyRefresh = true;
                                            isSubPageOpen = true;
                                            AllReplyDialog.newInstance("type_column", commentId, null).show(getFragmentManager(), "reply_dialog");
                                        }
                                    }
                                });
                            }
                        });
                    } else {//没有更多回复
                        flReplyMore.setVisibility(View.GONE);
                    }
                } else {
                    int num = StringUtils.safeParseInt(replyCount);
                    if (num > 0) {//有回复展示
                        flReplyMore.setVisibility(View.VISIBLE);
                        //更多回复
                        btnReplyMore.setText(String.format(getString(R.string.str_reply_more), replyCount));
                        btnReplyMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Same login-gated dialog as the branch above, used when the top
                                // comment has server replies but no local addition.
                                LoginUtils.requireLogin(getBaseActivity(), new LoginUtils.OnLoginListener() {
                                    @Override
                                    public void afterLogin() {
                                        if (getFragmentManager() != null && !TextUtils.isEmpty(commentId) && commentId != null) {
                                            pendingTopReplyRefresh = true;
                                            isSubPageOpen = true;
                                            AllReplyDialog.newInstance("type_column", commentId, null).show(getFragmentManager(), "reply_dialog");
                                        }
                                    }
                                });
                            }
                        });
                    } else {//没有更多回复
                        flReplyMore.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            groupTopComment.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh adapter for the top comment's replies on each call. Avatar or nickname taps
     * open a profile, except for officer replies. A tap on the text starts a reply unless the
     * reply is the user's own, and the delete button asks to delete by reply id. The tapped
     * position serves as the reply position, as the draft flag and as the index that
     * showActionResult removes.
     */
    private void showReplyList(List<ReplyItem> replyList, final String commentId) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        ReplyListAdapter replyAdapter = new ReplyListAdapter(R.layout.item_course_reply);
        rvReplyList.setLayoutManager(layoutManager);
        rvReplyList.setAdapter(replyAdapter);
        replyAdapter.setNewData(replyList);
        replyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItem(position) != null) {
                    ReplyItem item = (ReplyItem) adapter.getItem(position);
                    if (item != null) {
                        if (view.getId() == R.id.iv_reply_cover || view.getId() == R.id.tv_reply_nickname) {
                            if (item.getUserInfo() != null && !TextUtils.equals(item.isOfficer(), "1")) {
                                openUserProfile(item.getUserInfo().userId);
                            }
                        } else if (view.getId() == R.id.expandable_text) {
                            if (item.getUserInfo() != null && !TextUtils.equals(item.getUserInfo().userId, UserDataUtils.getUid())) {
                                // Both flags are consumed later: isReplyingToReply by onReplyAdded
                                // to append the reply to topComments, and isReplyingFromTop by
                                // prepareReplyTarget to choose the flag-based draft check.
                                isReplyingToReply = true;
                                isReplyingFromTop = true;
                                prepareReplyTarget(commentId, item.getReplyId(), item.getUserInfo().replyNickname, item.getReply(), position, position);
                            }
                        } else if (view.getId() == R.id.btn_delete) {
                            // The flag tells showActionResult to edit the top comment's reply list
                            // at this position.
                            isDeletingReply = true;
                            confirmDeleteComment(null, item.getReplyId(), position);
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads the returned URL into the player and moves the episode highlight. If a video has
     * played before and the player is in state 4, all videos are released and the player is set up
     * again with its current screen value. Otherwise this is a first setup in screen 0 with a seek
     * to the saved progress. The brand code picks the media engine class. Afterwards currentIndex
     * takes anthologyIndex and the switching guard is cleared.
     */
    @Override
    public void showPlayerUrl(CoursePlayerUrlData urlData) {
        LogUtils.logInfo("JZVD", "===========getPlayUrlSuccess========");
        LogUtils.logInfo("JZVD", "===========mIsPauseStop========" + isPausedStop);
        if (urlData != null && mVideoView != null) {
            TaskNoticePop noticePop = urlData.noticePop;
            // A tip is shown only for notice code "2" with a non-empty message.
            if (noticePop != null && TextUtils.equals(noticePop.code, "2") && !TextUtils.isEmpty(noticePop.msg)) {
                mVideoView.setTipsTxt(noticePop.msg);
            }

            // Seconds to milliseconds, so "95" becomes 95000. It is applied only when positive,
            // and only in the first-setup branch below.
            long playTime = StringUtils.safeParseLong(currentPlayTime) * 1000;

            // The response's vid replaces currentPlayId, so the id from showOriginalCourses holds
            // only until the first URL arrives.
            currentPlayId = urlData.vid;
            String playUrl = urlData.playurl;
            String coverUrl = urlData.cover;
            //设置封面图
            mVideoView.setCoverUrl(coverUrl);
            mVideoView.setAnthologyData(columnId, anthologyList, anthologyIndex);
            // The listener routes the player's start, end, episode and cancel callbacks back to
            // the methods of this fragment.
            mVideoView.setOnPlayListener(this);
            JZDataSource videoSource = new JZDataSource(playUrl);
            // 页面第一次初始化  或者切换到另一个视频  都需要进行播放数据的初始化
            if (hasPlayedOnce && mVideoView.state == 4) {
                int lastPosition = mVideoView.screen;
                Jzvd.releaseAllVideos();
                // 4：ijk, 5:exo
                if (DeviceBrandUtils.getBrandCode() == 4) {
                    mVideoView.setUp(videoSource, lastPosition, JZMediaIjk.class);
                } else if (DeviceBrandUtils.getBrandCode() == 5) {
                    mVideoView.setUp(videoSource, lastPosition, JZMediaExo.class);
                } else {
                    mVideoView.setUp(videoSource, lastPosition);
                }
            } else {
                hasPlayedOnce = true;
                if (DeviceBrandUtils.getBrandCode() == 4) {
                    mVideoView.setUp(videoSource, 0, JZMediaIjk.class);
                } else if (DeviceBrandUtils.getBrandCode() == 5) {
                    mVideoView.setUp(videoSource, 0, JZMediaExo.class);
                } else {
                    mVideoView.setUp(videoSource, 0);
                }
                if (playTime > 0) {
                    mVideoView.seekToInAdvance = playTime;
                }
            }
            // When onPause or an event paused playback, the new source is set up but not started.
            if (!isPausedStop) {
                mVideoView.startVideo();
            }
            //修改选集状态
            if (currentIndex >= 0 && currentIndex < anthologyAdapter.getItemCount() && anthologyIndex < anthologyAdapter.getItemCount()) {
                AnthologyItem selectData = (AnthologyItem) anthologyAdapter.getItem(anthologyIndex);
                AnthologyItem unSelectData = (AnthologyItem) anthologyAdapter.getItem(currentIndex);
                if (selectData != null) {
                    selectData.isPlaying = true;
                    anthologyAdapter.setData(anthologyIndex, selectData);
                }
                if (unSelectData != null) {
                    unSelectData.isPlaying = false;
                    anthologyAdapter.setData(currentIndex, unSelectData);
                }
            }
            //更新anthologyList中的item状态
            if (currentIndex >= 0 && currentIndex < anthologyList.size() && anthologyIndex < anthologyList.size()) {
                AnthologyItem selectData = anthologyList.get(anthologyIndex);
                AnthologyItem unSelectData = anthologyList.get(currentIndex);
                if (selectData != null) {
                    selectData.isPlaying = true;
                    anthologyList.set(anthologyIndex, selectData);
                }
                if (unSelectData != null) {
                    unSelectData.isPlaying = false;
                    anthologyList.set(currentIndex, unSelectData);
                }
            }
            scrollAnthologyToCurrent();//当前播放分集滚动到可视区域;
            currentIndex = anthologyIndex;//记录当前播放的选集位置
            // This clears the guard set by episode clicks, so the next switch is allowed.
            // showPlayerUrlError also clears it when loading fails.
            isSwitchingVideo = false;
        }
    }

    /**
     * Scrolls the strip so the selected episode comes into view, treating each item as 150dp wide.
     * It measures the gap between the right edge of the last fully visible item and the screen
     * width less 5dp, scrolls by the width of the items up to the target minus that gap, and
     * subtracts 15dp more when the result is positive. Example at 1px per dp on a 360px screen,
     * with item 2 last at x=200 and anthologyIndex 5: gap 355-350=5, scroll 450-5=445, then 430.
     */
    private void scrollAnthologyToCurrent() {
        //屏幕宽度减去5dp
        int firstScrollDistance = (int) (ScreenUtils2.getScreenWidth(getBaseActivity()) - ScreenUtils2.dpToPx(5));
        RecyclerView.LayoutManager layoutManager = rvAnthologyList.getLayoutManager();
        int scrollX = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            // When no item is fully visible this returns RecyclerView.NO_POSITION,
            // findViewByPosition returns null and scrollX stays 0.
            int lastVisible = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            int index = anthologyIndex - lastVisible;
            View view = layoutManager.findViewByPosition(lastVisible);
            if (view != null) {
                int[] position = new int[2];
                view.getLocationInWindow(position);
                firstScrollDistance -= (int) (position[0] + ScreenUtils2.dpToPx(150));//屏幕宽度减去最后一个按钮右边缘距离左边的距离
                scrollX = (int) (ScreenUtils2.dpToPx(150) * index) - firstScrollDistance;
                if (scrollX > 0) scrollX = (int) (scrollX - ScreenUtils2.dpToPx(15));//减去15dp的偏移量
            }
        }
        rvAnthologyList.smoothScrollBy(scrollX, 0);
    }

    /**
     * Tells the player that the URL failed. The highlight and currentIndex stay on the previous
     * episode, because only showPlayerUrl moves them.
     */
    @Override
    public void showPlayerUrlError(String errorMsg) {
        isSwitchingVideo = false;//获取视频失败，不影响继续切换
        if (mVideoView != null) {
            mVideoView.onPlayUrlError();
        }
    }

    /**
     * Flips the local status after an add-favorite call succeeds: "0" becomes "1", and any other
     * value, including null, becomes "0". The icon then follows the new value.
     */
    @Override
    public void showCollectResult(String msg) {
        showToast(msg);
        favoriteStatus = TextUtils.equals(favoriteStatus, "0") ? "1" : "0";
        if (TextUtils.equals(favoriteStatus, "0")) {
            mBtnCollect.setImageResource(R.drawable.icon_course_collect_white);
        } else if (TextUtils.equals(favoriteStatus, "1")) {
            mBtnCollect.setImageResource(R.drawable.icon_course_has_collect);
        }
    }

    /**
     * Same flip as showCollectResult, run after a cancel-favorite call succeeds.
     */
    @Override
    public void showCancelCollectResult(String msg) {
        showToast(msg);
        favoriteStatus = TextUtils.equals(favoriteStatus, "0") ? "1" : "0";
        if (TextUtils.equals(favoriteStatus, "0")) {
            mBtnCollect.setImageResource(R.drawable.icon_course_collect_white);
        } else if (TextUtils.equals(favoriteStatus, "1")) {
            mBtnCollect.setImageResource(R.drawable.icon_course_has_collect);
        }
    }

    /**
     * A new top-level comment is not inserted locally. The list is reloaded from page 1 so the
     * comment appears with server data.
     */
    @Override
    public void onCommentAdded(String id) {
        showToast("发表成功");
        reloadComments();
    }

    /**
     * Resets paging to page 1 and sets refreshing, so that showComments clears the existing rows
     * before adding the new page.
     */
    private void reloadComments() {
        pagingState.refreshing = true;
        pagingState.noMoreData = false;
        pagingState.page = 1;
        presenter.fetchComments(columnId, String.valueOf(pagingState.page), String.valueOf(pagingState.pageSize));
    }

    //发表完子回复之后
    @Override
    public void onReplyAdded(String replyId) {
        // Runs after a reply to a reply succeeds. If it was started from the top comment's reply
        // list, the local reply goes into topComments; otherwise it is added to the comment at
        // pendingCommentPosition and that row is set again. The three reply-target markers are
        // then cleared so the next draft check starts fresh.
        showToast("发表成功");
        if (isReplyingToReply) {
            isReplyingToReply = false;
            //被回复的是一级评论下的二级回复
            appendReplyToTop(replyId);
        } else {
            //被回复的是主评论
            if (pendingCommentPosition >= 0 && pendingCommentPosition < adapter.getItemCount()) {
                CommentEntity entity = (CommentEntity) adapter.getItem(pendingCommentPosition);
                if (entity != null && entity.getComment() != null) {
                    CommentItem comment = entity.getComment();
                    addReplyToComment(comment, replyId);
                    adapter.setData(pendingCommentPosition, new CommentEntity(194, comment));
                }
            }
        }
        replyTargetPosition = -1;
        replyTargetFlag = -1;
        pendingCommentPosition = -1;
    }

    /**
     * 回复精彩评论区的内容
     */
    private void appendReplyToTop(String replyId) {
        // Only the first top comment receives the reply, matching the one that showTopComments
        // displays, and it is then bound again.
        if (topComments != null && topComments.size() > 0) {
            addReplyToComment(topComments.get(0), replyId);
            showTopComments(topComments);
        }
    }

    /**
     * 在评论内添加一条本地回复
     */
    private void addReplyToComment(CommentItem comment, String replyId) {
        // Inserts a local reply so that at most two replies stay in a list of up to two, then sets
        // isAdd and raises replyCount, for example from "4" to "5". The new reply goes first,
        // unless the first reply is an officer reply whose toReply has no user info; that reply
        // keeps first place and the new one goes second. Example: [A, B] with an ordinary A drops
        // B and yields [new, A].
        List<ReplyItem> replies = comment.getReplyList();
        if (replies != null) {
            if (replies.size() > 0) {
                if (replies.size() == 1) {
                    ReplyItem firstReply = replies.get(0);
                    if (TextUtils.equals(firstReply.isOfficer(), "1") && firstReply.getToReply() != null && firstReply.getToReply().getUserInfo() == null) {
                        replies.add(1, createLocalReply(replyId));
                    } else {
                        replies.add(0, createLocalReply(replyId));
                    }
                } else if (replies.size() == 2) {
                    replies.remove(1);
                    ReplyItem firstReply = replies.get(0);
                    if (TextUtils.equals(firstReply.isOfficer(), "1") && firstReply.getToReply() != null && firstReply.getToReply().getUserInfo() == null) {
                        replies.add(1, createLocalReply(replyId));
                    } else {
                        replies.add(0, createLocalReply(replyId));
                    }
                }
            } else {//回复列表为空，新增一条
                replies.add(createLocalReply(replyId));
            }
        } else {
            replies = new ArrayList<>();
            replies.add(createLocalReply(replyId));
        }
        comment.setAdd(true);
        int count = StringUtils.safeParseInt(comment.getReplyCount());
        count++;
        comment.setReplyCount(String.valueOf(count));
    }

    /**
     * 根据replyId创建一个本地临时Reply item
     */
    private ReplyItem createLocalReply(String replyId) {
        // Builds a reply from the current user's stored data and the text in pendingReplyContent.
        // When replyToId is set, it adds a quoted target built from replyToContent and
        // replyToNickname. The three text fields are cleared afterwards, so each value feeds one
        // local reply, while replyToId keeps its value.
        ReplyItem item = new ReplyItem();
        item.setReplyId(replyId);
        item.setReplyTime("刚刚");
        item.setReply(pendingReplyContent);
        item.setCanDel("1");
        UserInfoItem userInfoItem = new UserInfoItem();
        UserDBData userDBData = UserDataUtils.getUserDBData();
        if (userDBData != null) {
            userInfoItem.userId = userDBData.uid;
            userInfoItem.replyNickname = userDBData.nickName;
            userInfoItem.replyAvatar = userDBData.avatar;
        }
        item.setUserInfo(userInfoItem);
        //是否回复某人
        if (!TextUtils.isEmpty(replyToId) && replyToId != null) {
            ReplyItem toReply = new ReplyItem();
            toReply.setReply(replyToContent);
            UserInfoItem toInfo = new UserInfoItem();
            toInfo.replyNickname = replyToNickname;
            toReply.setUserInfo(toInfo);
            item.setToReply(toReply);
        }
        pendingReplyContent = null;
        replyToContent = null;
        replyToNickname = null;
        return item;
    }

    /**
     * Handles a successful delete by patching local data from the markers restored in
     * confirmDeleteComment. A reply under the top comment is removed from topComments by index. A
     * reply in a normal comment is removed from that comment's list and the row is set again. A
     * normal comment row is removed and the header total decremented. The reply branches reset
     * pendingDeletePosition to -1, which keeps the row-removal block below from also removing the
     * whole comment.
     */
    @Override
    public void showActionResult(String msg) {
        showToast(msg);
        if (isDeletingReply) {
            isDeletingReply = false;
            //删除的是精彩评论下的回复
            if (pendingDeletePosition >= 0) {
                if (topComments != null && topComments.get(0) != null) {
                    CommentItem comment = topComments.get(0);
                    List<ReplyItem> replies = comment.getReplyList();
                    if (replies != null && pendingDeletePosition < replies.size()) {
                        replies.remove(pendingDeletePosition);
                    }
                    // isAdd is cleared, so showTopComments goes back to showing the 'more' bar for
                    // any positive count.
                    int count = StringUtils.safeParseInt(comment.getReplyCount());
                    count--;
                    comment.setReplyCount(String.valueOf(count));
                    comment.setReplyList(replies);
                    comment.setAdd(false);
                    showTopComments(topComments);
                    pendingDeletePosition = -1;
                }
            }
        } else {
            // Entered only for a reply deleted in the main list, where onDelete supplied
            // pendingReplyPosition. A plain comment delete leaves that at -1 and reaches the row
            // removal below.
            if (pendingDeletePosition >= 0 && pendingReplyPosition >= 0 && pendingDeletePosition < adapter.getItemCount()) {
                CommentEntity entity = (CommentEntity) adapter.getItem(pendingDeletePosition);
                if (entity != null && entity.getItemType() == 194) {
                    CommentItem comment = entity.getComment();
                    if (comment != null) {
                        List<ReplyItem> replies = comment.getReplyList();
                        if (replies != null && replies.size() > 0) {
                            if (pendingReplyPosition >= 0 && pendingReplyPosition < replies.size()) {
                                replies.remove(pendingReplyPosition);
                            }
                        }
                        int count = StringUtils.safeParseInt(comment.getReplyCount());
                        count--;
                        comment.setReplyCount(String.valueOf(count));
                        comment.setReplyList(replies);
                        comment.setAdd(false);
                        adapter.setData(pendingDeletePosition, new CommentEntity(194, comment));
                    }
                }
                pendingDeletePosition = -1;
                pendingReplyPosition = -1;
            }
        }

        // After deleting the top comment, the total is reduced and the header row is rewritten. A
        // total of 0 or less, or a list without the header row, triggers a full reload.
        if (isDeletingComment) {
            isDeletingComment = false;
            groupTopComment.setVisibility(View.GONE);
            hasTopComment = false;
            if (StringUtils.safeParseInt(commentTotal) > 0 && adapter.getData().size() > 0) {
                commentTotal = String.valueOf(StringUtils.safeParseInt(commentTotal) - 1);
                adapter.setData(0, new CommentEntity(193, "全部评论", String.format("（%1$s）", commentTotal)));
            } else {
                reloadComments();
            }
        } else {
            // Example: with commentTotal "8" and row 3 holding a type 194 comment, the row is
            // removed and the header row shows （7）.
            if (pendingDeletePosition >= 0 && pendingDeletePosition < adapter.getItemCount()) {
                CommentEntity entity = (CommentEntity) adapter.getItem(pendingDeletePosition);
                if (entity != null && entity.getItemType() == 194) {
                    commentTotal = String.valueOf(StringUtils.safeParseInt(commentTotal) - 1);
                    adapter.remove(pendingDeletePosition);
                    adapter.setData(0, new CommentEntity(193, "全部评论", String.format("（%1$s）", commentTotal)));
                }
                pendingDeletePosition = -1;
            }
            //评论数为0，或只剩精彩评论时重新加载
            if (StringUtils.safeParseInt(commentTotal) == 0 || (StringUtils.safeParseInt(commentTotal) == 1 && hasTopComment)) {
                reloadComments();
            }
        }
    }

    /**
     * Runs after a reply to a comment succeeds. It routes the reply like onReplyAdded, but keys on
     * isReplyingToComment and clears only pendingCommentPosition.
     */
    @Override
    public void onCommentReplied(String replyId) {
        showToast("发表成功");
        if (isReplyingToComment) {//回复的是精彩评论的主评论
            isReplyingToComment = false;
            appendReplyToTop(replyId);
        } else {
            if (pendingCommentPosition >= 0 && pendingCommentPosition < adapter.getItemCount()) {
                CommentEntity entity = (CommentEntity) adapter.getItem(pendingCommentPosition);
                if (entity != null && entity.getComment() != null) {
                    CommentItem comment = entity.getComment();
                    addReplyToComment(comment, replyId);
                    adapter.setData(pendingCommentPosition, new CommentEntity(194, comment));
                }
            }
        }
        pendingCommentPosition = -1;
    }

    /**
     * Requests the next page unless an empty page has already set noMoreData. The page number is
     * advanced before the request, and showComments handles the result.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (pagingState.noMoreData) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            pagingState.page += 1;
            presenter.fetchComments(columnId, String.valueOf(pagingState.page), String.valueOf(pagingState.pageSize));
        }
    }

    /**
     * Dispatches taps inside normal comment rows of type 194: a profile for the avatar or name, a
     * reply for the text, a delete request for the delete button and the all-replies dialog for
     * the more button. For the dialog, pendingCommentPosition records the row so that the comment
     * callback event can update or remove it.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view != null && adapter != null && adapter.getItem(position) != null) {
            CommentEntity commentData = (CommentEntity) adapter.getItem(position);
            if (commentData != null) {
                int itemType = commentData.getItemType();
                final CommentItem comment = commentData.getComment();
                if (itemType == 194) {
                    if (view.getId() == R.id.iv_reply_comment_cover || view.getId() == R.id.tv_reply_comment_nickname) {//用户头像点击
                        if (comment != null && comment.getUserInfo() != null) {
                            openUserProfile(comment.getUserInfo().userId);
                        }
                    } else if (view.getId() == R.id.expandable_text) {//回复文字内容
                        // A reply to a normal row: with isReplyingToComment false,
                        // onCommentReplied updates the row at pendingCommentPosition, and -2 is
                        // passed as the flag.
                        isReplyingToComment = false;
                        if (comment.getUserInfo() != null) {
                            prepareReplyTarget(comment.getCommentId(), null, comment.getUserInfo().nickName, comment.getCommentContent(), position, -2);
                        }
                    } else if (view.getId() == R.id.btn_delete) {//删除评论
                        // This path sets no delete flag, so showActionResult treats a confirmed
                        // delete as the removal of the whole row at this position.
                        confirmDeleteComment(comment.getCommentId(), null, position);
                    } else if (view.getId() == R.id.btn_reply_more) {
                        final String commentId = comment.getCommentId();
                        LoginUtils.requireLogin(getBaseActivity(), new LoginUtils.OnLoginListener() {
                            @Override
                            public void afterLogin() {
                                if (getFragmentManager() != null && !TextUtils.isEmpty(commentId) && commentId != null) {
                                    //回复的是主评论
                                    pendingCommentPosition = position;
                                    isSubPageOpen = true;
                                    AllReplyDialog.newInstance("type_column", commentId, null).show(getFragmentManager(), "reply_dialog");
                                }
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * 删除评论
     */
    private void confirmDeleteComment(String commentId, String replyId, int position) {
        // The delete flags and the reply index are copied into the dialog callback and reset at
        // once, so a cancelled dialog leaves these markers cleared. Only the confirm button
        // (btnType 1) restores them, stores the position and calls postAction. The route depends
        // on whether a comment id was given, choosing between a comment delete and a reply delete.
        final boolean deletingComment = isDeletingComment;
        final boolean deletingReply = isDeletingReply;
        final int replyPosition = pendingReplyPosition;
        isDeletingComment = false;
        isDeletingReply = false;
        pendingReplyPosition = -1;
        DialogManager.getInstance().showSimpleTipDialog(getFragmentManager(),
                "确认删除此评论?", "取消", "确定", new OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(int btnType) {
                        if (btnType == 1) {
                            isDeletingComment = deletingComment;
                            isDeletingReply = deletingReply;
                            pendingReplyPosition = replyPosition;
                            String url = !TextUtils.isEmpty(commentId) ? "v1/comment/delColumn" : "v1/comment/delColumnReply";
                            presenter.postAction(url, commentId, replyId);
                            // The position is stored only when deletion is confirmed, for
                            // showActionResult to use.
                            pendingDeletePosition = position;
                        }
                    }
                });
    }

    /**
     * 准备回复的内容
     */
    private void prepareReplyTarget(String commentId, String replyId, String replyNickname, String replyContent, int position, int clickType) {
        // Stores the reply target and opens the input page, passing a saved draft only when the
        // user returns to the same target. Replies from a reply list compare clickType with
        // replyTargetFlag; other replies compare position with pendingCommentPosition. Example:
        // tapping the text of row 3 twice passes the check the second time and loads the draft.
        // Request code 2 is used when a reply id is present and 1 otherwise. Nothing opens unless
        // both the nickname and the content are non-empty.
        if (!TextUtils.isEmpty(commentId)) {
            replyCommentId = commentId;//最新的被评论的评论id
            replyToContent = replyContent;
            replyToNickname = replyNickname;
            //从回复列表点击进来时根据标志位判断是否切换了目标,没切换就取草稿;其他地方以position判断是否切换了目标
            String lastReply = "";
            if (isReplyingFromTop) {
                isReplyingFromTop = false;
                if (replyTargetFlag == clickType) {
                    lastReply = SpUtils.getCommentLastReply(getBaseActivity());
                }
            } else {
                if (replyTargetPosition >= 0) {
                    pendingCommentPosition = -1;
                }
                if (position == pendingCommentPosition) {
                    lastReply = SpUtils.getCommentLastReply(getBaseActivity());
                }
            }
            // Recorded for the next draft check and for the reply callbacks that find the row to
            // update.
            pendingCommentPosition = position;
            replyTargetFlag = clickType;
            if (!TextUtils.isEmpty(replyNickname) && !TextUtils.isEmpty(replyContent)) {
                replyToId = replyId;//最新的被回复的评论id(没有被回复评论就传null);
                if (!TextUtils.isEmpty(replyId)) {
                    openInputComment(replyNickname, replyContent, lastReply, 2);// 回复别人的回复
                } else {
                    openInputComment(replyNickname, replyContent, lastReply, 1);// 回复别人的评论
                }
            }
        }
    }

    /**
     * Toolbar and bottom-bar clicks. btn_comment opens the input page with request code 0, which
     * onActivityResult turns into addComment.
     */
    @OnClick({R.id.iv_back, R.id.btn_share, R.id.btn_right_sec, R.id.btn_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_comment:
                //非回复主评论或者精彩评论,是评论本课程
                //直接跳转输入页面
                openInputComment(null, null, null, 0);
                break;
            case R.id.btn_right_sec:
                toggleFavorite();//收藏和取消收藏
                break;
            case R.id.iv_back:
                exitHost();
                break;
            case R.id.btn_share:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 收藏
     */
    private void toggleFavorite() {
        // Picks the call from the current status. Any value other than "0" or "1" does nothing
        // until a response sets one.
        if (TextUtils.equals(favoriteStatus, "0")) {
            presenter.addCollect(columnId);
        } else if (TextUtils.equals(favoriteStatus, "1")) {
            presenter.cancelCollect(columnId);
        }
    }

    /**
     * 分享
     */
    private void showShareDialog() {
        // The share dialog reports through the four LoadStateListener callbacks, and each one
        // serves as one share target. onStart and onLoading share the web page with isWeixin true
        // and false, onSuccess calls QQShareHelper, and onFailure starts WBShareActivity. Each
        // needs the shareItem from showOriginalCourses.
        DialogManager.getInstance().showShareDialog(getFragmentManager(), new LoadStateListener() {
            @Override
            public void onStart() {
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
                    QQShareHelper.shareToQQ(getBaseActivity(), "share_type_default", shareItem.shareUrl, shareItem.icon, shareItem.title,
                            shareItem.desc, "1", columnId);
                } else {
                    showToast("分享失败");
                }
            }

            @Override
            public void onFailure() {
                if (shareItem != null) {
                    Intent intent = new Intent(getBaseActivity(), WBShareActivity.class);
                    intent.putExtra("share_type", "share_type_url");
                    intent.putExtra("share_title", shareItem.title);
                    intent.putExtra("share_url", shareItem.shareUrl);
                    intent.putExtra("share_video_type", "1");
                    intent.putExtra("share_video_id", columnId);
                    startActivity(intent);
                } else {
                    showToast("分享失败");
                }

            }
        });
    }

    /**
     * Loads the share icon as a 150x150 bitmap with a blocking Glide call on the io scheduler,
     * then shares on the main thread. A load failure still shares, with a null bitmap and the
     * fallback icon resource. The subscription is kept in shareDisposable so onDestroy can cancel
     * it.
     */
    private void shareWebPage(final String imageUrl, final boolean isWeixin) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                Bitmap bitmap = Glide.with(getBaseActivity())
                        .asBitmap()
                        .load(imageUrl)
                        .submit(150, 150)
                        .get();
                emitter.onNext(bitmap);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        shareDisposable = d;
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        shareWithImage(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        shareWithImage(null);
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void shareWithImage(Bitmap bitmap) {
                        WxShareUtils.share(getBaseActivity(), shareItem.title, shareItem.desc, "share_type_web",
                                shareItem.shareUrl, null, bitmap, R.mipmap.icon_share_file, "1", columnId, isWeixin);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Destroys and drops the player, releases all Jzvd players and cancels a pending
        // share-icon load so that its callback does not run after destruction.
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.destroy();
        }
        mVideoView = null;
        Jzvd.releaseAllVideos();
        if (shareDisposable != null && !shareDisposable.isDisposed()) {
            shareDisposable.dispose();
        }
    }


    /**
     * 去输入页面进行评论
     *
     * @param replyUserName 被回复用户的用户名
     * @param commentReply  回复的主评论内容
     * @param lastReply     上次未发表草稿
     * @param commentType   评论类型
     */
    private void openInputComment(String replyUserName, String commentReply, String lastReply, int commentType) {
        // Marks the sub page open so onPause keeps the video playing, then starts the input
        // activity with commentType as the request code: 0 for a course comment, 1 for a reply to
        // a comment and 2 for a reply to a reply.
        isSubPageOpen = true;
        Intent intent = new Intent(getBaseActivity(), InputCommentActivity.class);
        intent.putExtra("replay_user_name", replyUserName);// 评论用户的用户名，回复评论或回复评论的回复用到
        intent.putExtra("comment_replay", commentReply);//回复的主评论内容
        intent.putExtra("replay_id", "1");
        intent.putExtra("comment_last_reply", lastReply);//上次未发表完的回复
        startActivityForResult(intent, commentType);
    }

    /**
     * 进入个人主页
     */
    private void openUserProfile(String userId) {
        // A tap on the user's own avatar does nothing.
        if (!TextUtils.equals(UserDataUtils.getUid(), userId)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", userId);
            bundle.putString("user_type", "1");
            NavigationUtils.openFragment(getContext(), NewProfileFragment.class.getName(), bundle);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Window setup runs before super: a black status bar, light icons and adjust-resize so the
        // window resizes when the soft keyboard opens.
        StatusBarUtils.setStatusBarColor(getBaseActivity(), getResources().getColor(R.color.standardBlack));
        StatusBarUtils.setLightIcons(getBaseActivity());
        getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The event bus is enabled before super, and the home-key receiver is registered after it
        // on the application context. onDestroyView unregisters the receiver.
        enableEventBus();
        super.onCreate(savedInstanceState);
        registerHomeKeyReceiver(getBaseActivity());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result clears isSubPageOpen. Only an OK result with data sends anything: the text
        // goes into pendingReplyContent for createLocalReply, and the request code selects
        // addComment, replyToReply with replyToId, or replyComment, the two reply calls using
        // replyCommentId from prepareReplyTarget.
        super.onActivityResult(requestCode, resultCode, data);
        isSubPageOpen = false;
        if (resultCode == Activity.RESULT_OK && data != null) {
            pendingReplyContent = data.getStringExtra("comment_content");
            if (requestCode == 0) {
                presenter.addComment(columnId, pendingReplyContent);
            } else if (requestCode == 2) {
                presenter.replyToReply(replyCommentId, pendingReplyContent, replyToId);
            } else if (requestCode == 1) {
                presenter.replyComment(replyCommentId, pendingReplyContent);
            }
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Back goes to the Jzvd player first. The base fragment handles it only if the player does
        // not consume it.
        if (Jzvd.backPress()) {
            return true;
        }
        return super.handleBackPressed();
    }

    /**
     * Top comments from the latest showComments. The first entry is edited locally by the reply
     * and delete callbacks and drawn again with showTopComments.
     */
    private List<CommentItem> topComments;
    /**
     * 播放器内切换选集
     *
     * @param anthologyId 分集ID
     * @param index       分集位置
     */
    @Override
    public void onPlayEvent(String anthologyId, int index) {
        // Accepts an episode chosen inside the player only if the entry at index has the same
        // anthologyId, differs from currentIndex and no switch is pending. It clears isPausedStop
        // so that showPlayerUrl starts the new video, and it leaves currentPlayTime unchanged.
        if (anthologyList != null && anthologyList.size() > 0) {
            AnthologyItem item = anthologyList.get(index);
            if (item != null && TextUtils.equals(item.anthologyId, anthologyId)) {
                if (currentIndex != index && !isSwitchingVideo) {
                    isSwitchingVideo = true;
                    anthologyIndex = index;
                    isPausedStop = false;
                    recordLimit = StringUtils.safeParseInt(item.recordLimit);
                    presenter.fetchPlayerUrl(item.videoId);
                }
            }
        }
    }

    @Override
    public void onPlayStart(String currentId, String currentAnthologyId, String currentColumnId) {
        // Stores the anthology id that the player reports, which the timer and onPause use for
        // their reports.
        this.currentAnthologyId = currentAnthologyId;
        // Any running timer is disposed before a new one starts, and the start is reported unless
        // the fragment is stopped or an id is empty.
        if (playProgressDisposable != null) {
            playProgressDisposable.dispose();
        }
        startProgressTimer();
        //调用视频播放记录接口,开始播放时调用;
        if (!TextUtils.isEmpty(currentId) && !TextUtils.isEmpty(currentAnthologyId) && !TextUtils.isEmpty(currentColumnId) && !isStopped) {
            presenter.reportPlayRecord(currentId, currentAnthologyId, currentColumnId, "2");
        }
    }

    @Override
    public void onPlayEnd(String currentId, String currentAnthologyId, String currentColumnId) {
        //调用视频播放记录接口,播放结束时调用;
        if (!TextUtils.isEmpty(currentId) && !TextUtils.isEmpty(currentAnthologyId) && !TextUtils.isEmpty(currentColumnId)) {
            presenter.reportPlayRecord(currentId, currentAnthologyId, currentColumnId, "2");
            if (playProgressDisposable != null) {
                playProgressDisposable.dispose();
            }
        }
    }

    /**
     * 定时上报播放进度
     */
    private void startProgressTimer() {
        // Runs only once the player reports a positive duration. The interval ticks every
        // recordLimit seconds and stops after duration/recordLimit + 1 ticks. Example: a duration
        // of 95 with recordLimit 30 gives 3 + 1 = 4 ticks, at 30, 60, 90 and 120 seconds.
        if (mVideoView != null && StringUtils.safeParseInt(mVideoView.getVideoDuration()) > 0) {
            int videoDuration = StringUtils.safeParseInt(mVideoView.getVideoDuration());
            playProgressDisposable = Observable.interval(recordLimit, TimeUnit.SECONDS)
                    .take((videoDuration / (recordLimit)) + 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (mVideoView != null) {
                                // Milliseconds are turned into whole seconds, so 61500 becomes 61
                                // in the report.
                                long playTime = mVideoView.getCurrentPositionWhenPlaying() / 1000L;
                                if (!TextUtils.isEmpty(columnId) && !TextUtils.isEmpty(currentAnthologyId)) {
                                    presenter.reportPlayRecord(columnId, currentAnthologyId, String.valueOf(playTime), "2");
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 按home键时会调用
     */
    @Override
    public void onPause() {
        // Without an open sub page, a player in state 4 or 1 is paused by clicking its start
        // button with setCancel(true), and isPausedStop records this. Progress is reported once
        // and the timer is stopped. With a sub page open none of this runs, so playback continues
        // under the dialog or the input page.
        super.onPause();
        //没有打开子页面时 停止播放
        if (!isSubPageOpen) {
            if (mVideoView != null && (mVideoView.state == 4 || mVideoView.state == 1) && !isPausedStop) {
                isPausedStop = true;
                mVideoView.setCancel(true);
                mVideoView.startButton.performClick();
            }
            //调用视频播放记录接口,非自然播放结束,切到后台时调用;
            if (mVideoView != null) {
                long playTime = mVideoView.getCurrentPositionWhenPlaying() / 1000L;
                if (!TextUtils.isEmpty(columnId) && !TextUtils.isEmpty(currentAnthologyId)) {
                    presenter.reportPlayRecord(columnId, currentAnthologyId, String.valueOf(playTime), "2");
                }
            }
            if (playProgressDisposable != null) {
                playProgressDisposable.dispose();
            }
        }
    }

    @Override
    public void onStop() {
        // Stops the timer and sets isStopped, which makes onResume restart the timer and makes
        // onPlayStart skip its report in the meantime.
        super.onStop();
        LogUtils.logInfo("JZVD", "===========onStop========");
        if (playProgressDisposable != null) {
            playProgressDisposable.dispose();
        }
        isStopped = true;
    }

    @Override
    public void onResume() {
        // Restarts the timer after a stop. The player is resumed only if this fragment paused it
        // and it is in state 5 or 1.
        super.onResume();
        if (isStopped) {
            isStopped = false;
            startProgressTimer();
        }
        if (mVideoView != null && (mVideoView.state == 5 || mVideoView.state == 1) && isPausedStop) {
            isPausedStop = false;
            mVideoView.setCancel(false);
            mVideoView.startButton.performClick();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the home-key receiver and stops the timer when the view goes away.
        super.onDestroyView();
        unregisterHomeKeyReceiver(getBaseActivity());
        if (playProgressDisposable != null) {
            playProgressDisposable.dispose();
        }
    }

    /**
     * 回复
     */
    @Override
    public void onReply(String commentId, String replyId, String replyNickname, String content, int position, int flag) {
        // A reply started from a normal comment's reply list through the adapter. If no reply-list
        // target was active, pendingCommentPosition is cleared before the draft check.
        // isReplyingToReply stays false, so onReplyAdded adds the reply to the row at
        // pendingCommentPosition. replyTargetPosition holds the row until onReplyAdded resets it.
        isReplyingFromTop = true;
        if (replyTargetPosition < 0) {
            pendingCommentPosition = -1;
        }
        replyTargetPosition = position;
        prepareReplyTarget(commentId, replyId, replyNickname, content, position, flag);
    }

    /**
     * 删除回复
     *
     * @param replyId  回复ID
     * @param position 评论在列表中的position
     * @param type     回复在回复列表中的position
     */
    @Override
    public void onDelete(String replyId, int position, int type) {
        // The reply's index goes into pendingReplyPosition before confirmDeleteComment, which
        // carries it to the confirm step. showActionResult then removes that reply from the row at
        // position.
        pendingReplyPosition = type;
        confirmDeleteComment(null, replyId, position);
    }

    /**
     * 接收到事件总线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, Object> map) {
        // Handles three event-bus actions on the main thread. The comment callback closes the
        // sub-page state. With a comment item it refreshes the edited comment; without one but
        // with has_data, it removes the row at pendingCommentPosition, decrements the total and
        // reloads when the total reaches 0. The jump and input-pause actions pause playback the
        // way onPause does, and the jump action also reports progress and stops the timer.
        if (map != null && map.containsKey("action")) {
            String action = (String) map.get("action");
            if (TextUtils.equals(action, "action_comment_callback")) {
                if (map.containsKey("comment_item") && map.containsKey("has_data")) {
                    isSubPageOpen = false;
                    final CommentItem comment = (CommentItem) map.get("comment_item");
                    boolean hasData = (boolean) map.get("has_data");
                    if (comment != null) {
                        updateTopComment(comment);
                    } else {
                        if (hasData) {
                            if (pendingCommentPosition >= 0 && pendingCommentPosition < adapter.getItemCount()) {
                                commentTotal = String.valueOf(StringUtils.safeParseInt(commentTotal) - 1);
                                adapter.remove(pendingCommentPosition);
                                adapter.setData(0, new CommentEntity(193, "全部评论", String.format("（%1$s）", commentTotal)));
                                pendingCommentPosition = -1;
                                if (StringUtils.safeParseInt(commentTotal) == 0) {
                                    reloadComments();
                                }
                            }
                        }
                    }
                }
            } else if (TextUtils.equals(action, "action_comment_jump")) {//跳转评论中的URL
                if (mVideoView != null && (mVideoView.state == 4 || mVideoView.state == 1) && !isPausedStop) {
                    isPausedStop = true;
                    mVideoView.setCancel(true);
                    mVideoView.startButton.performClick();
                }
                //调用视频播放记录接口,非自然播放结束,切到后台时调用;
                if (mVideoView != null) {
                    long playTime = mVideoView.getCurrentPositionWhenPlaying() / 1000L;
                    if (!TextUtils.isEmpty(columnId) && !TextUtils.isEmpty(currentAnthologyId)) {
                        presenter.reportPlayRecord(columnId, currentAnthologyId, String.valueOf(playTime), "2");
                    }
                }
                if (playProgressDisposable != null) {
                    playProgressDisposable.dispose();
                }
            } else if (TextUtils.equals(action, "action_input_page_pause")) {
                if (mVideoView != null && (mVideoView.state == 4 || mVideoView.state == 1) && !isPausedStop) {
                    isPausedStop = true;
                    mVideoView.setCancel(true);
                    mVideoView.startButton.performClick();
                }
            }
        }
    }

    /**
     * Delete button of the top comment in the header, looked up in createHeaderView.
     */
    private ImageView btnDeleteComment;

    /**
     * Writes a comment returned by the reply dialog back into the list. It goes into the normal
     * row at pendingCommentPosition when one is set, or into topComments when the top comment's
     * dialog was opened. With neither marker set, the event changes nothing.
     */
    private void updateTopComment(CommentItem topComment) {
        if (pendingCommentPosition >= 0 && pendingCommentPosition < adapter.getItemCount()) {
            adapter.setData(pendingCommentPosition, new CommentEntity(194, topComment));
            pendingCommentPosition = -1;
        } else {
            if (pendingTopReplyRefresh) {
                topComments.clear();
                topComments.add(topComment);
                showTopComments(topComments);
                pendingTopReplyRefresh = false;
            }
        }
    }

    /**
     * 方法描述：启动监听Home键事件
     */
    private static void registerHomeKeyReceiver(Context context) {
        // Listens for ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends when its dialogs close,
        // for example on the home key, and registers on the application context.
        LogUtils.logInfo("warner", "registerHomeKeyReceiver");
        homeWatcherReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.getApplicationContext().registerReceiver(homeWatcherReceiver, homeFilter);
    }

    /**
     * 方法描述：解除监听Home键事件
     */
    private static void unregisterHomeKeyReceiver(Context context) {
        LogUtils.logInfo("warner", "unregisterHomeKeyReceiver");
        // Unregistering a receiver that is not registered throws, so exceptions are caught and
        // printed here.
        try {
            if (null != homeWatcherReceiver) {
                context.getApplicationContext().unregisterReceiver(homeWatcherReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
