/*
 * Holds one row of the exam list: either a question text or an option bean with an extra value,
 * tagged with the view type the adapter switches on. The type defaults to 16, and fields change
 * only through the constructors or updateOptionBean.
 */
package net.belrivo.cjr.android.exam

import com.chad.library.adapter.base.entity.MultiItemEntity
import net.belrivo.cjr.android.response.bean.ExamData.QuestionInfoBean.OptionBean

class ExamItem: MultiItemEntity {

    companion object {}

    override var itemType: Int = 16
        private set

    /**
     * 问题文本
     */
    var question: String? = null
        private set

    /**
     * 选项信息
     */
    var optionBean: OptionBean? = null
        private set

    /**
     * 扩展信息
     */
    var extra: Int = 0
        private set

    /**
     * The adapter reads this as the spacer row's height, but this class never assigns it, so it
     * stays 0.
     */
    var index: Int = 0
        private set

    constructor(type: Int, question: String) {
        // 问题
        itemType = type
        this.question = question
    }

    /**
     * For type 19 the adapter uses extra as a fixed content height in pixels, and 0 means the
     * content wraps and is measured.
     */
    constructor(type: Int, optionBean: OptionBean, extra: Int) {
        // 选项
        itemType = type
        this.optionBean = optionBean
        this.extra = extra
    }

    fun updateOptionBean(optionBean: OptionBean) {
        this.optionBean = optionBean
    }
}
