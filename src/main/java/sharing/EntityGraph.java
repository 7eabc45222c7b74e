/*
 * Gathers the records that must travel with one or more chosen base entities when they move
 * between personal and shared storage. Each add method looks up neighbours through the
 * DatabaseRepository, appends the entity to the list for its kind, and records it in the visited
 * registry, so shared neighbours and cycles are walked once. Groups lead to same-key subgroups,
 * hosts and configs. Configs lead to proxies, startup snippets, chain hosts and config identities;
 * identities lead to SSH keys, and keys lead to certificates. GraphFactory builds and seeds a
 * graph, after which callers read the per-kind lists. The baseEntity and targetSharingMode fields
 * are read during the walk, so they must be set before the add calls that depend on them.
 */
package sharing;

import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.models.vaults.HostWithTagsModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.sync3.SharingDirections;

import app.ui.ConnectionIdsHelper;

import logging.ErrorLogger;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.copy.RegistryNode;

/**
 * Nothing here is synchronized: every add method mutates the same lists and the same visited
 * registry.
 */
public final class EntityGraph {
    /**
     * Shared factory instance; its createGraph and createGraphFromEntities methods build a graph
     * and seed it.
     */
    public static final GraphFactory Companion = new GraphFactory(null);

    public static final int DEFAULT_CAPACITY = 8;

    private final ArrayList groups;

    /**
     * Hosts without a local config, stored as HostWithTagsModel copies made by toHostWithTags
     * rather than as the source HostDBModel.
     */
    private final ArrayList hostsWithTags;

    private final ArrayList tagHosts;

    private final ArrayList snippetHosts;

    private final ArrayList tags;

    private final ArrayList packages;

    private final ArrayList snippets;

    private final ArrayList identities;

    private final ArrayList sshKeys;

    private final ArrayList certificates;

    /**
     * Filled by addRule; each rule also brings in its host through addHostForSharing.
     */
    private final ArrayList portForwardingRules;

    private final ArrayList sshConfigs;

    private final ArrayList sshConfigIdentities;

    private final ArrayList sharedSshConfigIdentities;

    private final ArrayList telnetConfigIdentities;

    private final ArrayList sharedTelnetConfigIdentities;

    private final ArrayList telnetConfigs;

    private final ArrayList proxies;

    /**
     * Chain-host records found by config id; each one also pulls in the hosts listed in its id
     * string.
     */
    private final ArrayList chainHosts;

    private final ArrayList knownHosts;

    /**
     * Hosts whose hasLocalConfig() is true, kept as given with no configs followed;
     * getAllEntityLists leaves this list out, so it is read through getLocalHosts.
     */
    private final ArrayList localHosts;

    /**
     * Compared with "credentials_sharing" when a config moves from personal to shared; in
     * item_depended builds applyCredentialsMode overwrites it before each further entity.
     */
    private String targetSharingMode;

    /**
     * Passed with a config's encryptedWith to SharingDirections.resolver to obtain the direction
     * string; may be null.
     */
    private final Long userId;

    /**
     * Entity currently being seeded; its encryptedWith decides which subgroups and group hosts are
     * followed, so replacing it mid-build changes that filter.
     */
    private SyncableModel baseEntity;

    private final DatabaseRepository entityRepository;

    /**
     * Defaults to "context_menu" through the mask constructor; here it is only stored and exposed.
     */
    private String wayToMove;

    // Entities already added, keyed by local id and model class
    private final ArrayList visited;


    /**
     * Adds every snippet listed under the package's local id; addSnippet skips ones already
     * visited, and each new one brings its snippet hosts.
     */
    private void addSnippetsOfPackage(SnippetPackageDBModel packageDBModel) {
        Iterable snippets = entityRepository.listSnippetsByPackageId(packageDBModel.getIdInDatabase());
        Iterator snippet = snippets.iterator();

        while (snippet.hasNext()) {
            SnippetDBModel snippetDBModel = (SnippetDBModel) snippet.next();
            addSnippet(snippetDBModel);
        }

    }

    /**
     * Walks the SSH config of a group or host. After recording the config it pulls in the proxy
     * and the proxy's identity, the startup snippet, the chain host keyed by the config id, and
     * last the config identity picked by addIdentityForSharing. sharingMode is the owner's
     * credentials mode, not the graph's target mode. The visited check comes before any recursion,
     * so a config reached again through a snippet or a chain host stops here.
     */
    private void addSshConfig(String sharingMode, Long sshConfigId) {
        SshRemoteConfigDBModel sshConfig = entityRepository.getSshConfigByLocalId(sshConfigId);
        if (sshConfig != null) {

            if (isVisited((SyncableModel) sshConfig)) {
                return;
            }
            this.sshConfigs.add((SyncableModel) sshConfig);
            this.markVisited((SyncableModel) sshConfig);
            Long proxyId = sshConfig.getProxyId();
            this.addProxyById(proxyId);
            Long startupSnippetId = sshConfig.getStartupSnippetId();
            this.addStartupSnippetById(startupSnippetId);
            Long chainedId = sshConfig.getIdInDatabase();
            this.addChainHostById(chainedId);

            // The direction string depends on the config's encryptedWith and the graph's userId,
            // and it decides which kind of identity link travels with the config.
            String direction = SharingDirections.resolver.resolveDirection(sshConfig.getEncryptedWith(), userId);
            addIdentityForSharing(direction, sshConfig.getIdInDatabase(), sharingMode);


        }

    }

    /**
     * Callers pass a config's local id here; if no identity link is found, nothing is added.
     */
    private void addSshConfigIdentityById(long sshConfigIdentityId) {
        SshConfigIdentityDBModel identityDBModel = entityRepository.findSshConfigIdentity(sshConfigIdentityId);
        if (identityDBModel != null) {

            this.addSshConfigIdentity(identityDBModel);
        }

    }

    /**
     * Records the link once, then follows it to the identity, which brings its SSH key and that
     * key's certificates.
     */
    private void addSshConfigIdentity(SshConfigIdentityDBModel sshConfigIdentityDBModel) {
        if (isVisited((SyncableModel) sshConfigIdentityDBModel)) {
            return;
        }
        this.sshConfigIdentities.add((SyncableModel) sshConfigIdentityDBModel);
        this.markVisited((SyncableModel) sshConfigIdentityDBModel);
        Long identityId = sshConfigIdentityDBModel.getIdentityId();
        this.addIdentityById(identityId);
    }

