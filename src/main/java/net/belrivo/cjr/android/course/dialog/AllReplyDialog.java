/*
 * Shows one comment with its paged replies and lets the user reply to the comment or to a reply,
 * delete a reply and open a user's profile. The course type from the arguments picks the column or
 * the regular endpoints for every presenter call. Each presenter response passes through
 * showCommentDetail, which appends rows to the adapter page by page. Reply text is typed in
 * InputCommentActivity and returns as an EventBus map with the action "action_input_finish", which
 * onEvent hands to sendReply. replyId is shared between reply taps, sendReply and loadDetail, and
 * dismissing posts a trimmed copy of the comment back over EventBus.
 */
package net.belrivo.cjr.android.course.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseDialogFragment;
import net.belrivo.cjr.android.base.InputCommentActivity;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.course.adapter.AllReplyAdapter;
import net.belrivo.cjr.android.course.item.CommentReplyItem;
import net.belrivo.cjr.android.course.presenter.AllReplyPresenter;
import net.belrivo.cjr.android.course.presenter.CourseContract;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.profile.NewProfileFragment;
import net.belrivo.cjr.android.response.bean.CommentDetailModel;
import net.belrivo.cjr.android.response.bean.CommentItem;
import net.belrivo.cjr.android.response.bean.ReplyItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.SpUtils;
import com.zenlenix.utils.ToastUtils;
import net.ralmevio.android.utils.UserDataUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllReplyDialog extends IBaseDialogFragment<CourseContract.CommentDetailPresenter>
        implements OnItemChildClickListener, OnLoadMoreListener, CourseContract.CommentDetailView {
    private RecyclerView replyList;
    private TextView replyInput;
    private ConstraintLayout bottomLayout;
    /**
     * replyNickname and replyContent hold the comment's author and text from page 1. replyId is
     * the reply that sendReply targets, and loadDetail also sends it.
     */
    private String commentId, replyId, replyNickname, replyContent, courseType;
    private AllReplyAdapter adapter;
    /**
     * Holds page, pageSize, refreshing and noMoreData. page drives loadDetail, and the error
     * handlers and onLoadMore change it.
     */
    private PagingParams replyState = new PagingParams();
    /**
     * True when the last input screen was opened from the bottom bar to reply to the comment
     * itself, so a second bottom tap brings back the saved last-reply draft.
     */
    private boolean replyToComment = false;
    /**
     * Adapter position of the reply row last opened for input. -1 means the comment. Tapping the
     * same row again brings back the saved draft.
     */
    private int clickedPosition = -1;
    /**
     * Set on the first showCommentDetail call, even when its model is null, and reported in
     * onDismiss.
     */
    private boolean hasData = false;

    /**
     * reply_id is stored only when it is non-empty, so otherwise onCreate leaves replyId null.
     */
    public static AllReplyDialog newInstance(String type, String commentId, String replyId) {
        AllReplyDialog dialog = new AllReplyDialog();
        Bundle bundle = new Bundle();
        bundle.putString("course_type", type);
        bundle.putString("comment_id", commentId);
        if (!TextUtils.isEmpty(replyId)) {
            bundle.putString("reply_id", replyId);
        }
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroyView. Subscriber methods run on the main
        // thread.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            if (getArguments().containsKey("course_type")) {
                courseType = getArguments().getString("course_type");
            }
            if (getArguments().containsKey("comment_id")) {
                commentId = getArguments().getString("comment_id");
            }
            if (getArguments().containsKey("reply_id")) {
                replyId = getArguments().getString("reply_id");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_all_reply, container, false);
        replyList = view.findViewById(R.id.rv_reply_list);
        replyInput = view.findViewById(R.id.et_reply);
        bottomLayout = view.findViewById(R.id.cl_bottom);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Bottom input targets the comment. The draft comes back only if the previous input also
        // targeted the comment. Clearing replyId makes sendReply address the comment, and
        // resetting clickedPosition stops a later reply tap from reusing the draft.
        replyInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentLastReply = "";
                if (replyToComment) {
                    commentLastReply = SpUtils.getCommentLastReply(context);
                }
                replyId = null;
                replyToComment = true;
                clickedPosition = -1;
                startInputActivity(replyNickname, replyContent, commentLastReply);
            }
        });
        // ADJUST_NOTHING is set on both the host activity and the dialog window, so neither
        // resizes or pans for the keyboard.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        return view;
    }

    /**
     * Posts "action_reply_no_stop_video" before launching the input screen with the target's name,
     * the quoted text and the draft. The "replay_id" extra is always "1". The typed text comes
     * back through onEvent, not as an activity result.
     */
    private void startInputActivity(String replyUser, String replyContent, String commentReplay) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "action_reply_no_stop_video");
        EventBus.getDefault().post(map);
        Intent intent = new Intent(activity, InputCommentActivity.class);
        intent.putExtra("replay_user_name", replyUser);
        intent.putExtra("comment_replay", replyContent);
        intent.putExtra("replay_id", "1");
        intent.putExtra("comment_last_reply", commentReplay);
        activity.startActivity(intent);
    }

    @Override
    public void showCommentDetail(CommentDetailModel model) {
        // Set before the null check, so an empty response still counts as data for onDismiss.
        hasData = true;
        if (model == null || model.getComment() == null) return;
        // refreshing is set only by the error handlers. The first response after one empties the
        // adapter, so page 1 is rebuilt instead of appended.
        if (replyState.refreshing) {
            replyState.refreshing = false;
            adapter.setNewData(null);
        }
        CommentItem item = model.getComment();
        List<ReplyItem> list = item.getReplyList();
        // The input hint is built from the page-1 author and text, for example "回复Ann：Nice".
        if (replyState.page == 1 && item.getUserInfo() != null) {
            replyNickname = item.getUserInfo().nickName;
            replyContent = item.getCommentContent();
            replyInput.setHint("回复" + replyNickname + "：" + replyContent);
        }
        // Page 1 adds a type-0 comment row ahead of its replies, so buildCommentSnapshot reads
        // row 0 as the comment.
        if (replyState.page == 1) {
            // Rows use item type 0 for the comment and 1 for replies. onItemChildClick switches on
            // these values.
            adapter.addData(new CommentReplyItem(0, item));
        }
        // Background by position: the first reply on page 1 gets full corners if it is the only
        // one, top corners otherwise, and every later reply is flat. So 3 replies on page 1 come
        // out top, flat, flat.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ReplyItem replyItem = list.get(i);
                if (replyState.page == 1 && i == 0) {
                    if (list.size() == 1) {
                        replyItem.setBackground(R.drawable.drawable_gray_fa_corner_bg);
                    } else {
                        replyItem.setBackground(R.drawable.drawable_gray_fa_top_corner_bg);
                    }
                } else {
                    replyItem.setBackground(R.drawable.drawable_gray_fa_bg);
                }
                adapter.addData(new CommentReplyItem(1, replyItem));
            }
            // A page shorter than pageSize is taken as the last page, and load-more is ended.
            if (list.size() < replyState.pageSize) {
                replyState.noMoreData = true;
                if (adapter.getLoadMoreModule() != null) {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                }
                // When the adapter counts more than 3 items and the last one is a reply, that row
                // is replaced with a copy whose background has bottom corners. setData makes the
                // adapter rebind it.
                int count = adapter.getItemCount();
                CommentReplyItem replyItem = adapter.getItem(count - 1);
                if (replyItem != null && replyItem.getReplyItem() != null && count > 3) {
                    ReplyItem lastItem = replyItem.getReplyItem();
                    lastItem.setBackground(R.drawable.drawable_gray_fa_bottom_corner_bg);
                    adapter.setData(count - 1, new CommentReplyItem(1, lastItem));
                }
            } else if (adapter.getLoadMoreModule() != null) {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            // A null or empty reply list also ends paging.
            replyState.noMoreData = true;
            if (adapter.getLoadMoreModule() != null) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
        }
    }

    @Override
    public void hideLoading() {
        if (adapter != null) {
            adapter.setEmptyView(R.layout.layout_empty_comment);
        }
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCommentError(String tips) {
        replyState.page = 1;
        replyState.refreshing = true;
        replyState.noMoreData = false;
        replyId = "";
        loadDetail();
    }

    @Override
    public void showReplyError(String tips) {
        ToastUtils.showToast(context, tips);
        replyState.page = 1;
        replyState.refreshing = true;
        replyState.noMoreData = false;
        replyId = "";
        loadDetail();
    }

    @Override
    public void setPresenter(CourseContract.CommentDetailPresenter presenter) {
        this.presenter = new AllReplyPresenter(this);
    }

    @Override
    protected void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        adapter = new AllReplyAdapter(null);
        replyList.setLayoutManager(manager);
        replyList.setAdapter(adapter);
        if (adapter.getLoadMoreModule() != null) {
            adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        }
        adapter.setOnItemChildClickListener(this);
        // The first load starts from initViews, after the adapter exists, because
        // showCommentDetail writes into it.
        loadDetail();
    }

    @Override
    protected boolean isHideable() {
        return false;
    }

    @Override
    protected float getDimAmount() {
        return 0.3f;
    }

    @Override
    protected boolean hasNavigationBar() {
        return TextUtils.equals(courseType, "type_column");
    }

    private void sendReply(String replyContent) {
        // Sends the current replyId: null after the bottom input, or the tapped reply's id after a
        // reply tap.
        String api = TextUtils.equals(courseType, "type_column") ? "v1/comment/addColumnReply" : "v1/comment/addReply";
        presenter.submitReply(api, commentId, replyId, replyContent);
    }

    private void deleteReply(String id) {
        String api = TextUtils.equals(courseType, "type_column") ? "v1/comment/delColumnReply" : "v1/comment/delReply";
        // Delete posts the reply id to the delete endpoint through postAction.
        presenter.postAction(api, id);
    }

    private void loadDetail() {
        // Page and page size are sent as strings. replyId is sent as it stands: null, from the
        // arguments, "" after an error, or the last tapped reply.
        String api = TextUtils.equals(courseType, "type_column") ? "v1/comment/columnDetail" : "v1/comment/detail";
        presenter.loadCommentDetail(api, commentId, replyId, String.valueOf(replyState.page), String.valueOf(replyState.pageSize));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, String> map) {
        if (map != null && map.containsKey("action")) {
            String action = map.get("action");
            if (TextUtils.equals(action, "action_input_finish")) {
                sendReply(map.get("content"));
            }
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (adapter == null || adapter.getItem(position) == null) {
            return;
        }
        CommentReplyItem replyItem = (CommentReplyItem) adapter.getItem(position);
        if (replyItem != null) {
            ReplyItem item = replyItem.getReplyItem();
            CommentItem commentItem = replyItem.getCommentItem();
            int type = replyItem.getItemType();
            if (type == 1) {
                if (view.getId() == R.id.expandable_text) {
                    if (item != null) {
                        UserInfoItem userBean = item.getUserInfo();
                        String content = item.getReply();
                        // replyId is updated before the author check, so tapping one's own reply
                        // changes the target even though no input screen opens.
                        replyId = item.getReplyId();
                        if (userBean != null && !TextUtils.equals(userBean.userId, UserDataUtils.getUid())) {
                            replyToComment = false;
                            String commentReplay = "";
                            // The draft is restored only when the same row is tapped twice in a
                            // row.
                            if (clickedPosition == position) {
                                commentReplay = SpUtils.getCommentLastReply(context);
                            }
                            clickedPosition = position;
                            startInputActivity(userBean.replyNickname, content, commentReplay);
                        }
                    }
                } else if (view.getId() == R.id.tv_reply_del) {
                    if (item != null) {
                        // Delete runs only when the confirm callback reports type 1.
                        DialogManager.getInstance().showSimpleTipDialog(getFragmentManager(),
                                "确认删除此评论?", "取消", "确定", new OnConfirmClickListener() {
                                    @Override
                                    public void onConfirmClick(int type) {
                                        if (type == 1) {
                                            deleteReply(item.getReplyId());
                                        }
                                    }
                                });
                    }
                } else if (view.getId() == R.id.iv_reply_cover) {
                    if (item != null && item.getUserInfo() != null) {
                        // Avatars of replies marked officer "1" do not open a profile.
                        if (!TextUtils.equals(item.isOfficer(), "1")) {
                            jumpToProfile(item.getUserInfo().userId);
                        }
                    }
                }
            } else if (type == 0) {
                if (view.getId() == R.id.iv_reply_comment_cover) {
                    if (commentItem != null && commentItem.getUserInfo() != null) {
                        jumpToProfile(commentItem.getUserInfo().userId);
                    }
                }
            }
        }
    }

    /**
     * Posts "action_comment_jump" before opening NewProfileFragment with the user id and user_type
     * "1".
     */
    private void jumpToProfile(String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "action_comment_jump");
        EventBus.getDefault().post(map);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("user_type", "1");
        NavigationUtils.openFragment(getContext(), NewProfileFragment.class.getName(), bundle);

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "action_comment_callback");
        map.put("comment_item", buildCommentSnapshot());
        map.put("has_data", hasData);
        EventBus.getDefault().post(map);
    }

    /**
     * Reads row 0 only if it is a type 0 comment row, and copies selected fields into a new
     * CommentItem. Chapter sort is copied only for "type_course". The reply list is cut to at most
     * two, so 5 replies give the first two and 1 reply gives that one.
     */
    private CommentItem buildCommentSnapshot() {
        if (adapter != null && adapter.getItemCount() > 0) {
            CommentReplyItem replyItem = adapter.getItem(0);
            if (replyItem != null && replyItem.getItemType() == 0) {
                CommentItem commentItem = replyItem.getCommentItem();
                if (commentItem != null) {
                    CommentItem item = new CommentItem();
                    item.setSectionSort(commentItem.getSectionSort());
                    if (TextUtils.equals(courseType, "type_course")) {
                        item.setChapterSort(commentItem.getChapterSort());
                    }
                    item.setCommentId(commentItem.getCommentId());
                    item.setCommentContent(commentItem.getCommentContent());
                    item.setCommentTime(commentItem.getCommentTime());
                    item.setUserInfo(commentItem.getUserInfo());
                    item.setCanDel(commentItem.getCanDel());
                    item.setReplyCount(commentItem.getReplyCount());
                    List<ReplyItem> list = commentItem.getReplyList();
                    if (list != null && list.size() > 0) {
                        List<ReplyItem> tempList = new ArrayList<>();
                        tempList.clear();
                        if (list.size() > 2) {
                            tempList.add(list.get(0));
                            tempList.add(list.get(1));
                        } else {
                            tempList.addAll(list);
                        }
                        item.setReplyList(tempList);
                    }
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public void onLoadMore() {
        if (adapter.getLoadMoreModule() != null) {
            if (replyState.noMoreData) {
                adapter.getLoadMoreModule().setEnableLoadMore(false);
            } else {
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                replyState.page++;
                loadDetail();
            }
        }
    }
}
