package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.consult.QuestionListData

/**
 * The question list of a topic or column (QuestionListFragment), driven by SearchResultPresenter.
 */
interface SearchResultView : BaseView<SearchResultPresenter> {

    /**
     * 展示问题列表
     */
    fun showSearchQuestions(questions: QuestionListData)
}
