/*
 * Opens the question detail fragment from a scheme payload. If the context or payload is null, it
 * returns early; otherwise the opening step is passed to LoginUtils.requireLogin as a callback.
 */
package net.belrivo.cjr.android.scheme.handler

import android.content.Context
import android.os.Bundle
import net.belrivo.cjr.android.scheme.SchemeHandler
import net.ralmevio.android.utils.LoginUtils
import net.ralmevio.android.utils.NavigationUtils
import net.qa.android.consult.QuestionDetailFragment
import org.json.JSONObject

class QuestionDetailSchemeHandler : SchemeHandler {
    override fun handle(context: Context?, obj: JSONObject?) {
        if (context == null) {
            return
        }
        if (obj == null) {
            return
        }
        LoginUtils.requireLogin(context) { openQuestionDetail(obj, context) }
    }

    private fun openQuestionDetail(obj: JSONObject, context: Context) {
        if (obj.has("question_id")) {
            val questionId = obj.getString("question_id")
            // The id travels under the same key, question_id, in the Bundle passed with
            // QuestionDetailFragment to NavigationUtils.openFragment.
            val extra = Bundle()
            extra.putString("question_id", questionId)
            NavigationUtils.openFragment(
                context, QuestionDetailFragment::class.java, extra)
        }
    }
}
