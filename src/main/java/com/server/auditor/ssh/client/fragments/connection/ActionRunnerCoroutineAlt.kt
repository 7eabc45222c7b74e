/*
 * Invokes the given action immediately on the calling thread, with no dispatch.
 */
package com.server.auditor.ssh.client.fragments.connection

private fun NewConnectionFlowDialog.runActionAlt(action: () -> Unit) {
    action.invoke()
}
