/*
 * Row model for a multi-type answer list. One constructor builds a count-and-tip row and the other
 * builds an answer row. Any field the chosen constructor does not set stays null.
 */
package net.qa.android.consult.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import net.belrivo.cjr.android.response.bean.consult.AnswerData

class AnswerItemEntity : MultiItemEntity {

    companion object

    var answerNum: Int? = null
        private set
    var answerTip: String? = null
        private set
    var answerData: AnswerData? = null
        private set

    constructor(itemType: Int, answerNum: Int, emptyStr: String) {
        this.itemType = itemType
        this.answerNum = answerNum
        this.answerTip = emptyStr
    }

    constructor(itemType: Int, answerItem: AnswerData) {
        this.itemType = itemType
        this.answerData = answerItem
    }

    /**
     * The default of 1 is assigned first, and both constructors then overwrite it.
     */
    override var itemType: Int = 1
        private set

}
