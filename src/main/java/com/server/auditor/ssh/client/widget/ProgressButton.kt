package com.server.auditor.ssh.client.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * The button that starts a piece of work (granting access, sending a code...) in the layouts that
 * name it. Its progress and completion states come with the screens that use them.
 */
open class ProgressButton : MaterialButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    /** The states a presenter sets on the button: work done, work failed, work under way. */
    sealed class ProgressButtonState {
        object Normal : ProgressButtonState()
        object Failed : ProgressButtonState()
        object Working : ProgressButtonState()
    }

    /** Work under way: the button can't be pressed until a later state. */
    fun setIndeterminateButtonState() {
        isEnabled = false
    }

    private var onComplete: (() -> Unit)? = null

    /** Work done: shown enabled, pressable only when the caller says so; the complete listener is told. */
    @JvmOverloads
    fun setCompleteButtonState(clickable: Boolean = false) {
        isEnabled = true
        isClickable = clickable
        onComplete?.invoke()
    }

    /** What follows the work-done state (a notification row sets its button back). */
    fun setOnCompleteListener(listener: () -> Unit) {
        onComplete = listener
    }

    /** The label of the button's ordinary state. */
    fun setNormalText(text: CharSequence) {
        setText(text)
    }

    /** Back to the button's ordinary state. */
    fun setDefaultButtonState() {
        isEnabled = true
    }
}
