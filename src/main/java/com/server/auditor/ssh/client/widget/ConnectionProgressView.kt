package com.server.auditor.ssh.client.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible

/**
 * The connection flow's progress row: the icon of the step the connection is on, and a spinner
 * while it waits for the server.
 */
class ConnectionProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val icon = AppCompatImageView(context)
    private val loading = ProgressBar(context)
    private var iconRes = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val size = (32 * resources.displayMetrics.density).toInt()
        addView(icon, LayoutParams(size, size))
        addView(loading, LayoutParams(size, size))
        loading.isVisible = false
    }

    fun setIconRes(@DrawableRes res: Int) {
        iconRes = res
        icon.setImageResource(res)
    }

    @DrawableRes
    fun currentIconRes(): Int = iconRes

    fun showLoading() {
        loading.isVisible = true
    }

    fun hideLoading() {
        loading.isVisible = false
    }

    /** Runs the action once the row is laid out, after the layout pass that placed it. */
    fun whenReady(action: () -> Unit) {
        doOnLayout { post(action) }
    }
}
