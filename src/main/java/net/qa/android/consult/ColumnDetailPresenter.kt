package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.consult.ColumnDetailData
import net.belrivo.cjr.android.response.bean.consult.QuestionListData

/**
 * Paired with ColumnDetailView. The detail and its question list are delivered by separate calls.
 */
interface ColumnDetailPresenter : BaseView<ColumnDetailView> {
    /**
     * 展示专栏详情
     */
    fun showColumnDetail(columnDetail: ColumnDetailData)

    /**
     * 展示专栏文章列表
     */
    fun showColumnQuestions(questions: QuestionListData)

    /**
     * 加载专栏详情
     */
    fun loadColumnDetail()
}
