/*
 * Decides, for one entity met during a sync conflict pass, whether it is detached from the graph,
 * handed to a copier, re-encrypted, or removed. resolve is the single entry point, and its boolean
 * result tells the caller whether it may clear the entity's conflicts. Config-identity link rows
 * are handled first, then entities that are unchanged or are the graph's base, then cases that
 * depend on the graph's base. Anything left goes to dispatchByType, which picks a copier by
 * runtime type. The resolve-method string fixed at construction decides what happens to a host's
 * port-forwarding rules.
 */
package conflicts;

import app.copy.CopiesRegistry;
import app.di.ServiceLocator;
import app.sync3.EntityRemoverHolder;
import app.sync3.EntitySaverHolder;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.models.vaults.HostWithTagsModel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import sharing.DatabaseRepository;
import sharing.EntityGraph;

import java.util.Iterator;

/**
 * Resolves conflicts for a single entity during synchronization.
 * Handles different resolution strategies when conflicts occur.
 */
public final class ConflictResolver {

    /**
     * Compared by exact string. "Move" and "No resolution" re-encrypt a host's rules. "Remove"
     * deletes them or hands related rules to RuleConflictResolver. Any other value makes
     * updateHostRules do nothing.
     */
    private final String resolveMethod;
    private final CopiesRegistry copiesRegistry;
    /**
     * Used to find a rule's host and the SSH config that refers to a proxy.
     */
    private final DatabaseRepository entityGraphHelper;

    // Default-argument constructor: bit 4 of the mask selects a new DatabaseRepository
    public ConflictResolver(
            String pfConflictsResolveMethod,
            CopiesRegistry copiesRegistry,
            DatabaseRepository entityGraphHelper,
            int defaultsMask,
            DefaultConstructorMarker marker) {
        // Only bit 4 is read, and the marker is ignored. A mask with bit 4 set discards the passed
        // repository even when it is non-null.
        this(pfConflictsResolveMethod, copiesRegistry,
                (defaultsMask & 4) != 0 ? new DatabaseRepository() : entityGraphHelper);
    }

    public ConflictResolver(
            String pfConflictsResolveMethod,
            CopiesRegistry copiesRegistry,
            DatabaseRepository entityGraphHelper) {
        this.resolveMethod = pfConflictsResolveMethod;
        this.copiesRegistry = copiesRegistry;
        this.entityGraphHelper = entityGraphHelper;
    }

    /**
     * Copies the host a rule points at, but only when the rule is the graph's base entity. For any
     * other rule, or when the host id no longer resolves to a row, nothing happens. The host is
     * converted to HostWithTagsModel before HostCopier runs with the graph's user id and the
     * sharing mode.
     */
    private void resolveRuleHost(
            RuleDBModel rule,
            EntityGraph graph,
            String credentialsSharingMode) {
        if (!ConflictsResolver.Companion.isSameEntity(rule, graph.getBaseEntity())) {
            return;
        }
        HostDBModel conflictedHost = entityGraphHelper.getHostById(rule.getHostId());
        if (conflictedHost == null) return;
        HostWithTagsModel copyHostModel = EntityGraph.Companion.toHostWithTags(conflictedHost);
        new HostCopier(
                null,
                copyHostModel,
                copiesRegistry,
                graph.getUserId(),
                credentialsSharingMode,
                graph,
                1,
                null).run();
    }

    /**
     * Applies the resolve method to every entity in the host's hostsAndPFRules bucket. For user
     * 42, "Move" or "No resolution" sets encryptedWith 42 and shared true, then saves; a null user
     * gives null and false. "Remove" deletes each entity. The user id comes from the graph, not
     * from resolve's argument.
     */
    private void updateHostRules(
            HostWithTagsModel host,
            SyncDiff conflictsGraph,
            EntityGraph graph) {
        if (!conflictsGraph.getHostsAndPFRules().containsKey(host)) return;
        ConflictBucket bucket = (ConflictBucket) conflictsGraph.getHostsAndPFRules().get(host);
        // The map can hold the key with a null value, so containsKey alone does not guarantee a
        // bucket.
        if (bucket == null) return;

        for (SyncableModel model : bucket.getEntities()) {
            if (resolveMethod.equals("Move") || resolveMethod.equals("No resolution")) {
                model.setEncryptedWith(graph.getUserId());
                model.setShared(graph.getUserId() != null);
                EntitySaverHolder.saver.saveEntity(model);
            } else if (resolveMethod.equals("Remove")) {
                EntityRemoverHolder.remover.removeEntity(model);
            }
        }
    }

    /**
     * Returns false only for "Remove" when the rule is not the base entity, after running
     * RuleConflictResolver on every rule using the same host id. Otherwise it tries to copy the
     * rule's host and returns true.
     */
    private boolean handleRule(
            RuleDBModel entityToCheck,
            EntityGraph graph,
            String credentialsSharingMode) {
        boolean shouldClearConflicts = true;
        if (shouldRemoveRule(entityToCheck, graph.getBaseEntity())) {
            Iterable<RuleDBModel> rules = ServiceLocator.getInstance()
                    .getPfRulesDbAdapter().getRulesUsesHost(entityToCheck.getHostId());
            Iterator<RuleDBModel> iterator = rules.iterator();
            while (iterator.hasNext()) {
                RuleDBModel rule = iterator.next();
                new RuleConflictResolver(rule, resolveMethod).run();
            }
            shouldClearConflicts = false;
        } else {
            resolveRuleHost(entityToCheck, graph, credentialsSharingMode);
        }
        return shouldClearConflicts;
    }

