/*
 * Holds one page of gallery photos parsed by Gson, with paging counts and upload quotas, all as
 * strings.
 */
package net.belrivo.cjr.android.response.bean.project

import com.google.gson.annotations.SerializedName
import net.belrivo.cjr.android.base2.NoticePopContainer

class GalleryData : NoticePopContainer() {
    @SerializedName("list")
    var galleryList: MutableList<GalleryItem>? = null
    var total: String? = null
    var size: String? = null
    var page: String? = null

    /**
     * Filled from surplus_upload_num, while totalNum comes from total_upload_num.
     */
    @SerializedName("surplus_upload_num")
    var uploadNum: String? = null

    @SerializedName("total_upload_num")
    var totalNum: String? = null
}
