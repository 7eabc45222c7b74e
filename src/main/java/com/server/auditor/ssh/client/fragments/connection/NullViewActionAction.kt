/*
 * Sets the stored flow callback on the dialog only if the view reference held since construction
 * is null; this is the opposite check from its non-null counterpart.
 */
package com.server.auditor.ssh.client.fragments.connection

import android.view.View

private class NullViewActionAction(
    private val viewRef: View?,
    private val dialog: NewConnectionFlowDialog,
    private val action: NewConnectionFlowDialog.ConnectionFlowCallback,
) : () -> Unit {
    override fun invoke() {
        if (viewRef == null) {
            dialog.setFlowCallback(action)
        }
    }
}
