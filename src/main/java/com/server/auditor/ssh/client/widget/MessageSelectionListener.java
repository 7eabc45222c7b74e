/*
 * Single-method callback interface that hands a MoveDialogParams to its implementer.
 */
package com.server.auditor.ssh.client.widget;

import vaultflow.MoveDialogParams;

public interface MessageSelectionListener {
    void onMessageSelected(MoveDialogParams params);
}
