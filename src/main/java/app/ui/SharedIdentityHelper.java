/*
 * Holds static handles to the database and API adapters for shared and regular SSH and Telnet
 * config identities, proxies, hosts and groups, fetched once from the service locator when the
 * class is initialized and returned by getters. The nested operations object works only through
 * those getters. Before a shared config-identity row is deleted through the API, it posts a
 * regular config-identity link for the same config and identity if none exists locally. It also
 * checks whether an SSH key reaches any proxy through an identity, for bulk models and for
 * full-data models. Finally it collects the groups tied to an identity's shared configs and
 * proxies and registers them with a sharing controller.
 */
package app.ui;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.TelnetConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedSshConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedTelnetConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import app.di.ServiceLocator;
import app.groups.SharingController;
import kotlin.text.StringsKt;
import sync3.HostLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Abstract and holding only static members, so it acts as a holder of shared adapters and
 * operations.
 */
public abstract class SharedIdentityHelper {

    /**
     * The only SharedIdentityOps instance created, since that class's constructor is private.
     */
    public static final SharedIdentityOps helper = new SharedIdentityOps();

    // Shared identity adapters
    private static final SharedSshConfigIdentityApiAdapter sharedSshIdentityApiAdapter;
    private static final SharedTelnetConfigIdentityApiAdapter sharedTelnetIdentityApiAdapter;
    private static final SharedSshConfigIdentityDBAdapter sharedSshIdentityDbAdapter;
    private static final SharedTelnetConfigIdentityDBAdapter sharedTelnetIdentityDbAdapter;
    // Regular identity adapters
    private static final SshConfigIdentityDBAdapter sshIdentityDbAdapter;
    private static final SshConfigIdentityApiAdapter sshIdentityApiAdapter;
    private static final TelnetConfigIdentityDBAdapter telnetIdentityDbAdapter;
    private static final TelnetConfigIdentityApiAdapter telnetIdentityApiAdapter;
    private static final CredentialsModeResolver credentialsModeResolver;
    // Group, Host and Proxy adapters
    private static final ProxyDBAdapter proxyDbAdapter;
    private static final HostsDBAdapter hostDbAdapter;
    private static final HostLoader hostLoader;
    private static final GroupDBAdapter groupDbAdapter;

    static {
        // These lookups run once, on the first access to any static member of this class, so the
        // service locator must already be able to supply every adapter by then.
        sharedSshIdentityApiAdapter = ServiceLocator.getInstance().getSharedSshConfigIdentityApiAdapter();
        sharedTelnetIdentityApiAdapter = ServiceLocator.getInstance().getSharedTelnetConfigIdentityApiAdapter();
        sharedSshIdentityDbAdapter = ServiceLocator.getInstance().getSharedSshConfigIdentityDbAdapter();
        sharedTelnetIdentityDbAdapter = ServiceLocator.getInstance().getSharedTelnetConfigIdentityDbAdapter();
        sshIdentityDbAdapter = ServiceLocator.getInstance().getSshConfigIdentityDbAdapter();
        sshIdentityApiAdapter = ServiceLocator.getInstance().getSshConfigIdentityApiAdapter();
        telnetIdentityDbAdapter = ServiceLocator.getInstance().getTelnetConfigIdentityDbAdapter();
        telnetIdentityApiAdapter = ServiceLocator.getInstance().getTelnetConfigIdentityApiAdapter();
        // Built here rather than fetched; its own constructor also reads the group adapter from
        // the service locator.
        credentialsModeResolver = new CredentialsModeResolver();
        proxyDbAdapter = ServiceLocator.getInstance().getProxyDbAdapter();
        hostDbAdapter = ServiceLocator.getInstance().getHostsDbAdapter();
        hostLoader = ServiceLocator.getInstance().getHostDBRepository();
        groupDbAdapter = ServiceLocator.getInstance().getGroupDbAdapter();
    }

