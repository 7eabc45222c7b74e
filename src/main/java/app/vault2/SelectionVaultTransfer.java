package app.vault2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.copy.ModelsCopier;
import app.sharing.SharingProcessor;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.interactors.ConflictsResolver;
import com.server.auditor.ssh.client.models.TypedEntityIdentifier;
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity;
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity;
import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData;
import conflicts.ConflictDisplayMapper;
import conflicts.SharingSets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import sharing.DatabaseRepository;
import vaultflow.MoveDialogParams;

/**
 * A list's selected entities copied or moved to the vault its picker chose (those in that vault
 * already stay). A move that meets conflicts opens the vault flow's conflict screen (the
 * port-forwarding one where rules are in conflict, else the ordinary one), which settles them and
 * syncs; the list reloads when it shows again. A move without conflicts reloads the list at once.
 * The picker's team-vault promotion row (an account without a team) starts the team vault's setup
 * with the selection, as the port-forwarding list does.
 */
public final class SelectionVaultTransfer {

    private SelectionVaultTransfer() {
    }

    public static void setUpTeamVault(Activity activity, List<SyncableModel> models) {
        List<TypedEntityIdentifier> entities = new ArrayList<>();
        for (SyncableModel model : models) {
            entities.add(new TypedEntityIdentifier(model.getIdInDatabase(), model.getClass()));
        }
        NavigationPopUpWhenLargeActivity.Companion.navigate(activity, new NavigationPopUpWhenLargeActivity.NavigationDestination.SetupTalmeLioFlow(
                new NavigationPopUpWhenLargeActivity.SetupTalmeLioFlowStartDestination.Onboarding(entities, UUID.randomUUID().toString())));
    }

    public static void transfer(Context context, List<SyncableModel> models, MoveDialogParams params, Runnable onMoved) {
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
                        ConflictsArgData[] conflicts = ConflictDisplayMapper.factory.toConflictArgs(conflictsEntities);
                        boolean pfConflicts = new ConflictsResolver().hasConflicts(conflicts);
                        Intent intent = new Intent(context, NavigationRouterActivity.class)
                                .setAction(pfConflicts ? NavigationRouterActivity.PF_CONFLICTS_ACTION : NavigationRouterActivity.ORDINARY_CONFLICTS_ACTION)
                                .putExtra("sourceData", ConflictDisplayMapper.factory.toSourceEntitiesArgs(sourceEntitiesToMove))
                                .putExtra("conflictsData", conflicts)
                                .putExtra("targetEncryptedWith", newEncryptedWithIdentityId == null ? -1L : newEncryptedWithIdentityId)
                                .putExtra("credentialsMode", credentialsMode)
                                .putExtra("targetDragAndDropIdArg", -1L)
                                .putExtra("wizardId", UUID.randomUUID().toString())
                                .putExtra("wayToMove", "context_menu");
                        if (pfConflicts) {
                            intent.putExtra("ordinaryConflictsResolveMethod", "No conflicts");
                        }
                        context.startActivity(intent);
                    }

                    @Override
                    public void onCredentialsRecreated(RecreatedCredentialsInfo recreatedCredentialsInfo) {
                        onMoved.run();
                    }
                });
    }
}
