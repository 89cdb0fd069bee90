/*
 * Wraps a list of topics. Each TopicItem holds an id and a name and can be passed between Android
 * components as a Parcelable.
 */
package net.belrivo.cjr.android.response.bean.topic

import android.os.Parcel
import android.os.Parcelable
import net.belrivo.cjr.android.base2.NoticePopContainer

data class TopicData(val list: List<TopicItem>) : NoticePopContainer() {
    /**
     * There is no SerializedName here, so the JSON keys must be topicsId and name.
     */
    data class TopicItem(val topicsId: String?, val name: String?) : Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()) {
        }

        /**
         * Writes topicsId and then name, the order the Parcel constructor reads them back. A null
         * parcel writes nothing.
         */
        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            parcel?.writeString(topicsId)
            parcel?.writeString(name)
        }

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
}
