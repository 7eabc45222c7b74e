/*
 * Builds the SSH settings a host inherits from its group and that group's ancestors, then folds
 * them into the host. resolveSshProperties climbs from the given group to the root. For each group
 * that has an SSH config, it runs patch helpers that fill only fields still unset, so nearer
 * groups take precedence and ancestors fill gaps. Flags such as mosh and agent forwarding end up
 * on if any group in the chain turns them on. applyGroupDefaults resolves the host's group this
 * way and merges the result into the host's own properties.
 */
package app.hosts.config;

import android.text.TextUtils;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.proxy.Proxy;

import app.di.ServiceLocator;
import app.vault2.CredentialsSharingMode;
import connection.ConnectionType;

public abstract class HostConfigResolver {

    /**
     * Starts from a new SshProperties and visits groupId, then each parent in turn. A group with
     * no SSH config, or whose config row is missing, adds nothing, but the climb still continues
     * through its parent id. For example, if the child's config sets port 2022 and the parent's
     * sets 22 plus charset UTF-8, the parent's port is skipped because the port is already
     * non-null, while its charset is still taken.
     */
    public static  SshProperties resolveSshProperties(Long groupId) {
        DbAdapterAbstract groupAdapter = ServiceLocator.getInstance().getGroupDbAdapter();
        DbAdapterAbstract sshConfigAdapter = ServiceLocator.getInstance().getSshConfigDbAdapter();
        SnippetDBAdapter snippetAdapter = ServiceLocator.getInstance().getSnippetDbAdapter();
        ProxyDBAdapter proxyAdapter = ServiceLocator.getInstance().getProxyDbAdapter();

        SshProperties sshProperties = new SshProperties();
        Long parentId = groupId;

        while (parentId != null) {
            GroupDBModel model = parentId != null ? (GroupDBModel) groupAdapter.getItemByLocalId(parentId) : null;

            if (model != null && model.getSshConfigId() != null) {
                SshRemoteConfigDBModel sshRemote = (SshRemoteConfigDBModel) sshConfigAdapter.getItemByLocalId(model.getSshConfigId());

                if (sshRemote != null) {
                    // Computed per group, so whether a plain, non-shared config identity may be
                    // used depends on the group that owns this config, not on the starting group.
                    boolean isCredentialsMode = usesCredentialsMode(model);


                    // Each helper writes only into fields still empty or off, so running them per
                    // group in child-to-root order lets the nearest group's value win.
                    patchAgentForwarding(sshProperties, sshRemote);
                    patchPort(sshProperties, sshRemote);
                    patchMosh(sshProperties, sshRemote);
                    patchColorScheme(sshProperties, sshRemote);
                    patchCharset(sshProperties, sshRemote);
                    // Identity links are keyed by the SSH config's database id, not by the group
                    // id.
                    patchIdentityFromConfig(sshProperties, sshRemote.getIdInDatabase(), isCredentialsMode);
                    patchStartupSnippet(snippetAdapter, sshProperties, sshRemote);
                    patchProxy(proxyAdapter, sshProperties, sshRemote);
                    patchEnvironment(sshProperties, sshRemote);
                }
            }

            // A missing group row ends the walk here, so nothing above a broken parent link is
            // inherited.
            parentId = model != null ? model.getParentGroupId() : null;
        }

        return sshProperties;
    }

    private static boolean hasSharedConfig(SharedSshConfigIdentityDBAdapter adapter, Long sshRemoteId) {
        return adapter.findItemBySharedSshConfigId(sshRemoteId) != null;
    }

