/*
 * Input page for writing a course, section or column comment, or a reply to a comment; the target
 * comes from Intent extras. onCreate installs the QMUI skin inflater, inflates and binds the
 * layout, and starts a keyboard watcher that closes the page once the keyboard goes away. It then
 * fills the editor from a saved draft or shows a reply hint. As the user types, onInput updates
 * the character counter and hint. Sending checks the 5 to 200 length range, starts the request
 * chosen by comment_type and finishes at once, leaving success handling to the request's callback.
 * Unsent text is saved as a draft through SpUtils in onDestroy, and results and refresh notices
 * reach other screens through setResult and EventBus.
 */
package net.belrivo.cjr.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.LayoutInflaterCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.qmuiteam.qmui.skin.QMUISkinLayoutInflaterFactory;
import com.qmuiteam.qmui.skin.QMUISkinManager;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base2.BaseObserver;
import net.belrivo.cjr.android.base2.RetrofitClient;
import net.belrivo.cjr.android.base2.RxTransformers;
import net.belrivo.cjr.android.api.CommunityApi;
import net.belrivo.cjr.android.event.RefreshEvent;
import net.belrivo.cjr.android.event.UserProfile;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.ReplyItem;
import net.ralmevio.android.utils.SpUtils;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.TextLengthFilter;
import com.zenlenix.utils.ToastUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入评论页面
 */
public class InputCommentActivity extends Activity {

    @BindView(R.id.constraint_layout_course_commit)
    ConstraintLayout commitRoot;
    @BindView(R.id.edit_course_comment)
    EditText mEditCommit;
    @BindView(R.id.tv_course_comment_hint)
    TextView mTvHint;
    @BindView(R.id.text_course_commit_num)
    TextView mTextNum;

    @BindColor(R.color.colorBlack4)
    int colorBlack;
    @BindColor(R.color.colorRed2B)
    int colorRed;
    //是否已弹出键盘
    private boolean isShowKeyBoard = false;
    //是否已发送内容
    private boolean hasCommit = false;
    //是否显示提示语
    private boolean isHintShow = true;
    /**
     * Expected to be course, section, column, comment_replay or column_replay. It picks both the
     * API call in submitComment and the keys in buildCommentParams; any other value, including
     * null, sends no request.
     */
    private String commentType;
    private String columnId;
    /**
     * Text of the comment being replied to. When it is non-empty and there is no draft, it is
     * shown in mTvHint instead of the default input tip.
     */
    private String commentReplay;
    private String replyUserName;
    /**
     * Non-empty when replying to a specific reply rather than to the comment itself. It changes
     * the hint format and whether the reply event carries the replied user and text.
     */
    private String replyId;
    private String courseId;
    private String sectionId;
    private String commentId;
    /**
     * Draft text. It is read from the comment_last_reply extra, moved into the editor and cleared
     * by updateHint, set again by submitComment or onDestroy, and written to SpUtils in onDestroy.
     */
    private String lastReply;

    private QMUISkinManager lifecycleHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The skin factory is set on this Activity's inflater before super.onCreate and
        // setContentView, since a LayoutInflater accepts only one factory and views inflated
        // earlier would not pass through it.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        LayoutInflaterCompat.setFactory2(layoutInflater, new QMUISkinLayoutInflaterFactory(this, layoutInflater));

        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // 设置透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        lifecycleHelper = QMUISkinManager.defaultInstance((Context) this);

