/*
 * Turns a shared telnet config-identity link into a personal one during a move from shared to
 * personal. run acts only when isFromSharedToPersonal holds for the link's encryption and the
 * target, and the link's id appears among the graph's shared telnet links.
 * copyToPersonalTelnetIdentity does nothing if a personal link with the same identity and config
 * ids already exists. Otherwise it maps the shared link to a personal one and sets its encryption
 * and shared flag. Both ids are remapped to registered copies, falling back to the originals. The
 * new link is saved, and the shared link is removed unless its config counts as shared.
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

public final class SharedTelnetIdentityCopier extends SharingTransition {
    private final CopiesRegistry copiesRegistry;
    private final Long encryptedWith;
    private final EntityGraph graph;
    private final SharedTelnetConfigIdentityDBModel sharedIdentity;

    public SharedTelnetIdentityCopier(SharedTelnetConfigIdentityDBModel sharedTelnetConfigIdentityDBModel, EntityGraph entityGraph, Long encryptedWith, CopiesRegistry copiesRegistry) {
        super();
        Intrinsics.checkNotNullParameter(sharedTelnetConfigIdentityDBModel, "entityToCopy");
        Intrinsics.checkNotNullParameter(entityGraph, "graph");
        Intrinsics.checkNotNullParameter(copiesRegistry, "copiesRegistry");
        this.sharedIdentity = sharedTelnetConfigIdentityDBModel;
        this.graph = entityGraph;
        this.encryptedWith = encryptedWith;
        this.copiesRegistry = copiesRegistry;
    }

    private final void copyToPersonalTelnetIdentity(SharedTelnetConfigIdentityDBModel sharedTelnetConfigIdentity, Long newEncryption) {
        // The check uses the unmapped ids; an existing personal link means nothing is created and
        // the shared link stays.
        if (getGraphHelper().findTelnetConfigIdentity(sharedTelnetConfigIdentity.getIdentityId(), sharedTelnetConfigIdentity.getTelnetConfigId()).isEmpty()) {
            TelnetConfigIdentityDBModel telnetConfigIdentity = new TelnetIdentityMapper().toTelnetConfigIdentity(sharedTelnetConfigIdentity);
            telnetConfigIdentity.setEncryptedWith(newEncryption);
            telnetConfigIdentity.setShared(newEncryption != null);
            // Example: telnet config 3 registered as copied to 9 becomes 9, while an uncopied
            // identity 4 stays 4, giving a link 4 to 9.
            telnetConfigIdentity.setTelnetConfigId(mapTelnetConfigId(sharedTelnetConfigIdentity.getTelnetConfigId()));
            telnetConfigIdentity.setIdentityId(mapIdentityId(sharedTelnetConfigIdentity.getIdentityId()));
            EntitySaverHolder.saver.saveEntity(telnetConfigIdentity);
            // The config is looked up by its original id to decide whether the shared link may be
            // removed.
            TelnetRemoteConfigDBModel telnetConfig = getGraphHelper().getTelnetConfigByLocalId(sharedTelnetConfigIdentity.getTelnetConfigId());
            if (!Companion.isSharedEntity(telnetConfig, this.copiesRegistry)) {
                EntityRemoverHolder.remover.removeEntity(sharedTelnetConfigIdentity);
            }
        }
    }

    /**
     * Maps an identity id to its registered copy, or returns it unchanged when no copy exists.
     */
    private final long mapIdentityId(long oldIdentityId) {
        Long copyId = this.copiesRegistry.getCopyId(oldIdentityId, IdentityDBModel.class);
        return copyId != null ? copyId.longValue() : oldIdentityId;
    }

    /**
     * Maps a telnet config id to its registered copy, or returns it unchanged when no copy exists.
     */
    private final long mapTelnetConfigId(long oldTelnetConfigId) {
        Long copyId = this.copiesRegistry.getCopyId(oldTelnetConfigId, TelnetRemoteConfigDBModel.class);
        return copyId != null ? copyId.longValue() : oldTelnetConfigId;
    }

    public void run() {
        Object obj;
        if (isFromSharedToPersonal(this.sharedIdentity.getEncryptedWith(), this.encryptedWith)) {
            Iterator iterator = this.graph.getSharedTelnetConfigIdentities().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    obj = null;
                    break;
                }
                obj = iterator.next();
                if (((SharedTelnetConfigIdentityDBModel) obj).getIdInDatabase() == this.sharedIdentity.getIdInDatabase()) {
                    break;
                }
            }
            // A link missing from the graph's shared telnet list is left alone even when the
            // direction matches.
            if (((SharedTelnetConfigIdentityDBModel) obj) != null) {
                copyToPersonalTelnetIdentity(this.sharedIdentity, this.encryptedWith);
            }
        }
    }
}
