/*
 * Binds a topic picker list. Type 1 rows are an add-topic entry that is always enabled and shows
 * item.addTips, and type 2 rows show a chosen topic's title. Clicks on both text views are
 * registered as child clicks for the adapter's listener.
 */
package net.belrivo.cjr.android.consult.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.qa.android.consult.adapter.TopicItemEntity

class AddTopicAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    
    init {
        addItemType(1, R.layout.item_add_topic)
        addItemType(2, R.layout.item_ask_topic_layout)
        addChildClickViewIds(R.id.txt_add_topic, R.id.txt_topic)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        bindTopicItem(helper, item as TopicItemEntity?)
    }

    private fun bindTopicItem(helper: BaseViewHolder, item: TopicItemEntity?) {
        item ?: return
        when (item.itemType) {
            1 -> {
                helper.setText(R.id.txt_add_topic, item.addTips)
                helper.setEnabled(R.id.txt_add_topic, true)
            }
            2 -> {
                // A type 2 item without topicItem leaves the row's text as it was, since no
                // fallback text is set.
                val topic = item.topicItem ?: return
                helper.setText(R.id.txt_topic, topic.title)
            }
        }
    }
}
