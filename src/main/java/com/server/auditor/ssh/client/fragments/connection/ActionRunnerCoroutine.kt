/*
 * Invokes the given action immediately on the calling thread, with no dispatch.
 */
package com.server.auditor.ssh.client.fragments.connection

private fun NewConnectionFlowDialog.runActionOnMain(action: () -> Unit) {
    action.invoke()
}
