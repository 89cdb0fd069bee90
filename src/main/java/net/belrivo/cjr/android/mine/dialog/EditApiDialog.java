/*
 * A dialog where the user types an API environment prefix. The input is checked against seven
 * accepted values, and a full address built from it is stored through SpUtils. The BaseDialog
 * hooks below supply the layout, centered placement and theme, and stop an outside touch from
 * closing the dialog.
 */
package net.belrivo.cjr.android.mine.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseDialog;
import net.ralmevio.android.utils.KeyboardUtils;
import net.ralmevio.android.utils.SpUtils;
import com.zenlenix.utils.ToastUtils;

/**
 * 配置API
 */
public class EditApiDialog extends BaseDialog implements View.OnClickListener {

    EditText apiInput;

    @Override
    public void initView(View view) {
        apiInput = view.findViewById(R.id.et_api);
        view.findViewById(R.id.btn_api_sure).setOnClickListener(this);
        // The soft keyboard opens on the input as soon as the view is built, so the user can type
        // without tapping the field first.
        KeyboardUtils.showKeyboard(context, apiInput);
    }

    @Override
    public int getTheme() {
        return themeDefault;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_api_sure:
                // Empty or whitespace-only input does nothing: no toast is shown and the dialog
                // stays open.
                if (apiInput != null && !TextUtils.isEmpty(apiInput.getText().toString().trim())) {
                    String temp = apiInput.getText().toString().trim();
                    // Matching is exact and case-sensitive against the trimmed text, so "API" or
                    // "dev-api/" is rejected and falls through to the toast below.
                    if (TextUtils.equals(temp, "dev-api") ||
                            TextUtils.equals(temp, "dev-1-api") ||
                            TextUtils.equals(temp, "test-1-api") ||
                            TextUtils.equals(temp, "test-api") ||
                            TextUtils.equals(temp, "test-api-1") ||
                            TextUtils.equals(temp, "api-pre") ||
                            TextUtils.equals(temp, "api")) {
                        // The accepted prefix is put into the str_api_edit_head format string. The
                        // stored value is that formatted result, not the raw input.
                        String api = String.format(getString(R.string.str_api_edit_head), temp);
                        SpUtils.setApiEnvironment(context, api);
                        dismiss();
                    } else {
                        ToastUtils.showToast(context, "请输入正确的API开头");
                    }
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_api_edit;
    }


    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean isCancelableOnTouch() {
        // Returning false keeps the dialog open when the user touches outside it.
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

}
