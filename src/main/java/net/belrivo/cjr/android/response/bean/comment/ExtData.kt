package net.belrivo.cjr.android.response.bean.comment

/**
 * @Description 额外数据
 */
data class ExtData(
    val ext_type: String,
    val chapter_sort: String,
    val section_sort: String,
    val section_name: String,
    val course_id: String,
    val sectionId: String
)
