/*
 * Holds an id, a type, an optional image and an optional jump link schema.
 */
package net.belrivo.cjr.android.response.bean

data class SuperRec(
        val id: String,
        val image: String?,
        val type: String,
        // 跳转链接
        val schema: String?
)
