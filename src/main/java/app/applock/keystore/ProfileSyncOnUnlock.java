/*
 * Callback for a connectivity result: when online it starts the profile and bulk sync through the
 * service locator, otherwise it sets the stored sync status to "offline". AppLockManager hands its
 * shared instance to the connectivity check on start when both sync settings are enabled.
 */
package app.applock.keystore;

import app.di.ServiceLocator;

import com.server.auditor.ssh.client.app.TermiusStorage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProfileSyncOnUnlock extends Lambda implements Function1 {
    public static final ProfileSyncOnUnlock INSTANCE;
    static {
        INSTANCE = new ProfileSyncOnUnlock();
    }

    ProfileSyncOnUnlock() {
        super(1);
    }

    public final void updateSyncState(boolean isOnline) {
        if(isOnline) {
            ServiceLocator.getInstance().getSyncServiceHelper().startProfileAndBulkSync();
        }
        else {
            TermiusStorage.getInstance().getSyncStatus().setStatus("offline");
        }
    }

    @Override  // kotlin.jvm.functions.Function1
    public Object invoke(Object isOnline) {
        // The cast throws if anything other than a Boolean is passed; Unit is returned to satisfy
        // the Function1 contract.
        this.updateSyncState(((Boolean)isOnline).booleanValue());
        return Unit.INSTANCE;
    }
}
