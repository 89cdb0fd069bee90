package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.consult.QuestionListData

/**
 * Search results reuse QuestionListData.
 */
interface SearchResultPresenter : BaseView<SearchResultView> {
    /**
     * 展示搜索问题结果
     */
    fun showSearchQuestions(questions: QuestionListData)
}
