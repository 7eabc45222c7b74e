package logging

import timber.log.Timber

/**
 * Reports errors the app recovers from to the log.
 */
object ErrorLogger {

    @JvmStatic
    fun logException(throwable: Throwable) {
        Timber.e(throwable)
    }
}
