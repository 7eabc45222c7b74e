package display

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect

/**
 * The screen areas a popup over the keyboard sizes itself by (keyboard/KeyboardCoverPopup): the
 * part of the display the activity's window can show, and the part of it clear of the system bars
 * and the display cutout. Both are null for a context without a shown activity window.
 */
object Geometry {

    @JvmStatic
    fun getDisplayFrame(context: Context): Rect? {
        val decor = activity(context)?.window?.decorView ?: return null
        return Rect().also { decor.getWindowVisibleDisplayFrame(it) }
    }

    @JvmStatic
    fun getSafeAreaRect(context: Context): Rect? {
        val decor = activity(context)?.window?.decorView ?: return null
        val insets = decor.rootWindowInsets ?: return null
        return Rect(
            insets.stableInsetLeft,
            insets.stableInsetTop,
            decor.width - insets.stableInsetRight,
            decor.height - insets.stableInsetBottom
        )
    }

    private tailrec fun activity(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> activity(context.baseContext)
        else -> null
    }
}
