package app.ui.locale

import androidx.compose.ui.text.intl.AndroidLocale as ComposeAndroidLocale
import androidx.compose.ui.text.intl.Locale as ComposeLocale
import java.util.Locale

/**
 * Throws ClassCastException when the platform locale is not the Android implementation.
 */
fun ComposeLocale.toLocale(): Locale = (platformLocale as ComposeAndroidLocale).javaLocale
