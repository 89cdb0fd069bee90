/*
 * Image row of a multi-type list, holding its itemType and image path.
 */
package net.qa.android.consult.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

class ImageItemEntity(
    override val itemType: Int,
    val imagePath: String
) : MultiItemEntity {
    companion object
}