    /**
     * Each getter returns the instance captured during class initialization, so repeated calls
     * give the same object.
     */
    public static final GroupDBAdapter getGroupDbAdapter() {
        return groupDbAdapter;
    }

    public static final HostsDBAdapter getHostDbAdapter() {
        return hostDbAdapter;
    }

    public static final ProxyDBAdapter getProxyDbAdapter() {
        return proxyDbAdapter;
    }

    public static final SharedSshConfigIdentityApiAdapter getSharedSshIdentityApiAdapter() {
        return sharedSshIdentityApiAdapter;
    }

    public static final SharedSshConfigIdentityDBAdapter getSharedSshIdentityDbAdapter() {
        return sharedSshIdentityDbAdapter;
    }

    public static final SharedTelnetConfigIdentityApiAdapter getSharedTelnetIdentityApiAdapter() {
        return sharedTelnetIdentityApiAdapter;
    }

    public static final SharedTelnetConfigIdentityDBAdapter getSharedTelnetIdentityDbAdapter() {
        return sharedTelnetIdentityDbAdapter;
    }

    public static final SshConfigIdentityApiAdapter getSshIdentityApiAdapter() {
        return sshIdentityApiAdapter;
    }

    public static final SshConfigIdentityDBAdapter getSshIdentityDbAdapter() {
        return sshIdentityDbAdapter;
    }

    public static final TelnetConfigIdentityApiAdapter getTelnetIdentityApiAdapter() {
        return telnetIdentityApiAdapter;
    }

    public static final TelnetConfigIdentityDBAdapter getTelnetIdentityDbAdapter() {
        return telnetIdentityDbAdapter;
    }

    /**
     * SHARED IDENTITY BUSINESS LOGIC OPERATIONS
     * Handles coordination between identity sharing and host/group management
     */
    public static final class SharedIdentityOps {

        /**
         * Posts a local SSH config identity link if none exists yet
         */
        private final void ensureSshIdentityLink(SharedSshConfigIdentityDBModel sshConfigIdentityDBModel) {
            // A null shared row does nothing. Otherwise the regular SSH identity row is looked up
            // by the shared row's SSH config id, and that result is passed on with the config and
            // identity ids.
            if (sshConfigIdentityDBModel != null) {
                postSshIdentityIfMissing(
                        getSshIdentityDbAdapter().findItemBySshConfigId(sshConfigIdentityDBModel.getSshConfigId()),
                        sshConfigIdentityDBModel.getSshConfigId(),
                        sshConfigIdentityDBModel.getIdentityId());
            }
        }

        /**
         * Posts a local Telnet config identity link if none exists yet
         */
        private final void ensureTelnetIdentityLink(SharedTelnetConfigIdentityDBModel telnetConfigIdentityDBModel) {
            // Same as the SSH case: the regular Telnet row is looked up by the shared row's Telnet
            // config id, and a null shared row does nothing.
            if (telnetConfigIdentityDBModel != null) {
                postTelnetIdentityIfMissing(
                        getTelnetIdentityDbAdapter().findItemByTelnetConfigId(telnetConfigIdentityDBModel.getTelnetConfigId()),
                        telnetConfigIdentityDBModel.getTelnetConfigId(),
                        telnetConfigIdentityDBModel.getIdentityId());
            }
        }

        /**
         * Keeps a local SSH identity link before the shared item is deleted
         */
        private final void unlinkSshIdentity(SharedSshConfigIdentityDBModel sshConfigIdentityDBModel) {
            // Only delegates, and nothing is removed here; the removal is the API delete that
            // deleteSharedSshConfig runs right after this call.
            ensureSshIdentityLink(sshConfigIdentityDBModel);
        }

        /**
         * Keeps a local Telnet identity link before the shared item is deleted
         */
        private final void unlinkTelnetIdentity(SharedTelnetConfigIdentityDBModel telnetConfigIdentityDBModel) {
            // Only delegates; deleteSharedTelnetConfig runs the API delete right after this call.
            ensureTelnetIdentityLink(telnetConfigIdentityDBModel);
        }

