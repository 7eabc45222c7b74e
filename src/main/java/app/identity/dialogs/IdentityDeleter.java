/*
 * Deletes identities selected in a list and starts a full sync afterwards. onSelectionChanged
 * removes each selected record through the API adapter. removeIdentitiesLocally reports each
 * record's storage location to a SelectionCallback and then deletes it through IdentitySync.
 * onItemRemoved turns a single entity id into an Identity and passes it to the subclass's
 * deleteIdentity. Both batch methods skip -1 entries and call startFullSync once after the loop.
 */
package app.identity.dialogs;

import android.content.Context;
import android.content.SharedPreferences;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.synchronization.api.adapters.IdentityApiAdapter;

import app.analytics.AvoEvents.KeychainItemLocation;
import app.analytics.AvoEvents.KeychainItemType;

import app.di.ServiceLocator;

import app.sync.IdentitySync;

import app.view.common.SelectionListener;

import sync3.IdentityProvider;

public abstract class IdentityDeleter implements SelectionListener {
    private final IdentityProvider identityProvider;
    private final IdentityApiAdapter identityApiAdapter;
    private final IdentityDBAdapter identityDbAdapter;

    protected IdentityDeleter(
            IdentityApiAdapter identityApiAdapter,
            IdentityProvider identityProvider,
            IdentityDBAdapter dbAdapter
    ) {
        this.identityProvider = identityProvider;
        this.identityApiAdapter = identityApiAdapter;
        this.identityDbAdapter = dbAdapter;
    }

    /**
     * Reports CLOUD when the sync-identities preference is on and LOCAL otherwise; the preference
     * defaults to true, so it reports CLOUD if the setting was never stored. Returns without
     * calling the callback when no record has this local id.
     */
    private void notifyIdentityStorage(Long itemToDeleteLocalId, SelectionCallback callback) {
        IdentityDBModel identity = ServiceLocator
                .getInstance()
                .getIdentityDbAdapter()
                .getItemByLocalId(itemToDeleteLocalId);

        if (identity == null) return;

        Context context = TermiusApplication.getInstance();
        SharedPreferences preferences = AppStorage.getInstance().getPreferences();
        String syncIdentityKey = context.getString(R.string.settings_key_sync_identities);
        boolean isSyncingEnabled = preferences.getBoolean(syncIdentityKey, true);

        KeychainItemLocation location =
                isSyncingEnabled ? KeychainItemLocation.CLOUD : KeychainItemLocation.LOCAL;
        callback.onItemsSelected(location, KeychainItemType.IDENTITY);

    }

    @Override
    public void onSelectionChanged(long[] itemToDeleteLocalIds, boolean isSelected) {
        for (long itemToDeleteLocalId : itemToDeleteLocalIds) {
            if (itemToDeleteLocalId != -1L) {
                IdentityDBModel item = identityDbAdapter.getItemByLocalId(itemToDeleteLocalId);
                identityApiAdapter.deleteItem(item);
            }
        }
        // Runs once after the loop, even when the array is empty or holds only -1.
        ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
    }

    @Override
    public void onItemRemoved(long entityId) {
        // This class only resolves the id to an Identity; the subclass decides what deleting it
        // means.
        Identity identity = identityProvider.buildIdentity(entityId);
        deleteIdentity(identity);
    }

    /**
     * Each id's location is reported before its deletion call, so the callback fires once for
     * every id that has a stored record.
     */
    void removeIdentitiesLocally(long[] itemToDeleteLocalIds, SelectionCallback callback) {
        for (long itemToDeleteLocalId : itemToDeleteLocalIds) {
            if (itemToDeleteLocalId != -1L) {
                notifyIdentityStorage(itemToDeleteLocalId, callback);
                IdentitySync.Companion.deleteIdentity(itemToDeleteLocalId);
            }
        }

        ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
    }

    public abstract void deleteIdentity(Identity identity);
}
