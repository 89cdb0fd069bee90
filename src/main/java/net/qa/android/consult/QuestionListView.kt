package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

interface QuestionListView : BasePresenter {
    /**
     * A tip carries a type along with its message.
     */
    fun showQuestionListTip(type: String, message: String)

    /**
     * Here the view, not the presenter, declares the load call.
     */
    fun loadQuestionList()
}