        // Returns the number after the last '/' of a resource path, or -1 if it is not a number
        private final long parseTrailingId(String path) {
            // lastIndexOf gives -1 when there is no '/', so the +1 starts the substring at 0 and
            // the whole string is parsed. For example "a/b/42" gives 42, "abc" gives -1, and a
            // trailing '/' leaves an empty part that also gives -1. A null path throws.
            String idPart = path.substring(path.lastIndexOf('/') + 1);
            // toLongOrNull returns null for text that is not a number or does not fit in a long;
            // both cases become -1.
            Long id = StringsKt.toLongOrNull(idPart);
            return id != null ? id.longValue() : -1L;
        }

        private final void postSshIdentityIfMissing(
                SshConfigIdentityDBModel localIdentity,
                long sshConfigId,
                long identityId) {
            // A non-null lookup result means the link already exists, so nothing is posted. Only a
            // missing link leads to a new row being posted through the API adapter.
            if (localIdentity == null) {
                SshConfigIdentityDBModel sshConfigIdentityDBModel = new SshConfigIdentityDBModel(sshConfigId, identityId);
                getSshIdentityApiAdapter().postItem(sshConfigIdentityDBModel);
            }
        }

        private final void postTelnetIdentityIfMissing(
                TelnetConfigIdentityDBModel localIdentity,
                long telnetConfigId,
                long identityId) {
            // As for SSH, a Telnet link is posted only when the local lookup found none.
            if (localIdentity == null) {
                TelnetConfigIdentityDBModel telnetConfigIdentityDBModel = new TelnetConfigIdentityDBModel(telnetConfigId, identityId);
                getTelnetIdentityApiAdapter().postItem(telnetConfigIdentityDBModel);
            }
        }

