/*
 * Merges chain host records from a bulk sync into the local database, turning server ids into
 * local row ids. mergeDefaultTime resolves the record's SSH config and each listed host by remote
 * id, then writes one chain row keyed by the local config id. deleteItems removes chain rows by
 * remote id, and mergeFirstTime uses the same path as later merges.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.chainhost.ChainHostFullData;

import java.util.ArrayList;
import java.util.List;

import app.ui.ConnectionIdsHelper;

import app.crypto.CryptoSession;

import app.vault2.VaultKeyData;

public class BulkMergeChainHosts extends BulkDataMergeService<ChainHostFullData> {

    private ChainHostsDBAdapter mChainHostsDBAdapter;
    private SshConfigDBAdapter mSshConfigDBAdapter;
    private HostsDBAdapter mHostsDBAdapter;

    public BulkMergeChainHosts(CryptoSession currentCryptoSession, List<VaultKeyData> currentVaultData,
                               ChainHostsDBAdapter chainHostsDBAdapter,
                               SshConfigDBAdapter sshConfigDBAdapter,
                               HostsDBAdapter hostsDBAdapter) {
        super(currentCryptoSession, currentVaultData);
        mChainHostsDBAdapter = chainHostsDBAdapter;
        mSshConfigDBAdapter = sshConfigDBAdapter;
        mHostsDBAdapter = hostsDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long itemId : deleteSet.hostChains) {
            mChainHostsDBAdapter.removeItemByRemoteId(itemId);
        }
    }

    @Override
    public void mergeDefaultTime(ChainHostFullData data) {
        if (data == null) {
            return;
        }

        Long sshConfigId = data.getSshConfigId();
        List<Long> hostsIds = data.getHostIds();
        List<Long> localIds = new ArrayList<>();

        SshRemoteConfigDBModel sshRemoteConfigDBModel =
                mSshConfigDBAdapter.getItemByRemoteId(sshConfigId);

        // Chain rows are keyed by the local SSH config, so a record whose config is not stored
        // locally is dropped without any write.
        if (sshRemoteConfigDBModel == null) {
            return;
        }

        // Every listed host must resolve locally. If any one is missing, the whole record is
        // skipped instead of saving a partial chain. For example, remote ids [7, 9] stored locally
        // as rows 3 and 5 give localIds [3, 5], kept in list order.
        for (Long hostId : hostsIds) {
            HostDBModel hostDBModel = mHostsDBAdapter.getItemByRemoteId(hostId);

            if (hostDBModel != null) {
                localIds.add(hostDBModel.getIdInDatabase());
            } else {
                return;
            }
        }

        // Builds the row from the joined local host ids and the server id and update time. The
        // last argument is passed as 0 on every merge.
        final ChainHostsDBModel chainHostsDBModel = new ChainHostsDBModel(
                sshRemoteConfigDBModel.getIdInDatabase(),
                ConnectionIdsHelper.joinConnectionIds(localIds),
                data.getId(),
                data.getUpdatedAt(),
                0
        );
        chainHostsDBModel.setEncryptedWith(data.encryptedWith);

        // setShared is called only when the server sends a value, so a null shared flag leaves the
        // model's own value in place.
        if (data.getShared() != null) {
            chainHostsDBModel.setShared(data.getShared());
        }

        // The write is addressed by the local SSH config id, not by the chain's server id.
        mChainHostsDBAdapter.editByConfigId(sshRemoteConfigDBModel.getIdInDatabase(), chainHostsDBModel.toContentValues());
    }

    @Override
    public void mergeFirstTime(ChainHostFullData data) {
        mergeDefaultTime(data);
    }

}
