/*
 * Draws a circular stroke split into evenly spaced dashes, with an optional tinted icon centred
 * inside it. Geometry is rebuilt on size or layout changes in a fixed chain: circle path, then its
 * length, then the dash and gap lengths, then the dash phase, then the paint's path effect. One
 * animator shifts the phase without end so the dashes travel around the ring. A second animator
 * grows each dash from the configured portion up to the whole segment, then stops the spin, marks
 * the ring filled and calls the completion callback. The filled flag and the measured length are
 * kept across instance-state saves.
 */
package com.server.auditor.ssh.client.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.customview.view.AbsSavedState
import app.ui.ScreenMetrics
import app.ui.ThemeUtils
import com.server.auditor.ssh.client.R

class DashRingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val circlePath = Path()
    /**
     * Holds the dash length and the gap length, in that order; these values reach the paint only
     * when applyDashEffect builds a new effect from them.
     */
    private val dashIntervals = floatArrayOf(0f, 0f)
    private var dashCount = DEFAULT_DASH_COUNT
    private var dashPortion = 0.5f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private var iconColor = ContextCompat.getColor(context, android.R.color.white)
    private var iconPadding = ScreenMetrics.dpToPx(0)

    private var iconVisible = true
    private var icon: Drawable? = null

    /**
     * Animates the dash fraction from dashPortion up to 1, as set by setDashPortion; each frame
     * recomputes the intervals and redraws.
     */
    private val dashPortionAnimator = ValueAnimator().apply {
        interpolator = LinearInterpolator()
        duration = 1000L
        addListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                filled = false
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        addUpdateListener {
            updateDashIntervals(it.animatedValue as Float)
            invalidate()
        }
        // When the grow animation ends, the spin stops, the callback runs, and filled switches the
        // ring to zero-length intervals.
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                spinAnimator.end()
                onComplete?.invoke()
                filled = true
                invalidate()
            }

            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }
    private var dashPhase = 0f
    /**
     * Each cycle moves the phase by one full ring length per second and repeats forever, so the
     * dash pattern appears to rotate.
     */
    private val spinAnimator = ValueAnimator().apply {
        interpolator = LinearInterpolator()
        duration = 1000L
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            dashPhase = it.animatedValue as Float
            invalidate()
        }
    }
    private var dashRingCircumference = 0f
    private var onComplete: (() -> Unit)? = null
    private var filled = false

    init {
       val typedArray = context.obtainStyledAttributes(
               attrs,
               R.styleable.DashRingView,
               0,
               0)

        val defaultColor = ThemeUtils.resolveThemeColor(context, R.attr.colorAccent)
        val strokeColor = typedArray.getColor(R.styleable.DashRingView_drv_stroke_color, defaultColor)
        iconColor = typedArray.getColor(R.styleable.DashRingView_drv_icon_color, defaultColor)
        iconVisible = typedArray.getBoolean(R.styleable.DashRingView_drv_icon_visible, true)
        val strokeWidth = typedArray.getDimension(R.styleable.DashRingView_drv_stroke_width, ScreenMetrics.dpToPx(4).toFloat())
        iconPadding = typedArray.getDimensionPixelSize(R.styleable.DashRingView_drv_icon_padding, ScreenMetrics.dpToPx(0))
        icon = typedArray.getDrawable(R.styleable.DashRingView_drv_icon)?.mutate()
        icon?.setTint(iconColor)
        dashCount = typedArray.getInteger(R.styleable.DashRingView_drv_dash_count, DEFAULT_DASH_COUNT)
        // With a base of 1, a fraction such as 50% reads as 0.5.
        setDashPortion(typedArray.getFraction(R.styleable.DashRingView_drv_dash_pct, 1, 1, 0.5f))

        paint.color = strokeColor
        paint.strokeWidth = strokeWidth

        typedArray.recycle()
    }

    private fun updateDashPhase() {
        // Starts the phase at half the dash length, because the array always has two entries; a 50
        // px dash gives a phase of 25, and the spin then runs from 25 to 25 plus the ring length.
        dashPhase = dashIntervals[0] / dashIntervals.size
        spinAnimator.setFloatValues(dashPhase, dashPhase + dashRingCircumference)
    }

    private fun setDashPortion(value: Float) {
        dashPortion = value
        dashPortionAnimator.setFloatValues(value, 1f)
    }

    private fun measureCircumference() {
        dashRingCircumference = PathMeasure(circlePath, true).length
    }

    private fun updateCirclePath() {
        val cx = (width / 2).toFloat()
        val cy = (height / 2).toFloat()
        val w = cx.coerceAtMost(cy)
        // The radius is the smaller half-side minus the full stroke width; in a 200 by 100 view
        // with a 4 px stroke, the centre is (100, 50) and the radius is 46.
        val r = w - paint.strokeWidth
        circlePath.reset()
        circlePath.addCircle(cx, cy, r, Path.Direction.CW)
    }

    // Splits each of the dashCount ring segments into a visible dash and a gap.
    private fun updateDashIntervals(pct: Float) {
        // For example, a ring 800 px long with 8 segments gives 100 px per segment; pct 0.5 gives
        // a 50 px dash and a 50 px gap, and pct 1 gives a 100 px dash and no gap.
        val (on, off) = if (filled) {
            Pair(0f, 0f)
        } else {
            val segmentSize = dashRingCircumference / dashCount
            Pair(segmentSize * pct, segmentSize * 1f.minus(pct))
        }
        dashIntervals[0] = on
        dashIntervals[1] = off
    }

    private fun positionIcon(icon: Drawable) {
        val cx = width / 2
        val cy = height / 2

        // The padding shrinks the icon's bounds; a 24 px icon with 4 px padding becomes 20 by 20,
        // centred on the view's middle.
        val iconWidth = icon.intrinsicWidth - iconPadding
        val iconHeight = icon.intrinsicHeight - iconPadding

        val left = (cx - (iconWidth / 2f)).toInt()
        val top = (cy - (iconHeight / 2f)).toInt()
        val right = left + iconWidth
        val bottom = top + iconHeight
        icon.setBounds(left, top, right.toInt(), bottom.toInt())
    }

    private fun applyDashEffect() {
        paint.pathEffect = DashPathEffect(dashIntervals, dashPhase)
    }

    private fun drawDashRing(canvas: Canvas) {
        // A fresh effect is built on each draw so that the latest intervals and the spinning phase
        // are used.
        applyDashEffect()
        canvas.drawPath(circlePath, paint)
    }

    fun setIcon(icon: Drawable) {
        if (this.icon != icon) {
            // mutate gives this view its own drawable state, so tinting does not change other
            // users of the same resource.
            this.icon = icon.mutate()
            this.icon?.setTint(iconColor)
            this.icon?.let { positionIcon(it) }
            invalidate()
        }
    }

    fun setIconColor(@ColorInt color: Int) {
        iconColor = color
        icon?.setTint(color)
        // The view is invalidated as well, since the drawable has no callback to trigger a redraw.
        icon?.invalidateSelf()
        invalidate()
    }

    fun setIconVisibility(visible: Boolean) {
        if (iconVisible != visible) {
            iconVisible = visible
            invalidate()
        }
    }

    /**
     * Both branches return early when the spinner is already in the requested state, so repeated
     * calls do nothing.
     */
    fun setIndeterminate(indeterminate: Boolean) {
        if (indeterminate) {
            if (spinAnimator.isRunning) {
                return
            }

            spinAnimator.start()
        } else {
            if (!spinAnimator.isRunning) {
                return
            }

            spinAnimator.end()
        }
    }

    fun setColor(@ColorInt color: Int) {
        paint.color = color
        invalidate()
    }

    fun setOnComplete(onComplete: () -> Unit) {
        this.onComplete = onComplete
    }

    /**
     * Returns without effect unless both the view and its window are visible.
     */
    fun animateDashState(fill: Boolean) {
        if (visibility != VISIBLE || windowVisibility != VISIBLE) {
            return
        }
        if (fill) {
            // Cancels any grow animation in progress, then resets the dash to its configured
            // portion and restarts the phase from that dash length.
            if (dashPortionAnimator.isRunning) {
                spinAnimator.cancel()
                dashPortionAnimator.cancel()
            }
            updateDashIntervals(dashPortion)
            updateDashPhase()
            invalidate()
        } else {
            if (!spinAnimator.isRunning) {
                spinAnimator.start()
            }
            // Plays the grow animation backwards, shrinking the dashes toward the configured
            // portion while the ring keeps spinning.
            dashPortionAnimator.reverse()
        }
    }

    fun startDashAnimation() {
        if (visibility != VISIBLE || windowVisibility != VISIBLE) {
            return
        }

        // A grow animation that is already running is left alone rather than restarted.
        if (dashPortionAnimator.isRunning) {
            return
        }

        if (!spinAnimator.isRunning) {
            spinAnimator.start()
        }

        // The start listener clears filled, so the ring goes back to dashes before it begins
        // growing.
        dashPortionAnimator.start()
    }

    fun fill() {
        filled = true
        invalidate()
    }

    /**
     * The order matters: the length needs the new path, the intervals need the length, and the
     * phase needs both the dash length and the ring length.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        updateCirclePath()
        icon?.let { positionIcon(it) }
        measureCircumference()
        updateDashIntervals(dashPortion)
        updateDashPhase()
        applyDashEffect()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateCirclePath()
        icon?.let { positionIcon(it) }
        measureCircumference()
        updateDashIntervals(dashPortion)
        updateDashPhase()
        applyDashEffect()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes a spin that was paused on detach from the point where it stopped.
        spinAnimator.resume()
    }

    override fun onDetachedFromWindow() {
        spinAnimator.pause()
        super.onDetachedFromWindow()
    }

    override fun onSaveInstanceState(): Parcelable? {
        // A null parent state is replaced with the empty state, because SavedState needs a
        // non-null parent.
        return SavedState(super.onSaveInstanceState() ?: AbsSavedState.EMPTY_STATE).also {
            it.savedIsFilled = filled
            it.savedDashRingCircumference = dashRingCircumference
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // States of another type go to the parent class unchanged.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        filled = state.savedIsFilled
        dashRingCircumference = state.savedDashRingCircumference
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The icon is drawn first, so the ring is painted over it.
        if (iconVisible) {
            icon?.draw(canvas)
        }
        drawDashRing(canvas)
    }

    class SavedState : AbsSavedState {
        var savedIsFilled = false
        var savedDashRingCircumference = 0f

        constructor(superState: Parcelable) : super(superState)

        private fun readFromParcel(parcel: Parcel?) {
            if (parcel == null) {
                return
            }

            // Values must be read in the order writeToParcel writes them: an int flag (1 means
            // filled), then the float length.
            savedIsFilled = parcel.readInt() == 1
            savedDashRingCircumference = parcel.readFloat()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (savedIsFilled) 1 else 0)
            out.writeFloat(savedDashRingCircumference)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel, null)
                }

                override fun createFromParcel(parcel: Parcel, classLoader: ClassLoader?): SavedState {
                    return SavedState(parcel, classLoader)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }

        constructor(source: Parcel, classLoader: ClassLoader?) : super(source, classLoader) {
           readFromParcel(source)
        }
    }

    companion object {
        /**
         * The number of dash segments used when the layout does not set drv_dash_count.
         */
        const val DEFAULT_DASH_COUNT = 8
    }
}
