/*
 * Merges tag-to-host links from synchronization into the local database. deleteItems removes links
 * by server id through the adapter passed to the constructor. mergeDefaultTime, which also serves
 * the first merge, resolves the server ids of the host and the tag to local row ids through
 * ServiceLocator adapters, then writes a TagHostDBModel through ServiceLocator's tag-host adapter.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostFullData;

import app.di.ServiceLocator;

import java.util.List;

import app.crypto.CryptoSession;

import app.vault2.VaultKeyData;

public class BulkMergeTagHosts extends BulkDataMergeService<TagHostFullData> {

    private TagHostDBAdapter mTagHostDBAdapter;

    public BulkMergeTagHosts(CryptoSession cryptoSession, List<VaultKeyData> vaultKeyData, TagHostDBAdapter tagHostDBAdapter) {
        super(cryptoSession, vaultKeyData);
        this.mTagHostDBAdapter = tagHostDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.tagHosts){
            mTagHostDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(TagHostFullData obj) {
        if (obj == null) return;

        // Host and tag ids are server ids and must be turned into local row ids before the link
        // can be stored.
        int hostIdOnServer = obj.getHostId();
        int tagIdOnServer = obj.getTagId();

        SyncableModel hostSyncableModel = ServiceLocator.getInstance().getHostsDbAdapter().getItemByRemoteId(hostIdOnServer);

        SyncableModel tagSyncableModel = ServiceLocator.getInstance().getTagDbAdapter().getItemByRemoteId(tagIdOnServer);

        // A link is stored only when both its host and its tag already exist locally; otherwise
        // the record is dropped without error, so hosts and tags must be merged before their
        // links.
        if (hostSyncableModel == null || tagSyncableModel == null) { return; }

        // Built from the local tag and host ids, the link's server id and update time, and 0.
        SyncableModel tagHostSyncableModel = new TagHostDBModel(
                tagSyncableModel.getIdInDatabase(),
                hostSyncableModel.getIdInDatabase(),
                obj.getId(),
                obj.getUpdatedAt(),
                0);

        tagHostSyncableModel.setEncryptedWith(obj.encryptedWith);
        // A null shared flag counts as false.
        tagHostSyncableModel.setShared(obj.getShared() != null && obj.getShared());
        DbAdapterAbstract daa = ServiceLocator.getInstance().getTagHostDbAdapter();

        // Edits by local id when the record has one, otherwise by server id.
        if (obj.getLocalId() == null){
            daa.editByRemoteId(obj.getId(), tagHostSyncableModel);
        }else{
            tagHostSyncableModel.setIdInDatabase(obj.getLocalId());
            daa.editByLocalId(obj.getLocalId().intValue(), tagHostSyncableModel);
        }
    }

    @Override
    public void mergeFirstTime(TagHostFullData obj) {
        mergeDefaultTime(obj);
    }
}
