package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * The vote view exposes only a click callback.
 */
interface VoteView : BasePresenter {
    /**
     * 投票
     */
    fun onVoteClick()
}
