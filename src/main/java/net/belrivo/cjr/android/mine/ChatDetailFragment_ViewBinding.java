/*
 * Wires ChatDetailFragment to its layout. The constructor finds the title text, chat input,
 * message list and edit-content view in the source view and assigns them to the fragment's fields.
 * It then routes taps on the edit-content view and the back, attention and send buttons to the
 * fragment's single onViewClicked handler. The four tapped views are kept in fields so unbind can
 * detach their listeners; unbind is meant to run once, and a second call throws.
 */
package net.belrivo.cjr.android.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

/**
 * 聊天会话详情
 */
public class ChatDetailFragment_ViewBinding implements Unbinder {
    private ChatDetailFragment target;

    private View viewEditContent;
    private View viewBack;
    private View viewAttention;
    private View viewSend;

    /**
     * Every lookup is required, so the layout must contain all seven ids or the constructor
     * throws, naming the quoted field or method in the error.
     */
    public ChatDetailFragment_ViewBinding(final ChatDetailFragment target, View source) {
        this.target = target;

        target.mTextTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTextTitleName'", TextView.class);
        target.mEtChatContent = Utils.findRequiredViewAsType(source, R.id.et_chat_content, "field 'mEtChatContent'", EditText.class);
        target.mRvChatDetailList = Utils.findRequiredViewAsType(source, R.id.rv_chat_detail_list, "field 'mRvChatDetailList'", RecyclerView.class);
        // edit_content is both a field and a click target, so it is found once as a plain View for
        // the listener and then cast to TextView for the field.
        View view = Utils.findRequiredView(source, R.id.edit_content, "field 'mEditContent' and method 'onViewClicked'");
        target.mEditContent = Utils.castView(view, R.id.edit_content, "field 'mEditContent'", TextView.class);
        viewEditContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_button, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_attention, "method 'onViewClicked'");
        viewAttention = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
        viewSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared before the fields are nulled, so a repeated unbind hits the null check
        // and throws instead of touching the released fragment again.
        ChatDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTextTitleName = null;
        target.mEtChatContent = null;
        target.mRvChatDetailList = null;
        target.mEditContent = null;

        // Removing each listener drops the anonymous class that captured the fragment, and then
        // the view reference itself is released.
        this.viewEditContent.setOnClickListener(null);
        this.viewEditContent = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
        this.viewAttention.setOnClickListener(null);
        this.viewAttention = null;
        this.viewSend.setOnClickListener(null);
        this.viewSend = null;
    }
}
