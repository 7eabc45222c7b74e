/*
 * Passes a failed connection result to the presenter once the progress indicator is ready; a
 * successful result does nothing here.
 */
package com.server.auditor.ssh.client.fragments.connection

internal suspend fun NewConnectionFlowDialog.notifyConnectionState(
    isSuccess: Boolean,
    isLastConnection: Boolean,
    isOpenEditor: Boolean,
) {
    if (!isSuccess) {
        val holder = (_binding ?: throw IllegalStateException()).progressIndicator
        // This only runs when isSuccess is false, so args1 always carries false.
        holder.whenReady(PresenterStateNotifyAction(dialog = this, args0 = isLastConnection, args1 = isSuccess, argInitial = isOpenEditor))
    }
}
