/*
 * Merges the server's shared config-to-identity links into the local link table. The base merge
 * removes deleted links by server id first; each remaining item has its config and identity server
 * ids turned into local row ids, and the built link is written by local id when the server echoes
 * one, else by server id. First and later merges take the same path.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedSshConfigIdentityFullData;

import java.util.List;

import app.crypto.CryptoSession;

import app.vault2.VaultKeyData;

/**
 * Merges the shared links of SSH configs to identities (a team's shared credentials); a link whose config or identity is not stored
 * locally is dropped, so configs and identities are merged first.
 */
public class BulkMergeSharedSshConfigIdentities extends BulkDataMergeService<SharedSshConfigIdentityFullData> {

    /**
     * The only adapter written to; the other two are only read to resolve server ids.
     */
    private final SharedSshConfigIdentityDBAdapter mLinkDBAdapter;
    private final SshConfigDBAdapter mSshConfigDBAdapter;
    private final IdentityDBAdapter mIdentityDBAdapter;

    /**
     * vaultKeyData is only passed to the base class; no method here reads it.
     */
    public BulkMergeSharedSshConfigIdentities(CryptoSession cryptoSession, List<VaultKeyData> vaultKeyData,
                                              SharedSshConfigIdentityDBAdapter linkDBAdapter,
                                        SshConfigDBAdapter sshConfigDBAdapter,
                                        IdentityDBAdapter identityDBAdapter) {
        super(cryptoSession, vaultKeyData);
        mLinkDBAdapter = linkDBAdapter;
        mSshConfigDBAdapter = sshConfigDBAdapter;
        mIdentityDBAdapter = identityDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.sharedSshConfigIdentities) {
            mLinkDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(SharedSshConfigIdentityFullData item) {
        // merge passes null items through undecrypted, and null wrappers are stopped here before
        // getId is called on them.
        if (item == null || item.getSshConfigId() == null || item.getIdentityId() == null) {
            return;
        }
        SshRemoteConfigDBModel config = mSshConfigDBAdapter.getItemByRemoteId(item.getSshConfigId().getId());
        IdentityDBModel identity = mIdentityDBAdapter.getItemByRemoteId(item.getIdentityId().getId());
        if (config == null || identity == null) {
            return;
        }
        SharedSshConfigIdentityDBModel link = new SharedSshConfigIdentityDBModel(config.getIdInDatabase(),
                identity.getIdInDatabase(), item.getId(), item.getUpdatedAt(), 0);
        link.setEncryptedWith(item.encryptedWith);
        // A missing is_shared counts as not shared; the null check also avoids unboxing a null
        // Boolean.
        link.setShared(item.getShared() != null && item.getShared());
        // With no local id the row is matched by server id; with one, the link takes it as its own
        // id and that row is edited.
        if (item.getLocalId() == null) {
            mLinkDBAdapter.editByRemoteId(item.getId(), link);
        } else {
            link.setIdInDatabase(item.getLocalId());
            mLinkDBAdapter.editByLocalId(item.getLocalId().intValue(), link);
        }
    }

    @Override
    public void mergeFirstTime(SharedSshConfigIdentityFullData item) {
        mergeDefaultTime(item);
    }
}
