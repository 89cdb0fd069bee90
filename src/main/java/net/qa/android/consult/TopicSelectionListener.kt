/*
 * Callback that receives the chosen topics as one list.
 */
package net.qa.android.consult

import net.belrivo.cjr.android.response.bean.consult.TopicItem

/**
 * 话题选择回调
 */
interface TopicSelectionListener {
    fun onTopicsSelected(topicList: ArrayList<TopicItem>)
}
