/*
 * Creates, edits and deletes hosts along with their SSH, Telnet, local, chaining and tag records,
 * writing through adapters taken from the service locator. Adding a host saves each config, then
 * the group if it is new, then posts the host with the resulting ids and saves its tags. Editing
 * patches the stored model, reconciles each config against the old one, refreshes color schemes on
 * live connections and saves tags after a successful put. Deleting a host removes its configs, its
 * place in other chains and its tag links before the host itself.
 */
package app.sync;

import android.text.TextUtils;

import app.analytics.Analytics;
import app.di.ServiceLocator;
import app.errors.HostNotFoundException;
import app.ui.ConnectionIdsHelper;
import app.ui.DateTimeHelper;
import app.vault2.CredentialsSharingMode;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.synchronization.api.adapters.HostsApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.TagHostApiAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import lombok.SneakyThrows;

import connection.ConnectionType;
import hosts.HostType;

public class HostSyncBase {

    /**
     * Package-visible so that subclasses in this package can query hosts, groups and tag links.
     */
    HostsDBAdapter hostDbAdapter;
    GroupDBAdapter groupDbAdapter;
    TagHostDBAdapter tagHostDbAdapter;
    private final HostsApiAdapter hostApiAdapter;
    private final TagHostApiAdapter tagHostApiAdapter;
    /**
     * Left null by the no-argument constructor; addHost relies on it.
     */
    private SyncServiceHelper syncHelper;

    /**
     * Used by subclasses; leaves syncHelper unset.
     */
    HostSyncBase() {
        hostDbAdapter = ServiceLocator.getInstance().getHostsDbAdapter();
        groupDbAdapter = ServiceLocator.getInstance().getGroupDbAdapter();
        hostApiAdapter = ServiceLocator.getInstance().getHostsApiAdapter();
        tagHostDbAdapter = ServiceLocator.getInstance().getTagHostDbAdapter();
        tagHostApiAdapter = ServiceLocator.getInstance().getTagHostApiAdapter();
    }

    public HostSyncBase(SyncServiceHelper syncHelper) {
        this();
        this.syncHelper = syncHelper;
    }

    /**
     * With an old local config, a missing new one deletes it and clears the id, while a present
     * one updates it. Without an old config, a present new one is created; otherwise the id is set
     * to null.
     */
    private void updateLocalConfig(HostDBModel oldHostDBModel, HostDBModel hostDBModel, Host host) {
        Long localConfigId;

        if (oldHostDBModel.hasLocalConfig()) { //if old localConfig exist, check new
            if (host.getLocalProperties() == null) { //if new localConfig doesn't exist - remove old
                LocalConfigSync.deleteLocalConfig(oldHostDBModel.getLocalConfigId());
                hostDBModel.setLocalConfigId(null);
            } else { //if new localConfig exists - update old
                localConfigId = LocalConfigSync.updateLocalConfig(oldHostDBModel.getLocalConfigId(), host.getLocalProperties());
                hostDBModel.setLocalConfigId(localConfigId);
            }
        } else { //if old localConfig doesn't exist, check new
            localConfigId = null;
            if (host.getLocalProperties() != null) { //if new localConfig exists - create new
                localConfigId = LocalConfigSync.createLocalConfig(host.getLocalProperties());
            }
            hostDBModel.setLocalConfigId(localConfigId);
        }
    }

    /**
     * Rebuilds the host's tag list from link rows that carry its host_id and a status other than
     * 2, then edits the host. A full sync starts only when the save succeeded.
     */
    public boolean updateHost(final Host host) {
        List<TagHostDBModel> tagsHost = ServiceLocator.getInstance().getTagHostDbAdapter()
                .getItemList(String.format("%s=%s AND %s!=%s",
                        "host_id", host.getId(), "status", 2));
        List<TagDBModel> tags = new ArrayList<>();
        for (TagHostDBModel tagHost : tagsHost) {
            tags.add(ServiceLocator.getInstance().getTagDbAdapter().getItemByLocalId(tagHost.getTagId()));
        }
        // Passing null as the chaining host leaves chain records untouched.
        boolean result = updateHostWithChain(host, null, tags);

        if (result) {
            SyncServiceHelper syncHelper = ServiceLocator.getInstance().getSyncServiceHelper();
            syncHelper.startFullSync();
        }

        return result;
    }

