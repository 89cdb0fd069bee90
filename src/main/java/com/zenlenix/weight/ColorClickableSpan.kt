/*
 * Base for a clickable text span drawn in one fixed color with no underline; subclasses supply
 * onClick.
 */
package com.zenlenix.weight

import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class ColorClickableSpan(private val color: Int) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        // super runs first so the color and underline set after it win.
        super.updateDrawState(ds)
        ds.color = color
        //去掉下划线
        ds.isUnderlineText = false
    }
}
