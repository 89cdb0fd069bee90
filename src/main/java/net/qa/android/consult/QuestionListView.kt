package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.consult.AskHomeData
import net.belrivo.cjr.android.response.bean.consult.QuestionListData

/**
 * The Q&A feed (QAMainFragment), driven by QuestionListPresenter. It handles both the home data
 * and paged question lists.
 */
interface QuestionListView : BaseView<QuestionListPresenter> {

    /**
     * 展示问答首页
     */
    fun showQuestionListHome(askHome: AskHomeData)

    /**
     * 展示问题列表
     */
    fun showQuestionList(questions: QuestionListData)

    /**
     * The question list failed to load.
     */
    fun onQuestionListError()
}
