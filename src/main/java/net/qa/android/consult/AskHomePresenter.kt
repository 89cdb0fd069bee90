package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * Presenter contract of the Q&A home screen (AskHomeView).
 */
interface AskHomePresenter : BasePresenter {
    /**
     * 获取问答首页数据
     */
    fun loadData()
}
