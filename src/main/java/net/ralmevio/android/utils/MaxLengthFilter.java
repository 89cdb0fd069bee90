/*
 * InputFilter that caps a text field at maxLength characters. Input that does not fit is cut to
 * the space left, and a toast shows the limit.
 */
package net.ralmevio.android.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.zenlenix.utils.ToastUtils;

public class MaxLengthFilter implements InputFilter {
    private int maxLength;
    private Context context;


    /**
     * @param maxLength EditText的最大输入长度
     */
    public MaxLengthFilter(Context context, int maxLength) {
        this.maxLength = maxLength;
        this.context = context;
    }

    /**
     * @param sourceText  准备拷贝到EditText中的字符串
     * @param start       准备拷贝到EditText中的字符串的起始位置
     * @param end         准备拷贝到EditText中的字符串的最后位置
     * @param targetText  EditText已经显示的字符串
     * @param originStart 已经显示的字符串的起始位置
     * @param originEnd   已经显示的字符串的结束位置
     * @return 返回CharSequence的字符串，表示允许拷贝的字符串
     */
    @Override
    public CharSequence filter(CharSequence sourceText, int start, int end,
                               Spanned targetText, int originStart, int originEnd) {
        // Space left once the replaced range is removed. Example: maxLength 10, 8 characters
        // shown, nothing selected and 5 typed gives keep 2 and len 5, so the toast shows and the
        // first 2 characters are kept.
        int keep = maxLength - (targetText.length() - (originEnd - originStart));
        int len = end - start;
        if (keep < len) {
            ToastUtils.showToast(context, "字数最多可输入" + maxLength + "字");
        }
        if (keep <= 0) {
            // An empty string rejects the whole insertion.
            return "";
        } else if (keep >= len) {
            // Null tells the framework to accept the source unchanged.
            return null;
        } else {
            return sourceText.subSequence(start, start + keep);
        }

    }
}
