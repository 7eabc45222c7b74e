/*
 * Copies a Telnet config-to-identity link into a shared scope when an entity moves from personal
 * to shared, mirroring the SSH variant in this package. execute confirms the direction and that
 * the link is still in the graph. copyConfigIdentity then builds a shared link model, remaps its
 * Telnet config and identity ids to registered copies where they exist, and saves it. The original
 * link is removed unless its config counts as shared according to the copies registry.
 */
package conflicts;

import app.copy.CopiesRegistry;
import app.copy.TelnetIdentityMapper;
import app.sync3.EntityRemoverHolder;
import app.sync3.EntitySaverHolder;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import kotlin.jvm.internal.Intrinsics;
import sharing.EntityGraph;

import java.util.Iterator;

public final class TelnetConfigIdentityCopier extends SharingTransition {

    private final TelnetConfigIdentityDBModel originalTelnetIdentity;

    private final EntityGraph graph;

    private final Long encryptedWithId;

    /**
     * Supplies the original-to-copy id lookups used when remapping.
     */
    private final CopiesRegistry copiesRegistry;

    public TelnetConfigIdentityCopier(
            TelnetConfigIdentityDBModel entityToCopy,
            EntityGraph graph, Long encryptedWithId,
            CopiesRegistry copiesRegistry
    ) {
        Intrinsics.checkNotNullParameter(entityToCopy, "entityToCopy");
        Intrinsics.checkNotNullParameter(graph, "graph");
        Intrinsics.checkNotNullParameter(copiesRegistry, "copiesRegistry");
        this.originalTelnetIdentity = entityToCopy;
        this.graph = graph;
        this.encryptedWithId = encryptedWithId;
        this.copiesRegistry = copiesRegistry;
    }

    private final void copyConfigIdentity(
            TelnetConfigIdentityDBModel entityToCopy,
            Long encryptedWithId
    ) {
        // A null result from the mapper means no link is written and the original is kept.
        SharedTelnetConfigIdentityDBModel copiedIdentityModel = new TelnetIdentityMapper().toSharedTelnetConfigIdentity(entityToCopy, encryptedWithId);
        if (copiedIdentityModel != null) {
            copiedIdentityModel.setEncryptedWith(encryptedWithId);
            copiedIdentityModel.setShared(encryptedWithId != null);
            copiedIdentityModel.setTelnetConfigId(mapTelnetConfigId(entityToCopy.getTelnetConfigId()));
            copiedIdentityModel.setIdentityId(mapIdentityId(entityToCopy.getIdentityId()));
            EntitySaverHolder.saver.saveEntity(copiedIdentityModel);
            // Shared status is judged on the config the original link points at, before remapping.
            TelnetRemoteConfigDBModel linkedConfig = getGraphHelper().getTelnetConfigByLocalId(entityToCopy.getTelnetConfigId());
            boolean isSharedConfig = SharingTransition.Companion.isSharedEntity(linkedConfig, copiesRegistry);
            if (!isSharedConfig) {
                // Removal follows the save, so the shared copy exists before the personal link is
                // removed.
                EntityRemoverHolder.remover.removeEntity(entityToCopy);
            }
        }
    }

    private final long mapIdentityId(long identityId) {
        Long it = copiesRegistry.getCopyId(identityId, IdentityDBModel.class);
        return it != null ? it.longValue() : identityId;
    }

    private final long mapTelnetConfigId(long sshConfigId) {
        Long it = copiesRegistry.getCopyId(sshConfigId, TelnetRemoteConfigDBModel.class);
        // Example: config 8 registered with copy 15 maps to 15; a config with no copy keeps its
        // own id.
        return it != null ? it.longValue() : sshConfigId;
    }

    public void execute() {
        // Moves other than personal to shared leave everything unchanged.
        if (isFromPersonalToShared(originalTelnetIdentity.getEncryptedWith(), encryptedWithId)) {
            // Only copy when the identity link is still part of the graph.
            Iterable telnetConfigIdentities = graph.getTelnetConfigIdentities();
            Iterator iterator = telnetConfigIdentities.iterator();
            Object match;
            // Stops at the first graph link with the same row id; if none matches, match is null
            // and no copy is made.
            do {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                match = iterator.next();
            } while (((TelnetConfigIdentityDBModel) match).getIdInDatabase() != originalTelnetIdentity.getIdInDatabase());
            if (((TelnetConfigIdentityDBModel) match) != null) {
                copyConfigIdentity(originalTelnetIdentity, encryptedWithId);
            }
        }
    }
}
