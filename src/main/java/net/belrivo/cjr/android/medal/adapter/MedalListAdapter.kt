/*
 * Renders MedalMultiItem lists with two layouts: a profile header and a medal cell. convert sends
 * each item to a binder by itemType; the header binder fills in nickname, medal count, avatar and
 * worn-medal icon. The medal binder sizes the image like ChooseMedalAdapter, sets column margins
 * from itemPos and dims medals by their isObtain value.
 */
package net.belrivo.cjr.android.medal.adapter

import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager

import com.zenlenix.utils.DimensionUtils
import com.zenlenix.utils.GlideUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.medal.entity.MedalMultiItem
import net.belrivo.cjr.android.response.bean.UserInfoItem
import net.belrivo.cjr.android.response.bean.medal.MedalItemBean

class MedalListAdapter(data: ArrayList<MedalMultiItem>?) :
    BaseMultiItemQuickAdapter<MedalMultiItem, BaseViewHolder>(data) {

    init {
        // Each type constant is tied to its layout here, so the type given to MedalMultiItem
        // decides which view is inflated.
        addItemType(MedalMultiItem.TYPE_HEADER, R.layout.item_medal_head)
        addItemType(MedalMultiItem.TYPE_ITEM, R.layout.item_medal_item)
    }

    override fun convert(helper: BaseViewHolder, item: MedalMultiItem) {
        convertMultiItem(helper, item)
    }

    protected fun convertMultiItem(helper: BaseViewHolder, medalItem: MedalMultiItem?) {
        if (medalItem != null) {
            // Items with any other itemType match no branch and are left unbound.
            when (medalItem.itemType) {
                MedalMultiItem.TYPE_HEADER -> {
                    convertUserInfo(helper, medalItem.userInfo)
                }
                MedalMultiItem.TYPE_ITEM -> {
                    convertMedalItem(helper, medalItem.medalItem)
                }
            }
        }
    }

    private fun convertUserInfo(helper: BaseViewHolder, userInfo: UserInfoItem?) {
        userInfo.run {
            if (userInfo != null) {
                helper.setText(R.id.txt_nickname, userInfo.nickName)
                helper.setText(R.id.txt_medal_num, userInfo.medalNum)
                val avatar = helper.getView<ImageView>(R.id.img_avatar)
                val medalSign = helper.getView<ImageView>(R.id.img_medal_sign)
                // The avatar is loaded as a circle with a placeholder mipmap, while the worn icon
                // is centre-cropped; either may be null when the response had no such data.
                GlideUtils.loadCircle(context, R.mipmap.icon_circle_small_hold, userInfo.avatar, avatar)
                GlideUtils.loadCenterCrop(context, userInfo.medalWearIcon, medalSign)
            }
        }
    }

    private fun convertMedalItem(helper: BaseViewHolder, item: MedalItemBean?) {
        item?.run {
            val medalTitle = this.medalTitle
            val isObtain = this.isObtain
            val medalImg = this.medalImg
            val pos = this.itemPos
            // The medal title is placed into the str_medal_name_tips format string instead of
            // being shown as is.
            val medalNmae = String.format(context.getString(R.string.str_medal_name_tips), medalTitle)
            helper.setText(R.id.txt_medal_name, medalNmae)
            val medalImgView = helper.getView<ImageView>(R.id.img_medal)
            GlideUtils.loadCenterCrop(context, medalImg, medalImgView)
            val root = helper.getView<ConstraintLayout>(R.id.medal_item_root).layoutParams as GridLayoutManager.LayoutParams
            val imgParams = medalImgView.layoutParams as ConstraintLayout.LayoutParams
            imgParams.width = ((DimensionUtils.getScreenWidth(context) - DimensionUtils.dpToPx(96f)) / 3).toInt()
            // Same margin rule as the choose dialog: 12dp outside columns 0 and 2, reset to 0
            // elsewhere because holders are recycled.
            root.leftMargin = if (pos == 0) DimensionUtils.dpToPx(12f)
                .toInt() else DimensionUtils.dpToPx(0f).toInt()
            root.rightMargin = if (pos == 2) DimensionUtils.dpToPx(12f)
                .toInt() else DimensionUtils.dpToPx(0f).toInt()
            // Only an isObtain of exactly "0" gives 40% opacity; any other value, null included,
            // gives full opacity. Both branches set alpha so a reused view doesn't keep the old
            // value.
            if (isObtain == "0") {
                medalImgView.alpha = 0.4f
            } else {
                medalImgView.alpha = 1f
            }
        }
    }

}
