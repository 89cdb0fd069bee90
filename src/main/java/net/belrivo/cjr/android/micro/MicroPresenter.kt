/*
 * Presenter contract for a paged micro video list and player URLs.
 */
package net.belrivo.cjr.android.micro

import net.belrivo.cjr.android.base.BasePresenter

interface MicroPresenter : BasePresenter {

    fun loadPlayerUrl(videoId: String)

    fun loadMicroList(page: String, size: String)

}
