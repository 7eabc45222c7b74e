/*
 * Turns server records that link an SSH config to an identity into local link rows, and deletes
 * the links the server removed. Both merge entry points run one path. It checks the record,
 * resolves the config and the identity from their server ids to local rows, and then writes a link
 * that holds those local ids. Links are removed by server id alone, without touching the config or
 * identity.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SshConfigIdentityFullData;

import java.util.List;

import app.crypto.CryptoSession;

import app.vault2.VaultKeyData;

/**
 * Merges the links of SSH configs to identities; a link whose config or identity is not stored
 * locally is dropped, so configs and identities are merged first.
 */
public class BulkMergeSshConfigIdentities extends BulkDataMergeService<SshConfigIdentityFullData> {

    /**
     * Destination of the link rows; the SSH config and identity adapters are used only for lookups
     * by server id.
     */
    private final SshConfigIdentityDBAdapter mLinkDBAdapter;
    private final SshConfigDBAdapter mSshConfigDBAdapter;
    private final IdentityDBAdapter mIdentityDBAdapter;

    public BulkMergeSshConfigIdentities(CryptoSession cryptoSession, List<VaultKeyData> vaultKeyData,
                                        SshConfigIdentityDBAdapter linkDBAdapter,
                                        SshConfigDBAdapter sshConfigDBAdapter,
                                        IdentityDBAdapter identityDBAdapter) {
        super(cryptoSession, vaultKeyData);
        mLinkDBAdapter = linkDBAdapter;
        mSshConfigDBAdapter = sshConfigDBAdapter;
        mIdentityDBAdapter = identityDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Every server id listed for SSH config links in the delete set removes the matching local
        // link row.
        for (Long id : deleteSet.sshConfigIdentities) {
            mLinkDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(SshConfigIdentityFullData item) {
        // Records that are null or lack either reference are ignored without a write.
        if (item == null || item.getSshConfigId() == null || item.getIdentityId() == null) {
            return;
        }
        SshRemoteConfigDBModel config = mSshConfigDBAdapter.getItemByRemoteId(item.getSshConfigId().getId());
        IdentityDBModel identity = mIdentityDBAdapter.getItemByRemoteId(item.getIdentityId().getId());
        // A null lookup means that side has no local row, so the link is not stored and no
        // dangling reference is kept.
        if (config == null || identity == null) {
            return;
        }
        // Config server id 42 held locally as row 7, with identity server id 9 held as row 2,
        // gives a link with ids 7 and 2, plus the record's server id and update time.
        SshConfigIdentityDBModel link = new SshConfigIdentityDBModel(config.getIdInDatabase(),
                identity.getIdInDatabase(), item.getId(), item.getUpdatedAt(), 0);
        link.setEncryptedWith(item.encryptedWith);
        // Only an explicit true from the server marks the link shared; both null and false store
        // false.
        link.setShared(item.getShared() != null && item.getShared());
        // When the record already knows its local row, that id addresses the update and is copied
        // into the model; otherwise the server id is used.
        if (item.getLocalId() == null) {
            mLinkDBAdapter.editByRemoteId(item.getId(), link);
        } else {
            link.setIdInDatabase(item.getLocalId());
            mLinkDBAdapter.editByLocalId(item.getLocalId().intValue(), link);
        }
    }

    @Override
    public void mergeFirstTime(SshConfigIdentityFullData item) {
        mergeDefaultTime(item);
    }
}
