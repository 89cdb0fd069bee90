/*
 * Screen callbacks for the micro list: MicroPresenterImpl calls showMicroList or showLoadError
 * after a list load, and showPlayerUrl after a URL load.
 */
package net.belrivo.cjr.android.micro

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.CoursePlayerUrlData
import net.belrivo.cjr.android.response.bean.micro.MicroListData

interface MicroView : BaseView<MicroPresenter> {

    fun showPlayerUrl(data: CoursePlayerUrlData)

    fun showMicroList(data: MicroListData)

    fun showLoadError()
}
