/*
 * Follows the same steps as the SSH port save, but writes the value as the host's Telnet port
 * before re-enabling cancel and removing the close callback.
 */
package com.server.auditor.ssh.client.presenters.connection

import com.server.auditor.ssh.client.fragments.connection.NewConnectionFlowDialog

internal suspend fun NewConnectionFlowPresenter.saveConnectionWithoutPortCoroutine(port: String) {
    val sshPort = port.toIntOrNull()
    // Skipped when hostIdState holds null; onConnectionWithoutPortSaved still gets the raw string.
    hostIdState.value?.toLong()?.let { moveHostService -> hostSettingsUpdater.updateTelnetPort(moveHostService, sshPort) }

    onConnectionWithoutPortSaved(port)
    viewState.setCancelEnabled(true)
    viewState.removeFlowCallback(NewConnectionFlowDialog.ConnectionFlowCallback.CloseAction)
}
