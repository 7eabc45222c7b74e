/*
 * Callback interface: onMessageShown receives MoveDialogParams, while onDismiss and onRateUs take
 * nothing.
 */
package com.server.auditor.ssh.client.widget;

import vaultflow.MoveDialogParams;

public interface RateUsActionListener {
    void onMessageShown(MoveDialogParams params);

    void onDismiss();

    void onRateUs();
}