    private boolean isRemoteConfig(SyncableModel entity) {
        return entity instanceof SshRemoteConfigDBModel
                || entity instanceof TelnetRemoteConfigDBModel;
    }

    /**
     * The base rule itself is never routed to the per-host rule resolution.
     */
    private boolean shouldRemoveRule(RuleDBModel entityToCheck,
                                     SyncableModel graphBase) {
        return resolveMethod.equals("Remove")
                && !ConflictsResolver.Companion.isSameEntity(entityToCheck, graphBase);
    }

    /**
     * Branches are tested in order. SSH keys are copied when listed in sshKeysAndIdentities or
     * when an identity using them has a copy. Snippets are copied only when listed in
     * snippetsAndSshConfigs and the base is not a snippet package. Hosts are copied only when
     * present in hostsAndPFRules or hostsAndChains. Identities, SSH configs, Telnet configs and
     * proxies are always copied, and other types are ignored. The copiesRegistry parameter shadows
     * the field.
     */
    private void dispatchByType(SyncableModel entityToCheck,
                                EntityGraph graph,
                                SyncDiff conflictsGraph,
                                Long userId,
                                String credentialsSharingMode,
                                CopiesRegistry copiesRegistry) {
        if (entityToCheck instanceof SshKeyDBModel) {
            if (conflictsGraph.getSshKeysAndIdentities().keySet()
                    .contains(entityToCheck)
                    || SharingTransition.Companion.isSshKeyShared((SshKeyDBModel) entityToCheck, copiesRegistry)) {
                new SshKeyCopier(
                        null,
                        (SshKeyDBModel) entityToCheck,
                        graph,
                        userId,
                        copiesRegistry,
                        1,
                        null).execute();
            }
        } else if (entityToCheck instanceof SnippetDBModel) {
            if (!(conflictsGraph.getSnippetsAndSshConfigs().keySet().contains(entityToCheck)
                    && !(graph.getBaseEntity() instanceof SnippetPackageDBModel))) {
                return;
            }
            new SnippetCopier(
                    null,
                    (SnippetDBModel) entityToCheck,
                    graph,
                            copiesRegistry, userId,
                    1,
                    null).execute();
        } else if (entityToCheck instanceof HostWithTagsModel) {
            if (conflictsGraph.getHostsAndPFRules().containsKey(entityToCheck)
                    || conflictsGraph.getHostsAndChains().containsKey(entityToCheck)) {
                new HostCopier(
                        null,
                        (HostWithTagsModel) entityToCheck,
                        copiesRegistry,
                        userId,
                        credentialsSharingMode,
                        graph,
                        1,
                        null).run();
            }
        } else if (entityToCheck instanceof IdentityDBModel) {
            // This flag is passed to IdentityCopier; it does not decide whether the identity is
            // copied.
            boolean isShared = conflictsGraph.getIdentitiesAndTelnetConfigIdentity().containsKey(entityToCheck)
                    || conflictsGraph.getIdentitiesAndSshConfigIdentity().containsKey(entityToCheck);
            new IdentityCopier(
                    null,
                    (IdentityDBModel) entityToCheck,
                    graph,
                    userId,
                    isShared,
                            copiesRegistry,
                    1,
                    null).run();
        } else if (entityToCheck instanceof SshRemoteConfigDBModel) {
            new SshRemoteConfigCopier(
                    null,
                    (SshRemoteConfigDBModel) entityToCheck,
                    copiesRegistry,
                    userId,
                    credentialsSharingMode,
                    1,
                    null).execute();
        } else if (entityToCheck instanceof TelnetRemoteConfigDBModel) {
            new TelnetConfigTask(
                    null,
                    (TelnetRemoteConfigDBModel) entityToCheck,
                    copiesRegistry,
                    userId,
                    credentialsSharingMode,
                    1,
                    null).copyConfig();
        } else if (entityToCheck instanceof ProxyDBModel) {
            new ProxyCopier(
                    null,
                    (ProxyDBModel) entityToCheck,
                    copiesRegistry,
                    userId,
                    1,
                    null).run();
        }
    }

