/*
 * Passes a sharing result's value to the callback's onShared; the result must be a SuccessResult,
 * since any other subtype makes the cast throw.
 */
package app.groups

import kotlinx.coroutines.CoroutineScope

internal class ShareResultCoroutine(
    private val callback: SharingController.SharingCallback,
    private val result: SharingController.SharingResult
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback.onShared((result as SharingController.SharingResult.SuccessResult).value)
    }
}
