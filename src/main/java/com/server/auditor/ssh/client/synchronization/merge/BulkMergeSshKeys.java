/*
 * Stores SSH keys received from the sync server, and removes the keys the server deleted together
 * with their certificates. Deletion first resolves each server id to the local key, so that the
 * key's certificates can be found by local row id and passed to the certificate API adapter; only
 * then is the key row removed. Merging builds a key model from the record, derives its key type
 * from the private key, and writes it by local id or by server id.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshCertificateApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData;

import java.util.List;

import app.crypto.CryptoSession;
import app.keyexport.KeyTypeHelper;

import app.vault2.VaultKeyData;

/**
 * Merges synced SSH keys into the local database. A key deleted on the server takes its
 * certificates along, which are marked for deletion through the certificate API adapter.
 */
public class BulkMergeSshKeys extends BulkDataMergeService<SshKeyFullData> {

    private final SshKeyDBAdapter mSshKeyDBAdapter;
    private final SshCertificateApiAdapter mSshCertificateApiAdapter;
    private final SshCertificateDBAdapter mSshCertificateDBAdapter;

    public BulkMergeSshKeys(CryptoSession cryptoSession, List<VaultKeyData> vaultKeyData,
                            SshKeyDBAdapter sshKeyDBAdapter,
                            SshCertificateApiAdapter sshCertificateApiAdapter,
                            SshCertificateDBAdapter sshCertificateDBAdapter,
                            Gson jsonConverter) {
        super(cryptoSession, vaultKeyData);
        mSshKeyDBAdapter = sshKeyDBAdapter;
        mSshCertificateApiAdapter = sshCertificateApiAdapter;
        mSshCertificateDBAdapter = sshCertificateDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // For each deleted server id, a key with no local row has no certificates to handle, but
        // the removal by server id still runs.
        for (Long id : deleteSet.sshKeys) {
            SshKeyDBModel key = mSshKeyDBAdapter.getItemByRemoteId(id);
            if (key != null) {
                // Certificates are gathered while the key row still exists; once
                // removeItemByRemoteId has run, the key's local id could no longer be resolved
                // from its server id.
                for (SshCertificateDBModel certificate : mSshCertificateDBAdapter.getCertificatesBySshKeyId(key.getIdInDatabase())) {
                    // Each certificate goes through the certificate API adapter's deleteItem, not
                    // a direct row removal in the certificate table.
                    mSshCertificateApiAdapter.deleteItem(certificate);
                }
            }
            mSshKeyDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(SshKeyFullData item) {
        // A null record is ignored; unlike certificates and links, a key does not depend on any
        // other record being stored first.
        if (item == null) {
            return;
        }
        SshKeyDBModel dbModel = new SshKeyDBModel(item.getLabel(), item.getPassphrase(),
                item.getPrivateKey(), item.getPublicKey());
        // The server keeps no type: it is read from the private key, as the key editor reads it.
        dbModel.setKeyType(new KeyTypeHelper().getKeyFormatName(null, item.getPrivateKey() == null ? "" : item.getPrivateKey()));
        dbModel.setIdOnServer(item.getId());
        dbModel.setUpdatedAtTime(item.getUpdatedAt());
        dbModel.setStatus(0);
        dbModel.setEncryptedWith(item.encryptedWith);
        // Shared is true only for an explicit true; a null or false flag stores false.
        dbModel.setShared(item.getShared() != null && item.getShared());
        // A local id in the record selects the row directly and is copied into the model; without
        // one, the row is matched by server id.
        if (item.getLocalId() == null) {
            mSshKeyDBAdapter.editByRemoteId(item.getId(), dbModel);
        } else {
            dbModel.setIdInDatabase(item.getLocalId());
            mSshKeyDBAdapter.editByLocalId(item.getLocalId().intValue(), dbModel);
        }
    }

    @Override
    public void mergeFirstTime(SshKeyFullData item) {
        mergeDefaultTime(item);
    }
}
