/*
 * Shows the paged comment list for one course or column inside a tab. loadComments asks the
 * presenter for a page, and showCommentList appends top comments, a 全部评论 header and regular
 * comments, so the header sits at index topCount. Every click on a row records clickedPosition,
 * and later callbacks use it to find the row to patch in place: deletion results, reply events
 * from the event bus and comment-update maps. Replies are typed in InputCommentActivity, and the
 * posted reply returns as a UserProfile event from which a reply item is built locally. Refresh
 * events and section-delete actions reset paging and reload from page one.
 */
package net.belrivo.cjr.android.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base.InputCommentActivity;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.course.adapter.CourseCommentAdapter;
import net.belrivo.cjr.android.course.dialog.AllReplyDialog;
import net.belrivo.cjr.android.course.item.CommentSectionItem;
import net.belrivo.cjr.android.course.presenter.CommentPresenter;
import net.belrivo.cjr.android.course.presenter.CourseContract;
import net.belrivo.cjr.android.db.UserDBData;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.event.RefreshEvent;
import net.belrivo.cjr.android.event.UserProfile;
import net.belrivo.cjr.android.medal.MedalDetailFragment;
import net.belrivo.cjr.android.profile.NewProfileFragment;
import net.belrivo.cjr.android.response.bean.CommentItem;
import net.belrivo.cjr.android.response.bean.CommentListModel;
import net.belrivo.cjr.android.response.bean.ReplyItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.ralmevio.android.utils.CollectionUtils;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.SpUtils;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.UserDataUtils;
import net.belrivo.cjr.android.views.CommonEmptyView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论 列表
 */
public class CourseCommentFragment extends IBaseFragment<CourseContract.CommentListPresenter> implements CourseContract.CommentListView {

    /**
     * Filled by CourseCommentFragment_ViewBinding after the layout is inflated, and set back to
     * null on unbind.
     */
    @BindView(R.id.recycler_course_commit)
    RecyclerView mRecyclerView;
    private CourseCommentAdapter adapter;
    /**
     * Stays "" until initArguments runs; after that it holds whatever course_id held, which is
     * null if the key was absent.
     */
    private String courseId = "";
    /**
     * "1" selects the course variants of every request and extra; any other value, null included,
     * selects the column variants.
     */
    private String commentType;
    /**
     * Number of top comments in the latest response. Because they are added before the header,
     * this is also the header's index when updateTotalCount rewrites it.
     */
    private int topCount;
    /**
     * Total count text taken from the response that adds the header, then lowered by one through
     * safeParseInt on each deletion.
     */
    private String total;
    private PagingParams pageState = new PagingParams();
    /**
     * The 全部评论 header is added only while this is false, so later pages don't add it again;
     * refresh and section deletes set it back to false.
     */
    private boolean loaded = false;
    private int clickedPosition = -1;//点击的评论位置
    private int clickedReplyPosition = -1;//点击的评论条目中的回复 位置
    /**
     * Draft passed to the reply input; it is restored from SpUtils only when the same target is
     * tapped twice in a row.
     */
    private String lastReply;
    private int commentPosition;//点击删除按钮的评论位置
    /**
     * Index of the reply inside that comment's reply list, removed in onReplyDeleted.
     */
    private int replyPosition;

    /**
     * The argument keys match the ones initArguments reads back.
     */
    public static CourseCommentFragment newInstance(String commentType, String courseId) {
        Bundle args = new Bundle();
        args.putString("comment_type", commentType);
        args.putString("course_id", courseId);
        CourseCommentFragment fragment = new CourseCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_commit;
    }

