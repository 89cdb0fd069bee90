package net.belrivo.cjr.android.scheme.handler

import android.content.Context
import net.belrivo.cjr.android.scheme.SchemeHandler
import net.ralmevio.android.utils.ActivityNavigator
import net.ralmevio.android.utils.StringUtils
import org.json.JSONObject

class MainTabSchemeHandler : SchemeHandler {
    companion object {
        private const val SELECT_TAB_INDEX = "select_tab_index"
        private const val SUB_TAB_INDEX = "sub_tab_index"
    }

    /**
     * Opens the Q&A home (my questions / my answers) at the payload's tab and sub-tab, through
     * the login check; nothing happens without a context, a payload or a tab index.
     */
    override fun handle(context: Context?, obj: JSONObject?) {
        if (context == null) {
            return
        }
        if (obj == null) {
            return
        }
        if (obj.has(SELECT_TAB_INDEX)) {
            val selectTabIndex = obj.getString(SELECT_TAB_INDEX)
            // A missing sub-tab defaults to the first one.
            val subTabIndex = if (obj.has(SUB_TAB_INDEX)) obj.getString(SUB_TAB_INDEX) else "0"
            ActivityNavigator.openQaHome(context, StringUtils.safeParseInt(selectTabIndex), StringUtils.safeParseInt(subTabIndex))
        }
    }
}
