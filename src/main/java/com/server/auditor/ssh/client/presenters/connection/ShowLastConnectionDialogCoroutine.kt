/*
 * Builds a last-connection callback from the connection type and user name, records that
 * connection, then sets and immediately removes the callback on the view.
 */
package com.server.auditor.ssh.client.presenters.connection

import com.valmenex.termius.libtermius.wrappers.TypeOfCurrentConnection
import com.server.auditor.ssh.client.fragments.connection.NewConnectionFlowDialog

internal suspend fun NewConnectionFlowPresenter.showLastConnectionDialogCoroutine(
    currentConnection: TypeOfCurrentConnection,
    userName: String
) {
    // Every connection type other than Unknown counts as having a key.
    val isKeyExists = currentConnection !is TypeOfCurrentConnection.Unknown
    val isLastConnection = currentConnection.isLastConnection

    val action = NewConnectionFlowDialog.ConnectionFlowCallback.LastConnectionAction(
        userName,
        isKeyExists,
        isLastConnection
    )

    // Recorded before the view is given the callback.
    updateLastConnection(currentConnection)
    viewState.setFlowCallback(action)
    viewState.removeFlowCallback(action)
}
