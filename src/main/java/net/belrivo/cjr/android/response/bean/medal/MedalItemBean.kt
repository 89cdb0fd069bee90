/*
 * A medal list entry that Android can pass through a Parcel. writeToParcel writes its seven fields
 * in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package net.belrivo.cjr.android.response.bean.medal

import android.os.Parcel
import android.os.Parcelable

class MedalItemBean() : Parcelable {
    var medalId: String? = null
    var medalTitle: String? = null
    var medalImg: String? = null
    var medalIcon: String? = null
    var isObtain: String? = null

    /**
     * Reads must follow writeToParcel's order exactly, or the values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        medalId = parcel.readString()
        medalTitle = parcel.readString()
        medalImg = parcel.readString()
        medalIcon = parcel.readString()
        isObtain = parcel.readString()
        itemPos = parcel.readInt()
        // isChecked is stored as a byte, written as 1 for true, and any nonzero byte reads back as
        // true.
        isChecked = parcel.readByte() != 0.toByte()
    }

    var itemPos = 0
    var isChecked = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(medalId)
        parcel.writeString(medalTitle)
        parcel.writeString(medalImg)
        parcel.writeString(medalIcon)
        parcel.writeString(isObtain)
        parcel.writeInt(itemPos)
        parcel.writeByte(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MedalItemBean> {
        override fun createFromParcel(parcel: Parcel): MedalItemBean {
            return MedalItemBean(parcel)
        }

        override fun newArray(size: Int): Array<MedalItemBean?> {
            return arrayOfNulls(size)
        }
    }

}