    /**
     * A null group counts as not sharing. Otherwise the group's credentials mode value is checked
     * by CredentialsSharingMode.
     */
    private static boolean usesCredentialsMode(GroupDBModel model) {
        if (model == null) {
            return false;
        }
        return CredentialsSharingMode.Companion.isCredentialsSharing(model.getCredentialsMode());
    }
    // Patch host with group properties if value is not 'customly' set
    public static Host applyGroupDefaults(Host host) {
        // Group values exist only when the host has a group. With no group, a host that already
        // has SSH properties keeps them, getting at most the port default, and a host without them
        // gets a new empty set.
        SshProperties groupProperties = host.getGroup() != null
                ? HostConfigResolver.resolveSshProperties(host.getGroup().getIdInDatabase())
                : null;

        // Local shell has its own flow
        if (host.getType() == ConnectionType.local && host.getLocalProperties() != null && groupProperties != null) {
            // Returns before any SSH property handling or port default. A local host without local
            // properties, or without a group, falls through to the SSH path below.
            host.getLocalProperties().patchConfig(groupProperties);

            return host;
        }

        // The host's own properties object is changed in place, so the caller's Host carries the
        // merged values.
        SshProperties currentProperties = host.getSshProperties();
        if (currentProperties != null) {
            if (groupProperties != null) {
                // Mosh, agent forwarding and proxy are not merged for local hosts
                if (host.getType() != ConnectionType.local) {
                    // These merges run before patchConfig and copy a group value only when the
                    // host's own flag is off or its proxy is unset.
                    HostConfigResolver.mergeMosh(currentProperties, groupProperties);
                    HostConfigResolver.mergeAgentForwarding(currentProperties, groupProperties);
                    HostConfigResolver.mergeProxy(currentProperties, groupProperties);
                }

                currentProperties.patchConfig(groupProperties);
            }

            // Runs after the group values have been applied, so only a port that is still null or
            // 0 at this point becomes 22, the standard SSH port. For example, a host port of 0
            // with no port anywhere in the group chain ends as 22.
            if (currentProperties.getPort() == null ||
                    currentProperties.getPort() == 0) {
                currentProperties.setPort(22);
            }
        } else {
            // On this path the host gets the resolved group set, or a new empty one, as its SSH
            // config, and the port default above is not applied.
            if (groupProperties == null) {
                groupProperties = new SshProperties();
            }

            host.setConfig(ConnectionType.ssh, groupProperties);
        }
        return host;
    }

    /**
     * An empty string counts as unset, so a farther ancestor can still fill the charset. A null
     * charset in this config leaves it unset.
     */
    private static void patchCharset(SshProperties sshProperties, SshRemoteConfigDBModel sshRemote) {
        if (TextUtils.isEmpty(sshProperties.getCharset())) {
            sshProperties.setCharset(sshRemote.getCharset());
        }
    }

    /**
     * Only null counts as unset here, so any non-null scheme from a nearer group is kept.
     */
    private static void patchColorScheme(SshProperties sshProperties, SshRemoteConfigDBModel sshRemote) {
        if (sshProperties.getColorScheme() == null) {
            sshProperties.setColorScheme(sshRemote.getColorScheme());
        }
    }

    /**
     * Fills only when nothing is set yet and this config has non-empty text, so an empty value in
     * a nearer group lets an ancestor supply the variables.
     */
    private static void patchEnvironment(SshProperties propertiesToPatch, SshRemoteConfigDBModel sshRemoteConfigDBModel) {
        if (propertiesToPatch.getEnvironmentVariables() == null && !TextUtils.isEmpty(sshRemoteConfigDBModel.getEnvironmentVariables())) {
            propertiesToPatch.setEnvironmentVariables(sshRemoteConfigDBModel.getEnvironmentVariables());
        }
    }

    /**
     * One-way: the first group in the chain that enables mosh also supplies the server command,
     * and farther ancestors are then ignored.
     */
    private static void patchMosh(SshProperties sshProperties, SshRemoteConfigDBModel sshRemote) {
        if (!sshProperties.isUseMosh() && sshRemote.isUseMosh()) {
            sshProperties.setUseMosh(true);
            sshProperties.setMoshServerCommand(sshRemote.getMoshServerCommand());
        }
    }

    /**
     * A port of 0 in a config counts as unset and is skipped, so an ancestor can still supply the
     * port.
     */
    private static void patchPort(SshProperties sshProperties, SshRemoteConfigDBModel sshRemote) {
        if (sshProperties.getPort() == null && sshRemote.getPort() != null && sshRemote.getPort() != 0) {
            sshProperties.setPort(sshRemote.getPort());
        }
    }

    /**
     * If the proxy id points to a missing row, the proxy stays null, which leaves the slot open
     * for the next ancestor's proxy.
     */
    private static void patchProxy(ProxyDBAdapter adapter, SshProperties propertiesToPatch, SshRemoteConfigDBModel propertiesSource) {
        if (propertiesToPatch.getProxy() == null && propertiesSource.getProxyId() != null) {
            ProxyDBModel model = adapter.getItemByLocalId(propertiesSource.getProxyId());
            propertiesToPatch.setProxy(model != null ? new Proxy(model) : null);
        }
    }

