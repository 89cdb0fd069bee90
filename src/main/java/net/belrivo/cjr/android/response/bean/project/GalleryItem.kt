/*
 * Describes one gallery photo. The server fields come from JSON through Gson, and the display
 * fields (group index, text, bounds and scale) are carried along when the item is passed as a
 * Parcelable. The Parcel constructor and writeToParcel must keep the same field order, and CREATOR
 * is what Android calls to rebuild items and arrays of items.
 */
package net.belrivo.cjr.android.response.bean.project

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GalleryItem() : Parcelable {
    @SerializedName("photo_id")
    var photoId: String? = null

    @SerializedName("project_id")
    var projectId: String? = null

    @SerializedName("class_id")
    var classId: String? = null

    @SerializedName("img_path")
    var coverPath: String? = null

    @SerializedName("del_rule")
    var delRule: String? = null
    var uploader: String? = null

    @SerializedName("create_time")
    var createTime: String? = null

    @SerializedName("format_time")
    var formatTime: String? = null

    @Expose
    var groupIndex = 1
    @Expose
    var text: String? = null

    @Expose
    var mBounds: Rect? = null
    @Expose
    var scale: Float = 0.toFloat()

    /**
     * Reads in exactly the order writeToParcel wrote: eight strings, then groupIndex, text, scale
     * and mBounds. Swapping any two reads would shift every later value.
     */
    constructor(parcel: Parcel) : this() {
        photoId = parcel.readString()
        projectId = parcel.readString()
        classId = parcel.readString()
        coverPath = parcel.readString()
        delRule = parcel.readString()
        uploader = parcel.readString()
        createTime = parcel.readString()
        formatTime = parcel.readString()
        groupIndex = parcel.readInt()
        text = parcel.readString()
        scale = parcel.readFloat()
        // Rect's class loader is passed so the bounds can be rebuilt. A null mBounds written by
        // writeParcelable reads back as null.
        mBounds = parcel.readParcelable(Rect::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photoId)
        parcel.writeString(projectId)
        parcel.writeString(classId)
        parcel.writeString(coverPath)
        parcel.writeString(delRule)
        parcel.writeString(uploader)
        parcel.writeString(createTime)
        parcel.writeString(formatTime)
        parcel.writeInt(groupIndex)
        parcel.writeString(text)
        parcel.writeFloat(scale)
        parcel.writeParcelable(mBounds, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GalleryItem> {
        override fun createFromParcel(parcel: Parcel): GalleryItem {
            return GalleryItem(parcel)
        }

        override fun newArray(size: Int): Array<GalleryItem?> {
            return arrayOfNulls(size)
        }
    }


}