    /**
     * Picks the identity link for a group or host config. The first branch tests the graph's
     * targetSharingMode; the rest test the owner's sharingMode. Example: FromSharedToPersonal with
     * sharingMode null takes the plain SshConfigIdentity, while the same direction with
     * "credentials_sharing" takes the SharedSshConfigIdentity. Some combinations add no identity,
     * such as FromPersonalToShared with a target mode other than "credentials_sharing", or
     * FromSharedToPersonal with any other non-null mode.
     */
    private void addIdentityForSharing(String direction, long id, String sharingMode) {
        if (Intrinsics.areEqual(direction, "FromPersonalToShared") && Intrinsics.areEqual(this.targetSharingMode, "credentials_sharing")) {
            addSshConfigIdentityById(id);
        } else if (Intrinsics.areEqual(direction, "FromSharedToPersonal") && Intrinsics.areEqual(sharingMode, "credentials_sharing")) {
            addSharedSshConfigIdentityById(id);
        } else if (Intrinsics.areEqual(direction, "FromSharedToPersonal") && sharingMode == null) {
            addSshConfigIdentityById(id);
        } else if (Intrinsics.areEqual(direction, "FromSharedToShared")) {
            addSharedIdentityIfCredentials(sharingMode, id);
        }
    }

    /**
     * Used for hosts reached from port-forwarding rules. It takes the same proxy, startup snippet
     * and chain host steps as addSshConfig, but picks the identity from direction and target mode
     * only and ignores the owner's credentials mode.
     */
    private void addSshConfigForSharing(Long sshConfigId) {
        SshRemoteConfigDBModel sshConfig = entityRepository.getSshConfigByLocalId(sshConfigId);
        if (sshConfig != null) {
            if (isVisited((SyncableModel) sshConfig)) {
                return;
            }
            this.sshConfigs.add((SyncableModel) sshConfig);
            this.markVisited((SyncableModel) sshConfig);
            Long proxyId = sshConfig.getProxyId();
            this.addProxyById(proxyId);
            Long startupSnippetId = sshConfig.getStartupSnippetId();
            this.addStartupSnippetById(startupSnippetId);
            Long chainedId = sshConfig.getIdInDatabase();
            this.addChainHostById(chainedId);

            String direction = SharingDirections.resolver.resolveDirection(sshConfig.getEncryptedWith(), userId);
            // Personal-to-shared takes the plain link only for a "credentials_sharing" target.
            // Shared-to-personal always takes the shared link. FromSharedToShared and any other
            // direction add no identity.
            if (Intrinsics.areEqual(direction, "FromPersonalToShared") && Intrinsics.areEqual(targetSharingMode,"credentials_sharing")) {
                // PersonalToShared
                addSshConfigIdentityById(sshConfig.getIdInDatabase());
            } else if (Intrinsics.areEqual(direction, "FromSharedToPersonal")) {
                // SharedToPersonal
                addSharedSshConfigIdentityById(sshConfig.getIdInDatabase());
            }
        }
    }

    /**
     * The key is taken only when its encryptedWith equals the identity's. Intrinsics.areEqual
     * counts two nulls as equal, so two unencrypted records also match.
     */
    private void addSshKeyOfIdentity(IdentityDBModel identityDBModel) {
        Long sshKeyId = identityDBModel.getSshKeyId();
        SshKeyDBModel sshKeyDBModel = entityRepository.getSshKeyByLocalId(sshKeyId);
        if (sshKeyDBModel != null && Intrinsics.areEqual(identityDBModel.getEncryptedWith(), sshKeyDBModel.getEncryptedWith())) {
            this.addSshKey(sshKeyDBModel);
        }

    }

    /**
     * Works in two passes: it first drops links whose status is 2, then adds each remaining link
     * together with its host.
     */
    private void addSnippetHosts(SnippetDBModel snippetDBModel) {
        Iterable hosts = entityRepository.listSnippetHostsBySnippetId(snippetDBModel.getIdInDatabase());
        ArrayList activeHosts = new ArrayList();

        Iterator filter = hosts.iterator();

        while (filter.hasNext()) {
            Object item = filter.next();
            SnippetHostDBModel it = (SnippetHostDBModel) item;
            if (it.getStatus() != 2) {
                activeHosts.add(item);
            }
        }

        Iterator hostIterator = activeHosts.iterator();

        while (hostIterator.hasNext()) {
            SnippetHostDBModel relationshipDBModel = (SnippetHostDBModel) hostIterator.next();
            long hostId = relationshipDBModel.getHostId();
            HostDBModel hostDBModel = entityRepository.getHostById(hostId);
            // A link whose host is not found is left out entirely, so no kept snippet-host link
            // points at a missing host.
            if (hostDBModel != null) {
                this.addSnippetHost(relationshipDBModel);
                this.addHost(hostDBModel);
            }
        }

    }

    /**
     * Telnet counterpart of addSshConfig. It follows no proxy, startup snippet or chain host, only
     * the identity link chosen by addTelnetIdentityForSharing.
     */
    private void addTelnetConfig(String sharingMode, Long telnetConfigId) {
        SyncableModel telnetConfig = entityRepository.getTelnetConfigByLocalId(telnetConfigId);
        if (telnetConfig != null) {
            if (isVisited(telnetConfig)) {
                return;
            }

            this.telnetConfigs.add(telnetConfig);
            this.markVisited(telnetConfig);

            String direction = SharingDirections.resolver.resolveDirection(telnetConfig.getEncryptedWith(), userId);
            addTelnetIdentityForSharing(direction, telnetConfig.getIdInDatabase(), sharingMode);

        }

    }

    /**
     * Looks up the link by Telnet config id; a null result adds nothing.
     */
    private void addTelnetConfigIdentityById(long telnetConfigId) {
        TelnetConfigIdentityDBModel telnetConfigIdentityDBModel = entityRepository.findTelnetConfigIdentityByConfigId(telnetConfigId);
        if (telnetConfigIdentityDBModel != null) {
            this.addTelnetConfigIdentity(telnetConfigIdentityDBModel);
        }

    }