    /**
     * The list loads when the tab becomes visible (setUserVisibleHint).
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void initArguments() {
        Bundle args = getArguments();
        if (args != null) {
            courseId = args.getString("course_id");
            commentType = args.getString("comment_type");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Acts only once the presenter and adapter exist. It resets to page 1 but loads only when
        // the list is empty, so returning to a filled tab keeps its rows.
        if (isVisibleToUser && presenter != null) {
            if (adapter != null) {
                pageState.page = 1;
                if (CollectionUtils.isEmpty(adapter.getData())) {
                    loadComments();
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Starts with no data; rows come from addData in showCommentList.
        adapter = new CourseCommentAdapter(null);
        mRecyclerView.setAdapter(adapter);
        if (adapter.getLoadMoreModule() != null) {
            adapter.getLoadMoreModule().setLoadMoreView(createDefaultLayout());
            adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // noMoreData is set only when a page comes back with no comments while the list
                    // already has rows, so from then on scrolling to the end disables paging
                    // instead of asking again.
                    if (pageState.noMoreData) {
                        adapter.getLoadMoreModule().setEnableLoadMore(false);
                    } else {
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                        // The page number moves forward before the request, and showCommentList
                        // appends whatever comes back.
                        pageState.page++;
                        loadComments();
                    }
                }
            });
        }
        //点击按钮 删除、回复等
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because every row added or replaced in this class is a
                // CommentSectionItem.
                CommentSectionItem commentSectionItem = (CommentSectionItem) adapter.getData().get(position);
                if (commentSectionItem != null) {
                    CommentItem commentItem = commentSectionItem.getComment();
                    if (commentItem != null) {
                        switch (view.getId()) {
                            case R.id.iv_reply_comment_cover:
                                // The author's profile opens only for a logged-in user and a
                                // comment with user info; in any other case, including a logged-in
                                // user and a comment without user info, the login page opens.
                                if (LoginUtils.isLoggedIn() && commentItem.getUserInfo() != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("user_id", commentItem.getUserInfo().userId);
                                    bundle.putString("user_type", "1");
                                    NavigationUtils.openFragment(CourseCommentFragment.this.getContext(), NewProfileFragment.class.getName(), bundle);
                                } else {
                                    LoginUtils.launchLoginPage(getContext(), true);
                                }
                                break;
                            // The dialog is keyed by comment id and gets the course type when
                            // commentType is "1", the column type otherwise.
                            case R.id.btn_reply_more:
                                //查看更多回复
                                AllReplyDialog.newInstance(TextUtils.equals(commentType, "1") ? "type_course" : "type_column", commentItem.getCommentId(), "")
                                        .show(getFragmentManager(), "reply_dialog");
                                break;
                            case R.id.expandable_text:
                                //点击评论内容回复该评论
                                if (clickedPosition == position) {
                                    // On a second tap of the same row's text, the saved draft is
                                    // restored. If the previous tap on that row was on one of its
                                    // replies, the reply position and draft are cleared instead,
                                    // since the target changed. Any other row starts with an empty
                                    // draft.
                                    if (clickedReplyPosition >= 0) {
                                        clickedReplyPosition = -1;
                                        lastReply = "";
                                    } else {
                                        lastReply = SpUtils.getCommentLastReply(getContext());
                                    }
                                } else {
                                    lastReply = "";
                                }
                                // Empty reply id and name in the call below mark this as a reply
                                // to the comment itself, unlike onReplyTo.
                                String hint = StringUtils.format("回复%1$s: %2$s", commentItem.getUserInfo().nickName, commentItem.getCommentContent());
                                showReplyInput(commentItem.getCommentId(), hint, "", "", lastReply);
                                break;
                            case R.id.iv_user_medal:
                                Bundle params = new Bundle();
                                // Reads the medal and the user info without null checks, unlike
                                // the profile case above.
                                params.putString("medal_id", commentItem.getMedalItem().getMedalId());
                                params.putString("user_id", commentItem.getUserInfo().userId);
                                NavigationUtils.openFragment(getContext(), MedalDetailFragment.class.getName(), params);
                                break;
                            case R.id.tv_reply_comment_delete:
                                // Top-level comment deletion; the result arrives in
                                // showCommentDeleted.
                                confirmDeleteComment(commentItem.getCommentId());
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Set for every child click, delete included, because updateTotalCount, replay and
                // updateItem later read this position.
                clickedPosition = position;
            }
        });
        //有回复列表部分的动作
        adapter.setActionListener(new CourseCommentAdapter.CommentActionListener() {
            @Override
            public void onReplyTo(String commentId, String replayId, String replyName, String replyContent, int commentPosition, int replyPosition) {
                // The draft is restored only when both the comment and the reply position match
                // the previous tap.
                if (clickedPosition == commentPosition && clickedReplyPosition == replyPosition) {
                    lastReply = SpUtils.getCommentLastReply(getContext());
                } else {
                    lastReply = "";
                }
                showReplyInput(commentId, replyContent, replayId, replyName, lastReply);
                // Recorded after the input opens, so the next tap can compare against this target.
                clickedPosition = commentPosition;
                clickedReplyPosition = replyPosition;
            }

            @Override
            public void onReplyDelete(String replayId, int commentPosition, int replyPosition) {
                // The positions are stored in fields because the result comes back later through
                // onReplyDeleted, which reads them to find the row and the reply to drop.
                CourseCommentFragment.this.commentPosition = commentPosition;
                CourseCommentFragment.this.replyPosition = replyPosition;
                confirmDeleteCommentByType(replayId);
            }
        });
    }

    /**
     * 加载评论
     */
    private void loadComments() {
        // Page and size go to the presenter as strings; the response comes back through
        // showCommentList.
        if ("1".equals(commentType)) {
            presenter.loadCourseComments(courseId, String.valueOf(pageState.page), String.valueOf(pageState.pageSize));
        } else {
            presenter.loadColumnComments(courseId, String.valueOf(pageState.page), String.valueOf(pageState.pageSize));
        }
    }

