/*
 * Medal list response for Gson. medalObtainList is filled from the JSON key "Obtain" and medalList
 * from "medal"; the other fields map by their own names under Gson's default naming.
 */
package net.belrivo.cjr.android.response.bean.medal

import com.google.gson.annotations.SerializedName
import net.belrivo.cjr.android.base2.NoticePopContainer
import net.belrivo.cjr.android.response.bean.UserInfoItem

class MedalListData : NoticePopContainer() {
    var userInfo: UserInfoItem? = null
    var medalNum: String? = null
    var medalWear: MedalItemBean? = null

    @SerializedName("Obtain")
    var medalObtainList: ArrayList<MedalItemBean>? = null

    @SerializedName("medal")
    var medalList: List<MedalItemBean>? = null
}
