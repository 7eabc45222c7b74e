/*
 * Records local create, edit and delete actions through a wrapped database adapter by stamping a
 * status on each entity. postItem and putItem set status 1 before adding or editing by local id.
 * deleteItem either marks an item with status 2 or removes its row outright.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;

import app.view.common.ContentValuesSerializable;
import app.view.common.SyncedEntity;

public abstract class ApiAdapterAbstract<T extends ContentValuesSerializable
        & SyncedEntity> {

    private DbAdapterAbstract<T> mDBAdapter;

    public ApiAdapterAbstract(DbAdapterAbstract<T> dbAdapterAbstract) {
        mDBAdapter = dbAdapterAbstract;
    }

    public void deleteItem(T itemToDelete) {
        if (itemToDelete == null) {
            return;
        }

        Long remoteId = itemToDelete.getIdOnServer();
        int localId = Long.valueOf(itemToDelete.getIdInDatabase()).intValue();

        // If the passed item carries no server id, the stored row with the same local id supplies
        // it.
        if (remoteId == null){
            T itemFromDb = mDBAdapter.getItemByLocalId(localId);
            remoteId = itemFromDb.getIdOnServer();
        }

        // Items known to the server are kept with status 2; local-only items are removed right away
        if (remoteId.longValue() != -1) {
            itemToDelete.setStatus(2);
            mDBAdapter.editByLocalId(Long.valueOf(itemToDelete.getIdInDatabase()).intValue(), itemToDelete);
        } else {
            mDBAdapter.removeItemByLocalId(localId);
        }
    }

    /**
     * Returns the new local id from the database adapter and also writes it back into the item, so
     * later putItem calls can find the row.
     */
    public Long postItem(T itemToSave) {
        itemToSave.setStatus(1);
        Long id = mDBAdapter.add(itemToSave);
        itemToSave.setIdInDatabase(id);
        return id;
    }

    public int putItem(T itemToSave) {
        if (itemToSave == null) {
            return -1;
        }

        // The local id is narrowed to int to match editByLocalId; null input returns -1 without
        // touching the database.
        int id = (int) itemToSave.getIdInDatabase();

        itemToSave.setStatus(1);
        return mDBAdapter.editByLocalId(id, itemToSave);
    }
}
