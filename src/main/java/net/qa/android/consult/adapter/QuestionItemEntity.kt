/*
 * Row of a multi-type list that wraps one QuestionItem, where itemType tells the adapter which
 * layout to use.
 */
package net.qa.android.consult.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import net.belrivo.cjr.android.response.bean.consult.QuestionItem

class QuestionItemEntity(
    override val itemType: Int,
    val questionItem: QuestionItem
) : MultiItemEntity {

    companion object
}
