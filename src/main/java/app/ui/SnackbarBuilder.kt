package app.ui

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * Builds the app's snackbars; the caller shows them. duration is one of Snackbar's LENGTH_
 * constants.
 */
class SnackbarBuilder private constructor() {

    companion object SnackbarFactory {
        @JvmStatic
        fun make(context: Context, view: View, message: CharSequence, duration: Int): Snackbar =
            Snackbar.make(view, message, duration)

        @JvmStatic
        fun make(context: Context, view: View, @StringRes messageId: Int, duration: Int): Snackbar =
            make(context, view, context.getString(messageId), duration)

        /** The debug panel's three kinds of message; each is a plain snackbar with its text. */
        @JvmStatic
        fun makeInfo(context: Context, view: View, message: CharSequence, duration: Int): Snackbar =
            make(context, view, message, duration)

        @JvmStatic
        fun makeError(context: Context, view: View, message: CharSequence, duration: Int): Snackbar =
            make(context, view, message, duration)

        @JvmStatic
        fun makeSuccess(context: Context, view: View, message: CharSequence, duration: Int): Snackbar =
            make(context, view, message, duration)
    }
}
