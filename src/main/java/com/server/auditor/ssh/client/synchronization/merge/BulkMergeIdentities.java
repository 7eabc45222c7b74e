/*
 * Turns each synced identity record into an IdentityDBModel and writes it into the local identity
 * table, and removes the identities listed in a delete set. When the record carries a content
 * string, the username, password, label and visibility come from that JSON, decoded with Gson, and
 * the raw content is stored and flagged for update; otherwise they come from the record's own
 * fields. A linked SSH key is resolved from its remote id to a local row id. A biometric key id is
 * kept from the existing local row only when no SSH key ends up linked. The row is then edited by
 * local id when the record has one, else by remote id.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.identity.IdentityContent;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import java.util.List;

import app.crypto.CryptoSession;

import app.vault2.VaultKeyData;

public class BulkMergeIdentities extends BulkDataMergeService<IdentityFullData> {
    private SshKeyDBAdapter mSshKeyDBAdapter;
    private IdentityDBAdapter mIdentityDBAdapter;
    private Gson jsonConverter;

    public BulkMergeIdentities(CryptoSession remoteEncryptor,
                               List<VaultKeyData> teamKeys,
                               SshKeyDBAdapter sshKeyDBAdapter,
                               IdentityDBAdapter identityDBAdapter,
                               Gson jsonConverter) {
        super(remoteEncryptor, teamKeys);
        mSshKeyDBAdapter = sshKeyDBAdapter;
        mIdentityDBAdapter = identityDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    /**
     * Builds the model without writing anything; the only database access here is the SSH key
     * lookup by remote id.
     */
    private IdentityDBModel initDBModel(IdentityFullData item) {
        WithRecourseId keyId = item.getSshKeyId();
        IdentityDBModel dbModel;
        String content = item.content;
        boolean hasContent = content != null;
        if (hasContent) {
            IdentityContent identityContent = jsonConverter.fromJson(content, IdentityContent.class);
            dbModel = new IdentityDBModel(
                    identityContent.getUsername(),
                    identityContent.getPassword(),
                    identityContent.getLabel(),
                    item.getId(),
                    0,
                    item.getUpdatedAt(),
                    identityContent.isVisible(),
                    item.encryptedWith);
            dbModel.setContent(content);
            dbModel.setNeedUpdateContent(true);
        } else {
            dbModel = new IdentityDBModel(
                    item.getUsername(),
                    item.getPassword(),
                    item.getLabel(),
                    item.getId(),
                    0,
                    item.getUpdatedAt(),
                    item.isVisible(),
                    item.encryptedWith);
        }
        // A null shared flag leaves whatever value the IdentityDBModel constructor set.
        if (item.getShared() != null) {
            dbModel.setShared(item.getShared());
        }
        // With no SSH key in the record the model's key id is left as constructed; a key that has
        // no local row clears the link to null instead of keeping a remote id.
        if (keyId != null) {
            SshKeyDBModel sshKeyDBModel = mSshKeyDBAdapter.getItemByRemoteId(keyId.getId());
            if (sshKeyDBModel != null) {
                dbModel.setSshKeyId(sshKeyDBModel.getIdInDatabase());
                // A resolved SSH key clears the biometric key id, and mergeDefaultTime restores a
                // biometric key only when getSshKeyId is null, so one model never carries both
                // links.
                dbModel.setBiometricKeyId(null);
            } else {
                dbModel.setSshKeyId(null);
            }
        }
        return dbModel;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.identities) {
            mIdentityDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(IdentityFullData item) {
        if (item == null) {
            return;
        }

        IdentityDBModel dbModel = initDBModel(item);
        // A record without a local id is matched by remote id; the existing row's biometric key is
        // copied only if that key is non-null and no SSH key was linked, because writing the model
        // would otherwise drop it.
        if (item.getLocalId() == null) {
            IdentityDBModel oldIdentity = mIdentityDBAdapter.getItemByRemoteId(item.getId());
            if (oldIdentity != null && oldIdentity.getBiometricKeyId() != null && dbModel.getSshKeyId() == null) {
                dbModel.setBiometricKeyId(oldIdentity.getBiometricKeyId());
            }
            mIdentityDBAdapter.editByRemoteId(item.getId(), dbModel);
        } else {
            IdentityDBModel localIdentity = mIdentityDBAdapter.getItemByLocalId(item.getLocalId());
            if (localIdentity != null && dbModel.getSshKeyId() == null) {
                // The biometric key is carried over only when the local row still exists.
                dbModel.setBiometricKeyId(localIdentity.getBiometricKeyId());
            }
            // The model gets the same local id that selects the row, and intValue narrows the
            // Long, so an id of 2147483648 would become -2147483648.
            dbModel.setIdInDatabase(item.getLocalId());
            mIdentityDBAdapter.editByLocalId(item.getLocalId().intValue(), dbModel);
        }
    }

    @Override
    public void mergeFirstTime(IdentityFullData item) {
        // Identities use the same path for first-time and regular merges, including the null
        // check.
        mergeDefaultTime(item);
    }
}
