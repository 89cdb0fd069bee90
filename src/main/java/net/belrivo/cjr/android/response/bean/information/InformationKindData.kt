/*
 * Gson fills kindList from the JSON key "list"; without that key it stays null.
 */
package net.belrivo.cjr.android.response.bean.information

import com.google.gson.annotations.SerializedName
import net.belrivo.cjr.android.base2.NoticePopContainer

data class InformationKindData(@SerializedName("list") var kindList: List<InformationKindItem>?=null):NoticePopContainer()
