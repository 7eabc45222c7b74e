/*
 * Enables Mosh for the current host with a parsed port and a startup command, then reports the
 * save, re-enables cancel and removes the close callback.
 */
package com.server.auditor.ssh.client.presenters.connection

import com.server.auditor.ssh.client.fragments.connection.NewConnectionFlowDialog

internal suspend fun NewConnectionFlowPresenter.saveMoshConnectionCoroutine(port: String, moshStartupCommand: String) {
    val sshPort = port.toIntOrNull()
    // An empty command falls back to the default mosh-server invocation
    val startupCommand = moshStartupCommand.ifEmpty { "mosh-server new -s -l LANG=en_US.UTF-8" }

    hostIdState.value?.toLong()?.let { moveHostService -> hostSettingsUpdater.enableMosh(moveHostService, sshPort, startupCommand) }

    // This gets the caller's original command, not the default substituted above, so an empty
    // command is reported as empty even though the default was stored.
    onMoshSettingsSaved(port, moshStartupCommand)
    viewState.setCancelEnabled(true)
    viewState.removeFlowCallback(NewConnectionFlowDialog.ConnectionFlowCallback.CloseAction)
}
