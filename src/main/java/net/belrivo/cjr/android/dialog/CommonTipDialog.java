/*
 * Centred confirmation dialog with a title, an optional cancel button and a confirm button. The
 * constructor stores the values. initView hides or labels the controls and wires the buttons.
 * Cancel reports code 0 and confirm reports code 1 to the same listener, and both then dismiss.
 */
package net.belrivo.cjr.android.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseDialog;

/**
 * 说明：默认对话框
 */
public class CommonTipDialog extends BaseDialog {
    private OnConfirmClickListener confirmListener;
    private boolean showCloseButton;
    private String title;
    private String cancelText;
    private String confirmText;

    /**
     * @param showCloseButton 是否显示关闭按钮
     * @param title           标题
     * @param cancelText      取消按钮文字，为空时不显示
     * @param confirmText     确定按钮文字
     * @param confirmListener 监听器
     */
    public CommonTipDialog(boolean showCloseButton, String title, String cancelText, String confirmText, OnConfirmClickListener confirmListener) {
        this.showCloseButton = showCloseButton;
        this.title = title;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
    }

    @Override
    public void initView(View view) {
        TextView mTitleText = view.findViewById(R.id.text_default_dialog_title);
        TextView mCancelButton = view.findViewById(R.id.text_default_dialog_cancel);
        TextView mConfirmButton = view.findViewById(R.id.text_default_dialog_confirm);
        ImageView mCloseButton = view.findViewById(R.id.image_dialog_tips_close);

        // INVISIBLE rather than GONE keeps the close icon's space, so the title layout does not
        // shift when the icon is hidden.
        mCloseButton.setVisibility(showCloseButton ? View.VISIBLE : View.INVISIBLE);
        mTitleText.setText(title);
        // The cancel button is only ever hidden here, never made visible, so when text is present
        // it keeps the visibility set in the layout.
        if (TextUtils.isEmpty(cancelText)) {
            mCancelButton.setVisibility(View.GONE);
        }
        // Text is assigned even when the button is hidden. This is harmless for a null or empty
        // value.
        mCancelButton.setText(cancelText);
        mConfirmButton.setText(confirmText);

        // Reports 0 before dismissing, so callers can tell cancel from confirm (1).
        mCancelButton.setOnClickListener(v -> {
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
        return R.layout.dialog_default;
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
