/*
 * Turns a shared SSH config-identity link into a personal one during a move from shared to
 * personal. run acts only when isFromSharedToPersonal holds for the link's encryption and the
 * target, and the link's id appears among the graph's shared SSH links. copyToPersonalSshIdentity
 * skips everything if a personal link already exists for the same identity and config ids.
 * Otherwise it builds one, sets its encryption and shared flag, and remaps both ids to registered
 * copies, falling back to the originals. It saves the new link and removes the shared one unless
 * its config counts as shared.
 */
package conflicts;

import app.copy.CopiesRegistry;
import app.copy.SshConfigIdentityCopier;
import app.sync3.EntityRemoverHolder;
import app.sync3.EntitySaverHolder;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import kotlin.jvm.internal.Intrinsics;
import sharing.EntityGraph;

import java.util.Iterator;

public final class SharedSshIdentityCopier extends SharingTransition {
    private final CopiesRegistry copiesRegistry;
    private final Long encryptedWith;
    private final EntityGraph graph;
    private final SharedSshConfigIdentityDBModel sharedIdentity;

    public SharedSshIdentityCopier(SharedSshConfigIdentityDBModel sharedSshConfigIdentityDBModel, EntityGraph entityGraph, Long encryptedWith, CopiesRegistry copiesRegistry) {
        super();
        Intrinsics.checkNotNullParameter(sharedSshConfigIdentityDBModel, "entityToCopy");
        Intrinsics.checkNotNullParameter(entityGraph, "graph");
        Intrinsics.checkNotNullParameter(copiesRegistry, "copiesRegistry");
        this.sharedIdentity = sharedSshConfigIdentityDBModel;
        this.graph = entityGraph;
        this.encryptedWith = encryptedWith;
        this.copiesRegistry = copiesRegistry;
    }

    private final void copyToPersonalSshIdentity(SharedSshConfigIdentityDBModel sharedSshConfigIdentity, Long newEncryption) {
        // The lookup uses the unmapped ids; if a personal link already exists, nothing is created
        // and the shared link is kept.
        if (getGraphHelper().findSshConfigIdentityByIds(sharedSshConfigIdentity.getIdentityId(), sharedSshConfigIdentity.getSshConfigId()).isEmpty()) {
            SshConfigIdentityDBModel sshConfigIdentity = new SshConfigIdentityCopier().toSshConfigIdentity(sharedSshConfigIdentity);
            sshConfigIdentity.setEncryptedWith(newEncryption);
            sshConfigIdentity.setShared(newEncryption != null);
            // Example: config 7 with no copy keeps 7, while identity 4 registered as copied to 11
            // becomes 11, giving a link 11 to 7.
            sshConfigIdentity.setSshConfigId(mapSshConfigId(sharedSshConfigIdentity.getSshConfigId()));
            sshConfigIdentity.setIdentityId(mapIdentityId(sharedSshConfigIdentity.getIdentityId()));
            EntitySaverHolder.saver.saveEntity(sshConfigIdentity);
            // The config is looked up by its original id, not the mapped one, to decide whether
            // the shared link may be removed.
            SshRemoteConfigDBModel sshConfig = getGraphHelper().getSshConfigByLocalId(sharedSshConfigIdentity.getSshConfigId());
            if (!Companion.isSharedEntity(sshConfig, this.copiesRegistry)) {
                EntityRemoverHolder.remover.removeEntity(sharedSshConfigIdentity);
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
     * Maps an SSH config id to its registered copy, or returns it unchanged when no copy exists.
     */
    private final long mapSshConfigId(long oldSshConfigId) {
        Long copyId = this.copiesRegistry.getCopyId(oldSshConfigId, SshRemoteConfigDBModel.class);
        return copyId != null ? copyId.longValue() : oldSshConfigId;
    }

    public void run() {
        Object obj;
        if (isFromSharedToPersonal(this.sharedIdentity.getEncryptedWith(), this.encryptedWith)) {
            Iterator iterator = this.graph.getSharedSshConfigIdentities().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    obj = null;
                    break;
                }
                obj = iterator.next();
                if (((SharedSshConfigIdentityDBModel) obj).getIdInDatabase() == this.sharedIdentity.getIdInDatabase()) {
                    break;
                }
            }
            // A link not found in the graph by id is left alone even when the direction matches.
            if (((SharedSshConfigIdentityDBModel) obj) != null) {
                copyToPersonalSshIdentity(this.sharedIdentity, this.encryptedWith);
            }
        }
    }
}
