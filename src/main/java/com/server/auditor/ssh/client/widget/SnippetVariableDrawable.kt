/*
 * Draws a variable's name as text on a pill-shaped background, sized from the name's measured
 * width and the font's height, with half the text size as padding on each side. Each setter
 * changes a paint or the name, then asks the host to redraw.
 */
package com.server.auditor.ssh.client.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue

/**
 * The bubble a snippet's script shows in place of a variable's "<name>" text: the name on a
 * rounded background; the editor reads the name back when it writes the script's structure.
 */
class SnippetVariableDrawable(private val context: Context) : Drawable() {

    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var variableName: String = ""

    private val padding: Float
        get() = textPaint.textSize / 2f

    fun setBubbleColor(color: Int) {
        bubblePaint.color = color
        invalidateSelf()
    }

    fun setTextSizeSp(sizeSp: Int) {
        textPaint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, sizeSp.toFloat(), context.resources.displayMetrics
        )
        invalidateSelf()
    }

    fun setTextTypeface(typeface: Typeface) {
        textPaint.typeface = typeface
        invalidateSelf()
    }

    fun setVariableName(name: String) {
        variableName = name
        invalidateSelf()
    }

    fun getVariableName(): String = variableName

    /**
     * A name 60px wide at 28px text gives 60 + 2 * 14 = 88px; an empty name gives only the
     * padding.
     */
    override fun getIntrinsicWidth(): Int =
        (textPaint.measureText(variableName) + 2 * padding).toInt()

    /**
     * No vertical padding: the bubble is as tall as the font's ascent-to-descent span.
     */
    override fun getIntrinsicHeight(): Int =
        (textPaint.fontMetrics.descent - textPaint.fontMetrics.ascent).toInt()

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        // Half the height rounds both ends fully.
        val radius = rect.height() / 2f
        canvas.drawRoundRect(rect, radius, radius, bubblePaint)
        // The ascent is negative, so subtracting it puts the tallest glyphs' top at the bubble's
        // top.
        val baseline = rect.top - textPaint.fontMetrics.ascent
        canvas.drawText(variableName, rect.left + padding, baseline, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        bubblePaint.alpha = alpha
        textPaint.alpha = alpha
    }

    /**
     * Only the text is filtered; the bubble keeps its color.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