        // The order matters. The layout must exist before ButterKnife binds it, and the keyboard
        // watcher reads the first child of android.R.id.content. setupViews also relies on the
        // bound text watcher firing when updateHint restores a draft.
        setContentView(R.layout.activity_input);
        ButterKnife.bind(this);
        setupKeyboardListener();
        readIntentExtras();
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Skin registration covers only the started period; onStop undoes it.
        if (lifecycleHelper != null) {
            lifecycleHelper.register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (lifecycleHelper != null) {
            lifecycleHelper.unRegister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a page that has not sent anything posts the pause action, so subscribers learn the
        // user left without sending.
        if (!hasCommit) {
            Map<String, String> map = new HashMap<>();
            map.put("action", "action_input_page_pause");
            EventBus.getDefault().post(map);
        }
    }

    @Override
    protected void onDestroy() {
        // When nothing was sent, the current editor text becomes the draft. After a send,
        // lastReply holds the text kept by submitComment for a typed request; otherwise it holds
        // no text, because updateHint already cleared any restored draft.
        if (!hasCommit) {
            lastReply = mEditCommit.getText().toString();
        }
        SpUtils.setCommentLastReply(this, lastReply);
        super.onDestroy();
    }

    /**
     * Keyboard visibility drives closing: the page finishes when the keyboard is reported hidden,
     * but only after it has been reported shown at least once.
     */
    private void setupKeyboardListener() {
        KeyboardWatcher.attach(this).setListener(new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown() {
                com.orhanobut.logger.Logger.d("", new Object[]{});
                isShowKeyBoard = true;
            }

            @Override
            public void onKeyboardHidden() {
                com.orhanobut.logger.Logger.d("", new Object[]{});
                // The watcher can report hidden on its first layout pass, before the keyboard ever
                // opened. This flag keeps that early report from closing the page.
                if (isShowKeyBoard) {
                    hideAndFinish();
                }
            }
        });
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Every extra is optional; an absent one leaves its field null, which the TextUtils checks
        // elsewhere treat as empty.
        commentType = intent.getStringExtra("comment_type");
        courseId = intent.getStringExtra("course_id");
        sectionId = intent.getStringExtra("section_id");
        columnId = intent.getStringExtra("column_id");
        commentId = intent.getStringExtra("comment_id");
        commentReplay = intent.getStringExtra("comment_replay");
        replyId = intent.getStringExtra("replay_id");
        replyUserName = intent.getStringExtra("replay_user_name");
        lastReply = intent.getStringExtra("comment_last_reply");
    }

    private void setupViews() {
        updateHint();
        setupTouchListener();
    }

    /**
     * Used both for taps on view_commit and when the keyboard closes after having been open.
     */
    private void hideAndFinish() {
        commitRoot.setVisibility(View.GONE);
        finish();
    }

    /**
     * Three outcomes. A saved draft is put into the editor. Otherwise a reply shows the replied
     * text in mTvHint and leaves the editor hint empty. Otherwise the editor shows the default
     * input tip and mTvHint is hidden.
     */
    private void updateHint() {
        // Marked as shown first. When a draft is restored, setText below fires onInput through the
        // bound text watcher, which sets the flag back to false.
        isHintShow = true;
        if (TextUtils.isEmpty(lastReply)) {
            if (!TextUtils.isEmpty(commentReplay)) {
                mEditCommit.setHint("");
                mTvHint.setVisibility(View.VISIBLE);
                // Without a reply id the hint is just the replied comment text; with one, it is
                // formatted together with the replied user's name.
                if (TextUtils.isEmpty(replyId)) {
                    mTvHint.setText(commentReplay);
                } else {
                    mTvHint.setText(StringUtils.format("", replyUserName, commentReplay));
                }
            } else {
                mEditCommit.setHint(getResources().getString(R.string.str_input_tips));
                //输入的内容为空，不需要显示，显示提示语即可
                mTvHint.setVisibility(View.GONE);
            }
        } else {
            mEditCommit.setText(lastReply);
            // Places the cursor after the restored text.
            mEditCommit.setSelection(lastReply.length());
            mTvHint.setVisibility(View.GONE);
            // Cleared so that, once the user empties the editor, onInput's call to updateHint
            // shows a hint instead of putting the draft back.
            lastReply = "";
        }
    }