    /**
     * The credentialsSharing flag applies only on the update path; on create, sharing is
     * recomputed from the host's shared flag and its credentials mode. Chaining hosts are saved
     * only after the config id is known.
     */
    private void updateSshConfig(HostDBModel oldHostDBModel, HostDBModel hostDBModel,
                                 Host host, ChainingHost chainingHost, boolean credentialsSharing) {
        Long sshConfigId;
        if (oldHostDBModel.hasSshConfig()) { //if old sshConfig exist, check new
            if (host.getSshProperties() == null) { //if new sshConfig doesn't exist - remove old
                IdentitySyncHelper.deleteSshConfig(oldHostDBModel.getSshConfigId());
                hostDBModel.setSshConfigId(null);
            } else { //if new sshConfig exists - update old
                sshConfigId = IdentitySyncHelper.updateSshConfig(oldHostDBModel.getSshConfigId(), host.getSshProperties(), credentialsSharing, host.getEncryptedWith());

                if (chainingHost != null) { //if SSH config has chining connections - save them
                    chainingHost.setSshConfigId(sshConfigId);
                    ChainHostsSync.saveChainingHost(chainingHost, host.getEncryptedWith());
                }

                hostDBModel.setSshConfigId(sshConfigId);
            }
        } else { //if old sshConfig doesn't exist, check new
            sshConfigId = null;

            if (host.getSshProperties() != null) { //if new sshConfig exists - create new
                boolean sharedCredentials = host.isShared() && CredentialsSharingMode.Companion.isCredentialsSharing(host.getCredentialsMode());
                sshConfigId = IdentitySyncHelper.saveSshProperties(host.getSshProperties(), host.getEncryptedWith(), sharedCredentials);

                if (chainingHost != null) { //if SSH config has chining connections - save them
                    chainingHost.setSshConfigId(sshConfigId);
                    ChainHostsSync.saveChainingHost(chainingHost, host.getEncryptedWith());
                }
            }
            hostDBModel.setSshConfigId(sshConfigId);
        }
    }

    /**
     * Same reconciliation as for SSH, without chaining hosts.
     */
    private void updateTelnetConfig(HostDBModel oldHostDBModel, HostDBModel hostDBModel, Host host,
                                    boolean credentialsSharing) {
        Long telnetConfigId;

        if (oldHostDBModel.hasTelnetConfig()) {
            if (host.getTelnetProperties() == null) {
                TelnetIdentitySync.deleteTelnetConfig(oldHostDBModel.getTelnetConfigId());
                hostDBModel.setTelnetConfigId(null);
            } else {
                telnetConfigId = TelnetIdentitySync.updateTelnetRemoteConfig(oldHostDBModel.getTelnetConfigId(), host.getTelnetProperties(), credentialsSharing, host.getEncryptedWith());
                hostDBModel.setTelnetConfigId(telnetConfigId);
            }
        } else {
            telnetConfigId = null;
            if (host.getTelnetProperties() != null) {
                boolean sharedCredentials = host.isShared() && CredentialsSharingMode.Companion.isCredentialsSharing(host.getCredentialsMode());
                telnetConfigId = TelnetIdentitySync.saveTelnetProperties(host.getTelnetProperties(), host.getEncryptedWith(), sharedCredentials);
            }
            hostDBModel.setTelnetConfigId(telnetConfigId);
        }
    }

    /**
     * Scans every chain record that is not marked deleted and strips hostId from its id list. For
     * example, a list of 4, 9, 4 with hostId 4 becomes 9, 4, because removing a boxed Long drops
     * only the first match. Changed records get status 1 and are written back by their SSH config
     * id.
     */
    private void removeChainHostReferences(long hostId) {
        List<ChainHostsDBModel> chainItems = ServiceLocator.getInstance().getChainHostsDbAdapter().getItemListWhichNotDeleted();
        for (ChainHostsDBModel model : chainItems) { //update ChainHostsDB
            ArrayList<Long> hostArray = ConnectionIdsHelper.parseIdList(model.getChainigHosts());
            if (hostArray.contains(hostId)) {
                hostArray.remove(hostId);
                model.setChainigHosts(ConnectionIdsHelper.joinConnectionIds(hostArray));
                model.setStatus(1);
                ServiceLocator.getInstance().getChainHostsDbAdapter()
                        .editByConfigId(model.getSshConfigId(), model.toContentValues());
            }
        }
    }

