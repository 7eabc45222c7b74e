/*
 * Provides a shared no-op function used as the default cancellation callback.
 */
package app.review

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
