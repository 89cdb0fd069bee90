/*
 * Rating list item whose type getter returns itemType. courseRatingBean is set only by the
 * two-argument constructor, so reading it after the one-argument constructor throws.
 */
package net.belrivo.cjr.android.course.item

import com.chad.library.adapter.base.entity.MultiItemEntity
import net.belrivo.cjr.android.response.bean.CourseRatingData.CourseRatingBean

class CourseRatingItem : MultiItemEntity {
  lateinit var courseRatingBean: CourseRatingBean
  override var itemType = 0

  constructor(itemType: Int) : super() {
    this.itemType = itemType
  }

  constructor(itemType: Int, bean: CourseRatingBean) : super() {
    this.itemType = itemType
    courseRatingBean = bean
  }

  val type: Int
    get() = itemType

  companion object
}
