/*
 * Copies a list of entities into a target and then applies that target's sharing settings to the
 * copies. copyModels first runs copyEntityTree once per start entity, using one repository and one
 * registry. It then builds an EntityGraph from the copies, and applySharing sets each entity's
 * encryption owner, shared flag and credentials mode and saves it. A null targetId makes the
 * copies unshared, with no credentials mode. copyWithDefaults$default fills omitted arguments from
 * a bitmask, and shareModels shares through the global registry.
 */
package app.copy;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.sharing.SharingProcessor;
import app.sync3.EntitySaverHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import sharing.DatabaseRepository;
import sharing.EntityGraph;

public final class ModelsCopier {

    public static final Companion Companion = new Companion(null);

    private final void collectCopies(List startEntities, ArrayList copies, CopiesRegistry registry, String targetSharingMode, Long targetId) {

        // One repository is built here and reused for every start entity in this call.
        DatabaseRepository graph = new DatabaseRepository(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262143, null);

        for (SyncableModel startEntity : (List<SyncableModel>) startEntities) {
            // Copy each start entity together with its dependencies
            SyncableModel newlyDuplicatedEntity = EntityCopyManager.Companion.copyEntityTree(startEntity, graph, registry, targetSharingMode, targetId);
            // Null results are dropped, so the returned list can be shorter than the input; it
            // holds the copies in input order.
            if (newlyDuplicatedEntity != null) {
                copies.add(newlyDuplicatedEntity);
            }
        }
    }

    /**
     * Bit 4 of defaultsMask replaces targetSharingMode with no credentials sharing, and bit 8
     * replaces registry with the one cached for targetId; other bits and marker are ignored. With
     * mask 12 both are replaced, so any values passed for them are discarded.
     */
    public static List copyWithDefaults$default(ModelsCopier modelsCopier, List startEntityList, Long targetId, String targetSharingMode, CopiesRegistry registry, int defaultsMask, Object marker) {
        if ((defaultsMask & 4) != 0) {
            targetSharingMode = "no_credentials_sharing";
        }
        if ((defaultsMask & 8) != 0) {
            registry = CopiesRegistryHolder.Companion.forId(targetId);
        }
        return modelsCopier.copyModels(startEntityList, targetId, targetSharingMode, registry);
    }

    private final void clearCredentialsMode(SyncableModel model) {
        // Only groups and hosts carry a credentials mode; other models pass through unchanged.
        if (model instanceof GroupDBModel) {
            GroupDBModel groupDBModel = (GroupDBModel) model;
            groupDBModel.setCredentialsMode((String) null);
        } else if (model instanceof HostDBModel) {
            HostDBModel hostDBModel = (HostDBModel) model;
            hostDBModel.setCredentialsMode((String) null);
        }

    }

    private final void applySharing(EntityGraph graph, Long targetId, String credentialsMode) {
        // Every model in every list of the graph gets the same treatment and is saved one by one.
        // For targetId 42, each model gets encryptedWith 42 and shared true, and a group or host
        // without a mode takes credentialsMode. For null, encryptedWith and the mode are cleared
        // and shared is false.
        Iterator iterator = graph.getAllEntityLists().iterator();

        while(iterator.hasNext()) {
            Iterator iterator2 = ((ArrayList)iterator.next()).iterator();

            while(iterator2.hasNext()) {
                SyncableModel model = (SyncableModel)iterator2.next();
                model.setEncryptedWith(targetId);
                model.setShared(targetId != null);
                if (targetId == null) {
                    this.clearCredentialsMode(model);
                } else {
                    this.applyCredentialsMode(model, credentialsMode);
                }

                EntitySaverHolder.saver.saveEntity(model);
            }
        }

    }

    private final void applyCredentialsMode(SyncableModel model, String credentialsMode) {
        if (model instanceof GroupDBModel) {
            GroupDBModel groupDBModel = (GroupDBModel) model;
            // An existing mode on the model is kept; only a missing one is filled in.
            if (groupDBModel.getCredentialsMode() == null) {
                GroupDBModel groupDBModel1 = (GroupDBModel) model;
                groupDBModel1.setCredentialsMode(credentialsMode);
            }
        } else if (model instanceof HostDBModel) {
            HostDBModel hostDBModel = (HostDBModel) model;
            if (hostDBModel.getCredentialsMode() == null) {
                HostDBModel hostDBModel1 = (HostDBModel) model;
                hostDBModel1.setCredentialsMode(credentialsMode);
            }
        }

    }

    public final List copyModels(List startEntityList, Long targetId, String targetSharingMode, CopiesRegistry registry) {
        Intrinsics.checkNotNullParameter(startEntityList, "startEntityList");
        Intrinsics.checkNotNullParameter(targetSharingMode, "targetSharingMode");
        Intrinsics.checkNotNullParameter(registry, "registry");
        ArrayList copies = new ArrayList();
        this.collectCopies(startEntityList, copies, registry, targetSharingMode, targetId);
        // Sharing settings are applied only after every start entity has been copied.
        this.applySharing(EntityGraph.Companion.createGraphFromEntities(copies, targetSharingMode, targetId), targetId, targetSharingMode);
        return copies;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }


        public final void shareModels(List modelsToCopy, Long targetId, String credentialsMode) {
            // credentialsMode becomes the target sharing mode, and the target id is first passed
            // through SharingProcessor.sharingTarget.
            Intrinsics.checkNotNullParameter(modelsToCopy, "modelsToCopy");
            Intrinsics.checkNotNullParameter(credentialsMode, "credentialsMode");
            ModelsCopier modelsCopier = new ModelsCopier();
            // Shares through the global registry whatever the target id is, and discards the
            // returned copies. The picker's personal vault id is no target vault, as for moves.
            modelsCopier.copyModels(modelsToCopy, SharingProcessor.Companion.sharingTarget(targetId), credentialsMode, CopiesRegistry.INSTANCE);
        }

    }

}
