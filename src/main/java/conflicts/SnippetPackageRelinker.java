/*
 * Cuts a snippet's links that do not fit the shared graph: a package reference to a package
 * outside the graph, and startup references from SSH configs. detachFromMissingPackage clears the
 * package first and then runs the same config relink that relinkAll runs.
 */
package conflicts;

import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import app.sync3.EntitySaverHolder;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import sharing.EntityGraph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SnippetPackageRelinker extends LinkDetacher {

    private final SnippetDBModel snippet;

    private final EntityGraph graph;

    public SnippetPackageRelinker(SnippetDBModel snippet, EntityGraph entitySharingGraph) {
        Intrinsics.checkNotNullParameter(snippet, "entity");
        Intrinsics.checkNotNullParameter(entitySharingGraph, "graph");
        this.snippet = snippet;
        this.graph = entitySharingGraph;
    }

    private final void relinkSnippets() {
        // Nothing is relinked when the snippet is encrypted with the graph user's own id.
        if (!Intrinsics.areEqual(snippet.getEncryptedWith(), graph.getUserId())) {
            // Collects the configs that use this snippet as their startup snippet and are
            // encrypted with the base entity's scope; detachReferences gets them together with a
            // new list of the graph's SSH configs.
            List referencingTags = getGraphHelper().getStartupConfigsEncryptedWith(
                    snippet.getIdInDatabase(),
                    graph.getBaseEntity().getEncryptedWith()
            );
            ArrayList localTags = new ArrayList(graph.getSshConfigs());
            detachReferences(snippet, referencingTags, localTags);
        }
    }

    public final void relinkAll() {
        relinkSnippets();
    }

    public void detachFromMissingPackage() {
        Number packageId = snippet.getPackageId();
        if (packageId != null) {
            long snippetPackageId = packageId.longValue();
            Iterable packages = graph.getPackages();
            Collection packageIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(packages, 10));
            for (Object packageModel : packages) {
                packageIds.add(((SnippetPackageDBModel) packageModel).getIdInDatabase());
            }
            // A null package id skips this check. A package id not found among the graph's
            // packages clears the link, sets status 1 and saves the snippet.
            if (!((List) packageIds).contains(snippetPackageId)) {
                snippet.setPackageId(null);
                snippet.setStatus(1);
                EntitySaverHolder.saver.saveEntity(snippet);
            }
        }
        relinkSnippets();
    }
}
