/*
 * Builds a popup window from layout_qa_popup that sizes itself to its content, takes focus, and
 * closes when the user touches outside it.
 */
package net.qa.android.consult

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import net.belrivo.cjr.android.R

class QaPopupWindow(context: Context) : PopupWindow(context) {

    init {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isOutsideTouchable = true
        this.isFocusable = true
        // A non-null background is needed for outside touches to close the popup on older Android
        // versions.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.layout_qa_popup, null, false)
        contentView = rootView
    }
}