    /**
     * Records the link once, then follows it to its identity and on to that identity's SSH key.
     */
    private void addTelnetConfigIdentity(TelnetConfigIdentityDBModel telnetConfigIdentityDBModel) {
        if (isVisited(telnetConfigIdentityDBModel)) {
            return;
        }

        this.telnetConfigIdentities.add(telnetConfigIdentityDBModel);
        this.markVisited(telnetConfigIdentityDBModel);
        Long identityId = telnetConfigIdentityDBModel.getIdentityId();
        this.addIdentityById(identityId);
    }

    /**
     * Same decision table as addIdentityForSharing, applied to Telnet links. Example:
     * FromSharedToShared with sharingMode "credentials_sharing" takes the shared Telnet link; with
     * any other mode it takes none.
     */
    private void addTelnetIdentityForSharing(String direction, long id, String sharingMode) {
        if (Intrinsics.areEqual(direction, "FromPersonalToShared") && Intrinsics.areEqual(targetSharingMode, "credentials_sharing")) {
            addTelnetConfigIdentityById(id);
        } else if (Intrinsics.areEqual(direction, "FromSharedToPersonal") && Intrinsics.areEqual(sharingMode, "credentials_sharing")) {
            addSharedTelnetConfigIdentityById(id);
        } else if (Intrinsics.areEqual(direction, "FromSharedToPersonal") && sharingMode == null) {
            addTelnetConfigIdentityById(id);
        } else if (Intrinsics.areEqual(direction, "FromSharedToShared")) {
            addTelnetIdentityIfCredentials(sharingMode, id);
        }
    }

    /**
     * Telnet variant used from addHostForSharing. Like the SSH variant, shared-to-personal always
     * takes the shared link whatever the owner's credentials mode.
     */
    private void addTelnetConfigForSharing(Long telnetConfigId) {
        SyncableModel telnetConfig = entityRepository.getTelnetConfigByLocalId(telnetConfigId);
        if (telnetConfig != null) {
            if (isVisited(telnetConfig)) {
                return;
            }

            this.telnetConfigs.add(telnetConfig);
            this.markVisited(telnetConfig);

            String direction = SharingDirections.resolver.resolveDirection(telnetConfig.getEncryptedWith(), userId);

            if (Intrinsics.areEqual(direction, "FromPersonalToShared") && Intrinsics.areEqual(targetSharingMode, "credentials_sharing")) {
                // PersonalToShared
                addTelnetConfigIdentityById(telnetConfig.getIdInDatabase());
            } else if (Intrinsics.areEqual(direction, "FromSharedToPersonal")) {
                // SharedToPersonal
                addSharedTelnetConfigIdentityById(telnetConfig.getIdInDatabase());
            }
        }

    }

    /**
     * Static entry used by addEntityToGraph to reach the private addKnownHostModel; known hosts
     * lead to no further entities.
     */
    public static final void addKnownHost(EntityGraph graph, KnownHostsDBModel knownHostsDBModel) {
        graph.addKnownHostModel(knownHostsDBModel);
    }

    /**
     * Lists certificates by the key's local id; addCertificate skips any already visited.
     */
    private void addSshKeyCertificates(SshKeyDBModel keyDBModel) {
        List certificates = entityRepository.listCertificatesForSshKey(keyDBModel.getIdInDatabase());
        Iterator certificateIterator = certificates.iterator();

        while (certificateIterator.hasNext()) {
            SshCertificateDBModel cert = (SshCertificateDBModel) certificateIterator.next();
            this.addCertificate(cert);
        }

    }

    /**
     * A chain record lists its hosts as one string of ids. After the record is marked, each parsed
     * id is added only if that host has the chain's encryptedWith. A null string fails the
     * not-null check and throws before any host is added.
     */
    private void addChainHost(ChainHostsDBModel chainHostsDBModel) {
        if (isVisited((SyncableModel) chainHostsDBModel)) {
            return;
        }
        this.chainHosts.add((SyncableModel) chainHostsDBModel);
        this.markVisited((SyncableModel) chainHostsDBModel);
        String chainigHosts = chainHostsDBModel.getChainigHosts();
        Intrinsics.checkNotNullExpressionValue(chainigHosts, "getChainigHosts(...)");
        this.addHostsFromIds(chainigHosts, chainHostsDBModel.getEncryptedWith());
    }

    /**
     * Chain records are found by the owning config's local id; a record with status 2 is treated
     * like a missing one.
     */
    private void addChainHostById(Long configId) {
        ChainHostsDBModel chainHostsDBModel = entityRepository.getChainHostByConfigId(configId);
        if (chainHostsDBModel != null && chainHostsDBModel.getStatus() != 2) {
            this.addChainHost(chainHostsDBModel);
        }

    }

    /**
     * Follows only direct children whose encryptedWith equals the current base entity's. Example:
     * with a base group encrypted with 5, a child encrypted with 7 is skipped along with its whole
     * subtree. addGroup recurses into the accepted children, and the visited check stops a group
     * that is reached twice.
     */
    private void addSubgroups(GroupDBModel groupDBModel) {
        Iterable children = entityRepository.listGroups(groupDBModel.getIdInDatabase());
        ArrayList sameEncryption = new ArrayList();

        Iterator iterator = children.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            GroupDBModel it = (GroupDBModel) element;
            if (Intrinsics.areEqual(it.getEncryptedWith(), this.baseEntity.getEncryptedWith())) {
                sameEncryption.add(element);
            }
        }

        iterator = sameEncryption.iterator();

