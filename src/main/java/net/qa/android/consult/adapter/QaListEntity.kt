package net.qa.android.consult.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import net.belrivo.cjr.android.response.bean.consult.QaListItem

/**
 * An immutable row that carries the list count alongside each item.
 */
class QaListEntity(
    override val itemType: Int,
    val qaCount: Int,
    val qaListItem: QaListItem
) : MultiItemEntity {

    companion object {
        /**
         * qaCount of a row in the user's question list; answer rows carry 5.
         */
        const val TYPE_QA_QUESTION = 4
    }
}
