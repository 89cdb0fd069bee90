/*
 * Holds one row for FlowerAdapter: the item type plus, depending on the constructor, a visibility
 * flag, a FlowerData or a FlowerListData.ListBean.
 */
package net.belrivo.cjr.android.mine.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import net.belrivo.cjr.android.response.bean.FlowerData
import net.belrivo.cjr.android.response.bean.FlowerListData

class FlowerItem : MultiItemEntity {
    override val itemType: Int
    private var flag: Boolean = false

    fun hasFlag(): Boolean {
        return flag
    }

    /**
     * Only the field set by the chosen constructor is initialized; reading the other lateinit
     * field throws.
     */
    lateinit var data: FlowerData
    lateinit var bean: FlowerListData.ListBean

    constructor(itemType: Int, flag: Boolean) {
        this.itemType = itemType
        this.flag = flag
    }

    constructor(itemType: Int, data: FlowerData) {
        this.itemType = itemType
        this.data = data
    }
    constructor(itemType: Int, bean: FlowerListData.ListBean) {
        this.itemType = itemType
        this.bean = bean
    }

    companion object
}
