/*
 * Four equal bars with gaps as wide as the view is tall; as many bars as the score are filled in
 * the score's color, and the rest are dark gray.
 */
package com.server.auditor.ssh.client.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The sign-up password screen's strength meter: four segments, as many filled as the password's
 * strength score (0 to 4), red to green.
 */
class PasswordStrengthBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var strength = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val colors = intArrayOf(
        Color.parseColor("#E53935"), Color.parseColor("#FB8C00"),
        Color.parseColor("#FDD835"), Color.parseColor("#43A047")
    )

    fun setStrength(score: Int) {
        strength = score.coerceIn(0, SEGMENTS)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val gap = height.toFloat()
        // Width 200 and height 8 give gaps of 8 and bars of (200 - 24) / 4 = 44, starting at 0,
        // 52, 104 and 156.
        val segment = (width - gap * (SEGMENTS - 1)) / SEGMENTS
        for (i in 0 until SEGMENTS) {
            // Score 2 paints bars 0 and 1 with colors[1]; the clamp in setStrength keeps that
            // index within 0..3 whenever a bar is filled.
            paint.color = if (i < strength) colors[strength - 1] else Color.DKGRAY
            val left = i * (segment + gap)
            canvas.drawRect(left, 0f, left + segment, height.toFloat(), paint)
        }
    }

    private companion object {
        const val SEGMENTS = 4
    }
}
