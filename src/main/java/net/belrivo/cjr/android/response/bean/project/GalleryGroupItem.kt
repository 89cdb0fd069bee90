/*
 * Pairs a date label with the gallery photos grouped under it.
 */
package net.belrivo.cjr.android.response.bean.project

class GalleryGroupItem {
    var groupDate:String? = null
    var groupDataList : List<GalleryItem>? = null
}
