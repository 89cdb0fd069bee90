/*
 * Renders invite records as a type-0 header row followed by type-1 rows, one per invited friend.
 * Only type-1 rows have data bound to them; the header layout is shown as inflated.
 */
package net.belrivo.cjr.android.mine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenlenix.utils.GlideUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.InviteListData

class InviteListAdapter(list: ArrayList<InviteItem>?) : BaseMultiItemQuickAdapter<InviteItem, BaseViewHolder>(list), LoadMoreModule {

    init {
        addItemType(0, R.layout.item_invite_list_top)
        addItemType(1, R.layout.item_invite_list_def)
    }

    override fun convert(helper: BaseViewHolder, item: InviteItem) {
        if (item?.getType() == 1) {
            bindInviteItem(helper, item.data)
        }
    }

    private fun bindInviteItem(holder: BaseViewHolder, bean: InviteListData.InviteListBean) {
        val tipTxt: TextView = holder.getView(R.id.text_invite_list_award)
        val avatarImage: ImageView = holder.getView(R.id.image_invite_list_ava)
        val dataTxt: TextView = holder.getView(R.id.text_invite_list_limit)
        GlideUtils.loadCircleNoPlaceholder(context,bean.avatar,avatarImage)
        holder.setText(R.id.text_invite_list_name,bean.nickname)
        holder.setText(R.id.text_invite_list_data,bean.createTime)
        // An integral of exactly "0" gets the gray text, the send icon and the visible limit line.
        // Any other value gets the main colour and the get icon, and the limit line is hidden.
        if (bean.integral == "0") {
            tipTxt.setTextColor(context.resources.getColor(R.color.colorGray9B))
            val drawable= context.resources.getDrawable(R.drawable.icon_flower_small_send)
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without bounds the icon would have zero size.
            drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
            tipTxt.setCompoundDrawables(null, null, drawable, null)
            dataTxt.setVisibility(View.VISIBLE)
        } else {
            tipTxt.setTextColor(context.resources.getColor(R.color.colorMain))
            val drawable= context.resources.getDrawable(R.drawable.icon_flower_small_get)
            drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
            tipTxt.setCompoundDrawables(null, null, drawable, null)
            dataTxt.setVisibility(View.GONE)
        }
        // For integral "5" this shows +5, and for "0" it shows +0.
        tipTxt.text = "+" + bean.integral
    }



}
