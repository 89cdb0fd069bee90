/*
 * Holds the JSON "list" array of KindItemModel entries as a NoticePopContainer subtype.
 */
package net.belrivo.cjr.android.response.bean

import com.google.gson.annotations.SerializedName
import net.belrivo.cjr.android.base2.NoticePopContainer

class KindDataModel :NoticePopContainer(){
    @SerializedName("list")
    var kindList: List<KindItemModel>? = null
}