    /**
     * 回复评论或回复
     */
    private void showReplyInput(String commentId, String commentContent, String replyId, String replyName, String replyLastcontent) {
        // Pauses the parent MasterFragment's player, if this fragment sits in one, before the
        // input screen opens.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MasterFragment) {
            MasterFragment masterFragment = (MasterFragment) parentFragment;
            masterFragment.pausePlayer();
        }
        Intent intent = new Intent(getContext(), InputCommentActivity.class);
        intent.putExtra("comment_id", commentId);
        if ("1".equals(commentType)) {
            // The comment_type extra picks a course reply or a column reply to match this list.
            intent.putExtra("comment_type", "comment_replay");
        } else {
            intent.putExtra("comment_type", "column_replay");
        }
        intent.putExtra("replay_id", replyId);
        // commentContent is the hint or the quoted reply text shown to the user, not the reply
        // being written.
        intent.putExtra("comment_replay", commentContent);
        intent.putExtra("replay_user_name", replyName);
        intent.putExtra("comment_last_reply", replyLastcontent);
        startActivity(intent);
    }

    /**
     * 删除评论
     */
    private void confirmDeleteComment(final String commentId) {
        DialogManager.getInstance().showSimpleTipDialog(getFragmentManager(), "确认删除此评论?", "取消", "确定", new OnConfirmClickListener() {
            @Override
            public void onConfirmClick(int which) {
                // Only which == 1 starts a deletion; any other value closes the dialog with no
                // request.
                if (which == 1) {
                    if ("1".equals(commentType)) {
                        presenter.deleteCommentItem(commentId);
                    } else {
                        presenter.deleteColumnComment(commentId);
                    }
                }
            }
        });
    }

    private void confirmDeleteCommentByType(final String commentId) {
        DialogManager.getInstance().showSimpleTipDialog(getFragmentManager(), "确认删除此评论?", "取消", "确定", new OnConfirmClickListener() {
            @Override
            public void onConfirmClick(int which) {
                if (which == 1) {
                    // Both list kinds use one presenter call, with commentType passed through; the
                    // result arrives in onReplyDeleted.
                    presenter.deleteReply(commentType, commentId);
                }
            }
        });
    }

    @Override
    public void showCommentList(CommentListModel result) {
        // getString and the adapter updates need an attached fragment, so a response that arrives
        // after detaching is dropped.
        if (!isAdded()) {
            return;
        }
        if (result != null) {
            // Top comments are appended whenever a response carries them, and topCount is reset
            // from each response.
            if (result.getTopList() != null && result.getTopList().size() > 0) {
                List<CommentItem> commentItems = result.getTopList();
                for (CommentItem item : commentItems) {
                    adapter.addData(new CommentSectionItem(210, item, "精彩评论"));
                }
                topCount = result.getTopList().size();
            } else {
                topCount = 0;
            }
            if (result.getCommentList() != null && result.getCommentList().size() > 0) {
                //分隔区域
                if (!loaded) {
                    // The total is captured only with the header, so later pages don't overwrite
                    // it.
                    total = result.getTotal();
                    adapter.addData(new CommentSectionItem(209, "全部评论", total));
                }
                List<CommentItem> commentItems = result.getCommentList();
                for (CommentItem item : commentItems) {
                    adapter.addData(new CommentSectionItem(211, item));
                }
                if (adapter.getLoadMoreModule() != null) {
                    // A short page ends paging. With a page size of 20, 12 regular plus 3 top
                    // comments make 15 < 20, so loadMoreEnd runs; 18 plus 3 makes 21, so loading
                    // continues.
                    if (result.getCommentList().size() + topCount < pageState.pageSize) {
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                }
            } else {
                // An empty page after rows exist marks the end of data; an empty first response
                // shows the empty view instead.
                if (adapter.getItemCount() > 0) {
                    pageState.noMoreData = true;
                    if (adapter.getLoadMoreModule() != null) {
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                    }
                } else {
                    CommonEmptyView commonEmptyView = showEmptyView(getString(R.string.str_empty_text_comment), R.mipmap.empty_chat_list);
                    commonEmptyView.applyDefaultStyle();
                    adapter.setEmptyView(commonEmptyView);
                }
            }
        }
        // Set even when result is null, so a later non-empty page won't add the header.
        loaded = true;
    }

    @Override
    public void onCourseDeleteFinished() {
        // The withdrawn course has been deleted; no loading indicator is shown on this page, so
        // there is nothing to do.
    }

    @Override
    public void showCommentDeleted(String tips) {
        showToast(tips);
        // The deleted comment's row is found through clickedPosition, which the delete click set.
        updateTotalCount();
    }

    @Override
    public void showCommentError(String tips) {
        // Falls back to a default message when the presenter gives no text.
        DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false, TextUtils.isEmpty(tips) ? "权限已被收回啦～ \n无效信息将清除，请您知晓" : tips, "", "确定", new OnConfirmClickListener() {
            @Override
            public void onConfirmClick(int which) {
                // Any confirm deletes the course locally; onCourseDeleteFinished receives the
                // result.
                presenter.deleteCourse(courseId);
            }
        });
    }

    /**
     * Lowers the total after a deletion and fixes the list around clickedPosition without
     * reloading. For example, a total of "5" becomes "4": the header at topCount is rewritten and
     * the clicked row removed. When the total reaches 0, the list is cleared and loaded again.
     */
    private void updateTotalCount() {
        total = String.valueOf(StringUtils.safeParseInt(total) - 1);
        CommentSectionItem clickedSectionItem = (CommentSectionItem) adapter.getItem(clickedPosition);
        String clickedLabel = clickedSectionItem.getSubtitle();//获取评论是否时精彩评论的标识
        if (StringUtils.safeParseInt(total) == 0) {
            //无评论了,刷新列表
            adapter.setNewData(null);
            loadComments();
        } else if (StringUtils.safeParseInt(total) == 1) {
            //仅有一条评论，删除，并更新分隔条
            if (topCount > 0) {
                // When top comments exist, the clicked row goes first. If it was a top comment,
                // topCount drops to 0 and row 0 becomes the header; otherwise row 1 is removed
                // too.
                adapter.remove(clickedPosition);
                if (clickedSectionItem.getItemType() == 210) {
                    topCount = 0;
                    adapter.setData(0,
                            new CommentSectionItem(209, "全部评论", total));
                } else {
                    adapter.remove(1);
                }
            } else {
                adapter.remove(clickedPosition);
                // With no top comments, topCount is 0, so the header rewritten here is row 0.
                adapter.setData(topCount, new CommentSectionItem(209, "全部评论", total));
            }
        } else {
            //更新分割线上的文本并删除该评论
            adapter.setData(topCount, new CommentSectionItem(209, "全部评论", total));
            // The header is rewritten before the removal; it sits above the removed row, so
            // topCount is still its index.
            adapter.remove(clickedPosition);
        }
    }

    @Override
    public void onReplyDeleted(String tips) {
        showToast(tips);
        // Uses the positions stored by onReplyDelete. Only the reply list, the count and the add
        // flag change before the row is replaced with the same type.
        CommentSectionItem sectionItem = adapter.getItem(commentPosition);
        if (sectionItem != null) {
            CommentItem comment = sectionItem.getComment();
            CommentSectionItem commentSectionItem = adapter.getData().get(commentPosition);
            List<ReplyItem> replys = commentSectionItem.getComment().getReplyList();
            if (!CollectionUtils.isEmpty(replys)) {
                // Removes by index, so it relies on the list order being the same as when the
                // delete was tapped.
                replys.remove(replyPosition);
            }
            // Lowers the reply count by one, e.g. "3" becomes "2"; text that safeParseInt can't
            // read gives its fallback minus one.
            comment.setReplyCount(String.valueOf(StringUtils.safeParseInt(comment.getReplyCount()) - 1));
            comment.setReplyList(replys);
            comment.setAdd(false);
            // Top comments keep their 精彩评论 subtitle when rebuilt.
            if (sectionItem.getItemType() == 210) {
                adapter.setData(commentPosition, new CommentSectionItem(sectionItem.getItemType(), comment, "精彩评论"));
            } else {
                adapter.setData(commentPosition, new CommentSectionItem(sectionItem.getItemType(), comment));
            }
        }
    }

    @Override
    public void setPresenter(CourseContract.CommentListPresenter presenter) {
        // The argument is ignored; a CommentPresenter bound to this view is created every time.
        this.presenter = new CommentPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        // Full reset: page 1, paging re-enabled, rows cleared, and loaded false so the next
        // response adds the header again.
        pageState.page = 1;
        pageState.noMoreData = false;
        if (adapter.getLoadMoreModule() != null) {
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        adapter.setNewData(null);
        loaded = false;
        loadComments();
        // Jumps to the top so the reloaded first page is in view.
        mRecyclerView.scrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replay(UserProfile profile) {
        // Adds the just-posted reply to the comment that was last tapped, then rebuilds that row
        // with the same type and subtitle.
        if (clickedPosition >= 0 && clickedPosition < adapter.getItemCount()) {
            CommentSectionItem clickedSectionItem = adapter.getItem(clickedPosition);
            if (clickedSectionItem != null && clickedSectionItem.getComment() != null) {
                CommentItem clickedComment = clickedSectionItem.getComment();
                addReplyToItem(clickedComment, profile);
                if (clickedSectionItem.getItemType() == 210) {
                    adapter.setData(clickedPosition,
                            new CommentSectionItem(clickedSectionItem.getItemType(), clickedComment, "精彩评论"));
                } else {
                    adapter.setData(clickedPosition,
                            new CommentSectionItem(clickedSectionItem.getItemType(), clickedComment));
                }
            }
            // Cleared only when the position was in range, so the same reply is not added again by
            // a later event.
            clickedPosition = -1;
        }
    }

    //添加回复数据
    private void addReplyToItem(CommentItem clickedComment, UserProfile profile) {
        // Inserts the new reply locally and raises the reply count by one. An empty or null list
        // gets the reply as its only item. A list of two first drops its second entry. For
        // example, [A, B] with A not an officer reply becomes [new, A]. Lists longer than two are
        // left unchanged, but the count still rises.
        List<ReplyItem> replys = clickedComment.getReplyList();
        if (replys != null) {
            if (replys.size() > 0) {
                if (replys.size() == 1) {
                    ReplyItem replyItem = replys.get(0);
                    // An officer reply whose toReply has no user info stays first, and the new
                    // reply goes second.
                    if (TextUtils.equals(replyItem.isOfficer(), "1") && replyItem.getToReply() != null && replyItem.getToReply().getUserInfo() == null) {
                        replys.add(1, buildReplyItem(profile));
                    } else {
                        replys.add(0, buildReplyItem(profile));
                    }
                } else if (replys.size() == 2) {
                    replys.remove(1);
                    ReplyItem replyItem = replys.get(0);
                    if (TextUtils.equals(replyItem.isOfficer(), "1") && replyItem.getToReply() != null && replyItem.getToReply().getUserInfo() == null) {
                        replys.add(1, buildReplyItem(profile));
                    } else {
                        replys.add(0, buildReplyItem(profile));
                    }
                }
            } else {
                replys.add(buildReplyItem(profile));
            }
        } else {
            // A comment with no reply list gets a new one, so the row can show the reply at once.
            List<ReplyItem> replies = new ArrayList<>();
            replies.add(buildReplyItem(profile));
            clickedComment.setReplyList(replies);
        }
        // The add flag is set here and cleared in onReplyDeleted.
        clickedComment.setAdd(true);
        clickedComment.setReplyCount(String.valueOf(StringUtils.safeParseInt(clickedComment.getReplyCount()) + 1));
    }

    private ReplyItem buildReplyItem(UserProfile userProfile) {
        ReplyItem replyItem = new ReplyItem();
        // The reply id comes from positiveLabel and the text from negativeLabel, as the event
        // carries them.
        replyItem.setReplyId(userProfile.positiveLabel);
        replyItem.setReplyTime("刚刚");
        replyItem.setReply(userProfile.negativeLabel);
        // Marked deletable, since it is the current user's own reply.
        replyItem.setCanDel("1");
        UserInfoItem userInfoItem = new UserInfoItem();
        // Author fields come from the stored user data; if there is none, the user info stays
        // empty.
        UserDBData userDBData = UserDataUtils.getUserDBData();
        if (userDBData != null) {
            userInfoItem.userId = userDBData.uid;
            userInfoItem.replyNickname = userDBData.nickName;
            userInfoItem.replyAvatar = userDBData.avatar;
        }
        replyItem.setUserInfo(userInfoItem);
        // The quoted target is attached only when positiveLabel is set and both message and title
        // are non-empty.
        if (!TextUtils.isEmpty(userProfile.positiveLabel) && userProfile.positiveLabel != null) {
            if (!TextUtils.isEmpty(userProfile.message) && !TextUtils.isEmpty(userProfile.title)) {
                ReplyItem toReplyItem = new ReplyItem();
                toReplyItem.setReply(userProfile.message);
                UserInfoItem toReplyUser = new UserInfoItem();
                toReplyUser.replyNickname = userProfile.title;
                toReplyItem.setUserInfo(toReplyUser);
                replyItem.setToReply(toReplyItem);
            }
        }
        return replyItem;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, Object> event) {
        // All three keys must be present for any action, even ones that don't read comment_item.
        if (event != null && event.containsKey("action") && event.containsKey("comment_item") && event.containsKey("has_data")) {
            String action = (String) event.get("action");
            if (TextUtils.equals(action, "action_comment_callback")) {
                CommentItem commentItem = (CommentItem) event.get("comment_item");
                // has_data must hold a Boolean; a null value throws on unboxing.
                boolean needRefresh = (boolean) event.get("has_data");
                if (commentItem != null) {
                    // A returned comment replaces the clicked row; no comment with has_data true
                    // is treated as a deletion and runs updateTotalCount.
                    updateItem(commentItem);
                } else {
                    if (needRefresh) {
                        updateTotalCount();
                    }
                }
            } else if (TextUtils.equals(action, "action_section_comment_delete")) {
                // Same reset as refresh, but without scrolling to the top.
                pageState.page = 1;
                pageState.noMoreData = false;
                if (adapter.getLoadMoreModule() != null) {
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                }
                adapter.setNewData(null);
                loaded = false;
                loadComments();
                //回调item更新，注意复杂item类型的回调处理：CommentSectionItem
            } else if (TextUtils.equals(action, "action_section_comment_reply")) {
                CommentItem commentItem = (CommentItem) event.get("comment_item");
                // Finds the row by comment id instead of relying on the last click.
                updateCommentPosition(commentItem);
            }
        }
    }

    private void updateItem(CommentItem commentItem) {
        // Replaces the row at clickedPosition, keeping its type and subtitle; an out-of-range
        // position does nothing.
        if (clickedPosition >= 0 && clickedPosition < adapter.getItemCount()) {
            CommentSectionItem commentSectionItem = adapter.getData().get(clickedPosition);
            int itemType = commentSectionItem.getItemType();
            if (itemType == 210) {
                adapter.setData(clickedPosition, new CommentSectionItem(itemType, commentItem, "精彩评论"));
            } else {
                adapter.setData(clickedPosition, new CommentSectionItem(itemType, commentItem));
            }
            // Reset so a second callback can't overwrite the same row.
            clickedPosition = -1;
        }
    }

    private void updateCommentPosition(CommentItem commentItem) {
        if (commentItem != null) {
            List<CommentSectionItem> commentSectionItems = adapter.getData();
            // Stops at the first row whose comment id matches; header rows have no comment and are
            // skipped.
            for (int i = 0; i < commentSectionItems.size(); i++) {
                CommentItem commentItem1 = commentSectionItems.get(i).getComment();
                if (commentItem1 != null) {
                    if (TextUtils.equals(commentItem.getCommentId(), commentItem1.getCommentId())) {
                        clickedPosition = i;
                        break;
                    }
                }
            }
            // If no id matched, clickedPosition keeps its earlier value when updateItem runs.
            updateItem(commentItem);
        }
    }
}
