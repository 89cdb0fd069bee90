/*
 * Wraps one page of PreviousResultBean entries, keeping page and size as strings.
 */
package net.belrivo.cjr.android.response.bean

data class PreviousResultData(
    val list: List<PreviousResultBean>,
    val page: String,
    val size: String
)
