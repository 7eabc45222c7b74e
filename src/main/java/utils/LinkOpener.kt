package utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

/** Opens a web address in the app that handles it. */
object LinkOpener {
    fun open(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // With no app to open the link the click does nothing but log.
        try {
            context.startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            Timber.w(exception, "No app opens %s", url)
        }
    }
}
