package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.consult.ColumnDetailData
import net.belrivo.cjr.android.response.bean.consult.QuestionListData

/**
 * The column detail screen (ColumnDetailFragment), driven by ColumnDetailPresenter. The detail and
 * its question list are delivered by separate calls.
 */
interface ColumnDetailView : BaseView<ColumnDetailPresenter> {

    /**
     * 展示专栏详情
     */
    fun showColumnDetail(columnDetail: ColumnDetailData)

    /**
     * 展示专栏问题列表
     */
    fun showColumnQuestions(questions: QuestionListData)

    /**
     * The question list failed to load.
     */
    fun onColumnQuestionsError()
}
