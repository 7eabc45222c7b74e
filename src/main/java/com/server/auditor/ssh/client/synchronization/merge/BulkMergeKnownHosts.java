/*
 * Writes synced known-host records into the local known-hosts table and deletes the remote ids
 * listed in the delete set. Each record becomes a KnownHostsDBModel. Hostnames and key come from
 * the decoded JSON content when content is present, and that raw content is stored and marked for
 * update; otherwise they come from the record's hostname and public key. The encryption marker and
 * shared flag are copied as given. The row is edited by local id if the record has one, else by
 * remote id. First-time and regular merges share one path.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.synchronization.SyncIntentService;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.knownhost.KnownHostContent;

import java.util.List;

import app.crypto.CryptoSession;

import app.vault2.VaultKeyData;

public class BulkMergeKnownHosts extends BulkDataMergeService<KnownHostFullData> {
    private KnownHostsDBAdapter mKnownHostsDBAdapter;
    private Gson jsonConverter;

    public BulkMergeKnownHosts(CryptoSession remoteEncryptor, List<VaultKeyData> teamKeys, KnownHostsDBAdapter knownHostsDBAdapter, Gson jsonConverter) {
        super(remoteEncryptor, teamKeys);
        mKnownHostsDBAdapter = knownHostsDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.knownHosts) {
            mKnownHostsDBAdapter.removeItemByRemoteId(id);
        }
    }

    /**
     * Passes the list, delete set and merge type unchanged to the base class, so behaviour matches
     * not overriding it.
     */
    @Override
    public void merge(List<KnownHostFullData> knownHostFullDataList, DeleteSet deleteSet, SyncIntentService.MergeType mergeType) {
        super.merge(knownHostFullDataList, deleteSet, mergeType);
    }

    @Override
    public void mergeDefaultTime(KnownHostFullData knownHostFullData) {
        // Null records are skipped without touching the table.
        if (knownHostFullData == null) {
            return;
        }
        String content = knownHostFullData.getContent();
        boolean hasContent = content != null;
        KnownHostsDBModel dbModel;
        if (hasContent) {
            KnownHostContent knownHostContent = jsonConverter.fromJson(content, KnownHostContent.class);
            dbModel = new KnownHostsDBModel(knownHostContent.getHostnames(),
                    knownHostContent.getKey(),
                    "", "",
                    knownHostFullData.getId(),
                    0,
                    knownHostFullData.getUpdatedAt());
            dbModel.setContent(content);
            dbModel.setNeedUpdateContent(true);
        } else {
            dbModel = new KnownHostsDBModel(knownHostFullData.getHostname(), knownHostFullData.getPublicKey(),
                    "", "",
                    knownHostFullData.getId(),
                    0,
                    knownHostFullData.getUpdatedAt());
        }
        // Both values are copied whether or not content was present, so the two construction
        // branches differ only in where hostnames and key come from.
        dbModel.setEncryptedWith(knownHostFullData.getEncryptedWith());
        dbModel.setShared(knownHostFullData.getShared());
        // A record that already maps to a local row is edited by that row's id; otherwise the
        // adapter is addressed by the remote id.
        if (knownHostFullData.getLocalId() == null) {
            mKnownHostsDBAdapter.editByRemoteId(knownHostFullData.getId(), dbModel);
        } else {
            dbModel.setIdInDatabase(knownHostFullData.getLocalId());
            // intValue narrows the Long local id, so values above Integer.MAX_VALUE wrap to
            // negative ints.
            mKnownHostsDBAdapter.editByLocalId(knownHostFullData.getLocalId().intValue(), dbModel);
        }
    }

    @Override
    public void mergeFirstTime(KnownHostFullData knownHostFullData) {
        mergeDefaultTime(knownHostFullData);
    }
}
