package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.consult.AskHomeData

/**
 * The Q&A home screen (ConsultHomeFragment), driven by AskHomePresenter.
 */
interface AskHomeView : BaseView<AskHomePresenter> {
    /**
     * 展示问答首页
     */
    fun showAskHome(askHome: AskHomeData)
}
