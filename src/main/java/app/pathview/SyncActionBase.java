/*
 * Base for sync actions: subclasses handle a target id, and startSync requests a full sync.
 */
package app.pathview;

import app.di.ServiceLocator;

public abstract class SyncActionBase {

    public SyncActionBase() {
    }

    public abstract void onSyncTarget(long id);

    public void startSync() {
        ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
    }
}
