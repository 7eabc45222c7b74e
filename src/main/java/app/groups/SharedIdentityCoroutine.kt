/*
 * Coroutine body that delegates to the sharing controller's shareHostTags with the given tag data
 * and shared flag, returning its SharingResult unchanged.
 */
package app.groups

import kotlinx.coroutines.CoroutineScope

internal class SharedIdentityCoroutine(
    private val sharingController: SharingController,
    private val hostTagData: HostTagData,
    private val shared: Boolean
) : suspend (CoroutineScope) -> SharingController.SharingResult {
    override suspend fun invoke(scope: CoroutineScope): SharingController.SharingResult {
        return sharingController.shareHostTags(hostTagData, shared)
    }
}
