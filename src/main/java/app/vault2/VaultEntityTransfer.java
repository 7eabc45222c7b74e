/*
 * Copies or moves one synced entity into a target vault, chosen by the action string. A copy goes
 * straight to the models copier. A move first builds an entity graph from the entity and finds
 * move conflicts in it. The graph and conflicts then go to the sharing processor, along with the
 * target vault and sharing mode. Any action other than "Copy" or "Move" does nothing.
 */
package app.vault2;

import com.server.auditor.ssh.client.database.models.SyncableModel;

import conflicts.MoveConflictsFinder;
import app.copy.ModelsCopier;
import sharing.EntityGraph;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.sharing.SharingProcessor;

public final class VaultEntityTransfer {
    private final ModelsCopier entityCopier = new ModelsCopier();
    private final SharingProcessor sharingManager = new SharingProcessor();

    private final void copyEntity(SyncableModel syncableModel, Long targetVaultId) {
        ModelsCopier.copyWithDefaults$default(this.entityCopier, CollectionsKt.listOf(syncableModel), targetVaultId, null, null, 12, null);
    }

    private final void moveEntity(SyncableModel syncableModel, Long targetVaultId, String credentialsSharingMode, boolean abandonConflicts) {
        EntityGraph fromRoot = EntityGraph.Companion.createGraphFromEntities(CollectionsKt.listOf(syncableModel), credentialsSharingMode, targetVaultId);
        this.sharingManager.process(fromRoot, MoveConflictsFinder.Companion.findConflicts(fromRoot), targetVaultId, credentialsSharingMode, "No conflicts", "No resolution");
    }

    /**
     * Fills defaults for omitted arguments from bits in mask. Bit 8 sets the sharing mode to
     * "no_credentials_sharing" and bit 16 sets the last flag to false. For example, mask 24
     * applies both defaults and mask 8 applies only the first.
     */
    public static void transferEntityWithDefaults(VaultEntityTransfer vaultEntityTransfer, SyncableModel syncableModel, String action, Long targetVaultId, String credentialsSharingMode, boolean z, int mask, Object marker) {
        if ((mask & 8) != 0) {
            credentialsSharingMode = "no_credentials_sharing";
        }
        if ((mask & 16) != 0) {
            z = false;
        }
        vaultEntityTransfer.transferEntity(syncableModel, action, targetVaultId, credentialsSharingMode, z);
    }

    public final void transferEntity(SyncableModel syncableModel, String action, Long targetVaultId, String credentialsSharingMode, boolean abandonConflicts) {
        Intrinsics.checkNotNullParameter(syncableModel, "entity");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(credentialsSharingMode, "credentialsSharingMode");
        // Matching is exact and case-sensitive, so "copy" or "move" fall through and nothing
        // happens.
        if (Intrinsics.areEqual(action, "Copy")) {
            copyEntity(syncableModel, targetVaultId);
        } else if (Intrinsics.areEqual(action, "Move")) {
            moveEntity(syncableModel, targetVaultId, credentialsSharingMode, abandonConflicts);
        }
    }
}
