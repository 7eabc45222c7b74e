package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.synchronization.SyncIntentService;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;

import java.util.List;

import app.crypto.CryptoSession;

import app.vault2.VaultKeyData;

/**
 * Merges one type of item from a bulk response into the local database: first it removes the
 * items the server reports deleted, then it decrypts each item the server sent and writes it over
 * its local row (the one it was sent from, or the one with its server id), or adds it.
 */
public abstract class BulkDataMergeService<T> {

    protected final CryptoSession cryptoSession;
    protected final List<VaultKeyData> vaultKeys;

    protected BulkDataMergeService(CryptoSession cryptoSession, List<VaultKeyData> vaultKeys) {
        this.cryptoSession = cryptoSession;
        this.vaultKeys = vaultKeys;
    }

    public void merge(List<T> items, DeleteSet deleteSet, SyncIntentService.MergeType mergeType) {
        if (deleteSet != null) {
            deleteItems(deleteSet);
        }
        if (items == null) {
            return;
        }
        for (T item : items) {
            @SuppressWarnings("unchecked")
            T plain = item == null ? null : (T) cryptoSession.decrypt(item, item.getClass());
            if (mergeType == SyncIntentService.MergeType.FirstMerge) {
                mergeFirstTime(plain);
            } else {
                mergeDefaultTime(plain);
            }
        }
    }

    public abstract void deleteItems(DeleteSet deleteSet);

    public abstract void mergeDefaultTime(T item);

    public abstract void mergeFirstTime(T item);
}
