package com.server.auditor.ssh.client.help

import androidx.annotation.StringRes
import com.server.auditor.ssh.client.app.TermiusApplication

/**
 * Text to show, given as a string resource; its string form is the resource's text in the app's
 * current configuration.
 */
sealed class UiText {

    data class Resource(@StringRes val resId: Int) : UiText() {
        override fun toString(): String = TermiusApplication.getAppContext().getString(resId)
    }
}
