/*
 * Holds a page of ClassListBean entries parsed by Gson, with the total count, page number and page
 * size as strings.
 */
package net.belrivo.cjr.android.response.bean.project

import com.google.gson.annotations.SerializedName
import net.belrivo.cjr.android.base2.NoticePopContainer

class MyClassBean : NoticePopContainer() {
    /**
     * 班级列表
     */
    @SerializedName("list")
    var list: List<ClassListBean>? = null
        /**
         * The private setters block assignment from other Kotlin code, so these values come only
         * from reflective parsing.
         */
        private set

    /**
     * 总的项目数
     */
    var total: String? = null
        private set

    /**
     * 第几页
     */
    var page: String? = null
        private set

    /**
     * 每页项目数
     */
    var size: String? = null
        private set
}
