/*
 * Holds one topic entry and lets Android move it between components through a Parcel.
 * writeToParcel writes four strings and then three flag bytes, and the Parcel constructor reads
 * them back in exactly that order, so any new field must take the same position on both sides. The
 * platform rebuilds instances through CREATOR.
 */
package net.belrivo.cjr.android.response.bean.consult

import android.os.Parcel
import android.os.Parcelable

data class TopicItem(
    var topic_id: String?,
    var title: String?,
    var question_nums: String?,
    var attention_nums: String?,
    var hasAdd: Boolean?,
    var isShowAddBtn: Boolean?,
    var isSelected: Boolean?
) : Parcelable {
    // Each Boolean? is one byte: 0 = null, 1 = true, 2 = false
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readByte().let { if (it.toInt() == 0) null else it == 1.toByte() },
            parcel.readByte().let { if (it.toInt() == 0) null else it == 1.toByte() },
            parcel.readByte().let { if (it.toInt() == 0) null else it == 1.toByte() })

    /**
     * When parcel is null, every write is skipped and nothing is stored.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeString(topic_id)
        parcel?.writeString(title)
        parcel?.writeString(question_nums)
        parcel?.writeString(attention_nums)
        // Example: hasAdd = false writes 2; on reading, 2 is nonzero and not 1, so it comes back
        // as false.
        parcel?.writeByte(
            when (hasAdd) {
                null -> 0
                true -> 1
                false -> 2
            }.toByte()
        )
        parcel?.writeByte(
            when (isShowAddBtn) {
                null -> 0
                true -> 1
                false -> 2
            }.toByte()
        )
        parcel?.writeByte(
            when (isSelected) {
                null -> 0
                true -> 1
                false -> 2
            }.toByte()
        )
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopicItem> {
        override fun createFromParcel(parcel: Parcel): TopicItem {
            return TopicItem(parcel)
        }

        override fun newArray(size: Int): Array<TopicItem?> {
            return arrayOfNulls(size)
        }
    }

}
