/*
 * Picks the progress indicator's icon from the kind of flow callback it is given. The indicator is
 * looked up lazily, so the pending and close steps and any unmatched callback never touch the
 * binding and cannot throw when it is already cleared.
 */
package com.server.auditor.ssh.client.fragments.connection

import com.server.auditor.ssh.client.R

internal suspend fun NewConnectionFlowDialog.updateConnectionIcon(callback: NewConnectionFlowDialog.ConnectionFlowCallback) {
    // The binding is only read by the branches that change the icon
    val view by lazy(LazyThreadSafetyMode.NONE) { (_binding ?: throw IllegalStateException()).progressIndicator }
    // Subtypes must be matched before their parent types, because the first branch that matches
    // wins.
    when (callback) {
        is NewConnectionFlowDialog.ConnectionFlowCallback.ConnectionPendingAction -> null
        is NewConnectionFlowDialog.ConnectionFlowCallback.LastConnectionAction -> view.currentIconRes()
        NewConnectionFlowDialog.ConnectionFlowCallback.CloseAction -> null
        is NewConnectionFlowDialog.ConnectionFlowCallback.ConnectionDetailsAction -> view.setIconRes(R.drawable.ic_connection_fingerprint)
        is NewConnectionFlowDialog.ConnectionFlowCallback.InteractiveAction -> view.setIconRes(R.drawable.ic_connection_interactive)
        is NewConnectionFlowDialog.ConnectionFlowCallback.KeyAction -> view.setIconRes(R.drawable.ic_connection_key)
        is NewConnectionFlowDialog.ConnectionFlowCallback.KeyPassphraseAction -> view.setIconRes(R.drawable.ic_connection_key)
        is NewConnectionFlowDialog.ConnectionFlowCallback.IdentityAction -> view.setIconRes(R.drawable.ic_connection_identity)
        // The password step's other prompts are its subtypes, matched above.
        is NewConnectionFlowDialog.ConnectionFlowCallback.PasswordAction -> view.setIconRes(R.drawable.ic_connection_password)
        is NewConnectionFlowDialog.ConnectionFlowCallback.VariableErrorStep -> view.setIconRes(R.drawable.ic_connection_snippet_icon)
        else -> {
            // Only the biometric step sets an icon here; every other callback leaves the indicator
            // unchanged.
            when (callback) {
                is NewConnectionFlowDialog.ConnectionFlowCallback.BiometricAction -> {
                    view.setIconRes(R.drawable.ic_approve_biometric)
                }
                else -> Unit
            }
        }
    }
}
