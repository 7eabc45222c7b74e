package app.ui

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Builds the app's snackbars.
 */
object SnackbarBuilder {

    /** A snackbar with the message on the view, for the duration (a Snackbar.LENGTH_ value). */
    @JvmStatic
    fun make(context: Context, view: View, message: CharSequence, duration: Int): Snackbar =
        Snackbar.make(context, view, message, duration)
}
