/*
 * Thin wrapper that holds one SyncServiceHelper and forwards setDeviceActivated calls unchanged to
 * its activateDevice method.
 */
package sync;

import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;

public final class SyncDeviceActivator {
    private final SyncServiceHelper syncServiceHelper;

    public SyncDeviceActivator(SyncServiceHelper syncServiceHelper) {
        this.syncServiceHelper = syncServiceHelper;

    }

    public final void setDeviceActivated(boolean deviceActivated) {
        syncServiceHelper.activateDevice(deviceActivated);
    }
}
