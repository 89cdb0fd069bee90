/*
 * Renders a course catalog as a tree of chapter and section nodes through two node providers. It
 * also holds the current bean, the course id and the expand-all flag, which setCatalogData stores
 * together. currentBean and courseId are lateinit, so reading either one before setCatalogData
 * throws.
 */
package net.belrivo.cjr.android.course.adapter

import androidx.fragment.app.FragmentManager

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

import net.belrivo.cjr.android.course.adapter.provider.ChapterNodeProvider
import net.belrivo.cjr.android.course.adapter.provider.SectionNodeProvider
import net.belrivo.cjr.android.course.adapter.catalog.CatalogSectionNode
import net.belrivo.cjr.android.course.adapter.catalog.CatalogTitleNode
import net.belrivo.cjr.android.response.bean.CourseCatalogData.CurrentBean

class CourseCatalogerAdapter(private val fragmentManager: FragmentManager) : BaseNodeAdapter(null) {
  lateinit var currentBean: CurrentBean
    private set

  /**
   * Title nodes map to 1, section nodes to 2 and anything else to -1. BaseNodeAdapter uses this
   * value to pick the registered provider with the matching item type.
   */
  override fun getItemType(data:List<BaseNode>, position: Int): Int {
    val node = data[position]
    if (node is CatalogTitleNode) {
      return 1
    } else if (node is CatalogSectionNode) {
      return 2
    }
    return -1
  }

  init{
    addNodeProvider(ChapterNodeProvider())
    addNodeProvider(SectionNodeProvider(fragmentManager))
  }

  //课程id
  lateinit var courseId: String
    private set

  /**
   * 是否展开所有章节
   */
  var isExpandAll = false

  fun setCatalogData(
    currentBean: CurrentBean,
   courseId: String,
   isExpandAll: Boolean,
  ) {
    this.currentBean = currentBean
    this.courseId = courseId
    this.isExpandAll = isExpandAll
  }

  companion object
}
