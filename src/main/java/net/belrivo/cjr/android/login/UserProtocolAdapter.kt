/*
 * Feeds a list of plain strings into rows of the given layout, one protocol text line per row.
 */
package net.belrivo.cjr.android.login

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R

class UserProtocolAdapter(private val layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {

    override fun convert(holder: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: String) {
        bindText(holder, item)
    }

    protected fun bindText(helper: BaseViewHolder, s: String?)  {
        // Null or empty strings skip setText, so the row keeps whatever text its view already
        // holds.
        if (!TextUtils.isEmpty(s)) {
            helper.setText(R.id.tv_protocol_text, s)
        }
    }

}
