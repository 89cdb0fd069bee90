/*
 * Drives one course section screen. It reads the section and course ids from the arguments and
 * asks the presenter to load the section. Its view callbacks fill the RecyclerView adapter with a
 * body row, optional exam-info, teacher and champion rows, a comment-count row and comment rows
 * fetched page by page. Comment, reply and delete actions go through InputCommentActivity results,
 * confirm dialogs and the presenter, and their results are patched into the adapter in place using
 * commentPosition, replyPosition and the hasTeacher, hasChampion and hasExamItem flags. A
 * 90-second RxJava interval, plus calls made in onResume and onPause, sends play reports to the
 * presenter.
 */
package net.belrivo.cjr.android.course;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragment;
import net.belrivo.cjr.android.base.InputCommentActivity;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.course.adapter.CourseSectionNewAdapter;
import net.belrivo.cjr.android.course.dialog.AllReplyDialog;
import net.belrivo.cjr.android.course.item.CourseDetailMultiItem;
import net.belrivo.cjr.android.course.presenter.CourseContract;
import net.belrivo.cjr.android.course.presenter.CourseDetailModel;
import net.belrivo.cjr.android.db.UserDBData;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.event.CourseChangedEvent;
import net.belrivo.cjr.android.exam.ExaminingFragment;
import net.belrivo.cjr.android.exam.TestResultFragment;
import net.belrivo.cjr.android.exam_center.ExamResultFragment;
import net.belrivo.cjr.android.exam_center.SingleExamFragment;
import net.belrivo.cjr.android.medal.MedalDetailFragment;
import net.belrivo.cjr.android.mine.FlowerFragment;
import net.belrivo.cjr.android.profile.NewProfileFragment;
import net.belrivo.cjr.android.profile.ProfileFragment;
import net.belrivo.cjr.android.response.bean.CommentItem;
import net.belrivo.cjr.android.response.bean.CommentListModel;
import net.belrivo.cjr.android.response.bean.CoursePlayerUrlData;
import net.belrivo.cjr.android.response.bean.ExamData;
import net.belrivo.cjr.android.response.bean.MineMedalItem;
import net.belrivo.cjr.android.response.bean.ReplyItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.belrivo.cjr.android.response.bean.course.AttachmentItem;
import net.belrivo.cjr.android.response.bean.course.CourseSectionData;
import net.belrivo.cjr.android.response.bean.course.NextSectionModel;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.belrivo.cjr.android.statistics.StatisticsAgent;
import net.belrivo.cjr.android.statistics.StatisticsParams;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.PermissionSettingsUtils;
import net.ralmevio.android.utils.SpUtils;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.TimeUtils;
import com.zenlenix.utils.ToastUtils;
import net.ralmevio.android.utils.UserDataUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and handles adapter child clicks and reply actions. Rows use item
 * type 1 for the section body, 2 for the teacher, 3 for the champion, 4 for the comment count, 5
 * for a comment, 6 for the row added when there are no comments, and 7 for exam info.
 */
