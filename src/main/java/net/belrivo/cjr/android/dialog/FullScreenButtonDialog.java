/*
 * Centred tips dialog that shows a title and HTML-formatted, scrollable content, with a close icon
 * and an optional confirm button. The constructor stores the values and initView renders them. The
 * close icon reports code 0 and the confirm button reports code 1 to the listener, and both
 * dismiss the dialog afterwards.
 */
package net.belrivo.cjr.android.dialog;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseDialog;

public class FullScreenButtonDialog extends BaseDialog {
    private OnConfirmClickListener confirmListener;
    private boolean showConfirmButton;
    private String title;
    private String content;

    public FullScreenButtonDialog(boolean showConfirmButton, String title, String content, OnConfirmClickListener confirmListener) {
        this.showConfirmButton = showConfirmButton;
        this.title = title;
        this.content = content;
        this.confirmListener = confirmListener;
    }

    @Override
    public void initView(View view) {
        ImageView mCloseButton = view.findViewById(R.id.image_dialog_tips_close);
        TextView mTitleText = view.findViewById(R.id.text_dialog_tips_title);
        TextView mContentText = view.findViewById(R.id.text_dialog_tips_content);
        TextView mConfirmButton = view.findViewById(R.id.text_dialog_tips_confirm);
        mTitleText.setText(title);
        // The content is parsed as HTML, so tags such as <br> or <b> are rendered rather than
        // shown as text.
        mContentText.setText(Html.fromHtml(content));
        // With ScrollingMovementMethod, text longer than the view's bounds can be scrolled inside
        // the TextView itself.
        mContentText.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The confirm button depends on the constructor flag, not on any text. When it is hidden,
        // the close icon is the only way out.
        if (showConfirmButton) {
            mConfirmButton.setVisibility(View.VISIBLE);
        } else {
            mConfirmButton.setVisibility(View.GONE);
        }
        // A null or empty title hides the title view entirely.
        if (!TextUtils.isEmpty(title)) {
            mTitleText.setVisibility(View.VISIBLE);
        } else {
            mTitleText.setVisibility(View.GONE);
        }

        // Unlike CommonH5Dialog, the close icon here is always shown and always wired.
        mCloseButton.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirmClick(0);
            }
            dismiss();
        });

        mConfirmButton.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirmClick(1);
            }
            dismiss();
        });
    }

    @Override
    public int getTheme() {
        return themeDefault;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tips;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean isCancelableOnTouch() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}