    /**
     * Fills the host's hidden identity from the group identity, field by field, and only where the
     * host's own value is empty. For example, a host identity with username root and no password
     * keeps root and takes the group password. It does nothing when there is no link, the identity
     * row is missing, or that identity is visible.
     */
    private static void patchSharedIdentity(Identity identity, SharedSshConfigIdentityDBModel identitySource) {
        if (identitySource == null) {
            return;
        }

        IdentityDBModel identityModel = ServiceLocator.getInstance().getIdentityDbAdapter()
                .getItemByLocalId(identitySource.getIdentityId());

        if (identityModel == null || identityModel.isVisible()) {
            return;
        }

        if (TextUtils.isEmpty(identity.getUsername()) && !TextUtils.isEmpty(identityModel.getUsername())) {
            identity.setUsername(identityModel.getUsername());
        }

        if (TextUtils.isEmpty(identity.getPassword()) && !TextUtils.isEmpty(identityModel.getPassword())) {
            identity.setPassword(identityModel.getPassword());
        }

        if (identity.getSshKey() == null && identityModel.getSshKeyId() != null) {
            identity.setSshKey(ServiceLocator.getInstance().getSshKeyDbAdapter()
                    .getItemByLocalId(identityModel.getSshKeyId()));
        }
    }

    /**
     * Same field-by-field fill as patchSharedIdentity, but it reads the group identity through a
     * plain config-identity link.
     */
    private static void patchIdentity(Identity identity, SshConfigIdentityDBModel identitySource) {
        if (identitySource == null) {
            return;
        }

        IdentityDBModel identityModel = ServiceLocator.getInstance().getIdentityDbAdapter().getItemByLocalId(identitySource.getIdentityId());
        if (identityModel == null || identityModel.isVisible()) {
            return;
        }

        if (TextUtils.isEmpty(identity.getUsername()) && !TextUtils.isEmpty(identityModel.getUsername())) {
            identity.setUsername(identityModel.getUsername());
        }

        if (TextUtils.isEmpty(identity.getPassword()) && !TextUtils.isEmpty(identityModel.getPassword())) {
            identity.setPassword(identityModel.getPassword());
        }

        if (identity.getSshKey() == null && identityModel.getSshKeyId() != null) {
            identity.setSshKey(ServiceLocator.getInstance().getSshKeyDbAdapter().getItemByLocalId(identityModel.getSshKeyId()));
        }
    }

    /**
     * Like patchProxy: a snippet id with no matching row leaves the snippet null for an ancestor
     * to fill.
     */
    private static void patchStartupSnippet(SnippetDBAdapter adapter, SshProperties propertiesToPatch, SshRemoteConfigDBModel propertiesSource) {
        if (propertiesToPatch.getStartupSnippet() == null && propertiesSource.getStartupSnippetId() != null) {
            SnippetDBModel model = adapter.getItemByLocalId(propertiesSource.getStartupSnippetId());
            propertiesToPatch.setStartupSnippet(model != null ? new SnippetItem(model) : null);
        }
    }

    /**
     * Only ever switches forwarding on, so a config with it off cannot undo a nearer group's
     * setting.
     */
    private static void patchAgentForwarding(SshProperties propertiesToPatch, SshRemoteConfigDBModel propertiesSource) {
        if (propertiesToPatch.isUseAgentForwarding()) {
            return;
        }

        if (propertiesSource.isUseAgentForwarding()) {
            propertiesToPatch.setUseAgentForwarding(true);
        }
    }

    /**
     * Nothing here turns forwarding off: the host keeps it on if it is on, and otherwise the group
     * chain's result can switch it on.
     */
    private static void mergeAgentForwarding(SshProperties propertiesToMerge, SshProperties sourceProperties) {
        if (!propertiesToMerge.isUseAgentForwarding() && sourceProperties.isUseAgentForwarding()) {
            propertiesToMerge.setUseAgentForwarding(true);
        }
    }

