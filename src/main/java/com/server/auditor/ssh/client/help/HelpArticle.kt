package com.server.auditor.ssh.client.help

import android.content.Context
import androidx.annotation.StringRes

/**
 * A message for the user about what went wrong: text as received, or a string resource.
 */
sealed class HelpArticle {

    abstract fun getMessage(context: Context): String

    data class Message(val text: String) : HelpArticle() {
        override fun getMessage(context: Context): String = text
    }

    data class StringResource(@StringRes val resId: Int) : HelpArticle() {
        override fun getMessage(context: Context): String = context.getString(resId)
    }
}
