/*
 * Draws the navigation drawer toggle icon with a coloured dot whose colour depends on a severity
 * string: red for "critical", green for "medium" and nothing for anything else. setSeverity gives
 * both paints the same colour and redraws. draw paints the arrow, then the dot, then a pulse
 * circle on top. The pulse's radius and alpha are fields that two value animators write through
 * their listeners, and each update invalidates the drawable. The dot fades as the drawer progress
 * rises.
 */
package com.server.auditor.ssh.client.widget

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.LinearInterpolator

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.ContextCompat

import com.server.auditor.ssh.client.R

class SeverityDotDrawable(context: Context) : DrawerArrowDrawable(context) {

    private val dotXOffset = context.resources.getDimensionPixelSize(R.dimen.drawer_notification_dot_x_offset)
    private val dotYOffset = context.resources.getDimensionPixelSize(R.dimen.drawer_notification_dot_y_offset)

    private val dotSize = context.resources.getDimensionPixelSize(R.dimen.drawer_notification_dot_size)

    private val redColor = ContextCompat.getColor(context, R.color.palette_red)
    private val greenColor = ContextCompat.getColor(context, R.color.palette_green)
    private val transparentColor = ContextCompat.getColor(context, android.R.color.transparent)
    private val dotPaint: Paint = Paint().apply { isAntiAlias = true }
    private val pulsePaint: Paint = Paint().apply { isAntiAlias = true }
    /**
     * Starts at 0, so the pulse circle has no size until the radius animator has updated it.
     */
    private var pulseRadius: Float = 0f

    /**
     * Grows the pulse from 0 to four times the dot size and then, with REVERSE and one repeat,
     * shrinks it back. For example, a 6 px dot gives a pulse that peaks at 24 px.
     */
    private val radiusAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, dotSize * 4f).apply {
        repeatMode = ValueAnimator.REVERSE
        repeatCount = 1
        addUpdateListener {
            onRadiusUpdate(it)
        }
    }

    /**
     * Pulse alpha peaks at 204 of 255, about 80% opacity, so it never fully hides what lies under
     * it.
     */
    private val alphaAnimator: ValueAnimator = ValueAnimator.ofInt(0, 204).apply {
        repeatMode = ValueAnimator.REVERSE
        repeatCount = 1
        addUpdateListener {
            onAlphaUpdate(it)
        }
    }

    /**
     * The set gives both animators the same 800 ms duration and linear timing, so radius and alpha
     * rise and fall in step. With one reverse repeat each, a full pulse lasts 1600 ms.
     */
    private val pulseAnimatorSet: AnimatorSet = AnimatorSet().apply {
        duration = 800L
        interpolator = LinearInterpolator()
        playTogether(radiusAnimator, alphaAnimator)
    }

    private fun onAlphaUpdate(animator: ValueAnimator) {
        pulsePaint.alpha = animator.animatedValue as Int
        invalidateSelf()
    }

    private fun onRadiusUpdate(animator: ValueAnimator) {
        pulseRadius = animator.animatedValue as Float
        invalidateSelf()
    }

    private var severity: String = ""

    /**
     * Uses the same centre as the dot and is drawn after it, so the pulse is painted over the dot.
     */
    private fun drawPulse(canvas: Canvas) {
        canvas.drawCircle(dotXOffset.toFloat(), dotYOffset.toFloat(), pulseRadius, pulsePaint)
    }

    /**
     * At progress 0.5 the alpha is 127 (127.5 truncated), and at 1 the dot is invisible. The pulse
     * paint's alpha is set only by its animator.
     */
    private fun drawDot(canvas: Canvas) {
        // The dot fades out as the drawer arrow progresses
        dotPaint.alpha = (255f - 255f * progress).toInt()
        canvas.drawCircle(
            dotXOffset.toFloat(),
            dotYOffset.toFloat(),
            dotSize.toFloat(),
            dotPaint
        )
    }

    /**
     * Unknown severities map to transparent. draw skips them anyway, so this string list and the
     * one in draw must be changed together.
     */
    private fun updateColors() {
        val dotColor = when (severity) {
            "critical" -> redColor
            "medium" -> greenColor
            else -> transparentColor
        }

        dotPaint.color = dotColor
        pulsePaint.color = dotColor
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (severity == "critical" || severity == "medium") {
            drawDot(canvas)
            drawPulse(canvas)
        }
    }

    fun setSeverity(value: String) {
        severity = value
        updateColors()
        // Redraws immediately so a new colour appears even when no pulse animation is running.
        invalidateSelf()
    }

    companion object

}
