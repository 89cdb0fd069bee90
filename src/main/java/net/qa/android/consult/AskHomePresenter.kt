package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.consult.AskHomeData

/**
 * Binds the ask home data to a VoteView, not to a dedicated home view.
 */
interface AskHomePresenter : BaseView<VoteView> {
    /**
     * 展示导航首页
     */
    fun showAskHome(askHome: AskHomeData)
}
