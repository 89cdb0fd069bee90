/*
 * Holds one InviteListAdapter row: a type alone for the header, or a type with the InviteListBean
 * it shows.
 */
package net.belrivo.cjr.android.mine.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import net.belrivo.cjr.android.response.bean.InviteListData

class InviteItem : MultiItemEntity {
    override val itemType: Int
    fun getType():Int{
        return itemType
    }
    /**
     * Left unset for rows built with only a type.
     */
    lateinit var data: InviteListData.InviteListBean
    constructor(itemType: Int){
        this.itemType=itemType
    }
    constructor(itemType: Int,data: InviteListData.InviteListBean) {
        this.itemType = itemType
        this.data = data
        }

    companion object
}
