/*
 * Binds one article row of the information list: title, view count and publish time as text, a top
 * marker shown only for pinned items, and a rounded cover image loaded only when an image value
 * exists.
 */
package net.belrivo.cjr.android.information

import android.text.TextUtils
import android.widget.ImageView
import com.zenlenix.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.information.InformationItem

class InformationListAdapter(private val layoutRes: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutRes) {
    override fun convert(baseViewHolder: BaseViewHolder, any: Any) {
        // The cast assumes every item in the adapter's data is an InformationItem; any other type
        // fails here.
        bindItem(baseViewHolder, any as InformationItem)
    }

    protected fun bindItem(helper: BaseViewHolder, item: InformationItem?) {
        if (item == null) {
            return
        }
        helper.setText(R.id.txt_info_title, item.title)
        helper.setText(R.id.txt_info_look_num, item.viewNum)
        helper.setText(R.id.txt_info_time, item.publishTime)
        // The top marker is hidden unless isTop equals the string "1"; a null or any other value
        // hides it.
        helper.setGone(R.id.img_top, !TextUtils.equals(item.isTop, "1"))
        // The cover view is hidden when listImg is null or empty.
        helper.setGone(R.id.img_info_cover, TextUtils.isEmpty(item.listImg))
        val imageView = helper.getView<ImageView>(R.id.img_info_cover)
        if (item.listImg == null) {
            return
        }

        GlideUtils.loadRounded(context, item.listImg, 5, imageView)
    }
}