        /**
         * Scans every non-deleted shared Telnet row in turn and returns the first one whose Telnet
         * config id matches, or null when none does; later duplicates are never reached.
         */
        public final SharedTelnetConfigIdentityDBModel findSharedTelnetConfig(long telnetConfigId) {
            Iterable<SharedTelnetConfigIdentityDBModel> items =
                    (Iterable<SharedTelnetConfigIdentityDBModel>) getSharedTelnetIdentityDbAdapter().getItemListWhichNotDeleted();
            for (SharedTelnetConfigIdentityDBModel item : items) {
                if (item.getTelnetConfigId() == telnetConfigId) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Checks whether any proxy uses an identity that references the given SSH key
         */
        public final boolean isSshKeyUsedByProxies(
                SshKeyBulk sshKey,
                List<ProxyBulk> currentProxyList,
                List<IdentityBulk> currentIdentityList) {
            // Two passes: first collect the identities that point at the key, then return true as
            // soon as any proxy's identity reference matches one of them. Empty lists give false.
            ArrayList<IdentityBulk> foundIdentities = new ArrayList<>();

            // Find all identities using this SSH key
            for (IdentityBulk currentIdentity : currentIdentityList) {
                // The key reference comes in two forms. A String path is matched by its trailing
                // number against the key's local id, so "x/7" matches local id 7. A Number is
                // matched against the key's remote id. Any other type, including null, is skipped.
                Object sshKeyId = currentIdentity.getSshKeyId();
                if (sshKeyId instanceof String) {
                    if (Objects.equals(parseTrailingId((String) sshKeyId), sshKey.getLocalId())
                            && !foundIdentities.contains(currentIdentity)) {
                        foundIdentities.add(currentIdentity);
                    }
                    continue;
                }
                if (sshKeyId instanceof Number) {
                    long sshKeyRemoteLongId = ((Number) sshKeyId).longValue();
                    if (sshKeyRemoteLongId == sshKey.getRemoteId() && !foundIdentities.contains(currentIdentity)) {
                        foundIdentities.add(currentIdentity);
                    }
                }
            }

            // Check if any proxy uses these identities
            for (ProxyBulk currentProxy : currentProxyList) {
                Object proxyIdentityId = currentProxy.getIdentityId();
                if (proxyIdentityId instanceof String) {
                    // Proxy references follow the same two forms: a String path's trailing number
                    // is compared with the identity's local id, and a Number is compared with its
                    // remote id.
                    Long proxyIdentityLocalId = parseTrailingId((String) proxyIdentityId);
                    for (IdentityBulk identity : foundIdentities) {
                        if (Objects.equals(proxyIdentityLocalId, identity.getLocalId())) {
                            return true;
                        }
                    }
                    continue;
                }
                if (proxyIdentityId instanceof Number) {
                    long identityId = ((Number) proxyIdentityId).longValue();
                    for (IdentityBulk identity : foundIdentities) {
                        if (identityId == identity.getRemoteId()) {
                            return true;
                        }
                    }
                }
            }
            // Reached when no found identity is referenced by any proxy, including the case where
            // no identity uses the key.
            return false;
        }

        /**
         * Same two-pass check on full-data models, where each reference is a resource-id object.
         * Its id is compared with the key's id, and then with the identities' ids; null references
         * are skipped.
         */
        public final boolean isSshKeyUsedByProxiesFull(
                SshKeyFullData sshKey,
                List<ProxyFullData> currentProxyList,
                List<IdentityFullData> currentIdentityList) {
            List<IdentityFullData> foundIdentities = new ArrayList<>();

            for (IdentityFullData currentIdentity : currentIdentityList) {
                WithRecourseId sshKeyId = currentIdentity.getSshKeyId();
                if (sshKeyId != null && sshKeyId.getId() == sshKey.getId() && !foundIdentities.contains(currentIdentity)) {
                    foundIdentities.add(currentIdentity);
                }
            }

            for (ProxyFullData currentProxy : currentProxyList) {
                WithRecourseId itId = currentProxy.getIdentityId();
                if (itId != null) {
                    // The proxy's identity id is read once, then compared against every identity
                    // found for the key.
                    int id = itId.getId();
                    for (IdentityFullData identity : foundIdentities) {
                        if (id == identity.getId()) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * Coordinates deletion of shared SSH config
         */
        public final void deleteSharedSshConfig(long sharedSshConfigId) {
            // An id with no shared row finds nothing and the method does nothing.
            SharedSshConfigIdentityDBModel item = getSharedSshIdentityDbAdapter().findItemBySharedSshConfigId(sharedSshConfigId);
            if (item != null) {
                // Runs before the delete so the regular link is posted from the shared row's
                // config and identity ids while that row is still in hand.
                unlinkSshIdentity(item);
                getSharedSshIdentityApiAdapter().deleteItem(item);
            }
        }

        /**
         * Coordinates deletion of shared Telnet config
         */
        public final void deleteSharedTelnetConfig(long sharedTelnetConfigId) {
            // As for SSH: an unknown id does nothing, and a found row first gets its regular
            // Telnet link ensured and is then deleted through the API.
            SharedTelnetConfigIdentityDBModel item = getSharedTelnetIdentityDbAdapter()
                    .findItemBySharedTelnetConfigId(sharedTelnetConfigId);
            if (item != null) {
                unlinkTelnetIdentity(item);
                getSharedTelnetIdentityApiAdapter().deleteItem(item);
            }
        }

        /**
         * Passes groups to a new SharingController with addItem(group, true). A group qualifies if
         * its SSH or Telnet config has a shared link to the identity, or if its SSH config uses a
         * shared proxy of that identity. The group of any host whose SSH or Telnet config has such
         * a link also qualifies. A group that matches several times is passed once per match.
         */
        public final void updateHostsAndGroupsForIdentity(long identityId) {
            List<SharedSshConfigIdentityDBModel> allSharedSshConfigIdentities = getSharedSshIdentityDbAdapter()
                    .listItemsByIdentityId(identityId);
            List<SharedTelnetConfigIdentityDBModel> allSharedTelnetConfigIdentities = getSharedTelnetIdentityDbAdapter()
                    .listItemsByIdentityId(identityId);
            DbAdapterAbstract proxyAdapter = getProxyDbAdapter();
            // For identity 5 this builds the selection "identity_id==5 and is_shared==1", so only
            // shared proxies of that identity are loaded.
            String selection = String.format(
                    "%s==%s and %s==%s",
                    "identity_id",
                    Long.valueOf(identityId),
                    "is_shared",
                    Integer.valueOf(1));
            // The list is raw; its elements are cast to ProxyDBModel in the loop below.
            List allProxies = proxyAdapter.getItemList(selection);
            List<GroupDBModel> allGroups = getGroupDbAdapter().getItemListWhichNotDeleted();
            List<HostDBModel> allHosts = getHostDbAdapter().getItemListWhichNotDeleted();
            SharingController sharingController = new SharingController();

            for (GroupDBModel group : allGroups) {

                for (SharedSshConfigIdentityDBModel cfg : allSharedSshConfigIdentities) {
                    // The null check runs first, so a group without an SSH config id is skipped by
                    // this rule.
                    if (group.getSshConfigId() != null && group.getSshConfigId() == cfg.getSshConfigId()) {
                        sharingController.addItem(group, true);
                    }
                }
                for (SharedTelnetConfigIdentityDBModel cfg : allSharedTelnetConfigIdentities) {
                    // Same rule for Telnet: a group with no Telnet config id is skipped.
                    if (group.getTelnetConfigId() != null && group.getTelnetConfigId() == cfg.getTelnetConfigId()) {
                        sharingController.addItem(group, true);
                    }
                }

                for (Object proxyItem : allProxies) {
                    ProxyDBModel proxy = (ProxyDBModel) proxyItem;
                    DbAdapterAbstract sshConfigDbAdapter = ServiceLocator.getInstance().getSshConfigDbAdapter();
                    // Only groups with an SSH config id take part in the proxy rule. The proxy id
                    // is read from that SSH config row and compared with the proxy's database id.
                    if (group.getSshConfigId() != null) {
                        SshRemoteConfigDBModel sshConfigDbModel =
                                (SshRemoteConfigDBModel) sshConfigDbAdapter.getItemByLocalId(group.getSshConfigId().longValue());
                        // getItemByLocalId may return null, so a group whose SSH config row is
                        // missing adds nothing here.
                        if (sshConfigDbModel != null && sshConfigDbModel.getProxyId() != null && sshConfigDbModel.getProxyId() == proxy.getIdInDatabase()) {
                            sharingController.addItem(group, true);
                        }
                    }
                }
            }

            // For hosts it is the host's group that is passed on, never the host itself.
            for (HostDBModel host : allHosts) {

                for (SharedSshConfigIdentityDBModel cfg : allSharedSshConfigIdentities) {
                    if (host.getSshConfigId() != null && host.getSshConfigId() == cfg.getSshConfigId()) {
                        Long groupId = host.getGroupId();
                        if (groupId != null) {
                            // A host without a group id, or whose group row is not found by local
                            // id, adds nothing.
                            GroupDBModel group = getGroupDbAdapter().getItemByLocalId(groupId);
                            if (group != null) {
                                sharingController.addItem(group, true);
                            }
                        }
                    }
                }
                for (SharedTelnetConfigIdentityDBModel cfg : allSharedTelnetConfigIdentities) {
                    if (host.getTelnetConfigId() != null && host.getTelnetConfigId() == cfg.getTelnetConfigId()) {
                        Long groupId = host.getGroupId();
                        if (groupId != null) {
                            // Same group lookup for Telnet matches; a missing group id or row adds
                            // nothing.
                            GroupDBModel group = getGroupDbAdapter().getItemByLocalId(groupId);
                            if (group != null) {
                                sharingController.addItem(group, true);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Private, so the static helper field holds the only instance.
         */
        private SharedIdentityOps() {}
    }
}
