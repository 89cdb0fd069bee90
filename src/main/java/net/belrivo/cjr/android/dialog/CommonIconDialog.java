/*
 * Centred single-button dialog that shows an icon, a title and a message. It uses a transparent
 * theme. The constructor stores the values and initView applies them to the layout. The one button
 * reports code 1 to the listener and then closes the dialog.
 */
package net.belrivo.cjr.android.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseDialog;

/**
 * 说明：带Icon的对话框
 */
public class CommonIconDialog extends BaseDialog {
    private OnConfirmClickListener confirmListener;
    private int iconResId;
    private String title;
    private String content;
    private String confirmText;

    /**
     * iconResId is passed straight to ImageView.setImageResource, so it should name a drawable
     * resource.
     */
    public CommonIconDialog(int iconResId, String title, String content, String confirmText, OnConfirmClickListener confirmListener) {
        this.iconResId = iconResId;
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
    }

    @Override
    public void initView(View view) {
        ImageView mIconImage = view.findViewById(R.id.iv_tips);
        TextView mTitle = view.findViewById(R.id.tv_dialog_title);
        TextView mContent = view.findViewById(R.id.tv_info);
        TextView mConfirmButton = view.findViewById(R.id.btn_dialog);

        mIconImage.setImageResource(iconResId);
        mTitle.setText(title);
        mContent.setText(content);
        mConfirmButton.setText(confirmText);

        // A method reference sends the click to onConfirmClick, which ignores the View argument.
        mConfirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * This is the dialog's only listener path, so callers only ever receive code 1.
     */
    private void onConfirmClick(View view) {
        if (confirmListener != null) {
            confirmListener.onConfirmClick(1);
        }
        dismiss();
    }

    @Override
    public int getTheme() {
        return themeTransparent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_icon_button;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean isCancelableOnTouch() {
        // Returns false, the same as every other centred dialog in this package. Only the two
        // share dialogs return true.
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}
