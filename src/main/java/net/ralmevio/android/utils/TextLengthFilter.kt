/*
 * Caps a text field's content at 200 characters, trimming input that would overflow and showing a
 * toast when no room is left.
 */
package net.ralmevio.android.utils

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import com.zenlenix.utils.ToastUtils

class TextLengthFilter(private val context: Context) : InputFilter {
    private val maxLength = 200

    /**
     * Example: with 195 characters in dest and 10 pasted over no selection, keep is 5, so only the
     * first 5 are accepted.
     */
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?,
                        dstart: Int, dend: Int): CharSequence? {
        //返回可输入长度
        val keep = maxLength - (dest.toString().length - (dend - dstart))
        if (keep <= 0) {
            //没有可输入长度的时候，提示用户字数已达上限
            ToastUtils.showToast(context, "已超过最大字数限制")
            return ""
        } else if (keep >= end - start) {
            //没有超限
            return null
        } else {
            //对输入文本进行截取
            var len = keep + start
            //检测截取是否包含UTF16代理项对
            if (Character.isHighSurrogate(source?.get(len - 1)!!)) {
                // Dropping the high surrogate keeps a surrogate pair from being split.
                --len
                if (len == start) {
                    return ""
                }
            }
            return source.subSequence(start, len)
        }
    }
}
