/*
 * Gson model; the JSON "list" array fills projectList, which stays null when the key is absent.
 */
package net.belrivo.cjr.android.response.bean.project

import com.google.gson.annotations.SerializedName
import net.belrivo.cjr.android.base2.NoticePopContainer

/**
 * 项目报名首页，一页项目 (v1/project/2.0/projectList).
 */
class ProjectHomeData : NoticePopContainer() {
    @SerializedName("list")
    var projectList: List<ProjectItemModel>? = null
}
