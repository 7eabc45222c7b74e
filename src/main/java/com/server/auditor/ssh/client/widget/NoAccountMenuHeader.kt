/*
 * Inflates a header layout into itself and lets callers show or hide a security-alert label and
 * notification bell, forward bell clicks and a dot type to the bell, and restart an animated
 * upgrade icon. Every call reaches child views through one binding created in the constructor.
 */
package com.server.auditor.ssh.client.widget

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.NoAccountMenuHeaderBinding

class NoAccountMenuHeader : ConstraintLayout {
    private var binding: NoAccountMenuHeaderBinding? = null
    /**
     * Throws IllegalStateException while binding is null, which is only before the three-argument
     * constructor has finished.
     */
    private val currentBinding: NoAccountMenuHeaderBinding
        get() = binding ?: throw IllegalStateException()

    /**
     * Both shorter constructors chain here, so every instance gets inflated.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = NoAccountMenuHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setOnBellClickListener(listener: OnClickListener) {
        currentBinding.notificationBell.setOnClickListener(listener)
    }

    fun hideNotificationItems() {
        currentBinding.securityAlertLabel.visibility = View.GONE
        currentBinding.notificationBell.visibility = View.GONE
    }

    /**
     * Stops, then starts, so a running animation begins again; the casts throw ClassCastException
     * if the drawable is not Animatable.
     */
    fun restartAnimation() {
        (currentBinding.upgradeIconView.drawable as Animatable).stop()
        (currentBinding.upgradeIconView.drawable as Animatable).start()
    }

    fun showNotificationItems() {
        currentBinding.securityAlertLabel.visibility = View.VISIBLE
        currentBinding.notificationBell.visibility = View.VISIBLE
    }

    fun setDotType(dotType: String) {
        currentBinding.notificationBell.setBellType(dotType)
    }
}
