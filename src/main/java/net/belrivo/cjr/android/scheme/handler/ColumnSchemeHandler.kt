/*
 * Opens a column's detail screen from a scheme payload. If the context or payload is null, it
 * returns early; otherwise the opening step is handed to LoginUtils.requireLogin as a callback.
 */
package net.belrivo.cjr.android.scheme.handler

import android.content.Context
import net.belrivo.cjr.android.scheme.SchemeHandler
import net.ralmevio.android.utils.ActivityNavigator
import net.ralmevio.android.utils.LoginUtils
import org.json.JSONObject

class ColumnSchemeHandler : SchemeHandler {
    override fun handle(context: Context?, obj: JSONObject?) {
        if (context == null) {
            return
        }
        if (obj == null) {
            return
        }
        LoginUtils.requireLogin(context) { openColumn(obj, context) }
    }

    private fun openColumn(obj: JSONObject, context: Context) {
        // If column_id is missing, the callback opens nothing.
        if (obj.has("column_id")) {
            val columnId = obj.getString("column_id") ?: return
            ActivityNavigator.openColumnDetail(context, columnId)
        }
    }
}
