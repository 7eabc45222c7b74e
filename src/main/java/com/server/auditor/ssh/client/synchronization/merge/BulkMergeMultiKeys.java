/*
 * Merges synced multi-key records into the local multi-key table and removes those listed in the
 * delete set. Both first-time and regular merges skip null records and go through mergeAnyTime.
 * That method builds a MultiKeyDBModel from the decoded JSON content when present, storing the raw
 * content and marking it for update, or from the record's name and username otherwise. Every
 * merged model is marked shared regardless of the record, then written by local id when one is
 * given, else by remote id.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.MultiKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.multi.MultiKeyFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.ssh.key.MultiKeyContent;

import java.util.List;

import app.crypto.CryptoSession;

import app.vault2.VaultKeyData;

public final class BulkMergeMultiKeys extends BulkDataMergeService<MultiKeyFullData> {
    private final MultiKeyDBAdapter multiKeyDBAdapter;
    private final Gson jsonConverter;

    public BulkMergeMultiKeys(CryptoSession remoteEncryptor,
                              List<VaultKeyData> teamKeys,
                              MultiKeyDBAdapter multiKeyDBAdapter, Gson jsonConverter) {
        super(remoteEncryptor, teamKeys);
        this.multiKeyDBAdapter = multiKeyDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    /**
     * Assumes a non-null item; both public callers check for null before calling.
     */
    private void mergeAnyTime(MultiKeyFullData item) {
        String content = item.content;
        MultiKeyDBModel dbModel;
        if (content != null) {
            final MultiKeyContent multiKeyContent = jsonConverter.fromJson(content, MultiKeyContent.class);
            dbModel = new MultiKeyDBModel(multiKeyContent.getName(),
                    multiKeyContent.getUsername(),
                    item.getRemoteId(),
                    item.getUpdatedAt(),
                    0);
            dbModel.setContent(content);
            dbModel.setNeedUpdateContent(true);
        } else {
            dbModel = new MultiKeyDBModel(item.name,
                    item.username,
                    item.getRemoteId(),
                    item.getUpdatedAt(),
                    0);
        }
        // Shared is forced to true for every merged multi key; no shared value is read from the
        // record.
        dbModel.setShared(true);
        dbModel.setEncryptedWith(item.encryptedWith);

        // The local id decides which adapter call is used, and the same id is set on the model
        // before editing.
        Long localId = item.getLocalId();
        if (localId == null) {
            multiKeyDBAdapter.editByRemoteId(item.getId(), dbModel);
        } else {
            dbModel.setIdInDatabase(localId);
            // The cast keeps only the low 32 bits, so a local id of 4294967297 would edit row 1.
            multiKeyDBAdapter.editByLocalId((int) localId.longValue(), dbModel);
        }
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.multiKeys) {
            multiKeyDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(MultiKeyFullData item) {
        if (item != null) {
            mergeAnyTime(item);
        }
    }

    @Override
    public void mergeFirstTime(MultiKeyFullData item) {
        if (item != null) {
            mergeAnyTime(item);
        }
    }
}
