/*
 * Row model for a multi-type topic list: either a tips row built from addTips and showTips, or a
 * topic row built from a TopicItem. Each constructor replaces the default itemType.
 */
package net.qa.android.consult.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import net.belrivo.cjr.android.response.bean.consult.TopicItem

class TopicItemEntity : MultiItemEntity {

    companion object

    /**
     * This flag has no getter, and topic rows keep its default of true.
     */
    private var showTips = true
    var addTips: String? = null
        private set
    var topicItem: TopicItem? = null
        private set

    constructor(itemType: Int, addTips: String, showTips: Boolean) {
        this.itemType = itemType
        this.addTips = addTips
        this.showTips = showTips
    }

    constructor(itemType: Int, topicItem: TopicItem) {
        this.itemType = itemType
        this.topicItem = topicItem
    }

    override var itemType: Int = 1
        private set
}
