/*
 * Turns server records that link a Telnet config to an identity into local link rows, and removes
 * the links the server deleted. BulkDataMergeService drives it: deleteItems receives the delete
 * set, and mergeFirstTime and mergeDefaultTime both run the same merge path for each record. Each
 * record names its config and its identity by server id. Both are resolved to local rows before
 * the link is written, so a stored link always refers to local row ids.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedTelnetConfigIdentityFullData;

import java.util.List;

import app.crypto.CryptoSession;

import app.vault2.VaultKeyData;

/**
 * Merges the shared links of Telnet configs to identities (a team's shared credentials); a link whose config or identity is not stored
 * locally is dropped, so configs and identities are merged first.
 */
public class BulkMergeSharedTelnetConfigIdentities extends BulkDataMergeService<SharedTelnetConfigIdentityFullData> {

    /**
     * Table the links are written to; the config and identity adapters below are only queried
     * here, to translate server ids into local rows.
     */
    private final SharedTelnetConfigIdentityDBAdapter mLinkDBAdapter;
    private final TelnetConfigDBAdapter mTelnetConfigDBAdapter;
    private final IdentityDBAdapter mIdentityDBAdapter;

    public BulkMergeSharedTelnetConfigIdentities(CryptoSession cryptoSession, List<VaultKeyData> vaultKeyData,
                                              SharedTelnetConfigIdentityDBAdapter linkDBAdapter,
                                        TelnetConfigDBAdapter telnetConfigDBAdapter,
                                        IdentityDBAdapter identityDBAdapter) {
        super(cryptoSession, vaultKeyData);
        mLinkDBAdapter = linkDBAdapter;
        mTelnetConfigDBAdapter = telnetConfigDBAdapter;
        mIdentityDBAdapter = identityDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Each server id in the delete set's shared Telnet link list removes the local link with
        // that server id; the config and identity rows it pointed to stay.
        for (Long id : deleteSet.sharedTelnetConfigIdentities) {
            mLinkDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(SharedTelnetConfigIdentityFullData item) {
        // A null record, or one missing either reference, is skipped and nothing is written.
        if (item == null || item.getTelnetConfigId() == null || item.getIdentityId() == null) {
            return;
        }
        TelnetRemoteConfigDBModel config = mTelnetConfigDBAdapter.getItemByRemoteId(item.getTelnetConfigId().getId());
        IdentityDBModel identity = mIdentityDBAdapter.getItemByRemoteId(item.getIdentityId().getId());
        // When either side was never stored locally, the lookup returns null and the link is not
        // stored, so no row can point at a missing config or identity.
        if (config == null || identity == null) {
            return;
        }
        // The link holds the local row ids of both sides plus the server id and update time; for
        // example, config server id 42 stored as local row 7 gives a link with config id 7.
        SharedTelnetConfigIdentityDBModel link = new SharedTelnetConfigIdentityDBModel(config.getIdInDatabase(),
                identity.getIdInDatabase(), item.getId(), item.getUpdatedAt(), 0);
        link.setEncryptedWith(item.encryptedWith);
        // A null shared flag counts as false, so only an explicit true marks the link as shared.
        link.setShared(item.getShared() != null && item.getShared());
        // A record carrying a local id rewrites that row directly, and the model takes the same
        // id; otherwise the row is found by its server id.
        if (item.getLocalId() == null) {
            mLinkDBAdapter.editByRemoteId(item.getId(), link);
        } else {
            link.setIdInDatabase(item.getLocalId());
            mLinkDBAdapter.editByLocalId(item.getLocalId().intValue(), link);
        }
    }

    @Override
    public void mergeFirstTime(SharedTelnetConfigIdentityFullData item) {
        mergeDefaultTime(item);
    }
}