public class CourseSectionNewFragment extends BasePlayerFragment<CourseContract.CoursePlayerPresenter>
        implements OnItemChildClickListener, CourseSectionNewAdapter.ReplyActionListener, CourseContract.CoursePlayerView {
    /**
     * Created in initRecyclerView before any section loads, so every presenter callback that adds
     * rows can rely on it.
     */
    private CourseSectionNewAdapter adapter;
    private String sectionId;
    private String sectionName;
    private String courseId;
    /**
     * The body row is built with a true flag only when this is "2".
     */
    private String isFinished;
    /**
     * "1" shows the exam button; onPlaybackFinished moves on automatically only when this is "0".
     */
    private String hasExam;
    /**
     * Kept from the section so updateCommentButtons toggles the praise control only for sections
     * that show it.
     */
    private String hasLike;

    /**
     * "1" draws the collected icon. onRightSection sends a null flag to the presenter when this is
     * "1" and "1" otherwise, and shareWebPage overwrites it with "1" or "0".
     */
    private String favorite;
    /**
     * Text of the last comment or reply sent. showComment and createReply put it into the locally
     * built item, so it must be set before the presenter answers.
     */
    private String commentContent;
    /**
     * When non-empty, the next sendComment is sent as a reply to this comment. showReply clears
     * it, so the following send is a top-level comment again.
     */
    private String commentId;
    /**
     * Together with replyToId and replyToContent, describes the reply being answered; createReply
     * copies them into the nested toReply item.
     */
    private String replyToName;
    private String replyToId;
    private String replyToContent;
    /**
     * The comment row that showReply updates after a reply succeeds; set by the expandable-text
     * click and by onReply.
     */
    private CommentItem selectedComment;
    private List<AttachmentItem> attachmentList;
    /**
     * fileId feeds the online preview and downloadFileId decides whether the download button is
     * visible; both come from the first attachment of a type "3" section.
     */
    private String fileId;
    private String downloadFileId;
    /**
     * Stored as text and parsed with StringUtils.safeParseInt on each praise toggle, then
     * formatted with formatWanCount for display.
     */
    private String likeNum;
    /**
     * "2" draws the praised icon and text colour; any other value draws the unpraised look.
     * onPraise sends "0" when this is "1" and "1" otherwise.
     */
    private String userLikeState;
    /**
     * Page number and end flag for comment loading. showSection resets them to page 1 and
     * not-ended, and onLoadMore advances the page.
     */
    private PagingParams pagingParams = new PagingParams();
    /**
     * Comment total as text. showComment adds one, and the delete paths take one away; a value of
     * 0 brings back the type 6 row.
     */
    private String commentTotal;
    /**
     * These three flags record which optional rows sit between the body row and the count row, and
     * showComment, onLoadStart and onEvent derive the count row index from them.
     */
    private boolean hasTeacher = false;
    private boolean hasChampion = false;
    private boolean hasExamItem = false;
    /**
     * Adapter index of the comment row being acted on; -1 means none. Set by clicks, read by later
     * presenter callbacks and EventBus events, then reset.
     */
    private int commentPosition = -1;
    /**
     * Index inside the comment's reply list of the reply waiting for deletion; onLoadFinish reads
     * it and resets it to -1.
     */
    private int replyPosition = -1;
    /**
     * True when the section has no download file; passed to the preview screen as is_click_online.
     */
    private boolean isClickOnline = false;

    private Disposable reportDisposable;

    /**
     * When true, the body row's next button closes the host instead of opening
     * CourseDetailsFragment.
     */
    private boolean isSourceCourseDetails;
    private String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Filled only for type "1" sections and handed to PictureDetailFragment as img_list.
     */
    private ArrayList<AttachmentItem> imageList = new ArrayList<>();

    /**
     * Holds the report interval subscriptions. onPause and releaseResources clear it, which stops
     * the timer.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Number of onProgressNotReached calls between two progress reports.
     */
    private String reportLimit;
    /**
     * Resume position in seconds from the server; used only in the first report, and only when it
     * is ahead of the player.
     */
    private String currentTime;
    /**
     * Counts onProgressNotReached calls since the last report; showSection resets it.
     */
    private int mReportTime = 0;
    private boolean isFirstReport;

    /**
     * Set in onPause so that onResume restarts reporting only after a real pause. The first resume
     * after creation skips it because openSectionFromArguments has already started the timer.
     */
    private boolean isPaused2 = false;

    /**
     * Set when either the exam or the next-section button is shown; onNextSection does nothing
     * until it is true.
     */
    private boolean hasSectionRoot = false;

    private final int typeHeader = 0;
    private final int typeBody = 1;
    private final int typeFooter = 2;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Makes the window resize for the soft keyboard so the comment views stay visible while
        // typing.
        getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Enabled ahead of super.onCreate; onEvent only receives the comment and exam messages
        // through EventBus.
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    /**
     * Nothing happens here; loading starts from initView through openSectionFromArguments.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View root) {
        // The adapter has to exist before the section is requested, because the presenter
        // callbacks add rows to it.
        super.initView(root);
        initRecyclerView();
        openSectionFromArguments();
    }

    @Override
    protected void onPrepared() {

    }

    /**
     * Keeps the text so the success callbacks can show it. A set commentId sends a reply with
     * replyToId, which is null when answering the comment itself; otherwise the text goes out as a
     * new comment through saveWatchRecord.
     */
    @Override
    protected void sendComment(String comment) {
        this.commentContent = comment;
        if (!TextUtils.isEmpty(commentId)) {
            presenter.submitComment(commentId, comment, replyToId);
        } else {
            presenter.saveWatchRecord(courseId, sectionId, comment);
        }
    }

    @Override
    protected void onComment() {
        // Request code 0 makes onActivityResult send the result as a new top-level comment.
        showCommentInput(null, null, null, 0);
    }

    /**
     * The clickedPosition from the last onReply call; tapping the same reply again reopens the
     * input with the draft stored by SpUtils.
     */
    private int lastClickedPosition = -1;

    /**
     * Sets keepPlayingOnPause and hides the comment and praise buttons while the input screen is
     * open; onActivityResult undoes both. Request code 0 is a new comment, 1 a reply to a comment
     * and 2 a reply to a reply. replay_id is always sent as "1".
     */
    private void showCommentInput(String nickName, String comment, String replyId, int requestCode) {
        keepPlayingOnPause = true;
        updateCommentButtons();
        Intent intent = new Intent(getBaseActivity(), InputCommentActivity.class);
        intent.putExtra("replay_user_name", nickName);
        intent.putExtra("comment_replay", comment);
        intent.putExtra("replay_id", "1");
        intent.putExtra("comment_last_reply", replyId);
        startActivityForResult(intent, requestCode);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        // Starts with no data; rows are added only after the section arrives.
        adapter = new CourseSectionNewAdapter(null);
        mRvPlayerList.setLayoutManager(layoutManager);
        mRvPlayerList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setReplyActionListener(this);
    }

    /**
     * Without arguments nothing is loaded and the report timer is not started.
     */
    private void openSectionFromArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            sectionId = arguments.getString("section_id");
            courseId = arguments.getString("course_id");
            String sectionType = arguments.getString("section_type");
            isSourceCourseDetails = arguments.getBoolean("is_source_course_details", false);
            prepareSection(sectionId);
            startReportTimer();
        }
    }

    /**
     * Resets the player before loading so the previous section's media does not carry over. An
     * empty id only resets.
     */
    private void prepareSection(String sectionId) {
        if (mPlayerView != null) {
            mPlayerView.reset();
        }
        if (!TextUtils.isEmpty(sectionId)) {
            presenter.loadSection(sectionId);
        }
    }

    @Override
    public void showSection(CourseSectionData item) {
        // Zeroing the counter and marking the first report makes the next onProgressNotReached
        // call report at once. The start report goes out even when the item is null.
        mReportTime = 0;
        // 初始化上报
        isFirstReport = true;
        reportPlayStart();
        if (item != null) {
            // The adapter is shared by every section shown here, including ones reached through
            // showNextSection, so rows and paging are cleared before rebuilding.
            if (adapter != null) {
                adapter.setNewData(null);
                pagingParams.page = 1;
                pagingParams.noMoreData = false;
            }
            // Praise is shown only when hasLike is "1". The count and the user's state are kept so
            // that onPraise and showCommentResult can toggle them.
            boolean showLike = TextUtils.equals(item.hasLike, "1");
            if (showLike) {
                likeNum = item.likeNum;
                userLikeState = item.checkUserLike;
                mClPraise.setVisibility(View.VISIBLE);
                mTvPraise.setText(StringUtils.formatWanCount(likeNum));
                refreshPraiseView();
            } else {
                mClPraise.setVisibility(View.GONE);
            }
            reportLimit = item.reportLimit;
            currentTime = item.currentTime;
            String studyStatus = item.studyStatus;
            String procEnable = item.procEnable;
            // This local sectionId comes from the response and is used for the comment request
            // below; the field keeps the id that was used to load the section.
            String sectionId = item.sectionId;
            this.sectionName = item.sectionName;
            isFinished = item.isFinished;
            courseId = item.courseId;
            hasExam = item.hasExam;
            hasLike = item.hasLike;
            String sectionType = item.type;
            String completionRate = item.completionRate;
            String speedEnable = item.speedEnable;
            String mediaLimit = null;
            if (item.noticePop != null) {
                mediaLimit = item.noticePop.msg;
            }
            // The player allows seeking only when speedEnable is "1".
            boolean canDrag = TextUtils.equals(speedEnable, "1");
            setPlayInfo(item.coverImageUrl,sectionType, studyStatus, currentTime, mediaLimit, procEnable, completionRate, canDrag);
            setShareInfo(item.share, courseId);
            NextSectionModel sectionRoot = item.next;
            // The bar is shown when there is an exam or a next section, and each of its two
            // buttons is shown independently. For example, hasExam "0" with a next section shows
            // only the next button.
            if (TextUtils.equals(hasExam, "1") || (sectionRoot != null && !TextUtils.isEmpty(sectionRoot.sectionId))) {
                hasSectionRoot = true;
                mBtnSectionRoot.setVisibility(View.VISIBLE);
                mBtnNextSection.setVisibility(sectionRoot != null && !TextUtils.isEmpty(sectionRoot.sectionId) ? View.VISIBLE : View.GONE);
                mBtnExam.setVisibility(TextUtils.equals(hasExam, "1") ? View.VISIBLE : View.GONE);
            } else {
                mBtnSectionRoot.setVisibility(View.GONE);
            }
            favorite = item.favorite;
            mBtnCollect.setImageResource(TextUtils.equals(favorite, "1") ? R.drawable.icon_course_has_collect : R.drawable.icon_course_collect_white);
            // The body row goes in first at index 0; every count row index computed later assumes
            // this.
            adapter.addData(new CourseDetailMultiItem(typeBody, item.sectionName, TextUtils.equals(isFinished, "2")));
            // Reset for each section; only a type "5" section in bindAttachments can set it again.
            hasExamItem = false;
            attachmentList = item.attachment;
            // For types "2" and "4", the first attachment's videoId is sent to loadSectionDetail
            // and no rows are bound here. Every other type is bound directly.
            if (TextUtils.equals(sectionType, "2") || TextUtils.equals(sectionType, "4")) {
                if (attachmentList != null && attachmentList.size() > 0) {
                    AttachmentItem item1 = attachmentList.get(0);
                    if (item1 != null) {
                        presenter.loadSectionDetail(item1.videoId, sectionType);
                    }
                }
            } else {
                bindAttachments(sectionType, attachmentList);
            }
            // A teacher or champion row is added only when its nickname is non-empty. These rows
            // come after any exam-info row that bindAttachments added.
            if (item.teacher != null && !TextUtils.isEmpty(item.teacher.nickName)) {
                hasTeacher = true;
                adapter.addData(new CourseDetailMultiItem(2, item.teacher));
            } else {
                hasTeacher = false;
            }
            if (item.champion != null && !TextUtils.isEmpty(item.champion.nickName)) {
                hasChampion = true;
                adapter.addData(new CourseDetailMultiItem(3, item.champion));
            } else {
                hasChampion = false;
            }
            if (!TextUtils.isEmpty(sectionId)) {
                // Requests the first page of comments, since the page was reset above; onLoadMore
                // repeats this call for later pages.
                presenter.loadPlayUrl(sectionId, String.valueOf(pagingParams.page), String.valueOf(pagingParams.pageSize));
            }
        }
    }

    /**
     * Sets up the attachment buttons by section type. Types "3", "1", "5" and "6" are handled, and
     * any other type changes nothing.
     */
    private void bindAttachments(String sectionType, List<AttachmentItem> itemList) {
        if (TextUtils.equals(sectionType, "3")) {
            mBtnPicDetail.setVisibility(View.GONE);
            if (itemList != null && itemList.size() > 0) {
                AttachmentItem item1 = itemList.get(0);
                if (item1 != null) {
                    fileId = item1.fileId;
                    downloadFileId = item1.downloadFileId;
                    // Each button appears only when its id is present. With both ids, the online
                    // button gets the line background; with only one, it gets the filled button
                    // background. For example, a fileId with an empty downloadFileId shows only
                    // the online button, filled, and sets isClickOnline to true.
                    mBtnStudyOnline.setVisibility(!TextUtils.isEmpty(fileId) ? View.VISIBLE : View.GONE);
                    mBtnDownload.setVisibility(!TextUtils.isEmpty(downloadFileId) ? View.VISIBLE : View.GONE);
                    QMUISkinValueBuilder skinBuilder = QMUISkinValueBuilder.acquire();
                    if (!TextUtils.isEmpty(downloadFileId) && !TextUtils.isEmpty(fileId)) {
                        skinBuilder.background(R.attr.app_skin_common_line_bg);
                    } else {
                        skinBuilder.background(R.attr.app_skin_common_button_bg);
                    }
                    QMUISkinHelper.setSkinValue(mBtnStudyOnline, skinBuilder);
                    isClickOnline = TextUtils.isEmpty(downloadFileId);
                }
            }
        } else if (TextUtils.equals(sectionType, "1")) {//图文课程
            // Cleared first so images from the previous section never stay in the list.
            imageList.clear();
            mBtnStudyOnline.setVisibility(View.GONE);
            mBtnDownload.setVisibility(View.GONE);
            mBtnPicDetail.setVisibility(View.VISIBLE);
            mBtnPicDetail.setText("查看详情");
            // Type 1 copies every attachment into imageList. A null list leaves imageList empty.
            if (itemList != null) {
                imageList.addAll(itemList);
            }
        } else if (TextUtils.equals(sectionType, "5")) {
            mBtnStudyOnline.setVisibility(View.GONE);
            mBtnDownload.setVisibility(View.GONE);
            mBtnPicDetail.setVisibility(View.VISIBLE);
            mBtnPicDetail.setText("进入考试");
            if (itemList != null && itemList.size() > 0) {
                AttachmentItem item1 = itemList.get(0);
                if (item1 != null && item1.examInfo != null) {
                    // The exam-info row is added only when at least one of time, description or
                    // pass score is non-empty; hasExamItem then shifts the count row down by one.
                    if (!TextUtils.isEmpty(item1.examInfo.exam_time) || !TextUtils.isEmpty(item1.examInfo.exam_desc) || !TextUtils.isEmpty(item1.examInfo.pass_score)) {
                        adapter.addData(new CourseDetailMultiItem(7, item1.examInfo));
                        hasExamItem = true;
                    }
                }
            }
        } else if (TextUtils.equals(sectionType, "6")) {
            mBtnStudyOnline.setVisibility(View.GONE);
            mBtnDownload.setVisibility(View.GONE);
            mBtnPicDetail.setVisibility(View.VISIBLE);
            mBtnPicDetail.setText("进入问卷");
        }
    }

    @Override
    public void showPlayUrl(CoursePlayerUrlData rateData) {
        // A null result leaves the player unchanged.
        if (rateData != null) {
            setPlayUrl(rateData.playurl);
        }
    }

    @Override
    public void showCommentList(CommentListModel commentList) {
        if (commentList != null) {
            commentTotal = commentList.getTotal();
            List<CommentItem> lists = commentList.getCommentList();
            // The count row is added only with the first page, so later pages append comment rows
            // below the existing ones.
            if (pagingParams.page == 1) {
                adapter.addData(new CourseDetailMultiItem(4, String.format(getString(R.string.str_comment_num_tips), commentTotal)));
            }
            if (lists != null && lists.size() > 0) {
                for (CommentItem item : lists) {
                    if (item != null) {
                        adapter.addData(new CourseDetailMultiItem(5, item));
                    }
                }
                if (mRefreshLayout != null) {
                    // A page shorter than pageSize marks the end. For example, pageSize 10 with 7
                    // items sets noMoreData and stops load-more; exactly 10 items allows another
                    // request.
                    if (lists.size() < pagingParams.pageSize) {
                        pagingParams.noMoreData = true;
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            } else {
                // An empty page with a positive total means earlier pages held every comment, so
                // paging simply ends; with a zero total, the type 6 row is added.
                if (StringUtils.safeParseInt(commentTotal) > 0) {
                    pagingParams.noMoreData = true;
                } else {
                    adapter.addData(new CourseDetailMultiItem(6));
                }
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void showShareDialog() {
        // Does the same as the empty-page branch of showCommentList: it ends paging when comments
        // exist and otherwise adds the type 6 row.
        if (StringUtils.safeParseInt(commentTotal) > 0) {
            pagingParams.noMoreData = true;
        } else {
            adapter.addData(new CourseDetailMultiItem(6));
        }
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void shareWebPage(String message, boolean shouldInterrupt) {
        showToast(message);
        // The flag alone sets favorite to "1" or "0", and the icon is redrawn from it.
        if (shouldInterrupt) {
            favorite = "1";
        } else {
            favorite = "0";
        }
        mBtnCollect.setImageResource(TextUtils.equals(favorite, "1") ? R.drawable.icon_course_has_collect : R.drawable.icon_course_collect_white);
    }

    @Override
    public void showCommentResult(String userLikeStatus, String isZan) {
        // Re-enables the praise control that onPraise disabled. isZan "0" switches to the praised
        // state and adds one, so likeNum "12" becomes "13"; any other value switches back and
        // subtracts one.
        mClPraise.setEnabled(true);
        if (TextUtils.equals(isZan, "0")) {
            userLikeState = "2";
            likeNum = String.valueOf(StringUtils.safeParseInt(likeNum) + 1);
            String praiseText = StringUtils.formatWanCount(likeNum);
            mTvPraise.setText(praiseText);
        } else {
            userLikeState = "1";
            likeNum = String.valueOf(StringUtils.safeParseInt(likeNum) - 1);
            String praiseText = StringUtils.formatWanCount(likeNum);
            mTvPraise.setText(String.valueOf(praiseText));
        }
        refreshPraiseView();
    }

    @Override
    public void initPlayer() {
        // Only re-enables the praise control, so a praise request that ends here can be tried
        // again.
        mClPraise.setEnabled(true);
    }

    private void refreshPraiseView() {
        if (TextUtils.equals(userLikeState, "2")) {
            QMUISkinValueBuilder skinBuilder = QMUISkinValueBuilder.acquire();
            skinBuilder.src(R.attr.app_skin_praise);
            QMUISkinHelper.setSkinValue(mIvPraise, skinBuilder);
            // Each builder is released after use and a new one is acquired for the text colour, so
            // the icon and text values stay separate.
            skinBuilder.release();
            skinBuilder = QMUISkinValueBuilder.acquire();
            skinBuilder.textColor(R.attr.app_skin_common_text_color);
            QMUISkinHelper.setSkinValue(mTvPraise, skinBuilder);
            skinBuilder.release();
        } else {
            QMUISkinValueBuilder skinBuilder = QMUISkinValueBuilder.acquire();
            skinBuilder.src(R.attr.app_skin_un_praise);
            QMUISkinHelper.setSkinValue(mIvPraise, skinBuilder);
            skinBuilder.release();
            // In the unpraised state the text colour is set directly rather than through a skin
            // attribute.
            mTvPraise.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9b9b9b));
        }
    }

    @Override
    public void showMessage(String message) {
        // Shows the message and has the adapter increment its flower count.
        showToast(message);
        if (adapter != null) {
            adapter.incrementFlowerCount();
        }
    }

    @Override
    public void isPortraitVideo() {
        // The dialog's second button reports which == 1, and that opens FlowerFragment; cancelling
        // does nothing.
        DialogManager.getInstance().showCommonTipDialog(getChildFragmentManager(), false, "小花数量不足,快来领取小花",
                "取消", "领取", which -> onFlowerResult(which));

    }

    private void onFlowerResult(int which) {
        if (which == 1) {
            NavigationUtils.openFragment(getBaseActivity(), FlowerFragment.class.getName());
        }
    }

    @Override
    public void showComment(CommentItem item) {
        // The input and hint are reset whether or not the row can be added. Nothing is inserted
        // when the sent text is empty or the adapter is missing.
        mEditCourseComment.setText("");
        hideCommentInput();
        showToast("发表成功");
        if (!TextUtils.isEmpty(commentContent) && adapter != null) {
            item.setCommentContent(commentContent);
            // Fills the returned item with the current user's name, avatar, id and medal, the
            // current time in seconds and a delete flag, so the new row shows without reloading.
            if (UserDataUtils.getUserDBData() != null) {
                UserInfoItem userInfoItem = new UserInfoItem();
                userInfoItem.nickName = UserDataUtils.getUserDBData().nickName;
                userInfoItem.avatar = UserDataUtils.getUserDBData().avatar;
                userInfoItem.userId = UserDataUtils.getUid();
                item.setUserInfo(userInfoItem);

                MineMedalItem medalItem = new MineMedalItem();
                medalItem.setMedalIcon(UserDataUtils.getUserDBData().medalIcon);
                medalItem.setMedalId(UserDataUtils.getUserDBData().medalId);
                item.setMedalItem(medalItem);
            }
            item.setCommentTime(TimeUtils.formatTimestamp(String.valueOf(TimeUtils.currentMillis() / 1000)));
            item.setCanDel("1");
            int position;

            // position is the count row index plus one: 1 for the body row plus one for each
            // optional row that is present. With no optional rows, the count row is at 1 and the
            // comment goes in at 2. With a teacher and exam info but no champion, the count row is
            // at 3 and the comment at 4. With all three present, they are at 4 and 5.
            if (hasTeacher && hasChampion && hasExamItem) {
                position = 5;
            } else if ((hasChampion && hasExamItem) || (hasChampion && hasTeacher) || (hasExamItem && hasTeacher)) {
                position = 4;
            } else if (!hasTeacher && !hasChampion && !hasExamItem) {
                position = 2;
            } else {
                position = 3;
            }
            commentTotal = String.valueOf(StringUtils.safeParseInt(commentTotal) + 1);
            // When the total has just become 1, the row right after the count row is the type 6
            // row added for an empty list, so it is removed before the comment takes its place.
            if (StringUtils.safeParseInt(commentTotal) == 1) {
                if (position < adapter.getItemCount()) {
                    adapter.remove(position);
                }
            }
            adapter.setData(position - 1, new CourseDetailMultiItem(4, String.format(getString(R.string.str_comment_num_tips), commentTotal)));
            adapter.addData(position, new CourseDetailMultiItem(5, item));
        }
    }

    /**
     * Runs after a top-level comment delete. It removes the row recorded at commentPosition,
     * rewrites the count row and, when the total reaches 0, inserts the type 6 row just below it.
     * For example, with only a teacher row, the count row is at 2 and the type 6 row goes to 3.
     */
    @Override
    public void onLoadStart() {
        // As in showComment, the count row index counts the section body and each teacher,
        // champion and exam info row.
        if (commentPosition < adapter.getItemCount()) {
            int position;
            if (hasTeacher && hasChampion) {
                position = 3;
            } else if (!hasTeacher && !hasChampion) {
                position = 1;
            } else {
                position = 2;
            }
            if (hasExamItem) {
                position++;
            }
            commentTotal = String.valueOf(StringUtils.safeParseInt(commentTotal) - 1);
            adapter.setData(position, new CourseDetailMultiItem(4, String.format(getString(R.string.str_comment_num_tips), commentTotal)));
            adapter.remove(commentPosition);
            if (StringUtils.safeParseInt(commentTotal) == 0) {
                adapter.addData(position + 1, new CourseDetailMultiItem(6));
            }
            commentPosition = -1;
        }
    }

    @Override
    public void showReply(ReplyItem item) {
        // Clearing commentId makes the next send a top-level comment again.
        commentId = "";
        mEditCourseComment.setText("");
        hideCommentInput();
        showToast("发表成功");
        if (selectedComment != null && adapter != null && item != null) {
            // appendReply writes the row at commentPosition, so the reply target fields and the
            // position are cleared only after it returns.
            appendReply(selectedComment, item.getReplyId());
            commentPosition = -1;
            replyToId = null;
            commentContent = null;
            replyToContent = null;
            replyToName = null;
        }
    }

    /**
     * Shows at most two replies. If the first reply is an officer reply whose toReply has no user
     * info, it stays first and the new reply goes to index 1; otherwise the new reply goes to
     * index 0. With two replies, the second is dropped before inserting, so the list stays at two.
     * With three or more, the list is left as it is while the reply count still goes up. A null
     * list becomes a new list holding only the new reply.
     */
    private void appendReply(CommentItem selectedComment, String replyId) {
        List<ReplyItem> replyList = selectedComment.getReplyList();
        if (replyList != null) {
            if (replyList.size() > 0) {
                if (replyList.size() == 1) {
                    ReplyItem item1 = replyList.get(0);
                    if (TextUtils.equals(item1.isOfficer(), "1") && item1.getToReply() != null && item1.getToReply().getUserInfo() == null) {
                        replyList.add(1, createReply(replyId));
                    } else {
                        replyList.add(0, createReply(replyId));
                    }
                } else if (replyList.size() == 2) {
                    replyList.remove(1);
                    ReplyItem item1 = replyList.get(0);
                    if (TextUtils.equals(item1.isOfficer(), "1") && item1.getToReply() != null && item1.getToReply().getUserInfo() == null) {
                        replyList.add(1, createReply(replyId));
                    } else {
                        replyList.add(0, createReply(replyId));
                    }
                }
            } else {
                replyList.add(createReply(replyId));
            }
        } else {
            replyList = new ArrayList<>();
            replyList.add(createReply(replyId));
        }
        selectedComment.setAdd(true);
        selectedComment.setReplyCount(String.valueOf(StringUtils.safeParseInt(selectedComment.getReplyCount()) + 1));
        selectedComment.setReplyList(replyList);
        adapter.setData(commentPosition, new CourseDetailMultiItem(5, selectedComment));
    }

    /**
     * Builds the local reply from commentContent and the current user, with a fixed time label and
     * a delete flag. A nested toReply holding the answered text and nickname is added only when
     * replyToId is set, that is, when answering another reply.
     */
    private ReplyItem createReply(String replyId) {
        ReplyItem replyItem = new ReplyItem();
        replyItem.setReplyId(replyId);
        replyItem.setReplyTime("刚刚");
        replyItem.setReply(commentContent);
        replyItem.setCanDel("1");
        UserInfoItem userInfo = new UserInfoItem();
        UserDBData userDBData = UserDataUtils.getUserDBData();
        if (userDBData != null) {
            userInfo.userId = userDBData.uid;
            userInfo.replyNickname = userDBData.nickName;
            userInfo.replyAvatar = userDBData.avatar;
        }
        replyItem.setUserInfo(userInfo);

        if (!TextUtils.isEmpty(replyToId) && replyToId != null) {
            ReplyItem replyItem1 = new ReplyItem();
            replyItem1.setReply(replyToContent);
            UserInfoItem replyUserInfo = new UserInfoItem();
            replyUserInfo.replyNickname = replyToName;
            replyItem1.setUserInfo(replyUserInfo);
            replyItem.setToReply(replyItem1);
        }
        return replyItem;
    }

    @Override
    public void onLoadFinish() {
        // Runs after a reply delete. Nothing changes unless both positions are set and the row is
        // a comment row; in that case the positions are kept.
        if (commentPosition >= 0 && commentPosition < adapter.getItemCount()) {
            if (replyPosition >= 0) {
                CourseDetailMultiItem multiTypeItem = (CourseDetailMultiItem) adapter.getItem(commentPosition);
                if (multiTypeItem != null && multiTypeItem.getItemType() == 5 && multiTypeItem.getComment() != null) {
                    CommentItem comment = multiTypeItem.getComment();
                    List<ReplyItem> replyList = comment.getReplyList();
                    // The reply is removed only when replyPosition falls inside the list, but the
                    // reply count is decremented either way.
                    if (replyList != null && replyList.size() > 0 && replyPosition >= 0 && replyPosition < replyList.size()) {
                        replyList.remove(replyPosition);
                    }
                    comment.setReplyCount(String.valueOf(StringUtils.safeParseInt(comment.getReplyCount()) - 1));
                    comment.setReplyList(replyList);
                    comment.setAdd(false);
                    adapter.setData(commentPosition, new CourseDetailMultiItem(5, comment));
                    commentPosition = -1;
                    replyPosition = -1;
                }
            }
        }
    }

    @Override
    public void showNextSection(NextSectionModel sectionModel) {
        if (sectionModel != null) {
            String nextSectionId = sectionModel.sectionId;
            // Updates the field before reloading, so later reports, comments and retries use the
            // new section.
            if (!TextUtils.isEmpty(nextSectionId)) {
                this.sectionId = nextSectionId;
                prepareSection(sectionId);
            }
        }
    }

    @Override
    public void showExam(ExamData examData) {
        if (examData != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("exam_data", examData);
            // Status "1" opens the exam screen with exam_type "1"; any other status opens the
            // result screen with the same exam data.
            if (TextUtils.equals("1", examData.getStatus())) {
                bundle.putString("exam_type", "1");
                NavigationUtils.openFragment(getBaseActivity(), ExaminingFragment.class.getName(), bundle);
            } else {
                NavigationUtils.openFragment(getBaseActivity(), TestResultFragment.class.getName(), bundle);
            }
        }
    }

    @Override
    public void updateLikeState(String msg, boolean needShared) {
        // An empty msg falls back to a fixed text. Confirming calls shareCourse when needShared is
        // true and unlockCourse otherwise; the callback does not look at the action value.
        DialogManager.getInstance().showCommonTipDialog(getChildFragmentManager(), false, TextUtils.isEmpty(msg) ? "权限已被收回啦～ \n无效信息将清除，请您知晓" : msg, "", "确定", new OnConfirmClickListener() {
            @Override
            public void onConfirmClick(int action) {
                if (needShared) {
                    presenter.shareCourse(courseId, "", sectionId);
                } else {
                    presenter.unlockCourse(courseId);
                }
            }
        });
    }

    @Override
    public void onLoadError() {
        // Closes the host.
        exitHost();
    }

    @Override
    public void setPresenter(CourseContract.CoursePlayerPresenter courseSectionPresenter) {
        // Ignores the passed presenter and always builds a CourseDetailModel bound to this view.
        this.presenter = new CourseDetailModel(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mRefreshLayout != null) {
            // Once noMoreData is set, load-more just finishes without a request. Otherwise the
            // page is advanced first, so the request asks for the next page.
            if (pagingParams.noMoreData) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                pagingParams.page = pagingParams.page + 1;
                if (!TextUtils.isEmpty(sectionId)) {
                    presenter.loadPlayUrl(sectionId, String.valueOf(pagingParams.page), String.valueOf(pagingParams.pageSize));
                }
            }
        }
    }

    @Override
    protected void onRightSection() {
        if (!TextUtils.isEmpty(courseId)) {
            if (TextUtils.equals(favorite, "1")) {
                presenter.saveNote(courseId, null);
            } else {
                presenter.saveNote(courseId, "1");
            }
        }
    }

    @Override
    protected void onPraise() {
        // Stays disabled until showCommentResult or initPlayer re-enables it, which blocks
        // repeated requests while one is pending.
        mClPraise.setEnabled(false);
        if (TextUtils.equals(userLikeState, "1")) {
            presenter.submitRating(sectionId, "3", "0", "");
        } else {
            presenter.submitRating(sectionId, "3", "1", "");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks are routed by row type and then by the clicked view id.
        if (adapter.getItem(position) == null) {
            return;
        }
        CourseDetailMultiItem multiTypeItem = (CourseDetailMultiItem) adapter.getItem(position);
        if (multiTypeItem != null) {
            int itemType = multiTypeItem.getItemType();
            if (view.getId() == R.id.text_course_player_next && itemType == 1) {
                // The next button on the body row either goes back to the course details it came
                // from or opens them. CourseChangedEvent is posted in both cases.
                if (isSourceCourseDetails) {
                    exitHost();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id", courseId);
                    NavigationUtils.openFragment(getBaseActivity(), CourseDetailsFragment.class.getName(), bundle);
                }
                EventBus.getDefault().post(new CourseChangedEvent());
            } else if (itemType == 2 && multiTypeItem.getUserInfo() != null) {//点击个人主页
                if (view.getId() == R.id.image_course_play_teacher_avatar || view.getId() == R.id.text_course_player_teacher_name) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", multiTypeItem.getUserInfo().userId);
                    bundle.putString("user_type", "0");
                    NavigationUtils.openFragment(getBaseActivity(), ProfileFragment.class.getName(), bundle);
                } else if (view.getId() == R.id.text_course_player_teacher_flower) {
                    presenter.saveProgress(multiTypeItem.getUserInfo().userId);
                }
            } else if (itemType == 3 && (view.getId() == R.id.image_course_play_chanpion_avatar || view.getId() == R.id.text_course_player_chanpion_name)) {//点击个人主页
                Bundle bundle = new Bundle();
                bundle.putString("user_id", multiTypeItem.getUserInfo().userId);
                bundle.putString("user_type", "1");
                NavigationUtils.openFragment(getContext(), NewProfileFragment.class.getName(), bundle);
            } else if (itemType == 5 && multiTypeItem.getComment() != null) {
                CommentItem item = multiTypeItem.getComment();
                if (view.getId() == R.id.iv_comment_delete) {
                    confirmDeleteComment(item.getCommentId(), false);
                    // Recorded for onLoadStart, which removes this row once the delete succeeds.
                    commentPosition = position;
                } else if (view.getId() == R.id.iv_reply_comment_cover || view.getId() == R.id.tv_reply_comment_nickname) {
                    UserInfoItem info = item.getUserInfo();
                    if (info != null && !TextUtils.isEmpty(info.userId)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("user_id", info.userId);
                        bundle.putString("user_type", "1");
                        NavigationUtils.openFragment(getContext(), NewProfileFragment.class.getName(), bundle);
                    }
                } else if (view.getId() == R.id.expandable_text) {
                    UserInfoItem userInfo = item.getUserInfo();
                    String commentContent = item.getCommentContent();
                    // Answering the comment itself: replyToId is cleared so createReply adds no
                    // nested reply. The stored draft is reused only when the same comment row was
                    // the last one recorded.
                    this.commentId = item.getCommentId();
                    this.replyToId = null;
                    if (userInfo != null && !TextUtils.isEmpty(commentContent)) {
                        String hint = String.format(getBaseActivity().getString(R.string.str_comment_input_hint), userInfo.nickName, commentContent);
                        mCommentHintView.setText(hint);
                        String lastReply = commentPosition == position ? SpUtils.getCommentLastReply(getBaseActivity()) : "";
                        showCommentInput(userInfo.nickName, commentContent, lastReply, 1);
                        this.selectedComment = item;
                        this.commentPosition = position;
                    }
                } else if (view.getId() == R.id.btn_reply_more) {
                    String commentId = item.getCommentId();
                    LoginUtils.requireLogin(getBaseActivity(), new LoginUtils.OnLoginListener() {
                        @Override
                        public void afterLogin() {
                            if (getChildFragmentManager() != null && !TextUtils.isEmpty(commentId) && commentId != null) {
                                // Recorded only after login, so onEvent can replace or remove this
                                // row when the reply dialog reports back.
                                commentPosition = position;
                                AllReplyDialog.newInstance("type_course_section", commentId, null).show(getChildFragmentManager(),
                                        "reply_dialog");
                            }
                        }
                    });
                } else if (view.getId() == R.id.iv_user_medal) {
                    Bundle bundle = new Bundle();
                    bundle.putString("medal_id", item.getMedalItem().getMedalId());
                    bundle.putString("user_id", item.getUserInfo().userId);
                    NavigationUtils.openFragment(getBaseActivity(), MedalDetailFragment.class.getName(), bundle);
                }
            }
        }
    }

    @Override
    public void onReply(String commentId, String replyId, String replyName, String replyContent, int index, int clickedPosition) {
        // Takes the comment row at index as the target for showReply. An index past the end keeps
        // the previous selectedComment.
        if (index < adapter.getItemCount()) {
            CourseDetailMultiItem multiItem = (CourseDetailMultiItem) adapter.getItem(index);
            if (multiItem != null) {
                selectedComment = multiItem.getComment();
            }
        }
        this.commentId = commentId;
        this.replyToId = replyId;
        this.replyToName = replyName;
        this.replyToContent = replyContent;
        String hint = String.format(getString(R.string.str_comment_input_hint), replyName, replyContent);
        mCommentHintView.setText(hint);
        String lastReply;
        // The draft saved by SpUtils comes back only when the same reply is tapped again; any
        // other reply starts empty.
        if (lastClickedPosition == clickedPosition) {
            lastReply = SpUtils.getCommentLastReply(getBaseActivity());
        } else {
            lastReply = "";
        }
        showCommentInput(replyName, replyContent, lastReply, 2);
        commentPosition = index;
        lastClickedPosition = clickedPosition;
    }

    @Override
    public void onDelete(String replyId, int index, int replyPosition) {
        // Both positions are stored for onLoadFinish, which removes the reply after the presenter
        // confirms.
        confirmDeleteComment(replyId, true);
        commentPosition = index;
        this.replyPosition = replyPosition;
    }

    /**
     * 二次确认删除评论
     */
    private void confirmDeleteComment(final String replyId, boolean isReply) {
        // Only action 1 sends a request with the given id: a reply goes to presenter.likeCourse
        // and a top-level comment goes to presenter.markFinished.
        DialogManager.getInstance().showSimpleTipDialog(getChildFragmentManager(), "确认删除此评论?", "取消", "确定", new OnConfirmClickListener() {
            @Override
            public void onConfirmClick(int action) {
                if (action == 1) {
                    if (isReply) {
                        presenter.likeCourse(replyId);
                    } else {
                        presenter.markFinished(replyId);
                    }
                }
            }
        });
    }

    //接收更新评论消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, Object> params) {
        // Runs on the main thread; maps without an action key are ignored.
        if (params == null || !params.containsKey("action")) {
            return;
        }

        String action = (String) params.get("action");
        if (TextUtils.equals(action, "action_comment_callback")) {//更新评论
            // A non-null comment_item replaces the recorded row. A null item with has_data true
            // means the comment is gone, so its row is removed and the count is updated.
            if (params.containsKey("comment_item") && params.containsKey("has_data")) {
                CommentItem commentItem = (CommentItem) params.get("comment_item");
                boolean hasData = (boolean) params.get("has_data");
                if (commentItem != null) {
                    if (commentPosition >= 0 && commentPosition < adapter.getItemCount()) {
                        adapter.setData(commentPosition, new CourseDetailMultiItem(5, commentItem));
                        commentPosition = -1;
                    }
                } else if (hasData) {
                    if (commentPosition >= 0 && commentPosition < adapter.getItemCount()) {
                        int position;
                        // The same count row index as in onLoadStart.
                        if (hasTeacher && hasChampion) {
                            position = 3;
                        } else if (!hasTeacher && !hasChampion) {
                            position = 1;
                        } else {
                            position = 2;
                        }
                        if (hasExamItem) {
                            position++;
                        }
                        commentTotal = String.valueOf(StringUtils.safeParseInt(commentTotal) - 1);
                        // Removing before rewriting the count row keeps the index valid, since the
                        // count row always sits above the comment rows. When the total reaches 0,
                        // the type 6 row is appended at the end.
                        adapter.remove(commentPosition);
                        adapter.setData(position, new CourseDetailMultiItem(4, String.format(getString(R.string.str_comment_num_tips), commentTotal)));
                        commentPosition = -1;
                        if (StringUtils.safeParseInt(commentTotal) == 0) {
                            adapter.addData(new CourseDetailMultiItem(6));
                        }
                    }
                }
            }
        } else if (TextUtils.equals(action, "action_course_exam_back") || TextUtils.equals(action, "action_course_examing_back")) {
            if (attachmentList != null && attachmentList.size() > 0) {
                AttachmentItem item1 = attachmentList.get(0);
                if (item1 != null && item1.examInfo != null) {
                    // "action_course_exam_back" marks the exam status "2", which makes onPicDetail
                    // open the result screen; the other action marks it "1".
                    item1.examInfo.exam_status = TextUtils.equals(action, "action_course_exam_back") ? "2" : "1";
                }
            }
        }
    }

    @Override
    protected void onExam() {
        // Asks the presenter with the "1" flag and records the exam click event with the course
        // and section ids.
        presenter.rateCourse(courseId, sectionId, "1");
        StatisticsAgent.getInstance().trackEvent(getBaseActivity(), "course_detail_exam_click",
                StatisticsParams.examSectionParams(getBaseActivity(), "1", courseId, sectionId));
    }

    @Override
    protected void onNextSection() {
        // Runs only when the section has an exam or a next section. It sends the same loadPlayInfo
        // report as the timer before collectCourse.
        if (!TextUtils.isEmpty(sectionId) && hasSectionRoot) {
            presenter.loadPlayInfo(UserDataUtils.getUid(), courseId, sectionId, "1");
            if (reportDisposable != null) {
                reportDisposable.dispose();
                reportDisposable = null;
            }
            presenter.collectCourse(sectionId);
        }
    }

    @Override
    protected void onStudyOnline() {
        // The preview opens only after storage permission is granted. A true flag on denial offers
        // app settings; otherwise a toast asks for the permission.
        requestPermissions(storagePermissions, new BaseFragment.PermissionCallback() {
            @Override
            public void onGranted() {
                Bundle bundle = new Bundle();
                bundle.putString("section_id", sectionId);
                bundle.putString("course_id", courseId);
                bundle.putString("pdf_id", fileId);
                bundle.putString("preview_type", "1");
                bundle.putBoolean("is_click_online", isClickOnline);
                bundle.putString("preview_has_download", downloadFileId);
                NavigationUtils.openFragment(getBaseActivity(), PreviewAdjunctFragment.class.getName(), bundle);
            }

            @Override
            public void onDenied(boolean b) {
                if (b) {
                    DialogManager.getInstance().showCommonTipDialog(getChildFragmentManager(), false,
                            "存储卡权限未开启，请前往设置中开启", "取消", "设置", which -> onSettingsResult(which));
                } else {
                    ToastUtils.showToast(getBaseActivity(), "请授予读写存储卡权限");
                }
            }

            private void onSettingsResult(int which) {
                if (which == 1) {
                    PermissionSettingsUtils.openAppSettings(getBaseActivity());
                }
            }
        });
    }

    @Override
    protected void onDownload() {
        Bundle bundle = new Bundle();
        bundle.putString("section_id", sectionId);
        bundle.putString("course_id", courseId);
        // Passes only the section and course ids to SendEmailFragment.
        NavigationUtils.openFragment(getContext(), SendEmailFragment.class.getName(), bundle);
    }

    @Override
    protected void onPicDetail(String type) {
        Bundle bundle = new Bundle();
        // "1" opens the image list, "5" opens the exam or its result depending on exam_status "2",
        // and "6" routes the first attachment's schema. Other types do nothing.
        if (TextUtils.equals(type, "1")) {
            bundle.putString("title", sectionName);
            bundle.putString("section_id", sectionId);
            bundle.putParcelableArrayList("img_list", imageList);
            NavigationUtils.openFragment(getBaseActivity(), PictureDetailFragment.class.getName(), bundle);
        } else if (TextUtils.equals(type, "5")) {
            if (attachmentList != null && attachmentList.size() > 0) {
                AttachmentItem item1 = attachmentList.get(0);
                if (item1 != null) {
                    if (item1.examInfo != null && TextUtils.equals(item1.examInfo.exam_status, "2")) {
                        bundle.putString("single_exam_id", item1.object_id);
                        bundle.putString("single_exam_from", "single_exam_from_course");
                        NavigationUtils.openFragment(getBaseActivity(), ExamResultFragment.class.getName(), bundle);
                    } else {
                        bundle.putString("single_exam_id", item1.object_id);
                        bundle.putString("single_exam_from", "single_exam_from_course");
                        NavigationUtils.openFragment(getBaseActivity(), SingleExamFragment.class.getName(), bundle);
                    }
                }
            }
        } else if (TextUtils.equals(type, "6")) {
            if (attachmentList != null && attachmentList.size() > 0) {
                AttachmentItem item1 = attachmentList.get(0);
                if (item1 != null && !TextUtils.isEmpty(item1.schema)) {
                    SchemeRouter.route(getBaseActivity(), item1.schema);
                }
            }
        }
    }

    @Override
    protected void onPlaybackFinished() {
        if (reportDisposable != null) {
            reportDisposable.dispose();
            reportDisposable = null;
        }
        LogUtils.logInfo("tracer+video", "=========videoCompleted=========");
        // Sends the full duration with the "3" flag. It moves to the next section automatically
        // only when the player state is 10 and the section has no exam.
        presenter.submitReply(courseId, sectionId, String.valueOf(duration), "3");
        if (getPlayerState() == 10 && TextUtils.equals(hasExam, "0")) {
            onNextSection();
        }
    }

    private void reloadSection(View view) {
        // The view argument is unused; retry reloads the current section id.
        prepareSection(sectionId);
    }

    @Override
    public View.OnClickListener getErrorRetryListener() {
        return view -> reloadSection(view);
    }

    private void startReportTimer() {
        // The first tick fires 90 seconds after subscribing and repeats every 90 seconds on the
        // main thread. Each tick sends loadPlayInfo for the current ids. The subscription goes
        // into compositeDisposable, so every call starts one more timer until the composite is
        // cleared.
        Observable.interval(90L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Object item) {
                onTimer((Long) item);
            }

            public void onTimer(Long item) {
                presenter.loadPlayInfo(UserDataUtils.getUid(), courseId, sectionId, "1");

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the same loadPlayInfo report as each timer tick.
     */
    private void reportPlayStop() {
        presenter.loadPlayInfo(UserDataUtils.getUid(), courseId, sectionId, "1");
    }

    /**
     * Sent with the "1" flag by showSection and by onResume after a pause.
     */
    private void reportPlayStart() {
        presenter.saveWatchState(UserDataUtils.getUid(), courseId, sectionId, "1");
    }

    /**
     * Reports progress on the first call after showSection and then whenever the counter reaches
     * reportLimit. For example, with reportLimit "5", the first call reports and resets the
     * counter to 0, and the fifth call after it reports again.
     */
    @Override
    protected void onProgressNotReached() {
        LogUtils.logInfo("tracer", "========reportVideo mReportTime ======" + mReportTime);
        mReportTime++;
        int reportEnable = StringUtils.safeParseInt(reportLimit);
        if (isFirstReport || mReportTime == reportEnable) {
            LogUtils.logInfo("tracer", "========reportVideo======mIsFirst = " + isFirstReport + "; reportLimit = " + reportEnable + "; mReportTime = " + mReportTime + "； currentTime = " + getCurrentPositionSeconds());
            String realCurrentTime = "";
            // Only the first report may use the server's currentTime, and only when it is ahead of
            // the player. For example, currentTime "120" with the player at 3 seconds reports
            // "120"; later reports use the player position.
            if (isFirstReport && StringUtils.safeParseInt(currentTime) > getCurrentPositionSeconds()) {
                realCurrentTime = currentTime;
            } else {
                realCurrentTime = String.valueOf(getCurrentPositionSeconds());
            }
            presenter.submitReply(courseId, sectionId, realCurrentTime, "2");
            mReportTime = 0;
            isFirstReport = false;
        }
    }

    @Override
    protected void releaseResources() {
        LogUtils.logInfo("tracer", "=============destroyPage=========");
        // Stops the report timer through the composite when the page is torn down.
        if (reportDisposable != null) {
            reportDisposable.dispose();
        }
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void onPause() {
        // The stop report is sent before the timer is cleared, and isPaused2 lets onResume start
        // reporting again.
        reportPlayStop();
        isPaused2 = true;
        if (reportDisposable != null) {
            reportDisposable.dispose();
        }
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Only a resume that follows onPause restarts the start report and the timer, so the first
        // resume does not create a second interval.
        if (isPaused2) {
            reportPlayStart();
            startReportTimer();
            isPaused2 = false;
        }
        super.onResume();
    }

    @Override
    protected void onWatchComplete() {
        LogUtils.logInfo("tracer", "==============video complete==========");
        // Passes the current section id to refreshCourse.
        presenter.refreshCourse(sectionId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restores the buttons whatever the result. Text is sent only for RESULT_OK with data:
        // code 0 as a new comment, codes 1 and 2 as a reply using commentId and replyToId.
        keepPlayingOnPause = false;
        updateCommentButtons();
        if (resultCode == Activity.RESULT_OK && data != null) {
            commentContent = data.getStringExtra("comment_content");
            if (requestCode == 0) {//发表评论内容
                presenter.saveWatchRecord(courseId, sectionId, commentContent);
            } else if (requestCode == 2 || requestCode == 1) {
                presenter.submitComment(commentId, commentContent, replyToId);
            }
        }
    }

    private void updateCommentButtons() {
        if (keepPlayingOnPause) {
            mBtnComment.setVisibility(View.INVISIBLE);
            // Praise visibility changes only when the section has likes, so a hidden praise
            // control stays GONE rather than switching between visible and invisible.
            if (TextUtils.equals(hasLike, "1")) {
                mClPraise.setVisibility(View.INVISIBLE);
            }
        } else {
            mBtnComment.setVisibility(View.VISIBLE);
            if (TextUtils.equals(hasLike, "1")) {
                mClPraise.setVisibility(View.VISIBLE);
            }
        }
    }
}
