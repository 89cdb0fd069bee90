/*
 * Watches an EditText for two things: it rejects inserted characters outside an allowed set, which
 * includes any UTF-16 surrogate as used by most emoji, and it caps the text at maxLength.
 * beforeTextChanged snapshots the text and cursor. onTextChanged inspects the newly inserted
 * characters and, on a rejected one, shows a toast and restores the snapshot. afterTextChanged
 * truncates overlong text, shows the hint toast and reports the final length to the optional
 * listener. The restoringText flag makes the change caused by a restore skip both the snapshot and
 * the check.
 */
package net.ralmevio.android.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zenlenix.utils.ToastUtils;

public class TextLimitWatcher implements TextWatcher {
    private Context context;

    private EditText editText;

    /**
     * Limit in chars; 0 or less disables truncation. A hintResId of 0 or less suppresses the limit
     * toast.
     */
    private int maxLength;
    private int hintResId;

    private CharSequence lastText;
    private int lastCursor;

    private int changeCount = 0;

    private int beforeStart;

    /**
     * Cursor position and full text captured before an edit; the text is put back when the edit is
     * rejected.
     */
    private int savedSelectionEnd;

    private String savedText;

    private boolean restoringText;

    /**
     * Starts false, so the emoji check in onTextChanged runs from construction; it only skips
     * the check while set true.
     */
    private boolean ignoreChanges = false;

    private OnTextLengthListener listener;

    public TextLimitWatcher(Context context, EditText editText, int maxLength, int hintResId) {
        this.context = context;
        this.editText = editText;
        this.maxLength = maxLength;
        this.hintResId = hintResId;
    }

    public TextLimitWatcher(Context context, EditText editText, int maxLength, int hintResId, OnTextLengthListener listener) {
        this.context = context;
        this.editText = editText;
        this.maxLength = maxLength;
        this.hintResId = hintResId;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = (CharSequence) s;
        this.beforeStart = start;

        if (!ignoreChanges && !restoringText) {
            savedSelectionEnd = editText.getSelectionEnd();
            savedText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.changeCount = count;

        if (!ignoreChanges) {
            if (!restoringText) {
                if (count >= 2) { //表情符号的字符长度最小为2

                    // The inserted run is taken to start at the cursor as it was before the edit:
                    // with the cursor at 3 and 2 chars typed, chars 3 and 4 are checked. If that
                    // range runs past the end, the check is skipped.
                    int len = savedSelectionEnd + count;
                    if (len > s.length()) {
                        return;
                    }
                    CharSequence input = s.subSequence(savedSelectionEnd, len);
                    if (containsEmoji(input.toString())) {
                        // Set before setText, which re-enters this watcher; the nested call must
                        // not overwrite the snapshot or re-check the restored text.
                        restoringText = true;
                        ToastUtils.showToast(context, "不支持输入Emoji表情符号");
                        editText.setText(savedText);
                        CharSequence text = editText.getText();
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            // Puts the cursor at the end of the restored text.
                            Selection.setSelection(spanText, text.length());
                        }
                    }
                }
            } else {
                restoringText = false;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With maxLength 10 and a paste that makes 13 chars, the toast shows, chars 10 to 12 are
        // deleted and the cursor is set to 10; setText re-enters this watcher with the shortened
        // text.
        if (maxLength > 0 && lastText.length() > maxLength) {
            showMaxLengthToast();
            if (s.length() > maxLength) {
                s.delete(maxLength, s.length());
            }

            editText.setText(s);
            editText.setSelection(maxLength);
        } else if (beforeStart < lastCursor && changeCount > 0) {
            int startIndex = editText.getSelectionStart() - changeCount;
            int endIndex = editText.getSelectionEnd();
            if (startIndex > 0 && startIndex < endIndex) {
                s.delete(startIndex, endIndex);
            }
        }

        if (listener != null) {
            int len = !TextUtils.isEmpty(s.toString()) ? s.toString().length() : 0;
            listener.onTextChanged(len);
        }
    }

    private void showMaxLengthToast() {
        if (hintResId > 0) {
            String str = context.getString(hintResId);
            // A "$" marks the resource as a positional format such as "%1$d", filled with
            // maxLength: "Up to %1$d" becomes "Up to 20".
            if (str.contains("$")) {
                if (maxLength > 0) {
                    ToastUtils.showToast(context, String.format(str, maxLength));
                }
            } else {
                ToastUtils.showToast(context, str);
            }
        }
    }

    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isValidChar(codePoint))
                return true;
        }
        return false;
    }

    // 判断是否为允许输入的普通字符
    private static boolean isValidChar(char codePoint) {
        // Allowed are NUL, tab, LF, CR, U+0020 to U+D7FF and U+E000 to U+FFFD; surrogate halves
        // U+D800 to U+DFFF, other control codes and U+FFFE/U+FFFF fail.
        return ((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }

    /**
     * Receives the text length after afterTextChanged has applied any truncation.
     */
    public interface OnTextLengthListener {
        void onTextChanged(int length);
    }
}
