package app.vault2;

import com.server.auditor.ssh.client.database.models.SyncableModel;

import conflicts.MoveConflictsFinder;
import app.copy.ModelsCopier;
import sharing.EntityGraph;
import kotlin.jvm.internal.Intrinsics;
import app.sharing.SharingProcessor;

public final class VaultEntityTransfer {
    private final ModelsCopier entityCopier = new ModelsCopier();
    private final SharingProcessor sharingManager = new SharingProcessor();

    private final void copyEntity(SyncableModel syncableModel, Long targetVaultId) {
        ModelsCopier.copyWithDefaults(this.entityCopier, jo.s_2.g(new SyncableModel[]{syncableModel}), targetVaultId, null, null, 12, null);
    }

    /**
     * Builds the entity graph first, because the move conflicts are found in that same graph
     * before both go to the sharing processor.
     */
    private final void moveEntity(SyncableModel syncableModel, Long targetVaultId, String credentialsSharingMode, boolean abandonConflicts) {
        EntityGraph fromRoot = EntityGraph.Companion.create(syncableModel, credentialsSharingMode, targetVaultId);
        SharingProcessor.processWithDefaults(this.sharingManager, fromRoot, MoveConflictsFinder.Companion.find(fromRoot), targetVaultId, credentialsSharingMode, null, null, 48, null);
    }

    /**
     * Bridge for Kotlin default arguments. Bit 8 of mask substitutes "no_credentials_sharing" for
     * the sharing mode, and bit 16 substitutes false for the conflict flag. Other bits leave the
     * passed values as they are.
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

    /**
     * Only the exact strings "Copy" and "Move" act. Any other action returns without doing
     * anything.
     */
    public final void transferEntity(SyncableModel syncableModel, String action, Long targetVaultId, String credentialsSharingMode, boolean abandonConflicts) {
        Intrinsics.f(syncableModel, "entity");
        Intrinsics.f(action, "action");
        Intrinsics.f(credentialsSharingMode, "credentialsSharingMode");
        if (Intrinsics.a(action, "Copy")) {
            copyEntity(syncableModel, targetVaultId);
        } else if (Intrinsics.a(action, "Move")) {
            moveEntity(syncableModel, targetVaultId, credentialsSharingMode, abandonConflicts);
        }
    }
}
