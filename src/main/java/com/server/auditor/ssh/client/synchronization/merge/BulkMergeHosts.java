/*
 * Merges host records from a bulk sync into the local hosts table. mergeDefaultTime builds a
 * HostDBModel from either the JSON content field or the plain record fields, and derives the OS
 * icon type and backspace mode. It links the SSH config, Telnet config and group by mapping remote
 * ids to local rows, copies sync metadata, and writes the row by local or remote id. deleteItems
 * removes hosts by remote id, and mergeFirstTime uses the same path.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.host.HostContent;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import logging.ErrorLogger;

import app.connections.icons.ConnectionIcons;

import java.util.List;

import app.ui.DateTimeHelper;

import app.crypto.CryptoSession;

import app.vault2.VaultKeyData;

public class BulkMergeHosts extends BulkDataMergeService<HostFullData> {

    private HostsDBAdapter mHostsDBAdapter;
    private SshConfigDBAdapter mSshConfigDBAdapter;
    private TelnetConfigDBAdapter mTelnetConfigDBAdapter;
    private GroupDBAdapter mGroupDBAdapter;
    /**
     * Parses the host content JSON into HostContent.
     */
    private Gson jsonConverter;

    public BulkMergeHosts(CryptoSession currentCryptoSession, List<VaultKeyData> currentVaultData,
                          HostsDBAdapter hostsDBAdapter, SshConfigDBAdapter sshConfigDBAdapter,
                          TelnetConfigDBAdapter telnetConfigDBAdapter, GroupDBAdapter groupDBAdapter, Gson jsonConverter) {
        super(currentCryptoSession, currentVaultData);
        mHostsDBAdapter = hostsDBAdapter;
        mSshConfigDBAdapter = sshConfigDBAdapter;
        mTelnetConfigDBAdapter = telnetConfigDBAdapter;
        mGroupDBAdapter = groupDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long itemId : deleteSet.hosts) {
            mHostsDBAdapter.removeItemByRemoteId(itemId);
        }
    }

    @Override
    public void mergeDefaultTime(HostFullData data) {
        if (data == null) {
            return;
        }

        // A non-null content field selects the content path. That content is then stored with
        // needUpdateContent set to true.
        boolean needUpdateContent = false;

        if (data.content != null) {
            needUpdateContent = true;
        }

        WithRecourseId sshConfigId = data.getSshConfig();
        WithRecourseId telnetConfig = data.getTelnetConfig();
        WithRecourseId groupId = data.getGroup();

        HostDBModel hostDBModel;

        // Plain path: only the constructor sits inside the try, so a failure there is logged and
        // the record is skipped.
        if (!needUpdateContent) {
            try {
                hostDBModel = new HostDBModel(data.getLabel(), data.getAddress());
            } catch (Exception e) {
                ErrorLogger.INSTANCE.recordException(e);
                return;
            }
            final String osName = data.getOsName();
            // The OS name must exactly match an OsModelType constant name. If valueOf finds no
            // match, it throws IllegalArgumentException, which is caught and mapped to none. Empty
            // or null names also give none.
            if (!TextUtils.isEmpty(osName)) {
                try {
                    final ConnectionIcons.OsModelType osModelType = ConnectionIcons.OsModelType.valueOf(osName);
                    hostDBModel.setOsModelType(osModelType);
                } catch (IllegalArgumentException e) {
                    hostDBModel.setOsModelType(ConnectionIcons.OsModelType.none);
                }
            } else {
                hostDBModel.setOsModelType(ConnectionIcons.OsModelType.none);
            }

            hostDBModel.setInteractionDate(DateTimeHelper.parseIsoToDisplay(data.getInteractionDate()));
            // Backspace is stored as a flag that is true only for the exact string "legacy". Any
            // other value gives false.
            hostDBModel.setBackspaceType(data.getBackspaceType().equals("legacy"));
        } else {
            // Content path: parsing and every field read share one try. Malformed JSON or a
            // failing read logs the exception and skips the record without any write.
            try {
                HostContent content = jsonConverter.fromJson(data.content, HostContent.class);
                hostDBModel = new HostDBModel(content.getLabel(), content.getAddress());
                final String osName = content.getOsName();
                if (!TextUtils.isEmpty(osName)) {
                    try {
                        final ConnectionIcons.OsModelType osModelType = ConnectionIcons.OsModelType.valueOf(osName);
                        hostDBModel.setOsModelType(osModelType);
                    } catch (IllegalArgumentException e) {
                        hostDBModel.setOsModelType(ConnectionIcons.OsModelType.none);
                    }
                } else {
                    hostDBModel.setOsModelType(ConnectionIcons.OsModelType.none);
                }

                hostDBModel.setInteractionDate(DateTimeHelper.parseIsoToDisplay(content.getInteractionDate()));
                hostDBModel.setBackspaceType(content.getBackspace().equals("legacy"));
                hostDBModel.setContent(data.content);
                hostDBModel.setNeedUpdateContent(needUpdateContent);
            } catch (Exception e) {
                ErrorLogger.INSTANCE.recordException(e);
                return;
            }
        }


        // If a referenced SSH config is not stored locally, the model's SSH config is left unset,
        // not reset. Only a null reference calls resetSshConfigId. The Telnet config below follows
        // the same rule.
        if (sshConfigId != null) {
            SshRemoteConfigDBModel sshConfigDBModel =
                    mSshConfigDBAdapter.getItemByRemoteId(sshConfigId.getId());
            if (sshConfigDBModel != null) {
                hostDBModel.setSshConfigId(sshConfigDBModel.getIdInDatabase());
            }
        } else {
            hostDBModel.resetSshConfigId();
        }

        if (telnetConfig != null) {
            TelnetRemoteConfigDBModel telnetConfigDBModel = mTelnetConfigDBAdapter.getItemByRemoteId(telnetConfig.getId());
            if (telnetConfigDBModel != null) {
                hostDBModel.setTelnetConfigId(telnetConfigDBModel.getIdInDatabase());
            }
        } else {
            hostDBModel.resetTelnetConfigId();
        }

        // The group link is reset both when no group is referenced and when the referenced group
        // is not stored locally.
        if (groupId != null) {
            GroupDBModel groupDBModelModel = mGroupDBAdapter.getItemByRemoteId(groupId.getId());
            if (groupDBModelModel != null) {
                hostDBModel.setGroupId(groupDBModelModel.getIdInDatabase());
            } else {
                hostDBModel.resetGroupId();
            }
        } else {
            hostDBModel.resetGroupId();
        }

        hostDBModel.setEncryptedWith(data.encryptedWith);
        hostDBModel.setIdOnServer(data.getId());
        hostDBModel.setUpdatedAtTime(data.getUpdatedAt());
        if (data.getShared() != null) {
            hostDBModel.setShared(data.getShared());
        }
        hostDBModel.setCredentialsMode(data.credentialsMode);
        // The existing row is looked up by local id when one is given. Otherwise it is looked up
        // by remote id, but only when that id is zero or more. With neither, no stored credentials
        // mode can be inherited.
        HostDBModel checkForLocalChanges = null;
        if (data.getLocalId() != null) {
            checkForLocalChanges = mHostsDBAdapter.getItemByLocalId(data.getLocalId());
        } else if (data.getId() >= 0) {
            checkForLocalChanges = mHostsDBAdapter.getItemByRemoteId(data.getId());
        }
        // A shared host with a null credentials mode inherits the mode stored on the existing
        // local row.
        if (checkForLocalChanges != null && hostDBModel.isShared() && hostDBModel.getCredentialsMode() == null) {
            hostDBModel.setCredentialsMode(checkForLocalChanges.getCredentialsMode());
        }
        hostDBModel.setStatus(0);
        // The write targets the local row when a local id is present, and that id is also set on
        // the model. Otherwise the server id addresses the row.
        if (data.getLocalId() == null) {
            mHostsDBAdapter.editByRemoteId(data.getId(), hostDBModel);
        } else {
            hostDBModel.setIdInDatabase(data.getLocalId());
            mHostsDBAdapter.editByLocalId(data.getLocalId().intValue(), hostDBModel);
        }

    }

    @Override
    public void mergeFirstTime(HostFullData data) {
        mergeDefaultTime(data);
    }

}
