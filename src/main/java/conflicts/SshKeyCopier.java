/*
 * Copies an SSH key into a target encryption scope and moves identities in the graph from the
 * original key to the copy. execute saves the copy and writes its row id back, then
 * relinkIdentitiesToCopy walks the graph's identities. An identity that has a registered copy is
 * left alone and its copy is repointed instead. Any other identity using the original key is
 * repointed directly.
 */
package conflicts;

import app.copy.CopiesRegistry;
import app.sync3.EntitySaverHolder;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import sharing.EntityGraph;

public final class SshKeyCopier extends SharingTransition {
    /**
     * Builds the key copy; the mask constructor supplies a default one when bit 0 of i is set.
     */
    private final app.copy.SshKeyCopier sshKeyCopyFactory;

    private final SshKeyDBModel originalKey;

    private final EntityGraph graph;

    private final Long encryptedWithId;

    private final CopiesRegistry copiesRegistry;

    public SshKeyCopier(
            app.copy.SshKeyCopier sshKeyCopyFactory,
            SshKeyDBModel originalKey,
            EntityGraph graph,
            Long encryptedWithId,
            CopiesRegistry copiesRegistry
    ) {
        Intrinsics.checkNotNullParameter(sshKeyCopyFactory, "sshKeyCopyFactory");
        Intrinsics.checkNotNullParameter(originalKey, "originalKey");
        Intrinsics.checkNotNullParameter(graph, "graph");
        Intrinsics.checkNotNullParameter(copiesRegistry, "copiesRegistry");
        this.sshKeyCopyFactory = sshKeyCopyFactory;
        this.originalKey = originalKey;
        this.graph = graph;
        this.encryptedWithId = encryptedWithId;
        this.copiesRegistry = copiesRegistry;
    }

    public /* synthetic */ SshKeyCopier(app.copy.SshKeyCopier sshKeyCopyFactory,
                                       SshKeyDBModel originalKey,
                                       EntityGraph graph,
                                       Long encryptedWithId,
                                       CopiesRegistry copiesRegistry,
                                       int i,
                                       DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? new app.copy.SshKeyCopier(null, 1, null) : sshKeyCopyFactory,
                originalKey, graph, encryptedWithId, copiesRegistry);
    }

    private final boolean hasCopy(IdentityDBModel identityDBModel) {
        // True when the copies registry holds a copy of this identity under IdentityDBModel.
        return copiesRegistry.getCopyId(identityDBModel.getIdInDatabase(), IdentityDBModel.class) != null;
    }

    private final void relinkIdentitiesToCopy(SshKeyDBModel copiedKey) {
        for (IdentityDBModel identity : graph.getIdentities()) {
            // A null entry in the graph's identity list throws here.
            Intrinsics.checkNotNull(identity);
            long idInDatabase;
            if (hasCopy(identity)) {
                // A copied identity gets the copied key instead of the original.
                Number copyDbId = copiesRegistry.getCopyId(identity.getIdInDatabase(), IdentityDBModel.class);
                if (copyDbId == null) continue;
                idInDatabase = copyDbId.longValue();
                // The copy is resolved by its local id, and a copy that cannot be loaded is
                // skipped.
                IdentityDBModel copiedIdentity = getGraphHelper().getIdentityByLocalId(idInDatabase);
                if (copiedIdentity == null) {
                    continue;
                }
                Long sshKeyId = copiedIdentity.getSshKeyId();
                idInDatabase = originalKey.getIdInDatabase();
                // Only a copy still bound to the original key is changed; a copy with no key or
                // with another key is left as it is.
                if (sshKeyId == null || sshKeyId.longValue() != idInDatabase) {
                    continue;
                }
                copiedIdentity.setSshKeyId(copiedKey.getIdInDatabase());
                EntitySaverHolder.saver.saveEntity(copiedIdentity);
                continue;
            }
            // Example: the original key is 4 and its copy is 12. An uncopied identity with key 4
            // is saved with key 12, and one with key 6 is untouched.
            Long sshKeyId = identity.getSshKeyId();
            idInDatabase = originalKey.getIdInDatabase();
            if (sshKeyId == null || sshKeyId.longValue() != idInDatabase) {
                continue;
            }
            identity.setSshKeyId(copiedKey.getIdInDatabase());
            EntitySaverHolder.saver.saveEntity(identity);
        }
    }

    public void execute() {
        SshKeyDBModel copiedKey = sshKeyCopyFactory.copyKey(originalKey);
        copiedKey.setEncryptedWith(encryptedWithId);
        copiedKey.setShared(encryptedWithId != null);
        long copiedKeyId = EntitySaverHolder.saver.saveEntity(copiedKey);
        // The id must be set before relinking, because identities receive
        // copiedKey.getIdInDatabase().
        copiedKey.setIdInDatabase(copiedKeyId);
        relinkIdentitiesToCopy(copiedKey);
    }
}
