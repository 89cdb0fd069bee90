/*
 * Wraps either a profile header or a single medal as a grid entry, and its itemType picks the
 * adapter layout. Each constructor fills only one payload, so the other stays null.
 */
package net.belrivo.cjr.android.medal.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

import net.belrivo.cjr.android.response.bean.UserInfoItem
import net.belrivo.cjr.android.response.bean.medal.MedalItemBean

@Suppress("PrivatePropertyName")
class MedalMultiItem : MultiItemEntity {

    override var itemType = MedalMultiItem.TYPE_ITEM
        private set

    var medalItem: MedalItemBean? = null
        private set
    var userInfo: UserInfoItem? = null
        private set

    companion object {
        const val TYPE_HEADER = 0x001
        const val TYPE_ITEM = 0x002
    }

    /**
     * The type is not checked against the payload; passing TYPE_ITEM here would give a medal row
     * with no medalItem.
     */
    constructor(itemType: Int, userInfo: UserInfoItem) {
        this.itemType = itemType
        this.userInfo = userInfo
    }

    constructor(itemType: Int, medalItem: MedalItemBean) {
        this.itemType = itemType
        this.medalItem = medalItem
    }

}
