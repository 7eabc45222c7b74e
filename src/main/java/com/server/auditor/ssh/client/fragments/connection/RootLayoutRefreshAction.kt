/*
 * Animates the dialog's root layout; the binding is read when the call runs, not when the object
 * is built, so it throws if the binding is cleared by then.
 */
package com.server.auditor.ssh.client.fragments.connection

internal class RootLayoutRefreshAction(private val dialog: NewConnectionFlowDialog) : () -> Unit {
    override fun invoke() {
        NewConnectionFlowDialog.animateLayout((dialog._binding ?: throw IllegalStateException()).rootView)
    }
}
