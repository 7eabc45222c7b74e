package app.analytics

/**
 * The app's analytics, for Kotlin callers.
 */
fun avo(): Analytics = Analytics.getInstance()
