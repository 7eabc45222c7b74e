/*
 * Handles deletion and listing of connection history, kept either in a main table or, when
 * AppStorage reports the cache in use, in a cache table. Each call checks that flag to pick the
 * table. Deleting a cached entry first copies it into the main table with status 2, drops the
 * cache row by server id, then runs the base deletion against the main adapter.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.LastConnectionCacheDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LastConnectionDBAdapter;
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;

import java.util.List;

public class HistoryApiAdapter extends ApiAdapterAbstract<LastConnectionDbModel> {

    private LastConnectionDBAdapter mLastConnectionDBAdapter;
    private LastConnectionCacheDBAdapter mLastConnectionCacheDBAdapter;

    public HistoryApiAdapter(LastConnectionCacheDBAdapter cacheDBAdapter, LastConnectionDBAdapter dbAdapter) {
        super(dbAdapter);
        mLastConnectionCacheDBAdapter = cacheDBAdapter;
        mLastConnectionDBAdapter = dbAdapter;
    }

    public void deleteAllItems() {
        mLastConnectionDBAdapter.remove(null);
        mLastConnectionCacheDBAdapter.remove(null);
    }

    public void deleteItemByLocalId(long localId) {
        LastConnectionDbModel item;
        if (AppStorage.getInstance().isLastConnectionCacheUsed()) {
            // The same local id is looked up in whichever table the flag selects; if no row is
            // found, nothing is deleted.
            item = mLastConnectionCacheDBAdapter.getItemByLocalId(localId);
        } else {
            item =  mLastConnectionDBAdapter.getItemByLocalId(localId);
        }
        if (item != null) {
            deleteItem(item);
        }
    }

    public List<LastConnectionDbModel> getItemListWhichNotDeleted() {
        return AppStorage.getInstance().isLastConnectionCacheUsed() ?
                mLastConnectionCacheDBAdapter.getItemList(null) :
                mLastConnectionDBAdapter.getItemListWhichNotDeleted();
    }

    @Override
    public void deleteItem(LastConnectionDbModel itemToDelete) {
        if (AppStorage.getInstance().isLastConnectionCacheUsed()) {
            itemToDelete.setStatus(2);
            // The new main-table id replaces the item's local id, so super.deleteItem then edits
            // or removes that main row rather than the cache entry.
            itemToDelete.setIdInDatabase(mLastConnectionDBAdapter.add(itemToDelete));
            mLastConnectionCacheDBAdapter.removeItemByRemoteId(itemToDelete.getIdOnServer());
        }

        super.deleteItem(itemToDelete);
    }

}
