package app.vault2;

import app.copy.ModelsCopier;
import app.sharing.SharingProcessor;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import conflicts.SharingSets;
import java.util.ArrayList;
import java.util.List;
import sharing.DatabaseRepository;
import vaultflow.MoveDialogParams;

/**
 * A list's selected entities copied or moved to the vault its picker chose (those in that vault
 * already stay). The conflicts a move may meet are settled by the vault flow's own screens; the
 * list reloads once the move is done, either way.
 */
public final class SelectionVaultTransfer {

    private SelectionVaultTransfer() {
    }

    public static void transfer(List<SyncableModel> models, MoveDialogParams params, Runnable onMoved) {
        List toTransfer = DatabaseRepository.Companion.excludeEncryptedWith(models, params.getSelectedVaultId());
        if ("Copy".equals(params.getAction())) {
            ModelsCopier.Companion.shareModels(toTransfer, params.getSelectedVaultId(), params.getCredentialsMode());
            return;
        }
        SharingProcessor.Companion.moveWithCallback(toTransfer, params.getSelectedVaultId(),
                params.getCredentialsMode(), "context_menu", new SharingProcessor.SharingCallback() {
                    @Override
                    public void onConflictsDetected(ArrayList<SyncableModel> sourceEntitiesToMove, SharingSets conflictsEntities,
                                                    Long newEncryptedWithIdentityId, String credentialsMode) {
                        onMoved.run();
                    }

                    @Override
                    public void onCredentialsRecreated(RecreatedCredentialsInfo recreatedCredentialsInfo) {
                        onMoved.run();
                    }
                });
    }
}
