/*
 * Cleans up entities whose database id matches no member of an entity graph. Depending on the
 * method called, each such entity either loses its link to a reason entity and is saved, or is
 * removed. Both public methods share excludeEntitiesInGraph for this filtering. In
 * detachReferences every link is cleared before any save. An unsupported entity or root type
 * therefore throws IllegalStateException before anything is written.
 */
package conflicts;

import app.sync3.EntityRemoverHolder;
import app.sync3.EntitySaverHolder;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import sharing.DatabaseRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Handles entities that are not part of the entity graph: either clears their
 * references to the reason entity and saves them, or deletes them.
 */
public abstract class LinkDetacher {

    public static final int $stable;
    public static final Companion Companion = new Companion(null);

    static {
        $stable = 8;
    }

    /**
     * Per-instance repository, exposed to subclasses through getGraphHelper.
     */
    private final DatabaseRepository graphHelper =
            new DatabaseRepository();

    protected final DatabaseRepository getGraphHelper() {
        return graphHelper;
    }

    /**
     * Keeps, in input order, each entity whose getIdInDatabase value is absent from the graph ids;
     * duplicates in the input stay. For input ids [1, 2, 3] and graph ids [2] the result is the
     * entities with ids 1 and 3. An empty graph list returns every input entity.
     */
    private List<SyncableModel> excludeEntitiesInGraph(
            List<? extends SyncableModel> allEntitiesToCheck,
            ArrayList<? extends SyncableModel> entitiesInGraph) {
        List<SyncableModel> result = new ArrayList<>();
        for (SyncableModel updatedModel : allEntitiesToCheck) {
            List<Long> currentGraphEntityUpdatedIds =
                    new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entitiesInGraph, 10));
            for (SyncableModel currentModel : entitiesInGraph) {
                currentGraphEntityUpdatedIds.add(currentModel.getIdInDatabase());
            }

            Set<Long> currentGraphEntityUpdatedSetIds = CollectionsKt.toSet(
                    currentGraphEntityUpdatedIds);
            // Ids are compared as Long values, so an entity matches a graph member with an equal
            // id even when they are different instances.
            if (!currentGraphEntityUpdatedSetIds.contains(updatedModel.getIdInDatabase())) {
                result.add(updatedModel);
            }
        }
        return result;
    }

    private void deleteEntities(List<? extends SyncableModel> entitiesInGraph) {
        for (SyncableModel model : entitiesInGraph) {
            EntityRemoverHolder.remover.removeEntity(model);
        }
    }

    /**
     * Accepts only SSH configs, snippets, identities and proxies, and each reset method also
     * demands a matching root type. Any other entity type throws.
     */
    private void detachLinks(SyncableModel rootEntity,
                             List<? extends SyncableModel> orphanedEntities) {
        Iterator<? extends SyncableModel> iterator = orphanedEntities.iterator();
        while (iterator.hasNext()) {
            SyncableModel currentEntity = iterator.next();
            if (currentEntity instanceof SshRemoteConfigDBModel) {
                resetConfigSnippetLink((SshRemoteConfigDBModel) currentEntity, rootEntity);
            } else if (currentEntity instanceof SnippetDBModel) {
                resetSnippetLink((SnippetDBModel) currentEntity, rootEntity);
            } else if (currentEntity instanceof IdentityDBModel) {
                resetIdentityLink((IdentityDBModel) currentEntity, rootEntity);
            } else {
                if (!(currentEntity instanceof ProxyDBModel)) {
                    throw new IllegalStateException(("Can't find detacher for entity" +
                            currentEntity.getClass()).toString());
                }
                resetProxyLink((ProxyDBModel) currentEntity, rootEntity);
            }
        }
    }

    /**
     * Requires an SshKeyDBModel root. The key id is cleared without comparing it to the root's id,
     * and status is set to 1.
     */
    private void resetIdentityLink(IdentityDBModel currentEntity,
                                   SyncableModel rootEntity) {
        if (!(rootEntity instanceof SshKeyDBModel)) {
            throw new IllegalStateException(("Can't reset links in:  " +
                    currentEntity + "  for  " + rootEntity).toString());
        }
        currentEntity.setSshKeyId(null);
        currentEntity.setStatus(1);
    }

    /**
     * Same pattern as the identity case, with an IdentityDBModel root.
     */
    private void resetProxyLink(ProxyDBModel currentEntity,
                                SyncableModel rootEntity) {
        if (!(rootEntity instanceof IdentityDBModel)) {
            throw new IllegalStateException(("Can't reset links in:  " +
                    currentEntity + "  for  " + rootEntity).toString());
        }
        currentEntity.setIdentityId(null);
        currentEntity.setStatus(1);
    }

    /**
     * Same pattern, with a SnippetPackageDBModel root.
     */
    private void resetSnippetLink(SnippetDBModel currentEntity,
                                  SyncableModel rootEntity) {
        if (!(rootEntity instanceof SnippetPackageDBModel)) {
            throw new IllegalStateException(("Can't reset links in:  " +
                    currentEntity + "  for  " + rootEntity).toString());
        }
        currentEntity.setPackageId(null);
        currentEntity.setStatus(1);
    }

    /**
     * Same pattern, with a SnippetDBModel root.
     */
    private void resetConfigSnippetLink(SshRemoteConfigDBModel currentEntity,
                                        SyncableModel rootEntity) {
        if (!(rootEntity instanceof SnippetDBModel)) {
            throw new IllegalStateException(("Can't reset links in:  " +
                    currentEntity + "  for  " + rootEntity).toString());
        }
        currentEntity.setStartupSnippetId(null);
        currentEntity.setStatus(1);
    }

    private void saveEntities(List<? extends SyncableModel> entitiesInGraph) {
        for (SyncableModel model : entitiesInGraph) {
            EntitySaverHolder.saver.saveEntity(model);
        }
    }

    /**
     * The graph members themselves are neither changed nor saved.
     */
    public void detachReferences(
            SyncableModel reasonEntity,
            List<? extends SyncableModel> allEntitiesToCheck,
            ArrayList<? extends SyncableModel> entitiesInGraph) {
        List<SyncableModel> resolvedEntitiesToCleanUp =
                excludeEntitiesInGraph(allEntitiesToCheck, entitiesInGraph);
        detachLinks(reasonEntity, resolvedEntitiesToCleanUp);
        saveEntities(resolvedEntitiesToCleanUp);
    }

    /**
     * Calls removeEntity once for each updated entity that is not in the graph.
     */
    public void deleteEntitiesNotInGraph(
            List<? extends SyncableModel> allUpdatedEntities,
            ArrayList<? extends SyncableModel> entitiesInGraph) {
        deleteEntities(excludeEntitiesInGraph(allUpdatedEntities, entitiesInGraph));
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
