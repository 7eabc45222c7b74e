/*
 * Merges group records from a bulk sync into the local group table. mergeDefaultTime builds a
 * GroupDBModel from either the JSON content field or the plain label. It then maps the remote SSH
 * config, Telnet config and parent group ids to local row ids and copies sync metadata. Finally it
 * writes the row by local id when the record has one, and by remote id otherwise. Shared groups
 * also trigger scheduleMarkShared on the flag store. deleteItems removes groups by remote id, and
 * first-time merges reuse the default path.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.group.GroupContent;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import java.util.List;

import app.crypto.CryptoSession;

import sync3.SharedFlagStore;

import app.vault2.VaultKeyData;

public class BulkMergeGroups extends BulkDataMergeService<GroupFullData> {

    private SshConfigDBAdapter mSshConfigDBAdapter;
    private TelnetConfigDBAdapter mTelnetConfigDBAdapter;
    private GroupDBAdapter mGroupDBAdapter;
    /**
     * Parses a group's content JSON into GroupContent so the label can be read.
     */
    private Gson jsonConverter;
    /**
     * Receives a scheduleMarkShared call for each merged group that is shared.
     */
    private SharedFlagStore wasDataSharedRepository;

    public BulkMergeGroups(CryptoSession currentCryptoSession, List<VaultKeyData> currentVaultData,
                           SshConfigDBAdapter sshConfigDBAdapter, TelnetConfigDBAdapter telnetConfigDBAdapter,
                           GroupDBAdapter groupDBAdapter, Gson jsonConverter, SharedFlagStore sharedFlagStore) {
        super(currentCryptoSession, currentVaultData);
        mSshConfigDBAdapter = sshConfigDBAdapter;
        mTelnetConfigDBAdapter = telnetConfigDBAdapter;
        mGroupDBAdapter = groupDBAdapter;
        this.jsonConverter = jsonConverter;
        this.wasDataSharedRepository = sharedFlagStore;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long itemId : deleteSet.groups) {
            mGroupDBAdapter.removeItemByRemoteId(itemId);
        }
    }

    @Override
    public void mergeDefaultTime(GroupFullData data) {
        if (data == null) {
            return;
        }

        WithRecourseId parentGroupId = data.getParentGroupId();
        WithRecourseId sshConfigId = data.getSshConfigId();
        WithRecourseId telnetConfigId = data.getTelnetConfigId();

        GroupDBModel groupDBModel;

        // With content present, the label comes from the parsed JSON, the raw content is stored,
        // and needUpdateContent is set. Otherwise the record's plain label is used.
        if (data.content != null) {
            GroupContent content = jsonConverter.fromJson(data.content, GroupContent.class);
            groupDBModel = new GroupDBModel(content.getLabel());
            groupDBModel.setContent(data.content);
            groupDBModel.setNeedUpdateContent(true);
        } else {
            groupDBModel = new GroupDBModel(data.label);
        }

        // A referenced config that is not stored locally is set to null instead of keeping an
        // unresolved link. When the record has no config reference at all, the setter is not
        // called. The Telnet config below follows the same rule.
        if (sshConfigId != null) {
            SshRemoteConfigDBModel sshConfigDBModel =
                    mSshConfigDBAdapter.getItemByRemoteId(sshConfigId.getId());
            if (sshConfigDBModel != null) {
                groupDBModel.setSshConfigId(sshConfigDBModel.getIdInDatabase());
            } else {
                groupDBModel.setSshConfigId(null);
            }
        }
        if (telnetConfigId != null) {
            TelnetRemoteConfigDBModel telnetConfigDBModel =
                    mTelnetConfigDBAdapter.getItemByRemoteId(telnetConfigId.getId());
            if (telnetConfigDBModel != null) {
                groupDBModel.setTelnetConfigId(telnetConfigDBModel.getIdInDatabase());
            } else {
                groupDBModel.setTelnetConfigId(null);
            }
        }

        // If the parent group is not in the local table at lookup time, the parent link is cleared
        // to null.
        if (parentGroupId != null) {
            GroupDBModel parentGroupDBModel = mGroupDBAdapter.getItemByRemoteId(parentGroupId.getId());
            if (parentGroupDBModel != null) {
                groupDBModel.setParentGroupId(parentGroupDBModel.getIdInDatabase());
            } else {
                groupDBModel.setParentGroupId(null);
            }
        }

        groupDBModel.setEncryptedWith(data.encryptedWith);
        groupDBModel.setIdOnServer(data.getId());
        groupDBModel.setUpdatedAtTime(data.getUpdatedAt());
        groupDBModel.setStatus(0);
        groupDBModel.setSharingMode(data.sharingMode);

        if (data.getShared() != null) {
            groupDBModel.setShared(data.getShared());
        }

        groupDBModel.setCredentialsMode(data.credentialsMode);

        // The existing row is found by local id when one is given, else by remote id. This matches
        // the key used for the write at the end.
        GroupDBModel checkForLocalChanges;

        if (data.getLocalId() != null) {
            checkForLocalChanges = mGroupDBAdapter.getItemByLocalId(data.getLocalId());
        } else {
            checkForLocalChanges = mGroupDBAdapter.getItemByRemoteId(data.getId());
        }

        // A shared group that arrives with no credentials mode keeps the mode already stored
        // locally. For example, a shared group sent with credentialsMode null over a stored row
        // that has a mode set keeps that stored mode.
        if (checkForLocalChanges != null && groupDBModel.isShared() && groupDBModel.getCredentialsMode() == null) {
            groupDBModel.setCredentialsMode(checkForLocalChanges.getCredentialsMode());
        }

        // Runs once for each shared group merged, so a batch with three shared groups calls
        // scheduleMarkShared three times.
        if (groupDBModel.isShared()) {
            wasDataSharedRepository.scheduleMarkShared();
        }

        // Without a local id, the row is addressed by its server id. With one, the id is also set
        // on the model so the local row keeps its identity. The Long is narrowed to int for the
        // adapter.
        if (data.getLocalId() == null) {
            mGroupDBAdapter.editByRemoteId(data.getId(), groupDBModel);
        } else {
            groupDBModel.setIdInDatabase(data.getLocalId());
            mGroupDBAdapter.editByLocalId(data.getLocalId().intValue(), groupDBModel);
        }
    }

    @Override
    public void mergeFirstTime(GroupFullData data) {
        mergeDefaultTime(data);
    }

}
