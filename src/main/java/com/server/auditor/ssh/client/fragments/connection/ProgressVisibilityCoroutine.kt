/*
 * Shows or hides the progress indicator's loading state, and throws IllegalStateException if the
 * binding has already been cleared.
 */
package com.server.auditor.ssh.client.fragments.connection

internal suspend fun NewConnectionFlowDialog.updateProgressVisibility(isVisible: Boolean) {
    val flowPanel = (_binding ?: throw IllegalStateException()).progressIndicator
    if (isVisible) {
        flowPanel.showLoading()
    } else {
        flowPanel.hideLoading()
    }
}
