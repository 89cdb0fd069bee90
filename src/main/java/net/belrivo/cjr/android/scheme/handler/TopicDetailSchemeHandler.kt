/*
 * Opens the topic detail fragment from a scheme payload. If the context or payload is null,
 * nothing happens; otherwise the opening step is handed to LoginUtils.requireLogin as a callback.
 */
package net.belrivo.cjr.android.scheme.handler

import android.content.Context
import android.os.Bundle
import net.belrivo.cjr.android.scheme.SchemeHandler
import net.ralmevio.android.utils.LoginUtils
import net.ralmevio.android.utils.NavigationUtils
import net.qa.android.consult.TopicDetailFragment
import org.json.JSONObject

class TopicDetailSchemeHandler : SchemeHandler {
    override fun handle(context: Context?, obj: JSONObject?) {
        if (context == null) {
            return
        }
        if (obj == null) {
            return
        }
        LoginUtils.requireLogin(context) {
            openTopicDetail(obj, context)
        }
    }

    private fun openTopicDetail(obj: JSONObject, context: Context) {
        // Nothing opens without topic_id.
        if (obj.has("topic_id")) {
            val topicId = obj.getString("topic_id") ?: return
            // topic_title is optional. When it is missing, null is stored under topic_title, so
            // the fragment's arguments hold that key with no value.
            val topicTitle =
                if (obj.has("topic_title")) obj.getString("topic_title") else null
            val args = Bundle()
            args.putString("topic_id", topicId)
            args.putString("topic_title", topicTitle)
            NavigationUtils.openFragment(context, TopicDetailFragment::class.java, args)
        }
    }
}
