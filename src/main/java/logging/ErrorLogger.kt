/*
 * Forwards each throwable or message to Timber at a fixed priority: throwables log at error level,
 * except logNonFatal at warning and d and debug at debug level; both string forms and warn log at
 * warning.
 */
package logging

import timber.log.Timber

/**
 * Reports errors the app recovers from, and messages that tell of them, to the log.
 */
object ErrorLogger {

    fun logException(throwable: Throwable) = Timber.e(throwable)

    fun logError(throwable: Throwable) = Timber.e(throwable)

    fun recordException(throwable: Throwable) = Timber.e(throwable)

    fun reportException(throwable: Throwable) = Timber.e(throwable)

    fun report(throwable: Throwable) = Timber.e(throwable)

    fun logNonFatal(throwable: Throwable) = Timber.w(throwable)

    fun d(throwable: Throwable) = Timber.d(throwable)

    fun debug(throwable: Throwable) = Timber.d(throwable)

    fun log(throwable: Throwable) = Timber.e(throwable)

    fun log(msg: String) = Timber.w(msg)

    fun logMessage(msg: String) = Timber.w(msg)

    /**
     * Key and value go in as format arguments, so a percent sign in either is printed as it
     * stands.
     */
    fun warn(key: String, value: String) = Timber.w("%s: %s", key, value)

    fun error(throwable: Throwable) = Timber.e(throwable)
}
