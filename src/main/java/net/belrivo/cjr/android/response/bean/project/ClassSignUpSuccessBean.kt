/*
 * Carries the dispatch_id returned after a class sign-up, read by Gson into dispatchId.
 */
package net.belrivo.cjr.android.response.bean.project

import com.google.gson.annotations.SerializedName
import net.belrivo.cjr.android.base2.NoticePopContainer

class ClassSignUpSuccessBean : NoticePopContainer() {
    @SerializedName("dispatch_id")
    var dispatchId: String? = null
}
