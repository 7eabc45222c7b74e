/*
 * Turns connectivity broadcasts into calls on an optional ConfirmCancelListener: a lost connection
 * calls onConfirm and a restored one calls onCancel. Only reconnect events are throttled, through
 * lastEventTime.
 */
package com.server.auditor.ssh.client.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.view.common.ConfirmCancelListener;

import timber.log.Timber;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

    private ConfirmCancelListener connectivityListener;

    /**
     * Zero means no reconnect has been handled yet, so the first one always passes the throttle.
     */
    private long lastEventTime = 0;

    public void setConnectivityListener(ConfirmCancelListener connectivityListener) {
        this.connectivityListener = connectivityListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        Timber.d("---NetworkCallback NetworkBroadcastReceiver onReceive noConnectivity %s", noConnectivity);
        if (!noConnectivity) {

            long now = System.currentTimeMillis();

            // Ignore reconnect events arriving within 5 seconds of the last one
            if (lastEventTime != 0 && Math.abs(now - lastEventTime) < 5000) {
                return;
            }

            lastEventTime = now;

            if (connectivityListener != null) {
                connectivityListener.onCancel();
            }

        } else {
            // Disconnects are never throttled and leave lastEventTime unchanged.
            if (connectivityListener != null) {
                connectivityListener.onConfirm();
            }
        }
    }
}
