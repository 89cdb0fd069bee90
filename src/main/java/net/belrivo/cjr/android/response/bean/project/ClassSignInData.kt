/*
 * Holds a paged sign-in response parsed by Gson: two SignInItem lists plus total, size and page as
 * strings.
 */
package net.belrivo.cjr.android.response.bean.project

import com.google.gson.annotations.SerializedName
import net.belrivo.cjr.android.base2.NoticePopContainer

class ClassSignInData : NoticePopContainer() {
    /**
     * The JSON key "checkin" fills signUpList, while "list" fills signInList.
     */
    @SerializedName("checkin")
    var signUpList: List<SignInItem>? = null

    @SerializedName("list")
    var signInList: List<SignInItem>? = null
    var total: String? = null
    var size: String? = null
    var page: String? = null
}