    /**
     * Cases are tested in order, and the first match returns. Config-identity link rows always
     * return false. Unchanged or base entities return true, unless they were handed to
     * dispatchByType or are rules. Changed entities get true in a snippet-package graph, and the
     * fallback returns false.
     */
    public boolean resolve(
            SyncableModel entityToCheck,
            SyncDiff conflictsGraph,
            EntityGraph graph,
            Long userId,
            String credentialsSharingMode) {
        boolean shouldClearConflicts = false;

        // An SSH config identity is checked only in credentials-sharing mode, but returns here in
        // every mode.
        if (ConflictsResolver.Companion.isSshConfigIdentity(entityToCheck)) {
            if (credentialsSharingMode.equals("credentials_sharing")) {
                ConflictsResolver.Companion.checkConfigIdentity(entityToCheck, graph, userId);
            }
            return shouldClearConflicts;
        }
        // A shared config identity is checked only when there is no user id; false is returned
        // either way.
        if (ConflictsResolver.Companion.isSharedConfigIdentity(entityToCheck)) {
            if (userId == null) {
                ConflictsResolver.Companion.checkConfigIdentity(entityToCheck, graph, userId);
            }
            return shouldClearConflicts;
        }
        // Shared entities here are copied and keep their conflicts. The rest are detached and
        // cleared, apart from rules, which get their own handling.
        if (!conflictsGraph.isEntityChanged(entityToCheck, graph)
                || ConflictsResolver.Companion.isSameEntity(entityToCheck, graph.getBaseEntity())) {
            if (isRemoteConfig(entityToCheck)) {
                if (SharingTransition.Companion.isSharedEntity(entityToCheck, copiesRegistry)) {
                    dispatchByType(entityToCheck, graph, conflictsGraph, userId, credentialsSharingMode, copiesRegistry);
                    return shouldClearConflicts;
                } else {
                    ConflictsResolver.Companion.detach(entityToCheck, graph);
                }
            } else if (entityToCheck instanceof ProxyDBModel) {
                ProxyDBModel proxy = (ProxyDBModel) entityToCheck;
                // A proxy is judged through the SSH config that refers to it; with no such config
                // it is detached.
                SshRemoteConfigDBModel config = entityGraphHelper.getSshConfigByProxyId(proxy.getIdInDatabase());
                if (config != null) {
                    if (SharingTransition.Companion.isSharedEntity(config, copiesRegistry)) {
                        dispatchByType(entityToCheck, graph, conflictsGraph, userId, credentialsSharingMode, copiesRegistry);
                        return shouldClearConflicts;
                    } else {
                        ConflictsResolver.Companion.detach(entityToCheck, graph);
                    }
                } else {
                    ConflictsResolver.Companion.detach(entityToCheck, graph);
                }
            } else if (entityToCheck instanceof IdentityDBModel) {
                if (SharingTransition.Companion.isIdentityShared((IdentityDBModel) entityToCheck, copiesRegistry)) {
                    dispatchByType(entityToCheck, graph, conflictsGraph, userId, credentialsSharingMode, copiesRegistry);
                    return shouldClearConflicts;
                } else {
                    ConflictsResolver.Companion.detach(entityToCheck, graph);
                }
            } else if (entityToCheck instanceof RuleDBModel) {
                // Rules are never detached here; handleRule alone decides the result.
                return handleRule((RuleDBModel) entityToCheck, graph, credentialsSharingMode);
            } else if (entityToCheck instanceof HostWithTagsModel) {
                // Rules in the host's bucket are updated before the host is detached.
                updateHostRules((HostWithTagsModel) entityToCheck, conflictsGraph, graph);
                ConflictsResolver.Companion.detach(entityToCheck, graph);
            } else if (entityToCheck instanceof SshKeyDBModel) {
                if (SharingTransition.Companion.isSshKeyShared((SshKeyDBModel) entityToCheck, copiesRegistry)) {
                    dispatchByType(entityToCheck, graph, conflictsGraph, userId, credentialsSharingMode, copiesRegistry);
                    return shouldClearConflicts;
                } else {
                    ConflictsResolver.Companion.detach(entityToCheck, graph);
                }
            } else {
                ConflictsResolver.Companion.detach(entityToCheck, graph);
            }
            shouldClearConflicts = true;
            return shouldClearConflicts;
        }
        // In a snippet-package graph, every changed entity is detached rather than copied, and its
        // diff entry is reset.
        if (graph.getBaseEntity() instanceof SnippetPackageDBModel) {
            ConflictsResolver.Companion.detach(entityToCheck, graph);
            SyncDiff.resetEntryDefaults(conflictsGraph, entityToCheck, null, 2, null);
            shouldClearConflicts = true;
            return shouldClearConflicts;
        }
        // A changed host with port-forwarding rules is neither copied nor detached. When the base
        // is a rule, its rules are left alone and false keeps the conflicts.
        if (entityToCheck instanceof HostWithTagsModel
                && conflictsGraph.getHostsAndPFRules().containsKey(entityToCheck)) {
            if (!(graph.getBaseEntity() instanceof RuleDBModel)) {
                updateHostRules((HostWithTagsModel) entityToCheck, conflictsGraph, graph);
            }
            shouldClearConflicts = !(graph.getBaseEntity() instanceof RuleDBModel);
            return shouldClearConflicts;
        }
        // dispatchByType reads the diff's maps before resetEntryDefaults is called for this
        // entity.
        dispatchByType(entityToCheck, graph, conflictsGraph, userId, credentialsSharingMode, copiesRegistry);
        SyncDiff.resetEntryDefaults(conflictsGraph, entityToCheck, null, 2, null);
        return shouldClearConflicts;
    }
}
