/*
 * Stores the SSH port for the current host, then reports the save, re-enables cancelling and
 * removes the close callback from the view.
 */
package com.server.auditor.ssh.client.presenters.connection

import com.server.auditor.ssh.client.fragments.connection.NewConnectionFlowDialog

internal suspend fun NewConnectionFlowPresenter.saveConnectionWithPortCoroutine(port: String) {
    // Text that is not a number, such as "22a" or "", gives null, which is passed on to
    // updatePort.
    val sshPort = port.toIntOrNull()
    // Nothing is written when hostIdState holds no id, but the steps below still run.
    hostIdState.value?.toLong()?.let { moveHostService -> hostSettingsUpdater.updatePort(moveHostService, sshPort) }

    onConnectionWithPortSaved(port)
    viewState.setCancelEnabled(true)
    viewState.removeFlowCallback(NewConnectionFlowDialog.ConnectionFlowCallback.CloseAction)
}
