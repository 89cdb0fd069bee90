/*
 * Wraps one section of the course introduction for CourseIntroduceAdapter. Each of the four
 * constructors sets itemType and a single payload and leaves the rest null. The type passed in
 * must therefore match the payload, or the binder reads a null field and skips the row.
 */
package net.belrivo.cjr.android.course.item

import com.chad.library.adapter.base.entity.MultiItemEntity
import net.belrivo.cjr.android.response.bean.CourseIntroduceData

class CourseIntroduceItem : MultiItemEntity {
  var courseIntroduceData: CourseIntroduceData? = null
    private set

  var teacherList: List<CourseIntroduceData.TeachersBean>? = null
    private set

  var champion: CourseIntroduceData.ChampionBean? = null
    private set

  var courseDesc: String? = null
    private set
  /**
   * The default 1 is replaced by every constructor.
   */
  override var itemType = 1

  constructor(itemType: Int, courseDesc: String) : super() {
    this.itemType = itemType
    this.courseDesc = courseDesc
  }

  constructor(itemType: Int, teacherList: List<CourseIntroduceData.TeachersBean>) {
    this.itemType = itemType
    this.teacherList = teacherList
  }

  constructor(itemType: Int, champion: CourseIntroduceData.ChampionBean) {
    this.itemType = itemType
    this.champion = champion
  }

  constructor(itemType: Int, courseIntroduceData: CourseIntroduceData) :super() {
    this.itemType = itemType
    this.courseIntroduceData = courseIntroduceData
  }

  companion object {
    const val TYPE_COURSE_INFO = 1
    const val TYPE_COURSE_HTML = 2
    const val TYPE_TEACHER_LIST = 3
    const val TYPE_CHAMPION_INFO = 4
  }
}
