/*
 * Copies an SSH config-to-identity link into a shared scope when an entity moves from personal to
 * shared. execute checks the direction and that the link is still in the graph. copyConfigIdentity
 * then builds a shared link model, points it at the registered copies of the config and identity
 * where they exist, and saves it. The original link is removed afterwards unless its config counts
 * as shared according to the copies registry.
 */
package conflicts;

import app.copy.CopiesRegistry;
import app.sync3.EntityRemoverHolder;
import app.sync3.EntitySaverHolder;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import kotlin.jvm.internal.Intrinsics;
import sharing.EntityGraph;

import java.util.Iterator;

public final class SshConfigIdentityCopier extends SharingTransition {
    private final SshConfigIdentityDBModel originalConfigIdentity;

    private final EntityGraph graph;

    private final Long encryptedWithId;

    private final CopiesRegistry copiesRegistry;

    public SshConfigIdentityCopier(
            SshConfigIdentityDBModel entityToCopy,
            EntityGraph graph, Long encryptedWithId,
            CopiesRegistry copiesRegistry
    ) {
        Intrinsics.checkNotNullParameter(entityToCopy, "entityToCopy");
        Intrinsics.checkNotNullParameter(graph, "graph");
        Intrinsics.checkNotNullParameter(copiesRegistry, "copiesRegistry");
        this.originalConfigIdentity = entityToCopy;
        this.graph = graph;
        this.encryptedWithId = encryptedWithId;
        this.copiesRegistry = copiesRegistry;
    }

    private final void copyConfigIdentity(
            SshConfigIdentityDBModel entityToCopy,
            Long encryptedWithId
    ) {
        // The mapper may return null, in which case nothing is saved or removed.
        SharedSshConfigIdentityDBModel copiedIdentityModel = new app.copy.SshConfigIdentityCopier().toSharedConfigIdentity(entityToCopy, encryptedWithId);
        if (copiedIdentityModel != null) {
            copiedIdentityModel.setEncryptedWith(encryptedWithId);
            copiedIdentityModel.setShared(encryptedWithId != null);
            // Both ids are remapped through the registry, so a copied config or identity is only
            // picked up if it was registered before this runs.
            copiedIdentityModel.setSshConfigId(mapSshConfigId(entityToCopy.getSshConfigId()));
            copiedIdentityModel.setIdentityId(mapIdentityId(entityToCopy.getIdentityId()));
            EntitySaverHolder.saver.saveEntity(copiedIdentityModel);
            SshRemoteConfigDBModel linkedConfig = getGraphHelper().getSshConfigByLocalId(entityToCopy.getSshConfigId());
            // The shared check uses the original config id, not the remapped one.
            boolean isSharedConfig = SharingTransition.Companion.isSharedEntity(linkedConfig, copiesRegistry);
            if (!isSharedConfig) {
                EntityRemoverHolder.remover.removeEntity(entityToCopy);
            }
        }
    }

    private final long mapIdentityId(long identityId) {
        Long it = copiesRegistry.getCopyId(identityId, IdentityDBModel.class);
        // Example: identity 3 registered with copy 9 maps to 9; an unregistered identity 4 stays
        // 4.
        return it != null ? it.longValue() : identityId;
    }

    private final long mapSshConfigId(long sshConfigId) {
        Long it = copiesRegistry.getCopyId(sshConfigId, SshRemoteConfigDBModel.class);
        return it != null ? it.longValue() : sshConfigId;
    }

    public void execute() {
        // Only a personal-to-shared move is handled; any other direction does nothing.
        if (isFromPersonalToShared(originalConfigIdentity.getEncryptedWith(), encryptedWithId)) {
            // Only copy when the identity link is still part of the graph.
            Iterable sshConfigIdentities = graph.getSshConfigIdentities();
            Iterator iterator = sshConfigIdentities.iterator();
            Object match;
            // Linear search by row id; an empty or non-matching list leaves match null and skips
            // the copy.
            do {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                match = iterator.next();
            } while (((SshConfigIdentityDBModel) match).getIdInDatabase() != originalConfigIdentity.getIdInDatabase());
            if (((SshConfigIdentityDBModel) match) != null) {
                copyConfigIdentity(originalConfigIdentity, encryptedWithId);
            }
        }
    }
}
