/*
 * Centred prompt with an open button and a close icon on a rounded white background. Open reports
 * code 1 and close reports code 0 to the listener. Here the dialog is dismissed before the
 * listener is called, which is the reverse of the other dialogs in this package.
 */
package net.belrivo.cjr.android.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseDialog;
import net.ralmevio.android.utils.DrawableUtils;

public class NotifyDialog extends BaseDialog {

    private OnConfirmClickListener confirmListener;

    public NotifyDialog(OnConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void initView(View view) {
        ConstraintLayout root = view.findViewById(R.id.constraint_dialog_notify_root);
        ImageView mCloseButton = view.findViewById(R.id.image_dialog_notify_close);
        TextView mOpenButton = view.findViewById(R.id.text_dialog_notify_open);

        // Builds the background in code by passing 8 and the standardWhite colour to
        // DrawableUtils, instead of using a layout drawable.
        root.setBackground(DrawableUtils.getInstance()
                .createBackground(8, context.getResources().getColor(R.color.standardWhite)));

        mOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the listener runs after the dialog has started
                // closing.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirmClick(1);
                }
            }
        });
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirmClick(0);
                }
            }
        });
    }

    @Override
    public int getTheme() {
        return themeDefault;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_notify;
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
