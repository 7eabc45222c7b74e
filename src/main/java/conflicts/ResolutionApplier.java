package conflicts;

import app.di.ServiceLocator;
import app.sync3.EntityRemoverHolder;
import app.sync3.EntitySaverHolder;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.models.vaults.HostWithTagsModel;
import sharing.EntityGraph;

import java.util.Iterator;
import java.util.Map;

/**
 * Applies conflict resolution for a single entity during synchronization.
 * Handles different resolution strategies when conflicts occur.
 */
public final class ResolutionApplier {

    /**
     * The same literal strings as in ConflictResolver: "Move" or "Remove". Any other value skips
     * the changes to rules.
     */
    private final String resolveMethod;

    public ResolutionApplier(String pfConflictsResolveMethod) {
        this.resolveMethod = pfConflictsResolveMethod;
    }

    /**
     * A variant of ConflictResolver.resolve. Here everything past the identity checks clears its
     * conflicts, except rules that have been sent to their own resolvers.
     */
    public boolean resolve(
            SyncableModel entityToCheck,
            SyncDiff conflictsGraph,
            EntityGraph graph,
            Long userId,
            String credentialsSharingMode) {
        boolean shouldClearConflicts = false;

        // Unlike ConflictResolver, an identity that fails these combined conditions falls through
        // and gets detached.
        if (ConflictsResolver.Companion.isSshConfigIdentity(entityToCheck)
                && credentialsSharingMode.equals("credentials_sharing")) {
            ConflictsResolver.Companion.checkConfigIdentity(entityToCheck, graph, userId);
            return shouldClearConflicts;
        }
        if (ConflictsResolver.Companion.isSharedConfigIdentity(entityToCheck) && userId == null) {
            ConflictsResolver.Companion.checkConfigIdentity(entityToCheck, graph, userId);
            return shouldClearConflicts;
        }
        shouldClearConflicts = true;

        // For hosts, the rules bucket comes from getHostsAndPFRules, while membership is tested
        // with containsHost. So the bucket can be missing, and the rule loop then exits early.
        if (isHostWithTags(entityToCheck, conflictsGraph)) {
            applyMoveOrRemove(entityToCheck, graph, conflictsGraph.getHostsAndPFRules(), userId);
            return shouldClearConflicts;
        }

        if (entityToCheck instanceof RuleDBModel) {
            return handleRuleRemoval((RuleDBModel) entityToCheck, graph.getBaseEntity());
        }

        // Snippets and hosts moved by "drag_and_drop" are relinked instead of detached.
        if (entityToCheck instanceof SnippetDBModel
                && "drag_and_drop".equals(graph.getWayToMove())) {
            resolveSnippetOrHost(entityToCheck, graph);
            return shouldClearConflicts;
        }

        if (entityToCheck instanceof HostDBModel
                && "drag_and_drop".equals(graph.getWayToMove())) {
            resolveSnippetOrHost(entityToCheck, graph);
            return shouldClearConflicts;
        }

        ConflictsResolver.Companion.detach(entityToCheck, graph);
        return shouldClearConflicts;
    }

    /**
     * The entity is detached first. The rules in its bucket are then re-owned or removed according
     * to the resolve method.
     */
    private void applyMoveOrRemove(
            SyncableModel entityToCheck,
            EntityGraph graph,
            Map conflictsMap,
            Long userId) {
        ConflictsResolver.Companion.detach(entityToCheck, graph);
        if (resolveMethod.equals("Move")) {
            ConflictBucket bucket = (ConflictBucket) conflictsMap.get(entityToCheck);
            if (bucket == null) return;
            for (SyncableModel rule : bucket.getEntities()) {
                rule.setEncryptedWith(userId);
                rule.setShared(userId != null);
                EntitySaverHolder.saver.saveEntity(rule);
            }
        } else if (resolveMethod.equals("Remove")) {
            ConflictBucket bucket = (ConflictBucket) conflictsMap.get(entityToCheck);
            if (bucket == null) return;
            for (SyncableModel rule : bucket.getEntities()) {
                EntityRemoverHolder.remover.removeEntity(rule);
            }
        }
    }

    /**
     * Despite the name, this returns true when removal should go ahead for sibling rules: the
     * method is "Remove" and the rule is not the base entity.
     */
    private boolean isRemovalBlocked(
            RuleDBModel entityToCheck,
            SyncableModel graphBase) {
        return resolveMethod.equals("Remove")
                && !ConflictsResolver.Companion.isSameEntity(entityToCheck, graphBase);
    }

    private boolean handleRuleRemoval(
            RuleDBModel entityToCheck,
            SyncableModel graphBase) {
        boolean shouldClearConflicts = true;
        if (isRemovalBlocked(entityToCheck, graphBase)) {
            Iterable<RuleDBModel> rules = ServiceLocator.getInstance()
                    .getPfRulesDbAdapter().getRulesUsesHost(entityToCheck.getHostId());
            Iterator<RuleDBModel> iterator = rules.iterator();
            while (iterator.hasNext()) {
                RuleDBModel rule = iterator.next();
                new RuleConflictResolver(rule, resolveMethod).run();
            }
            shouldClearConflicts = false;
        }
        return shouldClearConflicts;
    }

    private boolean isHostWithTags(
            SyncableModel entityToCheck,
            SyncDiff conflictsGraph) {
        return entityToCheck instanceof HostWithTagsModel
                && conflictsGraph.hasPortForwardingRules((HostWithTagsModel) entityToCheck);
    }

    private void resolveSnippetOrHost(
            SyncableModel entityToCheck,
            EntityGraph graph) {
        if (entityToCheck instanceof SnippetDBModel) {
            new SnippetPackageRelinker(
                    (SnippetDBModel) entityToCheck,
                    graph).relinkAll();
            return;
        }
        if (entityToCheck instanceof HostDBModel) {
            new HostSharingFixer(
                    (HostDBModel) entityToCheck,
                    graph).relinkChains();
        }
    }
}
