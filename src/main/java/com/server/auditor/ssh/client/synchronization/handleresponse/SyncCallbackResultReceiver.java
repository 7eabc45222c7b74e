package com.server.auditor.ssh.client.synchronization.handleresponse;

import android.os.Bundle;

/**
 * Told of each piece of sync work the sync service finishes: its result code (the server's
 * status, -1 when it failed, -100 without a network) and a bundle naming the work under
 * "bundle_action", with what the caller passed along.
 */
public abstract class SyncCallbackResultReceiver {

    public abstract void onServiceCallback(int resultCode, Bundle resultData);
}
