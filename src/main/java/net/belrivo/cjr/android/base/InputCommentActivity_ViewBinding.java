/*
 * Connects an InputCommentActivity to its layout. The constructor looks up the comment root,
 * editor, hint and counter views into the Activity's fields and forwards the editor's
 * after-text-changed events to onInput. Clicks on the send button and view_commit are routed to
 * onClick. It also resolves the two colour resources into the Activity's int fields. unbind may be
 * called once; it nulls the view fields and removes the text watcher and click listeners. The
 * private fields keep the listened-to views and the watcher only so unbind can detach them.
 */
package net.belrivo.cjr.android.base;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

/**
 * 输入评论页控件的视图绑定
 */

public class InputCommentActivity_ViewBinding implements Unbinder {

    private InputCommentActivity target;

    private View inviewAllTarget;

    private TextWatcher commentWatcher;

    private View viewSource;

    private View viewCommit;

    public InputCommentActivity_ViewBinding(final InputCommentActivity target, View source) {
        this.target = target;

        target.commitRoot = Utils.findRequiredViewAsType(source, R.id.constraint_layout_course_commit, "field 'commitRoot'", ConstraintLayout.class);
        View view;
        // Every required lookup throws with the quoted description if the id is missing or the
        // view has the wrong type.
        view = Utils.findRequiredView(source, R.id.edit_course_comment, "field 'mEditCommit' and method 'onInput'");
        target.mEditCommit = Utils.castView(view, R.id.edit_course_comment, "field 'mEditCommit'", EditText.class);
        inviewAllTarget = view;
        // Only afterTextChanged forwards to onInput, which therefore sees the complete Editable
        // after each edit, including edits made by setText.
        commentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onInput(s);
            }
        };
        ((TextView) view).addTextChangedListener(commentWatcher);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_course_comment_hint, "field 'mTvHint'", TextView.class);
        target.mTextNum = Utils.findRequiredViewAsType(source, R.id.text_course_commit_num, "field 'mTextNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.text_course_commit_send, "method 'onClick'");
        viewSource = view;
        // Taps that arrive before the main thread has handled the first are ignored, which keeps a
        // quick double tap on send from reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_commit, "method 'onClick'");
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The colours are resolved from the source view's context, once, at bind time.
        Context context = source.getContext();
        target.colorBlack = ContextCompat.getColor(context, R.color.colorBlack4);
        target.colorRed = ContextCompat.getColor(context, R.color.colorRed2B);
    }

    @Override
    public void unbind() {
        InputCommentActivity target = this.target;
        // A second call throws because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.commitRoot = null;
        target.mEditCommit = null;
        target.mTvHint = null;
        target.mTextNum = null;

        ((TextView) inviewAllTarget).removeTextChangedListener(commentWatcher);
        // The watcher was detached from the editor above before this reference is dropped, so the
        // editor no longer calls onInput.
        commentWatcher = null;
        inviewAllTarget = null;
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
    }

}
