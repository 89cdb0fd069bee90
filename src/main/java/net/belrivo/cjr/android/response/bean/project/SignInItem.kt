/*
 * One sign-in record, with its time and type read from signin_time and signin_type.
 */
package net.belrivo.cjr.android.response.bean.project

import com.google.gson.annotations.SerializedName

class SignInItem {
    @SerializedName("signin_time")
    var signInTime: String? = null

    @SerializedName("signin_type")
    var signInType: String? = null
}
