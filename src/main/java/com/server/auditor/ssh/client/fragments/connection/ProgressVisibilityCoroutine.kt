package com.server.auditor.ssh.client.fragments.connection

/**
 * Throws IllegalStateException if called after the binding is cleared.
 */
private suspend fun NewConnectionFlowDialog.updateProgressVisibility(isVisible: Boolean) {
    val flowPanel = (_binding ?: throw IllegalStateException()).flowPanel
    if (isVisible) {
        flowPanel.showLoading()
    } else {
        flowPanel.hideLoading()
    }
}
