/*
 * Wraps a CommonItem with a fixed itemType so that MineCommonListAdapter can pick its layout.
 */
package net.belrivo.cjr.android.mine.common

import com.chad.library.adapter.base.entity.MultiItemEntity
import net.belrivo.cjr.android.response.bean.mine.CommonItem

class CommonListItem(override val itemType:Int,private val commonItem: CommonItem) : MultiItemEntity {
    // 课程 1 话题2
    fun getCommonItem() = commonItem
    companion object
}