        while (iterator.hasNext()) {
            GroupDBModel child = (GroupDBModel) iterator.next();
            this.addGroup(child);
        }

    }

    /**
     * Duplicates are checked on the converted model, which carries the source host's local id.
     */
    private void addHostWithTags(HostWithTagsModel model) {
        if (isVisited((SyncableModel) model)) {
            return;
        }
        this.hostsWithTags.add((SyncableModel) model);
        this.markVisited((SyncableModel) model);
    }

    /**
     * Only used for FromSharedToShared: the shared SSH link is carried only for a
     * "credentials_sharing" owner.
     */
    private void addSharedIdentityIfCredentials(String sharingMode, long id) {
        if (Intrinsics.areEqual(sharingMode, "credentials_sharing")) {
            this.addSharedSshConfigIdentityById(id);
        }
    }

    /**
     * Telnet form of the rule above: for FromSharedToShared, the shared link is taken only in
     * "credentials_sharing" mode.
     */
    private void addTelnetIdentityIfCredentials(String sharingMode, long id) {
        if (Intrinsics.areEqual(sharingMode, "credentials_sharing")) {
            this.addSharedTelnetConfigIdentityById(id);
        }
    }

    /**
     * Applies the same encryption filter as addSubgroups to the group's hosts; each accepted host
     * goes through addHost, so its configs are followed too.
     */
    private void addHostsOfGroup(GroupDBModel groupDBModel) {
        Iterable hosts = entityRepository.listHostsByGroupId(groupDBModel.getIdInDatabase());
        ArrayList sameEncryption = new ArrayList();

        Iterator iterator = hosts.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            HostDBModel it = (HostDBModel) element;
            if (Intrinsics.areEqual(it.getEncryptedWith(), this.baseEntity.getEncryptedWith())) {
                sameEncryption.add(element);
            }
        }

        iterator = sameEncryption.iterator();

        while (iterator.hasNext()) {
            HostDBModel host = (HostDBModel) iterator.next();
            this.addHost(host);
        }

    }

    /**
     * Builds a node from the entity's local id and runtime class and scans the list.
     * ArrayList.contains compares with equals, so the answer rests on RegistryNode's equality, and
     * each check is a linear scan.
     */
    private boolean isVisited(SyncableModel entity) {
        RegistryNode node = new RegistryNode(entity.getIdInDatabase(), entity.getClass());
        return this.visited.contains(node);
    }

    /**
     * The contains guard keeps one node per entity even when an entity is marked twice, as addHost
     * does after addHostWithTags.
     */
    private void markVisited(SyncableModel entity) {
        RegistryNode node = new RegistryNode(entity.getIdInDatabase(), entity.getClass());
        if (!visited.contains(node)) {
            this.visited.add(node);
        }

    }

    /**
     * Accepts a nullable id; only a non-null identity returned by the repository is added.
     */
    private void addIdentityById(Long identity) {
        IdentityDBModel identityDBModel = entityRepository.getIdentityByLocalId(identity);
        if (identityDBModel != null) {
            addIdentity(identityDBModel);
        }
    }

    private void addKnownHostModel(KnownHostsDBModel knownHostsDBModel) {
        if (isVisited((SyncableModel) knownHostsDBModel)) {
            return;
        }
        this.knownHosts.add((SyncableModel) knownHostsDBModel);
        this.markVisited((SyncableModel) knownHostsDBModel);
    }

    private void prepare() {
    }

    /**
     * A proxy brings in its identity, and through it that identity's SSH key and certificates.
     */
    private void addProxyModel(ProxyDBModel proxyDBModel) {
        if (isVisited((SyncableModel) proxyDBModel)) {
            return;
        }
        this.proxies.add((SyncableModel) proxyDBModel);
        this.markVisited((SyncableModel) proxyDBModel);
        Long identityId = proxyDBModel.getIdentityId();
        this.addIdentityById(identityId);
    }

    private void addProxyById(Long id) {
        ProxyDBModel proxyDBModel = entityRepository.getProxyByLocalId(id);
        if (proxyDBModel != null) {
            addProxyModel(proxyDBModel);
        }
    }

    /**
     * The id passed in is a config's local id; a missing shared link adds nothing.
     */
    private void addSharedSshConfigIdentityById(long sshConfigIdentityId) {
        SharedSshConfigIdentityDBModel sharedSshConfigIdentity
                = entityRepository.findSharedSshConfigIdentity(sshConfigIdentityId);
        if (sharedSshConfigIdentity != null) {
            addSharedSshConfigIdentityModel(sharedSshConfigIdentity);
        }
    }

    /**
     * The shared link leads to an ordinary IdentityDBModel, which goes into the same identities
     * list as identities reached through plain links.
     */
    private void
    addSharedSshConfigIdentityModel(SharedSshConfigIdentityDBModel sharedSshConfigIdentityDBModel) {
        if (isVisited((SyncableModel) sharedSshConfigIdentityDBModel)) {
            return;
        }
        this.sharedSshConfigIdentities.add((SyncableModel) sharedSshConfigIdentityDBModel);
        this.markVisited((SyncableModel) sharedSshConfigIdentityDBModel);
        Long identityId = sharedSshConfigIdentityDBModel.getIdentityId();
        this.addIdentityById(identityId);
    }

    private void addSharedTelnetConfigIdentityById(long telnetConfigIdentityId) {
        SharedTelnetConfigIdentityDBModel sharedTelnetConfigIdentity
                = entityRepository.findSharedTelnetConfigIdentity(telnetConfigIdentityId);
        if (sharedTelnetConfigIdentity != null) {
            addSharedTelnetConfigIdentityModel(sharedTelnetConfigIdentity);
        }
    }

    /**
     * Records the shared Telnet link once, then adds its identity to the common identities list.
     */
    private void
    addSharedTelnetConfigIdentityModel(SharedTelnetConfigIdentityDBModel sharedTelnetConfigIdentityDBModel) {
        if (isVisited(sharedTelnetConfigIdentityDBModel)) {
            return;
        }
        this.sharedTelnetConfigIdentities.add(sharedTelnetConfigIdentityDBModel);
        this.markVisited(sharedTelnetConfigIdentityDBModel);
        Long identityId = sharedTelnetConfigIdentityDBModel.getIdentityId();
        this.addIdentityById(identityId);
    }

    /**
     * The startup snippet goes through addSnippet, so its snippet hosts and their configs follow;
     * visited checks end the walk if it leads back to the same config.
     */
    private void addStartupSnippetById(Long id) {
        SnippetDBModel snippetDBModel = entityRepository.getSnippetByLocalId(id);
        if (snippetDBModel != null) {
            this.addSnippet(snippetDBModel);
        }

    }

    public final void addSnippetHost(SnippetHostDBModel snippetHost) {
        Intrinsics.checkNotNullParameter(snippetHost, "snippetHost");
        if (this.isVisited((SyncableModel) snippetHost)) {
            return;
        }
        this.snippetHosts.add((SyncableModel) snippetHost);
        this.markVisited((SyncableModel) snippetHost);
    }

    /**
     * After recording the key, it adds every certificate listed for it.
     */
    public final void addSshKey(SshKeyDBModel sshKey) {
        Intrinsics.checkNotNullParameter(sshKey, "sshKey");
        if (this.isVisited((SyncableModel) sshKey)) {
            return;
        }
        this.sshKeys.add((SyncableModel) sshKey);
        this.markVisited((SyncableModel) sshKey);
        this.addSshKeyCertificates(sshKey);
    }

    public final SyncableModel getBaseEntity() {
        return this.baseEntity;
    }

    public final ArrayList<ChainHostsDBModel> getChainHosts() {
        return this.chainHosts;
    }

    /**
     * Returns the graph's own lists, not copies, in a fixed order of 20 lists that starts with
     * groups and ends with knownHosts. Callers index into this order, so reordering it changes
     * what they read.
     */
    public final ArrayList getAllEntityLists() {
        this.prepare();
        return CollectionsKt.arrayListOf(new ArrayList[]{this.groups, this.hostsWithTags,
                this.tagHosts, this.snippetHosts, this.tags, this.packages, this.certificates,
                this.portForwardingRules, this.sshConfigs, this.telnetConfigs,
                this.snippets, this.identities, this.sshKeys, this.sshConfigIdentities,
                this.sharedSshConfigIdentities, this.telnetConfigIdentities,
                this.sharedTelnetConfigIdentities, this.proxies, this.chainHosts, this.knownHosts});
    }

    /**
     * Getters hand out the internal lists, so changes a caller makes are seen by the graph.
     */
    public final ArrayList getGroups() {
        return this.groups;
    }

    public final ArrayList getHostsWithTags() {
        return this.hostsWithTags;
    }

    public final ArrayList<IdentityDBModel> getIdentities() {
        return this.identities;
    }

    public final ArrayList<HostDBModel> getLocalHosts() {
        return this.localHosts;
    }

    public final ArrayList getPackages() {
        return this.packages;
    }

    public final ArrayList<RuleDBModel> getPortForwardingRules() {
        return this.portForwardingRules;
    }

    public final ArrayList getProxies() {
        return this.proxies;
    }

    public final ArrayList getSharedSshConfigIdentities() {
        return this.sharedSshConfigIdentities;
    }

    public final ArrayList getSharedTelnetConfigIdentities() {
        return this.sharedTelnetConfigIdentities;
    }

    /**
     * Certificates lead to nothing further; the visited check only stops duplicates.
     */
    public final void addCertificate(SshCertificateDBModel certificate) {
        Intrinsics.checkNotNullParameter(certificate, "certificate");
        if (this.isVisited((SyncableModel) certificate)) {
            return;
        }
        this.certificates.add((SyncableModel) certificate);
        this.markVisited((SyncableModel) certificate);
    }

    public final ArrayList getSnippetHosts() {
        return this.snippetHosts;
    }

    public final ArrayList getSnippets() {
        return this.snippets;
    }

    public final ArrayList<SshConfigIdentityDBModel> getSshConfigIdentities() {
        return this.sshConfigIdentities;
    }

    public final ArrayList<SshRemoteConfigDBModel> getSshConfigs() {
        return this.sshConfigs;
    }

    public final ArrayList getSshKeys() {
        return this.sshKeys;
    }

    /**
     * After the group is marked, the walk covers subgroups, then the group's hosts, then its SSH
     * and Telnet configs under the group's credentials mode. Marking before recursing keeps a
     * group that reappears deeper in the walk from being processed again.
     */
    public final void addGroup(GroupDBModel group) {
        Intrinsics.checkNotNullParameter(group, "group");
        if (this.isVisited((SyncableModel) group)) {
            return;
        }
        this.groups.add((SyncableModel) group);
        this.markVisited((SyncableModel) group);
        this.addSubgroups(group);
        this.addHostsOfGroup(group);
        this.addSshConfig(group.getCredentialsMode(), group.getSshConfigId());
        this.addTelnetConfig(group.getCredentialsMode(), group.getTelnetConfigId());
    }

    public final Long getUserId() {
        return this.userId;
    }

    /**
     * Hosts with a local config go into localHosts as they are, with nothing further followed.
     * Other hosts are converted to HostWithTagsModel, and their SSH and Telnet configs are
     * followed under the host's credentials mode.
     */
    public final void addHost(HostDBModel host) {
        Intrinsics.checkNotNullParameter(host, "host");
        if (this.isVisited((SyncableModel) host)) {
            return;
        }
        if (host.hasLocalConfig()) {
            this.localHosts.add((SyncableModel) host);
            this.markVisited((SyncableModel) host);
        } else {
            HostWithTagsModel withTags = EntityGraph.Companion.toHostWithTags(host);
            this.addHostWithTags(withTags);
            // The mark is made on the converted copy, which is the object stored in hostsWithTags.
            this.markVisited((SyncableModel) withTags);
            this.addSshConfig(host.getCredentialsMode(), withTags.getSshConfigId());
            this.addTelnetConfig(host.getCredentialsMode(), withTags.getTelnetConfigId());
        }
    }

    public final String getTargetSharingMode() {
        return this.targetSharingMode;
    }

    /**
     * Adds the host only when it exists and its encryptedWith equals eId. Example: id 12 with eId
     * 3 adds host 12 only if that host's encryptedWith is 3. A null id, a missing host or a
     * different key adds nothing.
     */
    public final void addHostById(Long hostId, Long eId) {
        HostDBModel hostDBModel = null;
        if (hostId != null) {
            long id = hostId.longValue();
            hostDBModel = this.entityRepository.getHostById(id);
        }

        if (hostDBModel != null && Intrinsics.areEqual(hostDBModel.getEncryptedWith(), eId)) {
            this.addHost(hostDBModel);
        }

    }

    public final ArrayList<TelnetConfigIdentityDBModel> getTelnetConfigIdentities() {
        return this.telnetConfigIdentities;
    }

    /**
     * Used for hosts reached from rules. The host is always converted whatever hasLocalConfig
     * says, and its configs go through the ForSharing variants.
     */
    public final void addHostForSharing(HostDBModel host) {
        Intrinsics.checkNotNullParameter(host, "host");
        if (this.isVisited((SyncableModel) host)) {
            return;
        }
        HostWithTagsModel hostWithTags = EntityGraph.Companion.toHostWithTags(host);
        this.addHostWithTags(hostWithTags);
        this.markVisited((SyncableModel) hostWithTags);
        this.addSshConfigForSharing(hostWithTags.getSshConfigId());
        this.addTelnetConfigForSharing(hostWithTags.getTelnetConfigId());
    }

    public final String getWayToMove() {
        return this.wayToMove;
    }

    /**
     * parseIdList turns the string into ids; each id goes through addHostById, so only hosts with
     * the given encryptedWith are taken.
     */
    public final void addHostsFromIds(String hosts, Long encryptedWith) {
        Intrinsics.checkNotNullParameter(hosts, "hosts");
        ArrayList<Long> idList = ConnectionIdsHelper.parseIdList(hosts);
        Iterator<Long> idIterator = idList.iterator();

        while (idIterator.hasNext()) {
            Long id = idIterator.next();
            this.addHostById(id, encryptedWith);
        }

    }

    /**
     * An identity brings its SSH key when the two share encryptedWith, and through the key its
     * certificates.
     */
    public final void addIdentity(IdentityDBModel identity) {
        Intrinsics.checkNotNullParameter(identity, "identity");
        if (this.isVisited((SyncableModel) identity)) {
            return;
        }

        this.identities.add((SyncableModel) identity);
        this.markVisited((SyncableModel) identity);
        this.addSshKeyOfIdentity(identity);
    }

    /**
     * createGraphFromEntities calls this before seeding each further entity, so the subgroup and
     * group-host filter follows that entity's encryptedWith.
     */
    public final void setBaseEntity(SyncableModel entitiesToMove) {
        Intrinsics.checkNotNullParameter(entitiesToMove, "<set-?>");
        baseEntity = entitiesToMove;
    }

    /**
     * Changing the mode affects only the identity choices made after the change; links already
     * added stay.
     */
    public final void setTargetSharingMode(String targetSharingMode) {
        Intrinsics.checkNotNullParameter(targetSharingMode, "<set-?>");
        this.targetSharingMode = targetSharingMode;
    }

    /**
     * A package brings in every snippet listed under it.
     */
    public final void addSnippetPackage(SnippetPackageDBModel snippetPackage) {
        Intrinsics.checkNotNullParameter(snippetPackage, "snippetPackage");
        if (this.isVisited((SyncableModel) snippetPackage)) {
            return;
        }

        this.packages.add((SyncableModel) snippetPackage);
        this.markVisited((SyncableModel) snippetPackage);
        this.addSnippetsOfPackage(snippetPackage);
    }

    public final void setWayToMove(String wayToMove) {
        Intrinsics.checkNotNullParameter(wayToMove, "<set-?>");
        this.wayToMove = wayToMove;
    }

    /**
     * After recording the rule, its host is added through addHostForSharing; the rule is kept even
     * when its host is not found.
     */
    public final void addRule(RuleDBModel rule) {
        Intrinsics.checkNotNullParameter(rule, "rule");
        if (this.isVisited((SyncableModel) rule)) {
            return;
        }
        this.portForwardingRules.add((SyncableModel) rule);
        this.markVisited((SyncableModel) rule);
        HostDBModel host = entityRepository.getHostById(rule.getHostId());
        if (host != null) {
            this.addHostForSharing(host);
        }
    }

    /**
     * A snippet brings in its snippet-host links that are not in status 2, along with their hosts.
     */
    public final void addSnippet(SnippetDBModel snippet) {
        Intrinsics.checkNotNullParameter(snippet, "snippet");
        if (this.isVisited((SyncableModel) snippet)) {
            return;
        }

        this.snippets.add((SyncableModel) snippet);
        this.markVisited((SyncableModel) snippet);
        this.addSnippetHosts(snippet);
    }






    /**
     * Stores the lists as given, so a caller that passes its own lists shares them with the graph.
     * Every argument except userId must be non-null, and the visited registry always starts empty.
     */
    public EntityGraph(ArrayList groups, ArrayList hostsWithTags, ArrayList tagHosts, ArrayList snippetHosts, ArrayList tags, ArrayList packages, ArrayList snippets, ArrayList identities, ArrayList sshKeys, ArrayList certificates, ArrayList portForwardingRules, ArrayList sshConfigs, ArrayList sshConfigIdentities, ArrayList sharedSshConfigIdentities, ArrayList telnetConfigIdentities, ArrayList sharedTelnetConfigIdentities, ArrayList telnetConfigs, ArrayList proxies, ArrayList chainHosts, ArrayList knownHosts, ArrayList localHosts, String targetSharingMode, Long userId, SyncableModel baseEntity, DatabaseRepository entityRepository, String wayToMove) {
        Intrinsics.checkNotNullParameter(groups, "groups");
        Intrinsics.checkNotNullParameter(hostsWithTags, "hostsWithTags");
        Intrinsics.checkNotNullParameter(tagHosts, "tagHosts");
        Intrinsics.checkNotNullParameter(snippetHosts, "snippetHosts");
        Intrinsics.checkNotNullParameter(tags, "tags");
        Intrinsics.checkNotNullParameter(packages, "packages");
        Intrinsics.checkNotNullParameter(snippets, "snippets");
        Intrinsics.checkNotNullParameter(identities, "identities");
        Intrinsics.checkNotNullParameter(sshKeys, "sshKeys");
        Intrinsics.checkNotNullParameter(certificates, "certificates");
        Intrinsics.checkNotNullParameter(portForwardingRules, "portForwardingRules");
        Intrinsics.checkNotNullParameter(sshConfigs, "sshConfigs");
        Intrinsics.checkNotNullParameter(sshConfigIdentities, "sshConfigIdentities");
        Intrinsics.checkNotNullParameter(sharedSshConfigIdentities, "sharedSshConfigIdentities");
        Intrinsics.checkNotNullParameter(telnetConfigIdentities, "telnetConfigIdentities");
        Intrinsics.checkNotNullParameter(sharedTelnetConfigIdentities, "sharedTelnetConfigIdentities");
        Intrinsics.checkNotNullParameter(telnetConfigs, "telnetConfigs");
        Intrinsics.checkNotNullParameter(proxies, "proxies");
        Intrinsics.checkNotNullParameter(chainHosts, "chainHosts");
        Intrinsics.checkNotNullParameter(knownHosts, "knownHosts");
        Intrinsics.checkNotNullParameter(localHosts, "localHosts");
        Intrinsics.checkNotNullParameter(targetSharingMode, "targetSharingMode");
        Intrinsics.checkNotNullParameter(baseEntity, "baseEntity");
        Intrinsics.checkNotNullParameter(entityRepository, "entityGraphHelper");
        Intrinsics.checkNotNullParameter(wayToMove, "wayToMove");
        this.groups = groups;
        this.hostsWithTags = hostsWithTags;
        this.tagHosts = tagHosts;
        this.snippetHosts = snippetHosts;
        this.tags = tags;
        this.packages = packages;
        this.snippets = snippets;
        this.identities = identities;
        this.sshKeys = sshKeys;
        this.certificates = certificates;
        this.portForwardingRules = portForwardingRules;
        this.sshConfigs = sshConfigs;
        this.sshConfigIdentities = sshConfigIdentities;
        this.sharedSshConfigIdentities = sharedSshConfigIdentities;
        this.telnetConfigIdentities = telnetConfigIdentities;
        this.sharedTelnetConfigIdentities = sharedTelnetConfigIdentities;
        this.telnetConfigs = telnetConfigs;
        this.proxies = proxies;
        this.chainHosts = chainHosts;
        this.knownHosts = knownHosts;
        this.localHosts = localHosts;
        this.targetSharingMode = targetSharingMode;
        this.userId = userId;
        this.baseEntity = baseEntity;
        this.entityRepository = entityRepository;
        this.wayToMove = wayToMove;
        this.visited = new ArrayList();
    }

    public EntityGraph(ArrayList groups, ArrayList hostsWithTags, ArrayList tagHosts, ArrayList snippetHosts, ArrayList tags, ArrayList packages, ArrayList snippets, ArrayList identities, ArrayList sshKeys, ArrayList certificates, ArrayList portForwardingRules, ArrayList sshConfigs, ArrayList sshConfigIdentities, ArrayList sharedSshConfigIdentities, ArrayList telnetConfigIdentities, ArrayList sharedTelnetConfigIdentities, ArrayList telnetConfigs, ArrayList proxies, ArrayList chainHosts, ArrayList knownHosts, ArrayList localHosts, String targetSharingMode, Long userId, SyncableModel baseEntity, DatabaseRepository entityRepository, String wayToMove, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new ArrayList() : groups, (mask & 2) != 0 ? new ArrayList() : hostsWithTags, (mask & 4) != 0 ? new ArrayList() : tagHosts, (mask & 8) != 0 ? new ArrayList() : snippetHosts, (mask & 16) != 0 ? new ArrayList() : tags, (mask & 32) != 0 ? new ArrayList() : packages, (mask & 64) != 0 ? new ArrayList() : snippets, (mask & 128) != 0 ? new ArrayList() : identities, (mask & 256) != 0 ? new ArrayList() : sshKeys, (mask & 512) != 0 ? new ArrayList() : certificates, (mask & 1024) != 0 ? new ArrayList() : portForwardingRules, (mask & 2048) != 0 ? new ArrayList() : sshConfigs, (mask & 4096) != 0 ? new ArrayList() : sshConfigIdentities, (mask & 8192) != 0 ? new ArrayList() : sharedSshConfigIdentities, (mask & 16384) != 0 ? new ArrayList() : telnetConfigIdentities, (mask & '\u8000') != 0 ? new ArrayList() : sharedTelnetConfigIdentities, (mask & 65536) != 0 ? new ArrayList() : telnetConfigs, (mask & 131072) != 0 ? new ArrayList() : proxies, (mask & 262144) != 0 ? new ArrayList() : chainHosts, (mask & 524288) != 0 ? new ArrayList() : knownHosts, (mask & 1048576) != 0 ? new ArrayList() : localHosts, targetSharingMode, userId, baseEntity, (mask & 16777216) != 0 ? new DatabaseRepository(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262143, null) : entityRepository, (mask & 33554432) != 0 ? "context_menu" : wayToMove);
    }

    /**
     * Holds no state; each method works only on the graph passed to it.
     */
    public static final class GraphFactory {

        /**
         * Handles the second and later entities. The base entity is replaced first, so the
         * encryption filter follows each entity in turn. In item_depended mode, a group's or
         * host's own credentials mode becomes the target before its walk. Unlike createGraph, the
         * entity is stored as given, without conversion to HostWithTagsModel.
         */
        private void addEntity(EntityGraph graph, SyncableModel entity, boolean isItemDepended) {
            graph.setBaseEntity(entity);
            if (isItemDepended) {
                applyCredentialsMode(graph, entity);
            }
            addEntityToGraph(graph, graph.getBaseEntity());
        }

        /**
         * In item_depended mode, a group or host supplies its own credentials mode; for any other
         * type the passed mode stands. Example: a list starting with a snippet keeps
         * "item_depended" as the mode. The not-null check throws if the result is null.
         */
        private String resolveCredentialsMode(SyncableModel entity, boolean isItemDepended, String targetSharingMode) {
            if (isItemDepended) {
                if (entity instanceof GroupDBModel) {
                    targetSharingMode = ((GroupDBModel) entity).getCredentialsMode();
                } else if (entity instanceof HostDBModel) {
                    targetSharingMode = ((HostDBModel) entity).getCredentialsMode();
                }
            }

            Intrinsics.checkNotNull(targetSharingMode);
            return targetSharingMode;
        }

        /**
         * Hosts are stored as HostWithTagsModel copies; every other type is kept as it is.
         */
        private SyncableModel resolveBaseEntity(SyncableModel entity) {
            if (entity instanceof HostDBModel) {
                return (SyncableModel) toHostWithTags((HostDBModel) entity);
            } else {
                return entity;
            }
        }

        /**
         * Dispatches on runtime type. Types not listed, such as a proxy or a config, are only
         * logged, and the graph is left without them.
         */
        private void addEntityToGraph(EntityGraph graph, SyncableModel entity) {
            if (entity instanceof GroupDBModel) {
                graph.addGroup((GroupDBModel) entity);
            } else if (entity instanceof HostDBModel) {
                graph.addHost((HostDBModel) entity);
            } else if (entity instanceof RuleDBModel) {
                graph.addRule((RuleDBModel) entity);
            } else if (entity instanceof SnippetDBModel) {
                graph.addSnippet((SnippetDBModel) entity);
            } else if (entity instanceof IdentityDBModel) {
                graph.addIdentity((IdentityDBModel) entity);
            } else if (entity instanceof SshKeyDBModel) {
                graph.addSshKey((SshKeyDBModel) entity);
            } else if (entity instanceof SnippetPackageDBModel) {
                graph.addSnippetPackage((SnippetPackageDBModel) entity);
            } else if (entity instanceof KnownHostsDBModel) {
                EntityGraph.addKnownHost(graph, (KnownHostsDBModel) entity);
            } else {
                String msg = "Unable to build entity graph from entity type: " + String.valueOf(entity.getClass());
                ErrorLogger.INSTANCE.log(msg);
            }

        }

        /**
         * Only groups and hosts carry a credentials mode; for other types the target mode set for
         * the previous entity stays in force. A null mode fails the not-null check.
         */
        private void applyCredentialsMode(EntityGraph graph, SyncableModel entity) {
            if (entity instanceof GroupDBModel) {
                String credentialsMode = ((GroupDBModel) entity).getCredentialsMode();
                Intrinsics.checkNotNullExpressionValue(credentialsMode, "getCredentialsMode(...)");
                graph.setTargetSharingMode(credentialsMode);
            } else if (entity instanceof HostDBModel) {
                String credentialsMode = ((HostDBModel) entity).getCredentialsMode();
                Intrinsics.checkNotNullExpressionValue(credentialsMode, "getCredentialsMode(...)");
                graph.setTargetSharingMode(credentialsMode);
            }
        }

        /**
         * Mask 52428799 is 2097151 (bits 0 to 20) + 16777216 (bit 24) + 33554432 (bit 25). So
         * every list starts empty, a new repository is built, and wayToMove is "context_menu". The
         * stored base entity is the converted form, but the walk starts from the caller's original
         * object.
         */
        public final EntityGraph createGraph(SyncableModel baseEntity, String targetSharingMode, Long userId) {
            Intrinsics.checkNotNullParameter(baseEntity, "baseEntity");
            Intrinsics.checkNotNullParameter(targetSharingMode, "targetSharingMode");
            SyncableModel entity = resolveBaseEntity(baseEntity);
            EntityGraph graph = new EntityGraph((ArrayList) null,
                    (ArrayList) null, (ArrayList) null,
                    (ArrayList) null, (ArrayList) null,
                    (ArrayList) null, (ArrayList) null, (ArrayList) null,
                    (ArrayList) null, (ArrayList) null,
                    (ArrayList) null, (ArrayList) null, (ArrayList) null, (ArrayList) null, (ArrayList) null, (ArrayList) null, (ArrayList) null, (ArrayList) null, (ArrayList) null, (ArrayList) null, (ArrayList) null,
                    targetSharingMode, userId, entity, (DatabaseRepository) null, (String) null, 52428799, (DefaultConstructorMarker) null);
            this.addEntityToGraph(graph, baseEntity);
            return graph;
        }

        /**
         * The first entity seeds the graph through createGraph under the resolved mode; the others
         * follow in list order through addEntity. CollectionsKt.first throws
         * NoSuchElementException on an empty list, so at least one entity is required.
         */
        public final EntityGraph createGraphFromEntities(List entitiesToMove, String targetSharingMode, Long userId) {
            Intrinsics.checkNotNullParameter(entitiesToMove, "entitiesToMove");
            Intrinsics.checkNotNullParameter(targetSharingMode, "targetSharingMode");
            boolean isItemDepended = Intrinsics.areEqual(targetSharingMode, "item_depended");
            SyncableModel first = (SyncableModel) CollectionsKt.first(entitiesToMove);
            targetSharingMode = resolveCredentialsMode(first, isItemDepended, targetSharingMode);
            EntityGraph graph = this.createGraph((SyncableModel) entitiesToMove.get(0),
                    targetSharingMode, userId);
            // Index 0 was already seeded by createGraph, so the loop starts at 1.
            int index = 1;

            for (int size = entitiesToMove.size(); index < size; ++index) {
                addEntity(graph, (SyncableModel) entitiesToMove.get(index), isItemDepended);
            }

            return graph;
        }

        /**
         * Builds a new HostWithTagsModel with the source's local id and copies its display,
         * encryption, config, group, mode, server id and update time fields, so lookups by id
         * still address the source host. Tags come from the source when it is already a
         * HostWithTagsModel; otherwise they are loaded by host id from a newly built repository. A
         * null title or address fails the not-null checks.
         */
        public final HostWithTagsModel toHostWithTags(HostDBModel hostDBModel) {
            Intrinsics.checkNotNullParameter(hostDBModel, "hostDBModel");
            String title = hostDBModel.getTitle();
            Intrinsics.checkNotNullExpressionValue(title, "getTitle(...)");
            String address = hostDBModel.getAddress();
            Intrinsics.checkNotNullExpressionValue(address, "getAddress(...)");
            HostWithTagsModel hostWithTags = new HostWithTagsModel(title, address);
            hostWithTags.setIdInDatabase(hostDBModel.getIdInDatabase());
            hostWithTags.setBackspaceType(hostDBModel.getBackspaceType());
            hostWithTags.setOsModelType(hostDBModel.getOsModelType());
            hostWithTags.setEncryptedWith(hostDBModel.getEncryptedWith());
            hostWithTags.setSshConfigId(hostDBModel.getSshConfigId());
            hostWithTags.setTelnetConfigId(hostDBModel.getTelnetConfigId());
            hostWithTags.setGroupId(hostDBModel.getGroupId());
            hostWithTags.setCredentialsMode(hostDBModel.getCredentialsMode());
            hostWithTags.setIdOnServer(hostDBModel.getIdOnServer());
            hostWithTags.setUpdatedAtTime(hostDBModel.getUpdatedAtTime());
            if (hostDBModel instanceof HostWithTagsModel) {
                hostWithTags.setTags(((HostWithTagsModel) hostDBModel).getTags());
            } else {
                DatabaseRepository repository = new DatabaseRepository(null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, 262143, null);
                hostWithTags.setTags(repository.getTagTitlesByHostId(hostWithTags.getIdInDatabase()));
            }

            return hostWithTags;
        }

        private GraphFactory() {
        }

        /**
         * The marker argument is ignored; this constructor only makes the private one reachable
         * for Companion.
         */
        public GraphFactory(DefaultConstructorMarker marker) {
            this();
        }
    }

}
