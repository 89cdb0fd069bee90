/*
 * Keeps one Int counter in MMKV's default store under a fixed key, fetching the store on every
 * access.
 */
package net.ralmevio.android.utils

import com.tencent.mmkv.MMKV

object TopicSelectionStats {

    private val store: MMKV
        get() = MMKV.defaultMMKV()

    var addTopicNum: Int
        get() = store.decodeInt("key_add_topic_num")
        set(value) {
            store.encode("key_add_topic_num", value)
        }

}