    /**
     * A non-empty alias wins. Otherwise only SSH hosts contribute a user and port: user root, host
     * srv and port 22 give root@srv:22, and a port of null or 0 gives root@srv. An empty user or a
     * non-SSH host gives just the host.
     */
    public static String getDisplayName(Host host) {
        if (!TextUtils.isEmpty(host.getAlias())) {
            return host.getAlias();
        }
        String login = "";
        Integer port = 0;
        if (host.getType() == ConnectionType.ssh) {
            login = host.getSafeSshProperties().getUser();
            port = host.getSafeSshProperties().getPort();
        }

        String displayname;
        if (TextUtils.isEmpty(login)) {
            displayname = host.getHost();
        } else {
            if (port == null || port == 0) {
                displayname = String.format("%s@%s", login, host.getHost());
            } else {
                // Locale.ENGLISH keeps the port digits in ASCII whatever the device locale is.
                displayname = String.format(Locale.ENGLISH, "%s@%s:%d", login, host.getHost(), port);
            }
        }
        return displayname;
    }

    /**
     * Reports success only when putItem returns exactly 1.
     */
    private boolean saveHost(HostDBModel hostDBModel) {
        long status = hostApiAdapter.putItem(hostDBModel);
        return status == 1;
    }

    private void updateHostTags(HostDBModel hostDBModel, long hostDbId, List<TagDBModel> tagDBModels) {
        HostTagSaver.saveTags(hostDbId, tagDBModels);
    }

    /**
     * Copies the edited host's color schemes to live terminal connections with the same host id,
     * protocol by protocol, only where both the host and the connection have that protocol's
     * properties.
     */
    private void updateActiveConnections(Host host, long hostId) {
        List<ActiveConnection> connections = SessionManager.getInstance().getActiveTerminalConnection();
        for (ActiveConnection connection : connections) {
            if ((connection.getHostId() != null) && (connection.getHostId().equals(hostId))) {
                if (host.getSshProperties() != null && connection.getSshProperties() != null) {
                    connection.getSshProperties().setColorScheme(host.getSshProperties().getColorScheme());
                }
                if (host.getTelnetProperties() != null && connection.getTelnetProperties() != null) {
                    connection.getTelnetProperties().setColorScheme(host.getTelnetProperties().getColorScheme());
                }
                if (host.getLocalProperties() != null && connection.getLocalProperties() != null) {
                    connection.getLocalProperties().setColorScheme(host.getLocalProperties().getColorScheme());
                }
            }
        }
    }

    /**
     * Config ids and the group id must exist before toDBModel builds the host row. Credentials are
     * shared only for a shared host whose mode string equals credentials_sharing. Returns the
     * posted id narrowed to int.
     */
    public int addHost(Host host, ChainingHost chainingHost, List<TagDBModel> tagDBModels) {
        host.setInteractionDate(DateTimeHelper.formatDateTime(new Date()));

        Long groupLocalId;
        String mode = host.getCredentialsMode();
        boolean sharedCredentials = host.isShared() && Objects.equals(mode, "credentials_sharing");

        Long sshConfigId = IdentitySyncHelper.saveSshProperties(host.getSshProperties(), host.getEncryptedWith(), sharedCredentials);
        Long localConfigId = LocalConfigSync.createLocalConfig(host.getLocalProperties());
        Long telnetConfigId = TelnetIdentitySync.saveTelnetProperties(host.getTelnetProperties(), host.getEncryptedWith(), sharedCredentials);

        // Chaining hosts need an SSH config id, so they are skipped when none was saved.
        if (sshConfigId != null && chainingHost != null) { //if SSH config has chining connections - save them
            chainingHost.setSshConfigId(sshConfigId);
            ChainHostsSync.saveChainingHost(chainingHost, host.getEncryptedWith());
        }

        if (host.getGroup() != null) {
            groupLocalId = host.getGroup().getIdInDatabase();

            // A local id of zero or below marks a group that is not stored yet; it is added first
            // and its new id is used.
            if (groupLocalId <= 0) { //if group isn't exist - save it
                GroupDBAdapter groupAdapterDB = ServiceLocator.getInstance().getGroupDbAdapter();
                groupLocalId = groupAdapterDB.add(host.getGroup());
            }
        } else {
            groupLocalId = null; //mean root level
        }

        HostDBModel hostDBModel = host.toDBModel(sshConfigId, telnetConfigId, localConfigId, groupLocalId,
                host.getRecentConnectionDate(), host.getInteractionDate(), mode);
        hostDBModel.setShared(host.isShared());
        hostDBModel.setEncryptedWith(host.getEncryptedWith());

        Long hostId = hostApiAdapter.postItem(hostDBModel); //create host item in DB
        HostTagSaver.saveTags(hostId, tagDBModels);
        // Uses the helper set by the public constructor.
        syncHelper.startFullSync();

        // Only non-local hosts are reported to analytics.
        if(!host.getHostType().equals(HostType.local)){
            boolean isKeyChaining = AppStorage.getInstance().isKeyChaining();
            boolean isPwdAssist = AppStorage.getInstance().isPwdAssist();
            boolean isTelnet = AppStorage.getInstance().isTelnet();
            boolean isSharedHost = host.isShared();
            Analytics.getInstance().trackHostCreated(isSharedHost, isKeyChaining, isPwdAssist, isTelnet);
        }

        return hostId.intValue();
    }

