/*
 * Holds one video entry from a response; all nine fields, width and height included, are Strings.
 */
package net.belrivo.cjr.android.response.bean.micro

data class MicroItem(
    val microId: String,
    val name: String,
    val subtitle: String,
    val cover: String,
    val vid: String,
    val playUrl: String,
    val width: String,
    val height: String,
    val videoTime: String
)
