/*
 * Row model for a multi-type question list: a title-and-count row, a model-list row, or a single
 * question row. Each constructor sets itemType over the default of 1 and fills only its own
 * fields, leaving the others null.
 */
package net.qa.android.consult.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import net.belrivo.cjr.android.response.bean.ModelItem
import net.belrivo.cjr.android.response.bean.consult.QuestionItem

class QuestionEntity : MultiItemEntity {

    companion object

    var questionTitle: String? = null
        private set
    var questionCount: Int? = null
        private set
    var modelList: List<ModelItem>? = null
        private set

    var questionItem: QuestionItem? = null
        private set

    /**
     * Both the title and the count may be null, so absent values pass straight through.
     */
    constructor(itemType: Int, questionTitle: String?, questionCount: Int?) {
        this.itemType = itemType
        this.questionTitle = questionTitle
        this.questionCount = questionCount
    }

    constructor(itemType: Int, modelList: List<ModelItem>) {
        this.itemType = itemType
        this.modelList = modelList
    }

    constructor(itemType: Int, questionItem: QuestionItem) {
        this.itemType = itemType
        this.questionItem = questionItem
    }

    override var itemType: Int = 1
        private set
}
