package net.belrivo.cjr.android.response.bean.information

/**
 * One news column (tab) of v1/article/columnList; either field may be null, and such a column gets
 * no tab.
 */
data class InformationKindItem(
    var columnId: String?,
    var columnName: String?
)
