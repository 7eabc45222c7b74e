/*
 * Deferred call that passes its three stored flags, in the order they were given, to the
 * presenter's state-change handler.
 */
package com.server.auditor.ssh.client.fragments.connection

internal class PresenterStateNotifyAction(
    private val dialog: NewConnectionFlowDialog,
    private val args0: Boolean,
    private val args1: Boolean,
    private val argInitial: Boolean,
) : () -> Unit {
    override fun invoke() {
        dialog.presenter.onStateChanged(args0, args1, argInitial)
    }
}
