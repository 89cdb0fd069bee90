/*
 * Row model for ClassGalleryAdapter that holds either a date header or a GalleryItem. Each
 * constructor fills one of them and leaves the other null.
 */
package net.belrivo.cjr.android.project.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import net.belrivo.cjr.android.response.bean.project.GalleryItem

class GalleryMultiItem: MultiItemEntity {
    /**
     * Defaults to 2, but each constructor overwrites it with iType. That value must match the
     * filled field for the adapter to bind content.
     */
    override var itemType: Int = 2
        private set
    private var date: String? = null
    private var galleryItem: GalleryItem? = null

    constructor(iType: Int, date: String) {
        this.itemType = iType
        this.date = date
    }

    constructor(iType: Int, galleryItem: GalleryItem) {
        this.itemType = iType
        this.galleryItem = galleryItem
    }

    fun getDate(): String? {
        return date
    }

    fun getGalleryItem(): GalleryItem? {
        return this.galleryItem
    }

    companion object

}
