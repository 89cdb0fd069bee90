/*
 * Draws a rounded progress bar in two layers: a full-width track in one color, then a rounded fill
 * whose width is the view width times the progress fraction and whose color follows a gradient.
 * Colors, corner radius and bar height start from built-in defaults, XML attributes can replace
 * them, and setProgress and setColors call invalidate so onDraw repaints the track and then the
 * fill.
 */
package com.zenlenix.weight

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.zenlenix.R

class CustomProgressView : View {
    private var progress = 0f
    private var canvas: Canvas? = null

    private val mPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private var backgroundColor: Int = Color.parseColor("#ECECEC")
    private var progressStartColor: Int = Color.parseColor("#1FCCA9")
    private var progressCenterColor: Int = Color.parseColor("#EBF692")
    private var progressEndColor: Int = Color.parseColor("#FDBD70")
    /**
     * Defaults are converted with the system display density, so 5 dp becomes 10 px at density 2.
     */
    private var cornerRadius: Float = 5f.dpToPx()
    private var barHeight: Float = 6f.dpToPx()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        obtainAttributes(context, attrs)
    }

    private fun obtainAttributes(context: Context, attrs: AttributeSet) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CustomProgressView)
        // Each read falls back to the current default when the attribute is missing from the XML.
        backgroundColor =
            typedArray.getColor(R.styleable.CustomProgressView_cpv_background, backgroundColor)
        progressStartColor = typedArray.getColor(
            R.styleable.CustomProgressView_cpv_progress_start_bg,
            progressStartColor
        )
        progressCenterColor = typedArray.getColor(
            R.styleable.CustomProgressView_cpv_progress_center_bg,
            progressCenterColor
        )
        progressEndColor = typedArray.getColor(
            R.styleable.CustomProgressView_cpv_progress_end_bg,
            progressEndColor
        )
        cornerRadius =
            typedArray.getDimension(R.styleable.CustomProgressView_cpv_progress_corner, cornerRadius)
        barHeight = typedArray.getDimension(R.styleable.CustomProgressView_cpv_progress_height, barHeight)

        // The TypedArray is recycled after the last read; no reads may follow this line.
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        this.canvas = canvas
        drawBackground(canvas)
    }

    private fun drawBackground(canvas: Canvas?) {
        val maxWidth = width
        // Both rects start at the top edge and are barHeight tall, not view height, so any extra
        // height below the bar stays blank.
        val backgroundRect = RectF(0f, 0f, maxWidth.toFloat(), barHeight.toFloat())
        mPaint.color = backgroundColor
        canvas?.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, mPaint)
        drawProgress(canvas)
    }

    private fun drawProgress(canvas: Canvas?) {
        val maxWidth = width
        // 计算当前进度对应的宽度
        val progressWidth = maxWidth * progress
        val progressRect = RectF(0f, 0f, progressWidth, barHeight.toFloat())
        // With null positions the five colors sit evenly at 0, 0.25, 0.5, 0.75 and 1. The first
        // half stays the solid start color, then blends to the center color at three quarters and
        // to the end color at the right edge.
        val colors =
            intArrayOf(progressStartColor, progressStartColor, progressStartColor, progressCenterColor, progressEndColor)
        // The gradient ends at the fill's right edge, not the view's, so the whole color run is
        // squeezed into whatever width is filled.
        val gradient: Shader = LinearGradient(0f, 0f, progressRect.right, 0f, colors, null, Shader.TileMode.CLAMP)
        val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        progressPaint.setShader(gradient)
        canvas?.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint)
    }

    private fun Float.dpToPx(): Float {
        return this * Resources.getSystem().displayMetrics.density
    }

    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate() // 重绘视图
    }

    fun setColors(startColor: Int, centerColor: Int, endColor: Int) {
        this.progressStartColor = startColor
        this.progressCenterColor = centerColor
        this.progressEndColor = endColor
        invalidate()
    }
}
