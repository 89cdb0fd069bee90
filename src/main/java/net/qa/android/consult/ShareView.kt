package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * The share view exposes only a click callback.
 */
interface ShareView : BasePresenter {
    /**
     * 分享
     */
    fun onShareClick()
}
