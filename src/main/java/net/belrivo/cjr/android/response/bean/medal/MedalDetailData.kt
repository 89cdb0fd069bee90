/*
 * Immutable-shaped but mutable data-class record for one medal's detail. The generated equals,
 * hashCode, copy and toString use only these eleven nullable constructor properties, not the base
 * class's state.
 */
package net.belrivo.cjr.android.response.bean.medal

import net.belrivo.cjr.android.base2.NoticePopContainer
import net.belrivo.cjr.android.response.bean.UserInfoItem

data class MedalDetailData(
    var userInfo: UserInfoItem?,
    var shareImage: String?,
    var medalId: String?,
    var medalTitle: String?,
    var medalDescribe: String?,
    var QRCodeUrl: String?,
    var medalImg: String?,
    var medalConditions: String?,
    var schedule: String?,
    var awardTime: String?,
    var isWear: String?
) : NoticePopContainer()
