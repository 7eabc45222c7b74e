package com.server.auditor.ssh.client.fragments.connection

import com.server.auditor.ssh.client.R

/**
 * Changes the flow panel icon for the given callback; callbacks with no icon of their own leave it
 * untouched and never touch the binding.
 */
private suspend fun NewConnectionFlowDialog.updateConnectionIcon(callback: NewConnectionFlowDialog.ConnectionFlowCallback) {
    // The binding is only read by the branches that change the icon
    val view by lazy(LazyThreadSafetyMode.NONE) { (_binding ?: throw IllegalStateException()).flowPanel }
    // Branches that yield null or Unit do nothing, so adding a callback type without a branch here
    // leaves the icon as it was.
    when (callback) {
        is NewConnectionFlowDialog.ConnectionFlowCallback.SkipIconAction -> null
        is NewConnectionFlowDialog.ConnectionFlowCallback.ConnectionSavedAction -> null
        is NewConnectionFlowDialog.ConnectionFlowCallback.ConnectionPendingAction -> null
        is NewConnectionFlowDialog.ConnectionFlowCallback.LastConnectionAction -> applyIcon(view.currentIconRes())
        is NewConnectionFlowDialog.ConnectionFlowCallback.ConnectionEmptyAction -> null
        // CloseAction is matched by equality, so it is a single instance rather than a class.
        NewConnectionFlowDialog.ConnectionFlowCallback.CloseAction -> null
        is NewConnectionFlowDialog.ConnectionFlowCallback.ConnectionDetailsAction -> applyIcon(view.setIconRes(R.drawable.ic_connection_fingerprint))
        is NewConnectionFlowDialog.ConnectionFlowCallback.InteractiveAction -> applyIcon(view.setIconRes(R.drawable.ic_connection_interactive))
        is NewConnectionFlowDialog.ConnectionFlowCallback.PasswordAction -> applyIcon(view.setIconRes(R.drawable.ic_connection_password))
        is NewConnectionFlowDialog.ConnectionFlowCallback.KeyAction -> applyIcon(view.setIconRes(R.drawable.ic_connection_key))
        is NewConnectionFlowDialog.ConnectionFlowCallback.KeyPassphraseAction -> applyIcon(view.setIconRes(R.drawable.ic_connection_key))
        is NewConnectionFlowDialog.ConnectionFlowCallback.IdentityAction -> applyIcon(view.setIconRes(R.drawable.ic_connection_identity))
        is NewConnectionFlowDialog.ConnectionFlowCallback.VariableErrorStep -> applyIcon(view.setIconRes(R.drawable.ic_connection_snippet_icon))
        is NewConnectionFlowDialog.ConnectionFlowCallback.NoneAction -> null
        else -> {
            // Biometric callbacks fall through to this nested check, and any other unlisted type
            // is ignored.
            when (callback) {
                // BiometricApproveAction and BiometricStep share one icon.
                NewConnectionFlowDialog.ConnectionFlowCallback.BiometricApproveAction,
                is NewConnectionFlowDialog.ConnectionFlowCallback.BiometricStep -> {
                    applyIcon(view.setIconRes(R.drawable.ic_approve_biometric))
                }
                else -> Unit
            }
        }
    }
}
