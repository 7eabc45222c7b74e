/*
 * Writes SSH certificates received from the sync server into the local database, and removes the
 * ones the server deleted. Each certificate is tied to its key through the key's local row id,
 * which is looked up from the key server id the record carries. mergeFirstTime and
 * mergeDefaultTime share one path.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates.SshCertificateFullData;

import java.util.List;

import app.crypto.CryptoSession;

import app.vault2.VaultKeyData;

/**
 * Merges synced SSH certificates; a certificate is stored only when its key is stored locally, so
 * keys are merged first.
 */
public class BulkMergeSshCertificates extends BulkDataMergeService<SshCertificateFullData> {

    private final SshCertificateDBAdapter mSshCertificateDBAdapter;
    private final SshKeyDBAdapter mSshKeyDBAdapter;

    public BulkMergeSshCertificates(CryptoSession cryptoSession, List<VaultKeyData> vaultKeyData,
                                    SshCertificateDBAdapter sshCertificateDBAdapter,
                                    SshKeyDBAdapter sshKeyDBAdapter,
                                    Gson jsonConverter) {
        super(cryptoSession, vaultKeyData);
        mSshCertificateDBAdapter = sshCertificateDBAdapter;
        mSshKeyDBAdapter = sshKeyDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Only certificate rows are removed, matched by server id; the keys they belonged to are
        // kept.
        for (Long id : deleteSet.certificates) {
            mSshCertificateDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(SshCertificateFullData item) {
        // A null record, or one with no key reference, is ignored.
        if (item == null || item.getSshKeyId() == null) {
            return;
        }
        SshKeyDBModel key = mSshKeyDBAdapter.getItemByRemoteId(item.getSshKeyId().getId());
        // If the key is not stored locally, the certificate is skipped rather than saved against a
        // key that does not exist.
        if (key == null) {
            return;
        }
        // The model gets the certificate body and the key's local row id: key server id 15 stored
        // as row 3 gives key id 3. A null shared flag becomes false.
        SshCertificateDBModel dbModel = new SshCertificateDBModel(item.certificate, key.getIdInDatabase(),
                item.getShared() != null && item.getShared());
        dbModel.setIdOnServer(item.getId());
        dbModel.setUpdatedAtTime(item.getUpdatedAt());
        dbModel.setStatus(0);
        dbModel.setEncryptedWith(item.encryptedWith);
        // With a local id, the existing row is rewritten by that id, which the model also takes;
        // without one, the row is matched by server id.
        if (item.getLocalId() == null) {
            mSshCertificateDBAdapter.editByRemoteId(item.getId(), dbModel);
        } else {
            dbModel.setIdInDatabase(item.getLocalId());
            mSshCertificateDBAdapter.editByLocalId(item.getLocalId().intValue(), dbModel);
        }
    }

    @Override
    public void mergeFirstTime(SshCertificateFullData item) {
        mergeDefaultTime(item);
    }
}
