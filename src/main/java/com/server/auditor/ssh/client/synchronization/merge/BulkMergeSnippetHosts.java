/*
 * Applies the server's bulk-sync data for snippet-to-host links to the local database. Deletions
 * remove links by their server id. A merge first resolves the host and the snippet from their
 * server ids to local rows through adapters fetched from ServiceLocator, then builds a link row
 * from those local ids plus the server id and update time, and writes it by local id when one is
 * given, otherwise by server id. First-time and regular merges take the same path.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.snippethost.SnippetHostFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import app.di.ServiceLocator;

import java.util.List;

import app.crypto.CryptoSession;

import app.vault2.VaultKeyData;

public class BulkMergeSnippetHosts extends BulkDataMergeService<SnippetHostFullData> {

    private SnippetHostDBAdapter mSnippetHostDBAdapter;

    public BulkMergeSnippetHosts(
            CryptoSession cryptoSession,
            List<VaultKeyData> keysData,
            SnippetHostDBAdapter snippetHostDBAdapter
    ) {
        super(cryptoSession, keysData);
        mSnippetHostDBAdapter = snippetHostDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Each server id listed in the delete set's snippetHosts is removed through the injected
        // adapter.
        for (Long id : deleteSet.snippetHosts) {
            mSnippetHostDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(SnippetHostFullData data) {
        if (data == null) {
            return;
        }

        WithRecourseId host = data.getHost();
        WithRecourseId snippet = data.getSnippet();

        // A link needs both ends, so a payload missing either reference is skipped without writing
        // anything.
        if (host == null || snippet == null) {
            return;
        }

        int hostId = host.getId();
        int snippetId = snippet.getId();

        HostDBModel hostDBModel = ServiceLocator.getInstance().getHostsDbAdapter().getItemByRemoteId(hostId);

        SnippetDBModel snippetDBModel = ServiceLocator.getInstance().getSnippetDbAdapter().getItemByRemoteId(snippetId);

        // If either end has no local row yet, the link is dropped rather than stored with a
        // dangling reference.
        if (hostDBModel == null || snippetDBModel == null) {
            return;
        }

        SnippetHostDBModel snippetHostDBModel = new SnippetHostDBModel(
                snippetDBModel.getIdInDatabase(),
                hostDBModel.getIdInDatabase(),
                data.getId(),
                data.getUpdatedAt(),
                0
        );
        snippetHostDBModel.setEncryptedWith(data.encryptedWith);
        // A missing shared flag counts as false, so null gives false and only an explicit true
        // marks the link shared.
        boolean mShared = data.getShared() != null && data.getShared();
        snippetHostDBModel.setShared(mShared);
        DbAdapterAbstract adapter = ServiceLocator.getInstance().getSnippetHostDbAdapter();
        // With no local id the row is matched by server id; with one, the model is given that id
        // too so the stored row keeps it.
        if (data.getLocalId() == null) {
            adapter.editByRemoteId(data.getId(), snippetHostDBModel);
        } else {
            snippetHostDBModel.setIdInDatabase(data.getLocalId());
            adapter.editByLocalId(data.getLocalId().intValue(), snippetHostDBModel);
        }
    }

    @Override
    public void mergeFirstTime(SnippetHostFullData data) {
        mergeDefaultTime(data);
    }
}
