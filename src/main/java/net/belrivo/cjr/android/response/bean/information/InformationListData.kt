/*
 * Wraps a list of information items; list stays null when it is not supplied.
 */
package net.belrivo.cjr.android.response.bean.information

import net.belrivo.cjr.android.base2.NoticePopContainer

data class InformationListData(var list:List<InformationItem>?=null):NoticePopContainer()
