/*
 * Gson model of one project card. Every property is a nullable string, so classId has to be parsed
 * to a number before comparing it with zero, and it may be null.
 */
package net.belrivo.cjr.android.response.bean.project

import com.google.gson.annotations.SerializedName

/**
 * 项目报名首页的一个项目。classId 大于 0 时用户已在该项目的班级中。
 */
class ProjectItemModel {
    @SerializedName("project_id")
    var projectId: String? = null

    @SerializedName("class_id")
    var classId: String? = null

    @SerializedName("project_name")
    var projectName: String? = null

    @SerializedName("project_cover")
    var projectCover: String? = null

    /**
     * 0 未开始（不可点击） 1 进行中 其他 已结束
     */
    @SerializedName("project_status")
    var projectStatus: String? = null

    @SerializedName("start_time")
    var startTime: String? = null

    @SerializedName("end_time")
    var endTime: String? = null
}
