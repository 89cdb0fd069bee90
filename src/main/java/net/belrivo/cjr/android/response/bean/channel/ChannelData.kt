/*
 * Models a channel list response; the list and each of its entries may be null.
 */
package net.belrivo.cjr.android.response.bean.channel

import net.belrivo.cjr.android.base2.NoticePopContainer
import net.belrivo.cjr.android.response.bean.topic.TopicData

/**
 * 频道列表数据
 */
data class ChannelData(
    val list: List<ChannelItem?>?
) : NoticePopContainer() {

    /**
     * Each channel keeps its topic items in a mutable list.
     */
    data class ChannelItem(
        val channelId: String,
        val name: String,
        val list: ArrayList<TopicData.TopicItem>
    )

}
