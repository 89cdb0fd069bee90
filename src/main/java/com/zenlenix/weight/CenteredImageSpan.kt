/*
 * Draws the image span with its vertical center on the center of the text's glyphs rather than on
 * the baseline.
 */
package com.zenlenix.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

/**
 * 解决ImageSpan居中文本
 */
class CenteredImageSpan(private val context: Context, private val resourceId: Int) : ImageSpan(context, resourceId) {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val fm = paint.fontMetrics
        // With baseline y 100, ascent -40 and descent 10, the text center is 85. Bounds 0..30 give
        // a center of 15, so the image is drawn from 70 to 100. The bounds half uses integer
        // division.
        val centerY = (((fm.ascent + y + y + fm.descent) / 2) - ((drawable.bounds.bottom + drawable.bounds.top) / 2))
        canvas.save()
        canvas.translate(x, centerY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
