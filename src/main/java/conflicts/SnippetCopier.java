/*
 * Copies a snippet into a target encryption scope and points SSH configs at the copy. execute
 * duplicates the original through the factory, saves it, records the pair in the copies registry,
 * and then rewrites startup-snippet references across the graph's SSH configs. The rewrite makes
 * two passes over the same config list. The first moves every reference to the new snippet. The
 * second undoes that for configs that already have a registered copy and gives the new snippet to
 * the copy instead.
 */
package conflicts;

import app.copy.CopiesRegistry;
import app.sync3.EntitySaverHolder;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import sharing.EntityGraph;

public final class SnippetCopier extends SharingTransition {

    /**
     * Builds the duplicate snippet; the mask constructor supplies a default one when the caller
     * leaves it out.
     */
    private final app.copy.SnippetCopier snippetCopyFactory;

    private final SnippetDBModel originalSnippet;

    private final EntityGraph graph;

    private final CopiesRegistry copiesRegistry;

    /**
     * Target encryption scope for the copy; when it is null the copy is not marked shared.
     */
    private final Long encryptedWithId;

    public SnippetCopier(
            app.copy.SnippetCopier snippetCopyFactory,
            SnippetDBModel originalSnippet,
            EntityGraph graph,
            CopiesRegistry copiesRegistry,
            Long encryptedWithId) {
        Intrinsics.checkNotNullParameter(snippetCopyFactory, "snippetCopyFactory");
        Intrinsics.checkNotNullParameter(originalSnippet, "originalSnippet");
        Intrinsics.checkNotNullParameter(graph, "graph");
        Intrinsics.checkNotNullParameter(copiesRegistry, "copiesRegistry");
        this.snippetCopyFactory = snippetCopyFactory;
        this.originalSnippet = originalSnippet;
        this.graph = graph;
        this.copiesRegistry = copiesRegistry;
        this.encryptedWithId = encryptedWithId;
    }

    public /* synthetic */ SnippetCopier(app.copy.SnippetCopier snippetCopyFactory,
                                        SnippetDBModel originalSnippet,
                                        EntityGraph graph,
                                        CopiesRegistry copiesRegistry,
                                        Long encryptedWithId,
                                        int i,
                                        DefaultConstructorMarker defaultConstructorMarker) {
        // When bit 0 of i is set, the passed factory is ignored and a new default one is built;
        // every other argument passes through unchanged.
        this((i & 1) != 0 ? new app.copy.SnippetCopier(null, null, 3, null) : snippetCopyFactory, originalSnippet, graph, copiesRegistry, encryptedWithId);
    }

    private final void updateStartupSnippetIds(long newSnippetId) {
        for (SshRemoteConfigDBModel sshRemoteConfig : graph.getSshConfigs()) {
            Long startupSnippetId = sshRemoteConfig.getStartupSnippetId();
            long idInDatabase = originalSnippet.getIdInDatabase();
            // Configs with a null startup id are skipped, and each matching config is saved as
            // soon as it is changed.
            if (startupSnippetId != null && startupSnippetId.longValue() == idInDatabase) {
                sshRemoteConfig.setStartupSnippetId(newSnippetId);
                EntitySaverHolder.saver.saveEntity(sshRemoteConfig);
            }
        }
        // Configs that were copied keep the original snippet; their copies get the new one.
        for (SshRemoteConfigDBModel originalSshConfig : graph.getSshConfigs()) {
            long idInDatabase2 = originalSshConfig.getIdInDatabase();
            // Despite its name, this holds the id of the config's registered copy, or null when
            // the config was not copied.
            Long startupSnippetId2 = copiesRegistry.getCopyId(idInDatabase2, SshRemoteConfigDBModel.class);
            Long currentSnippetId = originalSshConfig.getStartupSnippetId();
            // Example: config 5 starts snippet 10, has copy 7, and the new snippet is 20. The
            // first pass set config 5 to 20, so here it goes back to 10 and config 7 is set to 20.
            if (startupSnippetId2 != null && currentSnippetId != null && currentSnippetId.longValue() == newSnippetId) {
                originalSshConfig.setStartupSnippetId(originalSnippet.getIdInDatabase());
                EntitySaverHolder.saver.saveEntity(originalSshConfig);
                SshRemoteConfigDBModel sshRemoteConfig2 = getGraphHelper().getSshConfigByLocalId(startupSnippetId2);
                // If the copy cannot be loaded by its local id, only the original is reverted.
                if (sshRemoteConfig2 != null) {
                    sshRemoteConfig2.setStartupSnippetId(newSnippetId);
                    EntitySaverHolder.saver.saveEntity(sshRemoteConfig2);
                }
            }
        }
    }

    public void execute() {
        SyncableModel copiedSnippet = snippetCopyFactory.duplicateSnippet(originalSnippet);
        copiedSnippet.setEncryptedWith(encryptedWithId);
        copiedSnippet.setShared(copiedSnippet.getEncryptedWith() != null);
        // The saved row id is written back before registering and relinking, because both read
        // getIdInDatabase.
        copiedSnippet.setIdInDatabase(EntitySaverHolder.saver.saveEntity(copiedSnippet));
        copiesRegistry.registerCopy(originalSnippet, copiedSnippet);
        updateStartupSnippetIds(copiedSnippet.getIdInDatabase());
    }
}