    /**
     * 兼容当评论的edit是MULTI_LINE模式下，滑动出现的bug
     */
    private void setupTouchListener() {
        InputFilter[] inputFilters = new InputFilter[]{new TextLengthFilter(this)};
        mEditCommit.setFilters(inputFilters);
        // While the text can scroll, the parent is asked not to intercept, so a drag scrolls the
        // editor; the request is released on ACTION_UP. Returning false leaves the EditText's own
        // touch handling, such as cursor placement, in effect.
        mEditCommit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (v.getId() == R.id.edit_course_comment) {
                    if (isScrollable(mEditCommit)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }


    /**
     * scrollRange is how far the laid-out text exceeds the visible area between the compound
     * paddings. Example: text height 300, view height 200 and paddings of 10 and 10 give 300 - 180
     * = 120, and at scrollY 0 the check 0 < 119 is true. Short text of height 100 gives -80; at
     * scrollY 0 both tests fail, so the method returns false.
     */
    public static boolean isScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        return scrollRange != 0 && (scrollY > 0 || scrollY < scrollRange - 1);
    }

    /**
     * 输入框输入事件处理
     *
     * @param s 输入内容s
     */
    @OnTextChanged(value = R.id.edit_course_comment, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onInput(Editable s) {
        // Blank input, including input of only spaces, counts as empty. The hint is restored only
        // on the change from non-empty to empty, tracked by isHintShow, so repeated empty events
        // do nothing.
        if (TextUtils.isEmpty(s) || "".equals(s.toString().trim())) {
            if (!isHintShow) {
                updateHint();
                mTextNum.setTextColor(getResources().getColor(R.color.colorBlack4));
                mTextNum.setText("0/200");
            }
        } else {
            isHintShow = false;
            // Length is counted in chars of the untrimmed text. Example: 201 chars shows 201/200
            // with the count in red, while 150 chars shows 150/200 with the count in dark grey.
            if (s.toString().length() > 200) {
                mTextNum.setText(Html.fromHtml(StringUtils.format("<font color='#FF442B'>%1$s</font>/200", s.toString().length())));
            } else {
                mTextNum.setText(Html.fromHtml(StringUtils.format("<font color='#444444'>%1$s</font>/200", s.toString().length())));
            }
            mTvHint.setVisibility(View.GONE);
        }
    }


    /**
     * 控件的点击事件处理
     */
    @OnClick({
            R.id.text_course_commit_send,
            R.id.view_commit,
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_course_commit_send:
                //发送评论
                validateAndSubmit();
                break;
            case R.id.view_commit:
                //隐藏评论页，关闭当前页面
                hideAndFinish();
                break;
        }
    }

    /**
     * Accepted lengths are 5 to 200 chars inclusive. Input of 4 or 201 chars shows a toast and
     * sends nothing. Spaces count, since the text is not trimmed.
     */
    private void validateAndSubmit() {
        String input = mEditCommit.getText().toString();
        if (input.length() > 200) {
            ToastUtils.showToast(this, "不要超过200字哦~");
            return;
        }
        if (input.length() < 5) {
            ToastUtils.showToast(this, "不得少于5个字哦~");
            return;
        }
        submitComment();
    }

    private void submitComment() {
        CommunityApi api = RetrofitClient.createService(CommunityApi.class);
        // Set before the request, so onPause and onDestroy treat the page as sent even if the
        // request later fails.
        hasCommit = true;
        // What this page sends itself is kept as the draft until a success clears it, so a failed
        // send does not lose the text. Without a type, the page that opened this one sends it.
        if (!TextUtils.isEmpty(commentType)) {
            lastReply = mEditCommit.getText().toString();
        }
        // course and section both post through addComment with the same parameters; they differ
        // only in that the section callback also finishes.
        if (TextUtils.equals(commentType, "course")) {
            api.addComment(buildCommentParams())
                    .compose(RxTransformers.checkTransformer())
                    .subscribe(new BaseObserver<CommonResponse>() {
                        @Override
                        public void onSuccess2(CommonResponse responseBody) {
                            // Success clears the draft both in memory and in SpUtils.
                            lastReply = "";
                            SpUtils.setCommentLastReply(InputCommentActivity.this, lastReply);
                            ToastUtils.showToast(InputCommentActivity.this, responseBody.msg);
                            //评论成功，发送刷新逻辑通知
                            EventBus.getDefault()
                                    .post(new RefreshEvent());
                        }
                    });
        } else if (TextUtils.equals(commentType, "column")) {
            api.addColumnComment(buildCommentParams())
                    .compose(RxTransformers.checkTransformer())
                    .subscribe(new BaseObserver<CommonResponse>() {
                        @Override
                        public void onSuccess2(CommonResponse responseBody) {
                            lastReply = "";
                            SpUtils.setCommentLastReply(InputCommentActivity.this, lastReply);
                            ToastUtils.showToast(InputCommentActivity.this, responseBody.msg);
                            EventBus.getDefault()
                                    .post(new RefreshEvent());
                            finishWithResult();
                            finish();
                        }
                    });
        } else if (TextUtils.equals(commentType, "section")) {
            api.addComment(buildCommentParams())
                    .compose(RxTransformers.checkTransformer())
                    .subscribe(new BaseObserver<CommonResponse>() {
                        @Override
                        public void onSuccess2(CommonResponse responseBody) {
                            lastReply = "";
                            SpUtils.setCommentLastReply(InputCommentActivity.this, lastReply);
                            ToastUtils.showToast(InputCommentActivity.this, responseBody.msg);
                            EventBus.getDefault()
                                    .post(new RefreshEvent());
                            finish();
                        }
                    });
        } else if (TextUtils.equals(commentType, "comment_replay")) {
            // Reply requests use unwrapTransformer, so the callback receives the ReplyItem itself
            // rather than a CommonResponse.
            api.addCourseReply(buildCommentParams())
                    .compose(RxTransformers.unwrapTransformer())
                    .subscribe(new BaseObserver<ReplyItem>() {
                        @Override
                        public void onSuccess2(ReplyItem replyItem) {
                            lastReply = "";
                            SpUtils.setCommentLastReply(InputCommentActivity.this, lastReply);
                            ToastUtils.showToast(InputCommentActivity.this, "");
                            // The UserProfile event carries the new reply id in positiveLabel and
                            // the editor text in negativeLabel. title and message hold the replied
                            // user and text only when a specific reply was being answered.
                            UserProfile userProfile = new UserProfile();
                            if (!TextUtils.isEmpty(replyId)) {
                                userProfile.title = replyUserName;
                                userProfile.message = commentReplay;
                            }
                            userProfile.positiveLabel = replyItem.getReplyId();
                            userProfile.negativeLabel = mEditCommit.getText().toString();
                            EventBus.getDefault()
                                    .post(userProfile);
                        }
                    });
        } else if (TextUtils.equals(commentType, "column_replay")) {
            api.addColumnReply(buildCommentParams())
                    .compose(RxTransformers.unwrapTransformer())
                    .subscribe(new BaseObserver<ReplyItem>() {
                        @Override
                        public void onSuccess2(ReplyItem replyItem) {
                            lastReply = "";
                            SpUtils.setCommentLastReply(InputCommentActivity.this, lastReply);
                            ToastUtils.showToast(InputCommentActivity.this, "");
                            UserProfile userProfile = new UserProfile();
                            if (!TextUtils.isEmpty(replyId)) {
                                userProfile.title = replyUserName;
                                userProfile.message = commentReplay;
                            }
                            userProfile.positiveLabel = replyItem.getReplyId();
                            userProfile.negativeLabel = mEditCommit.getText().toString();
                            EventBus.getDefault()
                                    .post(userProfile);
                        }
                    });
        }
        // These run right after the request is started, not when it completes, so the page closes
        // while the request is in flight and the callbacks above run later. With an unrecognised
        // or missing comment_type no request is made, and only this result path runs.
        finishWithResult();
        finish();
    }

    /**
     * Keys depend on comment_type. course and section send both ids, the type and comment; column
     * sends column_id and comment; both reply types send comment_id, reply and reply_id. Any other
     * type returns an empty map. Values are null when the matching extra was absent.
     */
    private Map<String, String> buildCommentParams() {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.equals(commentType, "course")) {
            params.put("course_id", courseId);
            params.put("section_id", sectionId);
            params.put("comment_type", commentType);
            params.put("comment", mEditCommit.getText().toString());
        } else if (TextUtils.equals(commentType, "section")) {
            params.put("course_id", courseId);
            params.put("section_id", sectionId);
            params.put("comment_type", commentType);
            params.put("comment", mEditCommit.getText().toString());
        } else if (TextUtils.equals(commentType, "column")) {
            params.put("column_id", columnId);
            params.put("comment", mEditCommit.getText().toString());
        } else if (TextUtils.equals(commentType, "comment_replay")
                ||TextUtils.equals(commentType, "column_replay")) {
            params.put("comment_id", commentId);
            params.put("reply", mEditCommit.getText().toString());
            params.put("reply_id", replyId);
        }
        return params;
    }

    /**
     * Only non-empty text produces RESULT_OK with comment_content and an action_input_finish event
     * carrying the text. Empty text sets no result, so the Activity's default result stays in
     * place.
     */
    private void finishWithResult() {
        String commentContent = mEditCommit.getText().toString();
        if (!TextUtils.isEmpty(commentContent)) {
            Intent intent = new Intent();
            intent.putExtra("comment_content", commentContent);
            setResult(RESULT_OK, intent);
            Map<String, String> params = new HashMap<>();
            params.put("action", "action_input_finish");
            params.put("content", commentContent);
            EventBus.getDefault().post(params);
        }
    }

    /**
     * Detects the soft keyboard by comparing the window's visible frame with the root view height
     * on every global layout pass of the content view.
     */
    public static class KeyboardWatcher {
        private View contentView;
        private int lastVisibleHeight;
        private KeyboardListener listener;

        /**
         * Requires setContentView to have run, since it takes the first child of
         * android.R.id.content.
         */
        private KeyboardWatcher(Activity activity) {
            FrameLayout parent = activity.findViewById(android.R.id.content);
            contentView = parent.getChildAt(0);

            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    checkKeyboardState();
                }
            });
        }

        private void checkKeyboardState() {
            int currentHeight = getVisibleHeight();

            // Callbacks fire only when the visible height changes. lastVisibleHeight starts at 0,
            // so the first layout pass with a non-zero height always reports one of the two
            // states.
            if (currentHeight != lastVisibleHeight) {
                // Example: a 2000 px root and a 1200 px visible frame give a difference of 800,
                // above 2000 / 4 = 500, so the keyboard counts as shown. A 1950 px frame gives 50
                // and counts as hidden.
                int heightDiff = contentView.getRootView().getHeight() - currentHeight;

                // 假设键盘高度超过屏幕高度的1/4认为是显示状态
                if (heightDiff > contentView.getRootView().getHeight() / 4) {
                    if (listener != null) {
                        listener.onKeyboardShown();
                    }
                } else {
                    if (listener != null) {
                        listener.onKeyboardHidden();
                    }
                }

                lastVisibleHeight = currentHeight;
            }
        }

        private int getVisibleHeight() {
            Rect r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            // Height of the window area not covered by system windows such as the soft keyboard.
            return r.bottom - r.top;
        }

        /**
         * 为Activity附加键盘监测
         */
        public static KeyboardWatcher attach(Activity activity) {
            return new KeyboardWatcher(activity);
        }

        public interface KeyboardListener {
            void onKeyboardShown();

            void onKeyboardHidden();
        }

        /**
         * Only one listener is kept; setting another replaces it, and null stops the callbacks.
         */
        public void setListener(KeyboardListener listener) {
            this.listener = listener;
        }
    }
}
