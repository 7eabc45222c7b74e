/*
 * Builds a SyncDiff of the links that would break if an entity graph were moved. For each kind of
 * graph member it asks a database adapter from ServiceLocator which stored records reference that
 * member, then keeps only those records whose database ids are not among the graph's own records
 * of the same kind. Each non-empty finding goes into one SyncDiff map, keyed by the graph member
 * and wrapped in a ConflictBucket. findConflicts is the entry point. It runs the four
 * config-identity collectors only when the resolved credentials mode is "credentials_sharing",
 * then runs the five other collectors, and calls reset on the diff before returning it. Most
 * collectors skip the graph's base entity, and the config-identity collectors also skip identities
 * that are not visible.
 */
package conflicts;

import kotlin.jvm.internal.Intrinsics;
import app.di.ServiceLocator;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.models.vaults.HostWithTagsModel;
import app.sync3.SharingDirections;
import kotlin.collections.CollectionsKt;
import sharing.EntityGraph;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class MoveConflictsFinder {

    /**
     * The class has no instance members; all of its behaviour lives in this companion.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * A host is flagged only when at least two stored chains use it, at least one of them is
         * outside the graph and at least one moves with it. Like the other collectors, this one
         * keeps the chains that are outside the graph.
         */
        private final void collectHostChainConflicts(EntityGraph entityGraph, SyncDiff syncDiff) {
            Iterator<HostWithTagsModel> hostIterator = entityGraph.getHostsWithTags().iterator();
            while (hostIterator.hasNext()) {
                HostWithTagsModel host = hostIterator.next();
                // The adapter returns every stored chain that uses the host, whether or not the
                // chain is part of the graph.
                List<ChainHostsDBModel> chainHosts = ServiceLocator.getInstance().getChainHostsDbAdapter().getChainsWhichUsedHost(host.getIdInDatabase());
                // A host with zero or one chain is skipped even if that chain lies outside the
                // graph.
                if (chainHosts.size() >= 2) {
                    Intrinsics.checkNotNull(chainHosts);
                    Iterable candidates = chainHosts;
                    Collection filtered = new ArrayList();
                    for (Object element : candidates) {
                        ChainHostsDBModel chain = (ChainHostsDBModel) element;
                        List<ChainHostsDBModel> graphChainHosts = entityGraph.getChainHosts();
                        Collection graphChainIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(graphChainHosts, 10));
                        for (ChainHostsDBModel graphChain : graphChainHosts) {
                            graphChainIds.add(Long.valueOf(graphChain.getIdInDatabase()));
                        }
                        // Chains are compared by database id, so a graph copy and a stored row
                        // with the same id count as the same chain.
                        if (!CollectionsKt.toSet((List) graphChainIds).contains(Long.valueOf(chain.getIdInDatabase()))) {
                            filtered.add(element);
                        }
                    }
                    // Example: a host is used by chains 1, 2 and 3, and the graph holds 2 and 3,
                    // so filtered is [1]. Since 1 < 3, a bucket with chain 1 is stored. If the
                    // graph holds no chain, filtered has size 3, which is not below 3, so nothing
                    // is stored.
                    if (!((List) filtered).isEmpty() && ((List) filtered).size() < chainHosts.size()) {
                        Map<HostWithTagsModel, ConflictBucket> hostsAndChains = syncDiff.getHostsAndChains();
                        Intrinsics.checkNotNull(host);
                        List conflictingChains = (List) filtered;
                        // put replaces any bucket already stored under an equal host key.
                        hostsAndChains.put(host, new ConflictBucket(conflictingChains, false, 2, null));
                    }
                }
            }
        }

        /**
         * Flags a host when a port-forwarding rule that uses it is encrypted for someone other
         * than the graph's user and is not itself in the graph. Unlike the chain check, there is
         * no minimum count and the base entity is not skipped. Example: rules A (the user's own),
         * B (foreign) and C (foreign, in the graph) give a bucket holding only B.
         */
        private final void collectHostRuleConflicts(EntityGraph entityGraph, SyncDiff syncDiff) {
            Iterator<HostWithTagsModel> hostIterator = entityGraph.getHostsWithTags().iterator();
            while (hostIterator.hasNext()) {
                HostWithTagsModel host = hostIterator.next();
                List<RuleDBModel> rules = ServiceLocator.getInstance().getPfRulesDbAdapter().getRulesUsesHost(host.getIdInDatabase());
                Intrinsics.checkNotNull(rules);
                Iterable candidates = rules;
                Collection foreignRules = new ArrayList();
                for (Object element : candidates) {
                    RuleDBModel rule = (RuleDBModel) element;
                    // areEqual is null-safe, so a rule with a null getEncryptedWith counts as
                    // foreign whenever the graph's user id is non-null.
                    if (!Intrinsics.areEqual(rule.getEncryptedWith(), entityGraph.getUserId())) {
                        foreignRules.add(element);
                    }
                }
                Iterable foreignCandidates = (List) foreignRules;
                Collection filtered = new ArrayList();
                for (Object foreignElement : foreignCandidates) {
                    RuleDBModel foreignRule = (RuleDBModel) foreignElement;
                    List<RuleDBModel> portForwardingRules = entityGraph.getPortForwardingRules();
                    Collection graphRuleIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(portForwardingRules, 10));
                    for (RuleDBModel graphRule : portForwardingRules) {
                        graphRuleIds.add(Long.valueOf(graphRule.getIdInDatabase()));
                    }
                    // The second filter works on the foreign rules only, so the user's own rules
                    // never reach the bucket, even when they are outside the graph.
                    if (!CollectionsKt.toSet((List) graphRuleIds).contains(Long.valueOf(foreignRule.getIdInDatabase()))) {
                        filtered.add(foreignElement);
                    }
                }
                if (!((List) filtered).isEmpty()) {
                    Map<HostWithTagsModel, ConflictBucket> hostsAndPFRules = syncDiff.getHostsAndPFRules();
                    Intrinsics.checkNotNull(host);
                    List conflictingRules = (List) filtered;
                    hostsAndPFRules.put(host, new ConflictBucket(conflictingRules, false, 2, null));
                }
            }
        }

        /**
         * Collects, for each identity other than the base entity, the stored proxies that use it
         * but are not among the graph's proxies. Unlike the config-identity collectors below, this
         * one does not check isVisible.
         */
        private final void collectIdentityProxyConflicts(EntityGraph entityGraph, SyncDiff syncDiff) {
            Iterator<IdentityDBModel> identityIterator = entityGraph.getIdentities().iterator();
            while (identityIterator.hasNext()) {
                IdentityDBModel currentIdentity = identityIterator.next();
                ConflictsResolver.Companion companion = ConflictsResolver.Companion;
                Intrinsics.checkNotNull(currentIdentity);
                // The base entity is skipped here, so a graph built around this identity never
                // reports proxies for it.
                if (!companion.isSameEntity(currentIdentity, entityGraph.getBaseEntity())) {
                    List<ProxyDBModel> proxies = ServiceLocator.getInstance().getProxyDbAdapter().getProxiesByIdentityId(currentIdentity.getIdInDatabase());
                    Intrinsics.checkNotNull(proxies);
                    Iterable candidates = proxies;
                    Collection filtered = new ArrayList();
                    for (Object element : candidates) {
                        ProxyDBModel proxy = (ProxyDBModel) element;
                        List<ProxyDBModel> graphProxies = entityGraph.getProxies();
                        Collection graphProxyIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(graphProxies, 10));
                        for (ProxyDBModel graphProxy : graphProxies) {
                            graphProxyIds.add(Long.valueOf(graphProxy.getIdInDatabase()));
                        }
                        if (!CollectionsKt.toSet((List) graphProxyIds).contains(Long.valueOf(proxy.getIdInDatabase()))) {
                            filtered.add(element);
                        }
                    }
                    List conflictingProxies = (List) filtered;
                    if (!conflictingProxies.isEmpty()) {
                        // Keyed by the identity object taken from the graph, so a caller looking
                        // the bucket up needs an equal identity.
                        syncDiff.getIdentitiesAndProxies().put(currentIdentity, new ConflictBucket(conflictingProxies, false, 2, null));
                    }
                }
            }
        }

        /**
         * Collects stored shared SSH config-identity records that point at a visible, non-base
         * graph identity but are missing from the graph's own shared SSH list. findConflicts calls
         * it only in credentials-sharing mode.
         */
        private final void collectSharedSshIdentityConflicts(EntityGraph entityGraph, SyncDiff syncDiff) {
            Iterator<IdentityDBModel> identityIterator = entityGraph.getIdentities().iterator();
            while (identityIterator.hasNext()) {
                IdentityDBModel identity = identityIterator.next();
                // Invisible identities are skipped before any database lookup, so their links are
                // never reported.
                if (identity.isVisible()) {
                    ConflictsResolver.Companion companion = ConflictsResolver.Companion;
                    Intrinsics.checkNotNull(identity);
                    if (!companion.isSameEntity(identity, entityGraph.getBaseEntity())) {
                        List<SharedSshConfigIdentityDBModel> sharedIds = ServiceLocator.getInstance().getSharedSshConfigIdentityDbAdapter().listItemsByIdentityId(identity.getIdInDatabase());
                        Iterable candidates = sharedIds;
                        Collection filtered = new ArrayList();
                        for (Object element : candidates) {
                            SharedSshConfigIdentityDBModel identityId = (SharedSshConfigIdentityDBModel) element;
                            List<SharedSshConfigIdentityDBModel> sharedSshConfigIdentities = entityGraph.getSharedSshConfigIdentities();
                            Collection graphIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(sharedSshConfigIdentities, 10));
                            for (SharedSshConfigIdentityDBModel graphItem : sharedSshConfigIdentities) {
                                graphIds.add(Long.valueOf(graphItem.getIdInDatabase()));
                            }
                            // Records are matched by database id against the graph's shared SSH
                            // config identities only, not against any other identity list.
                            if (!CollectionsKt.toSet((List) graphIds).contains(Long.valueOf(identityId.getIdInDatabase()))) {
                                filtered.add(element);
                            }
                        }
                        List conflictingIds = (List) filtered;
                        if (!conflictingIds.isEmpty()) {
                            syncDiff.getIdentitiesAndSharedSshConfigIdentity().put(identity, new ConflictBucket(conflictingIds, false, 2, null));
                        }
                    }
                }
            }
        }

        /**
         * Applies the same visible, non-base identity filter as the shared SSH collector, but
         * reads shared Telnet config-identity records and writes to the shared Telnet map.
         */
        private final void collectSharedTelnetIdentityConflicts(EntityGraph entityGraph, SyncDiff syncDiff) {
            Iterator<IdentityDBModel> identityIterator = entityGraph.getIdentities().iterator();
            while (identityIterator.hasNext()) {
                IdentityDBModel identity = identityIterator.next();
                if (identity.isVisible()) {
                    ConflictsResolver.Companion companion = ConflictsResolver.Companion;
                    Intrinsics.checkNotNull(identity);
                    if (!companion.isSameEntity(identity, entityGraph.getBaseEntity())) {
                        List<SharedTelnetConfigIdentityDBModel> sharedIds = ServiceLocator.getInstance().getSharedTelnetConfigIdentityDbAdapter().listItemsByIdentityId(identity.getIdInDatabase());
                        Iterable candidates = sharedIds;
                        Collection filtered = new ArrayList();
                        for (Object element : candidates) {
                            SharedTelnetConfigIdentityDBModel identityId = (SharedTelnetConfigIdentityDBModel) element;
                            List<SharedTelnetConfigIdentityDBModel> sharedTelnetConfigIdentities = entityGraph.getSharedTelnetConfigIdentities();
                            Collection graphIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(sharedTelnetConfigIdentities, 10));
                            for (SharedTelnetConfigIdentityDBModel graphItem : sharedTelnetConfigIdentities) {
                                graphIds.add(Long.valueOf(graphItem.getIdInDatabase()));
                            }
                            if (!CollectionsKt.toSet((List) graphIds).contains(Long.valueOf(identityId.getIdInDatabase()))) {
                                filtered.add(element);
                            }
                        }
                        List conflictingIds = (List) filtered;
                        if (!conflictingIds.isEmpty()) {
                            // Kept separate from the shared SSH map, so one identity can appear in
                            // both maps with different buckets.
                            syncDiff.getIdentitiesAndSharedTelnetConfigIdentity().put(identity, new ConflictBucket(conflictingIds, false, 2, null));
                        }
                    }
                }
            }
        }

        /**
         * Collects plain SSH config-identity records that reference a visible, non-base graph
         * identity and are not in the graph's SSH config-identity list. It runs only in
         * credentials-sharing mode.
         */
        private final void collectSshConfigIdentityConflicts(EntityGraph entityGraph, SyncDiff syncDiff) {
            Iterator<IdentityDBModel> identityIterator = entityGraph.getIdentities().iterator();
            while (identityIterator.hasNext()) {
                IdentityDBModel identity = identityIterator.next();
                if (identity.isVisible()) {
                    ConflictsResolver.Companion companion = ConflictsResolver.Companion;
                    Intrinsics.checkNotNull(identity);
                    if (!companion.isSameEntity(identity, entityGraph.getBaseEntity())) {
                        List<SshConfigIdentityDBModel> sshIds = ServiceLocator.getInstance().getSshConfigIdentityDbAdapter().listItemsByIdentityId(identity.getIdInDatabase());
                        Iterable candidates = sshIds;
                        Collection filtered = new ArrayList();
                        for (Object element : candidates) {
                            SshConfigIdentityDBModel identityId = (SshConfigIdentityDBModel) element;
                            List<SshConfigIdentityDBModel> sshConfigIdentities = entityGraph.getSshConfigIdentities();
                            Collection graphIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(sshConfigIdentities, 10));
                            for (SshConfigIdentityDBModel graphItem : sshConfigIdentities) {
                                graphIds.add(Long.valueOf(graphItem.getIdInDatabase()));
                            }
                            // A record present in the graph moves along with it, so only records
                            // outside the graph are kept as conflicts.
                            if (!CollectionsKt.toSet((List) graphIds).contains(Long.valueOf(identityId.getIdInDatabase()))) {
                                filtered.add(element);
                            }
                        }
                        List conflictingIds = (List) filtered;
                        if (!conflictingIds.isEmpty()) {
                            syncDiff.getIdentitiesAndSshConfigIdentity().put(identity, new ConflictBucket(conflictingIds, false, 2, null));
                        }
                    }
                }
            }
        }

        /**
         * The Telnet counterpart of the plain SSH collector: same identity filter, Telnet adapter
         * and list, and its own map.
         */
        private final void collectTelnetConfigIdentityConflicts(EntityGraph entityGraph, SyncDiff syncDiff) {
            Iterator<IdentityDBModel> identityIterator = entityGraph.getIdentities().iterator();
            while (identityIterator.hasNext()) {
                IdentityDBModel identity = identityIterator.next();
                if (identity.isVisible()) {
                    ConflictsResolver.Companion companion = ConflictsResolver.Companion;
                    Intrinsics.checkNotNull(identity);
                    if (!companion.isSameEntity(identity, entityGraph.getBaseEntity())) {
                        List<TelnetConfigIdentityDBModel> telnetIds = ServiceLocator.getInstance().getTelnetConfigIdentityDbAdapter().listItemsByIdentityId(identity.getIdInDatabase());
                        Iterable candidates = telnetIds;
                        Collection filtered = new ArrayList();
                        for (Object element : candidates) {
                            TelnetConfigIdentityDBModel identityId = (TelnetConfigIdentityDBModel) element;
                            List<TelnetConfigIdentityDBModel> telnetConfigIdentities = entityGraph.getTelnetConfigIdentities();
                            Collection graphIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(telnetConfigIdentities, 10));
                            for (TelnetConfigIdentityDBModel graphItem : telnetConfigIdentities) {
                                graphIds.add(Long.valueOf(graphItem.getIdInDatabase()));
                            }
                            if (!CollectionsKt.toSet((List) graphIds).contains(Long.valueOf(identityId.getIdInDatabase()))) {
                                filtered.add(element);
                            }
                        }
                        List conflictingIds = (List) filtered;
                        if (!conflictingIds.isEmpty()) {
                            // An identity with no outside Telnet records gets no entry at all,
                            // rather than an empty bucket.
                            syncDiff.getIdentitiesAndTelnetConfigIdentity().put(identity, new ConflictBucket(conflictingIds, false, 2, null));
                        }
                    }
                }
            }
        }

        /**
         * Flags a snippet when stored SSH configs outside the graph use it as their startup
         * snippet. Snippets are skipped when they are the base entity or belong to the package
         * that is the base entity.
         */
        private final void collectSnippetConflicts(EntityGraph entityGraph, SyncDiff syncDiff) {
            Iterator<SnippetDBModel> snippetIterator = entityGraph.getSnippets().iterator();
            while (snippetIterator.hasNext()) {
                SnippetDBModel snippet = snippetIterator.next();
                ConflictsResolver.Companion companion = ConflictsResolver.Companion;
                Intrinsics.checkNotNull(snippet);
                // Snippets inside the base package are skipped; only snippets not covered by
                // either exclusion reach the database lookup.
                if (!companion.isSameEntity(snippet, entityGraph.getBaseEntity()) && !isInSnippetPackage(snippet.getPackageId(), entityGraph)) {
                    List<SshRemoteConfigDBModel> configs = ServiceLocator.getInstance().getSshConfigDbAdapter().getConfigsUseStartupSnippet(snippet.getIdInDatabase());
                    Intrinsics.checkNotNull(configs);
                    Iterable candidates = configs;
                    Collection filtered = new ArrayList();
                    for (Object element : candidates) {
                        SshRemoteConfigDBModel config = (SshRemoteConfigDBModel) element;
                        List<SshRemoteConfigDBModel> sshConfigs = entityGraph.getSshConfigs();
                        Collection graphConfigIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(sshConfigs, 10));
                        for (SshRemoteConfigDBModel graphConfig : sshConfigs) {
                            graphConfigIds.add(Long.valueOf(graphConfig.getIdInDatabase()));
                        }
                        // Configs are checked against the graph's SSH configs only, by database
                        // id.
                        if (!CollectionsKt.toSet((List) graphConfigIds).contains(Long.valueOf(config.getIdInDatabase()))) {
                            filtered.add(element);
                        }
                    }
                    List conflictingConfigs = (List) filtered;
                    if (!conflictingConfigs.isEmpty()) {
                        syncDiff.getSnippetsAndSshConfigs().put(snippet, new ConflictBucket(conflictingConfigs, false, 2, null));
                    }
                }
            }
        }

        /**
         * Flags each non-base SSH key that is used by identities which have the key's own
         * encryption id and are not in the graph. Unlike the other collectors, the set of graph
         * ids is built once per key, before filtering.
         */
        private final void collectSshKeyConflicts(EntityGraph entityGraph, SyncDiff syncDiff) {
            SyncableModel baseEntity = entityGraph.getBaseEntity();
            Iterator<SshKeyDBModel> sshKeyIterator = entityGraph.getSshKeys().iterator();
            while (sshKeyIterator.hasNext()) {
                SshKeyDBModel sshKey = sshKeyIterator.next();
                ConflictsResolver.Companion companion = ConflictsResolver.Companion;
                Intrinsics.checkNotNull(sshKey);
                if (!companion.isSameEntity(sshKey, baseEntity)) {
                    // Passing the key's getEncryptedWith limits matches to identities with an
                    // equal encryption id; identities under another id are never reported for this
                    // key.
                    List<IdentityDBModel> identities = findIdentitiesUsingSshKey(sshKey.getIdInDatabase(), sshKey.getEncryptedWith());
                    List<IdentityDBModel> graphIdentities = entityGraph.getIdentities();
                    Collection graphIdentityIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(graphIdentities, 10));
                    for (IdentityDBModel graphIdentity : graphIdentities) {
                        graphIdentityIds.add(Long.valueOf(graphIdentity.getIdInDatabase()));
                    }
                    // Example: the key is used by identities 4 and 9 with the same encryption id,
                    // and the graph holds identity 4, so the bucket holds only identity 9.
                    Set identityIds = CollectionsKt.toSet((List) graphIdentityIds);
                    Iterable candidates = identities;
                    Collection filtered = new ArrayList();
                    for (Object element : candidates) {
                        IdentityDBModel identity = (IdentityDBModel) element;
                        if (!identityIds.contains(Long.valueOf(identity.getIdInDatabase()))) {
                            filtered.add(element);
                        }
                    }
                    List conflictingIdentities = (List) filtered;
                    if (!conflictingIdentities.isEmpty()) {
                        syncDiff.getSshKeysAndIdentities().put(sshKey, new ConflictBucket(conflictingIdentities, false, 2, null));
                    }
                }
            }
        }

        /**
         * areEqual compares the two encryption ids null-safely, so a null encryptedWith matches
         * only identities whose own value is null. checkNotNullExpressionValue throws if the
         * adapter returns null instead of a list.
         */
        private final List<IdentityDBModel> findIdentitiesUsingSshKey(long idInDatabase, Long encryptedWith) {
            List<IdentityDBModel> listItemsBySshKeyId = ServiceLocator.getInstance().getIdentityDbAdapter().listItemsBySshKeyId(idInDatabase);
            Intrinsics.checkNotNullExpressionValue(listItemsBySshKeyId, "listItemsBySshKeyId(...)");
            Collection filtered = new ArrayList();
            for (Object element : listItemsBySshKeyId) {
                IdentityDBModel identity = (IdentityDBModel) element;
                if (Intrinsics.areEqual(identity.getEncryptedWith(), encryptedWith)) {
                    filtered.add(element);
                }
            }
            return (List) filtered;
        }

        /**
         * Starts from the graph's target sharing mode. The value is replaced only when the
         * direction is "FromSharedToShared" and the base entity is a host or a group; every other
         * base type keeps the target mode.
         */
        private final String resolveCredentialsMode(EntityGraph entityGraph) {
            String sharingDirection = SharingDirections.resolver.resolveDirection(entityGraph.getBaseEntity().getEncryptedWith(), entityGraph.getUserId());
            String credentialsMode = entityGraph.getTargetSharingMode();
            // Between two shared vaults the base entity keeps its own credentials mode
            if (Intrinsics.areEqual(sharingDirection, "FromSharedToShared")) {
                SyncableModel baseEntity = entityGraph.getBaseEntity();
                if (baseEntity instanceof HostWithTagsModel) {
                    credentialsMode = ((HostWithTagsModel) baseEntity).getCredentialsMode();
                    // Throws if the host's credentials mode is null, so a null never reaches the
                    // comparison in findConflicts.
                    Intrinsics.checkNotNullExpressionValue(credentialsMode, "getCredentialsMode(...)");
                } else if (baseEntity instanceof GroupDBModel) {
                    credentialsMode = ((GroupDBModel) baseEntity).getCredentialsMode();
                    Intrinsics.checkNotNullExpressionValue(credentialsMode, "getCredentialsMode(...)");
                }
            }
            return credentialsMode;
        }

        /**
         * True only when packageId is non-null, the base entity is a snippet package, and that
         * package's id equals packageId. Example: a snippet with package 7 and a base package with
         * id 7 gives true; with a host as the base entity it gives false.
         */
        private final boolean isInSnippetPackage(Long packageId, EntityGraph entityGraph) {
            return packageId != null && (entityGraph.getBaseEntity() instanceof SnippetPackageDBModel) && entityGraph.getBaseEntity().getIdInDatabase() == packageId.longValue();
        }

        /**
         * Each call builds a fresh SyncDiff, so results from earlier moves never mix in.
         */
        public final SyncDiff findConflicts(EntityGraph graphToMove) {
            Intrinsics.checkNotNullParameter(graphToMove, "graphToMove");
            SyncDiff syncDiff = new SyncDiff(null, null, null, null, null, null, null, null, null, 511, null);
            // Config identity links only matter when credentials are shared
            if (Intrinsics.areEqual(resolveCredentialsMode(graphToMove), "credentials_sharing")) {
                // Each collector writes to its own SyncDiff map, and all of them only read the
                // graph and the database.
                collectTelnetConfigIdentityConflicts(graphToMove, syncDiff);
                collectSshConfigIdentityConflicts(graphToMove, syncDiff);
                collectSharedTelnetIdentityConflicts(graphToMove, syncDiff);
                collectSharedSshIdentityConflicts(graphToMove, syncDiff);
            }
            // These five collectors run whatever the credentials mode is.
            collectSshKeyConflicts(graphToMove, syncDiff);
            collectSnippetConflicts(graphToMove, syncDiff);
            collectIdentityProxyConflicts(graphToMove, syncDiff);
            collectHostRuleConflicts(graphToMove, syncDiff);
            collectHostChainConflicts(graphToMove, syncDiff);
            // reset runs only after all collectors have filled the diff, and the same object is
            // then returned.
            syncDiff.reset();
            return syncDiff;
        }
    }
}
