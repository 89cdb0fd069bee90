/*
 * Row model for ClassSignInListAdapter. itemType picks the header or record layout, and the item
 * carries a status code and an optional time.
 */
package net.belrivo.cjr.android.project.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class ClassSignInItem(override val itemType: Int,private val signInStatus:String,private val signInTime: String?): MultiItemEntity {
    private var type: Int = 2
    fun getSignInStatus(): String {
        return signInStatus
    }

    fun getSignInTime(): String? {
        return signInTime
    }

    companion object

}
