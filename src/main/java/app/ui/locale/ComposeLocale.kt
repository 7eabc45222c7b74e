package app.ui.locale

import androidx.compose.ui.text.intl.Locale as ComposeLocale
import java.util.Locale

/**
 * The Java locale behind a Compose locale.
 */
fun ComposeLocale.toLocale(): Locale = platformLocale