    /**
     * A shared identity link for this config takes priority and is used in any mode. A plain link
     * is consulted only when the owning group is not in credentials-sharing mode, so such a group
     * without a shared link contributes no identity. A null config id does nothing.
     */
    private static void patchIdentityFromConfig(SshProperties propertiesToPatch, Long propertiesSourceId, boolean isCredentialsMode) {
        SshConfigIdentityDBAdapter sshConfigIdentityDbAdapter = ServiceLocator.getInstance().getSshConfigIdentityDbAdapter();
        SharedSshConfigIdentityDBAdapter sharedSshConfigIdentityDbAdapter = ServiceLocator.getInstance().getSharedSshConfigIdentityDbAdapter();
        IdentityDBAdapter identityDbAdapter = ServiceLocator.getInstance().getIdentityDbAdapter();

        if (propertiesSourceId != null) {
            if (hasSharedConfig(sharedSshConfigIdentityDbAdapter, propertiesSourceId)) {
                applySharedIdentity(sharedSshConfigIdentityDbAdapter.findItemBySharedSshConfigId(propertiesSourceId), identityDbAdapter, propertiesToPatch);
            } else if (!isCredentialsMode) {
                applyIdentity(sshConfigIdentityDbAdapter.findItemBySshConfigId(propertiesSourceId), identityDbAdapter, propertiesToPatch);
            }
        }
    }

    /**
     * Copies the flag and the server command together, so the command always comes from the side
     * that enabled mosh.
     */
    private static void mergeMosh(SshProperties propertiesToMerge, SshProperties sourceProperties) {
        if (!propertiesToMerge.isUseMosh() && sourceProperties.isUseMosh()) {
            propertiesToMerge.setUseMosh(sourceProperties.isUseMosh());
            propertiesToMerge.setMoshServerCommand(sourceProperties.getMoshServerCommand());
        }
    }

    /**
     * The host's own proxy always wins, and the group's proxy is used only when the host has none.
     */
    private static void mergeProxy(SshProperties propertiesToMerge, SshProperties sourceProperties) {
        if (propertiesToMerge.getProxy() == null && sourceProperties.getProxy() != null) {
            propertiesToMerge.setProxy(sourceProperties.getProxy());
        }
    }

    /**
     * With no identity yet, the linked identity is converted and set whole. A visible identity is
     * left untouched, and a hidden one only has its empty fields filled. Because this runs per
     * group from child to root, the first group with a resolvable link supplies the identity.
     */
    private static void applyIdentity(SshConfigIdentityDBModel sshConfigIdentityDBModel, IdentityDBAdapter identityDbAdapter, SshProperties propertiesToPatch) {
        Identity sshCurrentIdentity = propertiesToPatch.getIdentity();
        if (sshCurrentIdentity == null) {
            if (sshConfigIdentityDBModel != null) {
                IdentityDBModel identityDBModel = identityDbAdapter.getItemByLocalId(sshConfigIdentityDBModel.getIdentityId());
                if (identityDBModel != null) {
                    propertiesToPatch.setIdentity(identityDBModel.convertToIdentity());
                }
            }
        } else if (!sshCurrentIdentity.isVisible()) {
            // Fill missing credentials of a hidden identity from the group identity
            patchIdentity(sshCurrentIdentity, sshConfigIdentityDBModel);
        }
    }

    /**
     * Same flow as applyIdentity, except that an identity set here is marked shared. Filling a
     * hidden identity leaves its shared flag unchanged.
     */
    private static void applySharedIdentity(SharedSshConfigIdentityDBModel sshConfigIdentityDBModel, IdentityDBAdapter identityDbAdapter, SshProperties propertiesToPatch) {
        Identity sshCurrentIdentity = propertiesToPatch.getIdentity();
        if (sshCurrentIdentity == null) {
            if (sshConfigIdentityDBModel != null) {
                IdentityDBModel identityDBModel = identityDbAdapter.getItemByLocalId(sshConfigIdentityDBModel.getIdentityId());
                if (identityDBModel != null) {
                    Identity identity = identityDBModel.convertToIdentity();
                    identity.setShared(true);
                    propertiesToPatch.setIdentity(identity);
                }
            }
        } else if (!sshCurrentIdentity.isVisible()) {
            // Fill missing credentials of a hidden identity from the group identity
            patchSharedIdentity(sshCurrentIdentity, sshConfigIdentityDBModel);
        }
    }
}
