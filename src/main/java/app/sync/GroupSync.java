/*
 * Saves, updates and deletes host groups through the group API adapter, and reuses HostSyncBase
 * for host deletion. Adding or updating a group first creates, updates or removes its SSH and
 * Telnet configs and stores the resulting ids on the group model. Chaining hosts are saved once an
 * SSH config id exists, and then the group is posted or put. Deletion walks the group tree depth
 * first, removing hosts, subgroups and configs before the group itself. It then starts a full sync
 * and reports completion through the listener, optionally after a confirmation dialog.
 */
package app.sync;

import android.content.Context;
import android.content.DialogInterface;

import app.analytics.Analytics;
import app.di.ServiceLocator;
import app.dialogs.DialogFactory;
import app.groups.SyncCallback;
import app.pathview.SyncHelper;
import app.ui.CredentialsModeResolver;
import app.vault2.CredentialsSharingMode;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.synchronization.api.adapters.GroupApiAdapter;

import alerts.AlertDialogBuilder;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class GroupSync extends HostSyncBase {

    private final Context context;
    private final GroupDBAdapter groupDbAdapter;
    private final GroupApiAdapter groupApiAdapter;
    /**
     * Resolves a group's credentials mode when an update has to create a new SSH or Telnet config.
     */
    private final CredentialsModeResolver credentialsModeResolver = new CredentialsModeResolver();
    /**
     * Set only by the public constructor; notified after deletions with the createdAt value.
     */
    private SyncCallback.Listener callback;
    private SyncServiceHelper syncHelper;

    public GroupSync(Context context, SyncCallback.Listener callback, SyncServiceHelper syncHelper) {
        this(context);
        this.callback = callback;
        this.syncHelper = syncHelper;
    }

    /**
     * Takes both group adapters from the service locator; the inherited host and tag adapters come
     * from the implicit no-argument superclass constructor.
     */
    private GroupSync(Context context) {
        this.context = context;
        groupDbAdapter = ServiceLocator.getInstance().getGroupDbAdapter();
        groupApiAdapter = ServiceLocator.getInstance().getGroupApiAdapter();
    }

    /**
     * With an old config, a missing new one deletes the old config and clears the id, while a
     * present one updates it in place; without an old config, a present new one is created. The
     * credentialsSharing argument is used only on the update path; the create path recomputes
     * sharing from the group's shared flag and its resolved credentials mode.
     */
    private void updateSshConfig(GroupDBModel oldGroupDBModel, GroupDBModel groupDBModel,
                                 ChainingHost chainingHost, boolean credentialsSharing) {
        Long sshConfigId;

        if (oldGroupDBModel.getSshConfigId() != null) { //if old config exist, check new
            if (groupDBModel.getSshConfig() == null) { //if new config doesn't exist - remove old
                groupDBModel.setSshConfigId(null);
                IdentitySyncHelper.deleteSshConfig(oldGroupDBModel.getSshConfigId());
            } else { //if new config exists - update old
                sshConfigId = IdentitySyncHelper.updateSshConfig(oldGroupDBModel.getSshConfigId(), groupDBModel.getSshConfig(), credentialsSharing, groupDBModel.getEncryptedWith());

                // Chaining hosts need the SSH config id, so they are saved only after the config
                // call has returned it.
                if (chainingHost != null) { //if SSH config has chining connections - save them
                    chainingHost.setSshConfigId(sshConfigId);
                    ChainHostsSync.saveChainingHost(chainingHost, groupDBModel.getEncryptedWith());
                }
                groupDBModel.setSshConfigId(sshConfigId);
            }
        } else { //if old config doesn't exist, check new
            sshConfigId = null;

            if (groupDBModel.getSshConfig() != null) { //if new config exists - create new
                boolean isShared = groupDBModel.isShared();

                boolean sharedCredentials = isShared && CredentialsSharingMode.Companion.isCredentialsSharing(credentialsModeResolver.getGroupCredentialsMode(groupDBModel));
                sshConfigId = IdentitySyncHelper.saveSshProperties(groupDBModel.getSshConfig(), groupDBModel.getEncryptedWith(), sharedCredentials);

                if (chainingHost != null) { //if SSH config has chining connections - save them
                    chainingHost.setSshConfigId(sshConfigId);
                    ChainHostsSync.saveChainingHost(chainingHost, groupDBModel.getEncryptedWith());
                }
            }
            groupDBModel.setSshConfigId(sshConfigId);
        }
    }

    /**
     * Same three-way reconciliation as for SSH, without chaining hosts; the create path again
     * recomputes sharing through the resolver.
     */
    private void updateTelnetConfig(GroupDBModel oldGroupDBModel, GroupDBModel groupDBModel, boolean credentialsSharing) {
        Long telnetConfigId;

        if (oldGroupDBModel.getTelnetConfigId() != null) {
            if (groupDBModel.getTelnetConfig() == null) {
                groupDBModel.setTelnetConfigId(null);
                TelnetIdentitySync.deleteTelnetConfig(oldGroupDBModel.getTelnetConfigId());
            } else {
                telnetConfigId = TelnetIdentitySync.updateTelnetRemoteConfig(oldGroupDBModel.getTelnetConfigId(), groupDBModel.getTelnetConfig(), credentialsSharing, groupDBModel.getEncryptedWith());
                groupDBModel.setTelnetConfigId(telnetConfigId);
            }
        } else {
            telnetConfigId = null;
            if (groupDBModel.getTelnetConfig() != null) {
                boolean isShared = groupDBModel.isShared();

                boolean sharedCredentials = isShared && CredentialsSharingMode.Companion.isCredentialsSharing(credentialsModeResolver.getGroupCredentialsMode(groupDBModel));
                telnetConfigId = TelnetIdentitySync.saveTelnetProperties(groupDBModel.getTelnetConfig(), groupDBModel.getEncryptedWith(), sharedCredentials);
            }

            groupDBModel.setTelnetConfigId(telnetConfigId);
        }
    }

    /**
     * Depth first: for a group holding host H and subgroup S, H is deleted, then S with all its
     * contents, then this group's configs, then the group itself, so children go before their
     * parent. Each host is first passed to SyncHelper.removeSelectedHost. Recursion depth grows
     * with subgroup nesting.
     */
    private void deleteGroupRecursively(GroupDBModel groupModel) {
        List<HostDBModel> hostsListByGroupId = hostDbAdapter.getItemsListByGroupId(groupModel.getIdInDatabase());
        Iterator<HostDBModel> hostDbModelIterator = hostsListByGroupId.iterator();
        while (hostDbModelIterator.hasNext()) {
            HostDBModel hostDBModel = hostDbModelIterator.next();
            SyncHelper.removeSelectedHost(hostDBModel.getIdInDatabase());
            deleteHost(hostDBModel.getIdInDatabase());
        }

        List<GroupDBModel> subGroupsList = groupDbAdapter.getItemsListByGroupId(groupModel.getIdInDatabase());
        for (GroupDBModel subGroup : subGroupsList) {
            deleteGroupRecursively(subGroup);
        }

        if (groupModel.getSshConfigId() != null) {
            IdentitySyncHelper.deleteSshConfig(groupModel.getSshConfigId());
        }

        if (groupModel.getTelnetConfigId() != null) {
            TelnetIdentitySync.deleteTelnetConfig(groupModel.getTelnetConfigId());
        }
        groupApiAdapter.deleteItem(groupModel);
    }

    /**
     * Both dialog buttons route here, so which decides the outcome: only the positive button
     * deletes, syncs and notifies the listener, while any button closes the dialog. Elements of
     * the raw list must be GroupDBModel instances, or the cast throws.
     */
    private void onDeleteConfirmed(List groupDBModels, Long createdAt, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            for (Object groupDBModel : groupDBModels) {
                GroupDBModel model = (GroupDBModel) groupDBModel;
                Analytics.getInstance().trackGroupDeleted(model.getIdOnServer(), model.isShared(),
                        AppStorage.getInstance().isKeyChaining(), AppStorage.getInstance().isPwdAssist(),
                        AppStorage.getInstance().isTelnet());
                deleteGroupRecursively(model);
            }
            // The full sync starts only after every listed group has been deleted.
            syncHelper.startFullSync();
            callback.onComplete(createdAt);
        }
        dialog.cancel();
        dialog.dismiss();
    }

    private void saveGroup(GroupDBModel groupDBModel) {
        groupApiAdapter.putItem(groupDBModel);
    }

    /**
     * Configs are saved before the group so that their ids can be stored on it. Credentials are
     * shared only for a shared group whose mode string equals credentials_sharing. The id returned
     * by postItem is passed back.
     */
    long addGroup(GroupDBModel groupDBModel, ChainingHost chainingHost) {
        SshProperties ssh = groupDBModel.getSshConfig();
        TelnetProperties telnetProperties = groupDBModel.getTelnetConfig();
        Long sshConfigId;

        String mode = groupDBModel.getCredentialsMode();
        boolean sharedCredentials = groupDBModel.isShared() && Objects.equals(mode, "credentials_sharing");
        sshConfigId = IdentitySyncHelper.saveSshProperties(ssh, groupDBModel.getEncryptedWith(), sharedCredentials);
        Long telnetConfigId = TelnetIdentitySync.saveTelnetProperties(telnetProperties, groupDBModel.getEncryptedWith(), sharedCredentials);

        // Chaining hosts are skipped when no SSH config id came back.
        if (sshConfigId != null && chainingHost != null) { //if SSH config has chining connections - save them
            chainingHost.setSshConfigId(sshConfigId);
            ChainHostsSync.saveChainingHost(chainingHost, groupDBModel.getEncryptedWith());
        }

        groupDBModel.setSshConfigId(sshConfigId);
        groupDBModel.setTelnetConfigId(telnetConfigId);
        return groupApiAdapter.postItem(groupDBModel);
    }

    /**
     * With the flag set, deletion waits for the confirmation dialog; otherwise it runs at once
     * with the same steps a confirmed dialog takes.
     */
    public void deleteGroups(final List groupDBModels, final Long createdAt,
                             boolean isSharedOrShouldWE) {
        if (isSharedOrShouldWE) {
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
            DialogFactory factory = new DialogFactory(dialogBuilder);
            factory.deleteGroupDialog().setPositiveButton(R.string.ok, (dialog, which) -> {
                onDeleteConfirmed(groupDBModels, createdAt, dialog, which);
            }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                onDeleteConfirmed(groupDBModels, createdAt, dialog, which);
            }).create().show();
        } else {
            for (Object groupDBModel : groupDBModels) {
                GroupDBModel model = (GroupDBModel) groupDBModel;
                Analytics.getInstance().trackGroupDeleted(model.getIdOnServer(), model.isShared(),
                        AppStorage.getInstance().isKeyChaining(), AppStorage.getInstance().isPwdAssist(),
                        AppStorage.getInstance().isTelnet());
                deleteGroupRecursively(model);
            }
            syncHelper.startFullSync();
            callback.onComplete(createdAt);
        }
    }

    /**
     * Replaces encryptedWith only when the current value is -2048. For example, a current -2048
     * with argument 7 gives 7, while a current 5 or null is kept. The same instance is returned.
     */
    public GroupDBModel applyEncryptedWith(GroupDBModel groupDBModel, Long encryptedWith) {
        Long prevEncryptedWith = groupDBModel.getEncryptedWith();
        if (prevEncryptedWith != null && prevEncryptedWith == -2048L) {
            groupDBModel.setEncryptedWith(encryptedWith);
        }
        return groupDBModel;
    }

    /**
     * The listener is optional here, but a full sync starts in every case.
     */
    public void finishDeletion(Long createdAt) {
        if (callback != null) {
            callback.onComplete(createdAt);
        }
        syncHelper.startFullSync();
    }

    /**
     * Loads the stored group by local id and copies its server id and update time, so the PUT
     * targets the same record. encryptedWith is taken from the stored group only when the new
     * model still holds -2048. SSH and then Telnet configs are reconciled before the group is
     * saved, and the local id is returned.
     */
    Long updateGroup(GroupDBModel newGroupDBModel, ChainingHost chainingHost) {
        GroupDBModel oldGroupDBModel = groupDbAdapter.getItemByLocalId(newGroupDBModel.getIdInDatabase());
        boolean isShared = oldGroupDBModel.isShared();
        newGroupDBModel.setIdOnServer(oldGroupDBModel.getIdOnServer());
        newGroupDBModel.setUpdatedAtTime(oldGroupDBModel.getUpdatedAtTime());
        newGroupDBModel = applyEncryptedWith(newGroupDBModel, oldGroupDBModel.getEncryptedWith());
        // Sharing requires a shared group and the exact credentials_sharing mode string.
        boolean credentialsSharing = newGroupDBModel.isShared()
                && "credentials_sharing".equals(newGroupDBModel.getCredentialsMode());
        updateSshConfig(oldGroupDBModel, newGroupDBModel, chainingHost, credentialsSharing);
        updateTelnetConfig(oldGroupDBModel, newGroupDBModel, credentialsSharing);
        saveGroup(newGroupDBModel);
        return newGroupDBModel.getIdInDatabase();
    }
}
