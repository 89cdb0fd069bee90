/*
 * Holds one information list entry; every field, counts and flags included, is a nullable String.
 */
package net.belrivo.cjr.android.response.bean.information

data class InformationItem(
    var id: String?,
    var title: String?,
    var publishTime: String?,
    var viewNum: String?,
    var isTop: String?,
    var listStyle: String?,
    var listImg: String?,
    var scheme: String?
)