    /**
     * Replaces encryptedWith only when the stored value is -2048. For example, -2048 with argument
     * 3 becomes 3, while any other value or null is kept. The same instance is returned.
     */
    public HostDBModel applyEncryptedWith(HostDBModel hostDBModel, Long encryptedWith) {
        Long prevEncryptedWith = hostDBModel.getEncryptedWith();
        if (prevEncryptedWith != null && prevEncryptedWith == -2048L) {
            hostDBModel.setEncryptedWith(encryptedWith);
        }
        return hostDBModel;
    }

    /**
     * Closes the host's SFTP session first and then deletes its configs. If it had an SSH config,
     * it is also removed from other hosts' chains. Tag links with a matching host id are deleted
     * next, and the host row is deleted last.
     */
    public void deleteHost(long hostID) {
        SessionManager.getInstance().disconnectHostSftpSession(hostID);

        HostDBModel hostDBModel = hostDbAdapter.getItemByLocalId(hostID);
        if (hostDBModel.getSshConfigId() != null) {
            IdentitySyncHelper.deleteSshConfig(hostDBModel.getSshConfigId());
            removeChainHostReferences(hostID);
        }

        if (hostDBModel.getLocalConfigId() != null) {
            LocalConfigSync.deleteLocalConfig(hostDBModel.getLocalConfigId());
        }
        if (hostDBModel.getTelnetConfigId() != null) {
            TelnetIdentitySync.deleteTelnetConfig(hostDBModel.getTelnetConfigId());
        }

        // All non-deleted tag links are loaded and then filtered by host id in the loop.
        List<TagHostDBModel> tagsHost = tagHostDbAdapter.getItemListWhichNotDeleted();

        for (TagHostDBModel tagHost : tagsHost) {
            if (tagHost.getHostId() == hostID) {
                tagHostApiAdapter.deleteItem(tagHost);
            }
        }

        hostApiAdapter.deleteItem(hostDBModel);
    }

    @SneakyThrows
    public boolean updateHostWithChain(Host host, ChainingHost chainingHost, List<TagDBModel> tagModels) {
        long hostDbId = host.getId();
        HostDBModel oldHostDBModel = hostDbAdapter.getItemByLocalId(hostDbId);
        if (oldHostDBModel == null) {
            throw new HostNotFoundException("Old Host DB is not found");
        }
        boolean isShared = host.isShared();
        boolean sharedCredentials = isShared && "credentials_sharing".equals(host.getCredentialsMode());
        // The patched model starts from the stored row. The interaction date, the credentials mode
        // and, when the stored value is -2048, encryptedWith are then overwritten.
        HostDBModel hostDBModel = host.patchHostDBModel(oldHostDBModel);
        hostDBModel.setInteractionDate(DateTimeHelper.formatDateTime(new Date()));
        hostDBModel.setCredentialsMode(host.getCredentialsMode());
        hostDBModel = applyEncryptedWith(hostDBModel, host.getEncryptedWith());

        // Local hosts reconcile only the local config, and remote hosts reconcile SSH and then
        // Telnet; any other host type touches no config.
        if (host.getHostType() == HostType.local) {
            updateLocalConfig(oldHostDBModel, hostDBModel, host);
        } else if (host.getHostType() == HostType.remote) {
            updateSshConfig(oldHostDBModel, hostDBModel, host, chainingHost, sharedCredentials);
            updateTelnetConfig(oldHostDBModel, hostDBModel, host, sharedCredentials);
        }

        // Live connections are refreshed before the save, whatever its outcome.
        updateActiveConnections(host, hostDbId);

        boolean result = saveHost(hostDBModel);
        // Tags are saved only after a successful put, keyed by the host's local id.
        if (result) {
            updateHostTags(hostDBModel, hostDbId, tagModels);
        }

        return result;
    }
}
