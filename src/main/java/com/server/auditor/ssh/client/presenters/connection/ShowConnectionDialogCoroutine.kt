/*
 * Sends the view a connection-details callback carrying the given name, host and port.
 */
package com.server.auditor.ssh.client.presenters.connection

import com.server.auditor.ssh.client.fragments.connection.NewConnectionFlowDialog

internal suspend fun NewConnectionFlowPresenter.showConnectionDialogCoroutine(
    name: String,
    host: String,
    port: String
) {
    NewConnectionFlowDialog.ConnectionFlowCallback
        .ConnectionDetailsAction(name, host, port).also { callback ->
            viewState.setFlowCallback(callback)
            // Removed right after being set, so the callback does not stay registered in the view
            // state.
            viewState.removeFlowCallback(callback)
        }
}
