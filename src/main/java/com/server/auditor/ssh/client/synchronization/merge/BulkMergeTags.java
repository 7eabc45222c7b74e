/*
 * Merges tags from synchronization into the local database. deleteItems drops tags by server id.
 * mergeDefaultTime, also used for the first merge, builds a TagDBModel and writes it by local id
 * when the record has one, otherwise by server id.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.tag.TagContent;

import java.util.List;

import app.crypto.CryptoSession;

import app.vault2.VaultKeyData;

public class BulkMergeTags extends BulkDataMergeService<TagFullData> {
    private TagDBAdapter mTagDBAdapter;
    private Gson jsonConverter;

    public BulkMergeTags(CryptoSession cryptoSession, List<VaultKeyData> vaultKeyData, TagDBAdapter tagDBAdapter, Gson jsonConverter) {
        super(cryptoSession, vaultKeyData);
        mTagDBAdapter = tagDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.tags){
            mTagDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(TagFullData obj) {
        if (obj == null) return;
        // обновляю метки в базе
        SyncableModel tagDBModel;
        // With content present, the label comes from the decoded JSON and the raw content is kept
        // and flagged for update; without it, the record's plain label is used.
        if (obj.content != null) {
            TagContent content = jsonConverter.fromJson(obj.content, TagContent.class);
            tagDBModel = new TagDBModel(content.getLabel());
            tagDBModel.setContent(obj.content);
            tagDBModel.setNeedUpdateContent(true);
        } else {
            tagDBModel = new TagDBModel(obj.getLabel());
        }
        tagDBModel.setEncryptedWith(obj.encryptedWith);
        // A null shared flag counts as false.
        tagDBModel.setShared(obj.getShared() != null && obj.getShared());
        tagDBModel.setIdOnServer(obj.getId());
        tagDBModel.setUpdatedAtTime(obj.getUpdatedAt());
        tagDBModel.setStatus(0);

        // With a local id, the model is given that id and the row is edited directly; otherwise
        // the adapter finds the row by server id.
        if (obj.getLocalId() == null){
            mTagDBAdapter.editByRemoteId(obj.getId(), tagDBModel);
        }else{
            tagDBModel.setIdInDatabase(obj.getLocalId());
            mTagDBAdapter.editByLocalId(obj.getLocalId().intValue(), tagDBModel);
        }
    }

    @Override
    public void mergeFirstTime(TagFullData obj) {
        mergeDefaultTime(obj);
    }
}
