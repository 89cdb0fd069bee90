/*
 * Opens an answer's detail screen from a scheme payload. If the context or payload is null,
 * nothing happens; otherwise the opening step is handed to LoginUtils.requireLogin as a callback.
 */
package net.belrivo.cjr.android.scheme.handler

import android.content.Context
import net.belrivo.cjr.android.scheme.SchemeHandler
import net.ralmevio.android.utils.ActivityNavigator
import net.ralmevio.android.utils.LoginUtils
import org.json.JSONObject

class AnswerDetailSchemeHandler : SchemeHandler {
    override fun handle(context: Context?, obj: JSONObject?) {
        if (context == null) {
            return
        }
        if (obj == null) {
            return
        }
        LoginUtils.requireLogin(context) { openAnswerDetail(obj, context) }
    }

    private fun openAnswerDetail(obj: JSONObject, context: Context) {
        // If answer_id is missing, the callback does nothing.
        if (obj.has("answer_id")) {
            val answerId = obj.getString("answer_id")
            ActivityNavigator.openAnswerDetail(context, answerId)
        }
    }
}
